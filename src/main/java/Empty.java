/*
 * Stands for an empty input position, for example a missing right side. Its value is zero, it is
 * never ready or a monomial, it contains no variable, and it draws nothing but the cursor.
 */
import java.awt.Graphics;
import java.awt.Point;

public class Empty extends Term {

  Empty(int x, int y) {
    super(x, y);
    syntax = EMPTY_TERM;
    value = new IntVal();
  } // Empty.constructor

  boolean isMonom() { return false; }

  /**
   * A null result tells callers such as Frac.monomArray that this term has no monomial variable
   * array.
   */
  boolean[] monomArray() { return null; }

  boolean isPolynom() { return false; }

  boolean isReady() { return false; }

  boolean containsVar(char v) { return false; }

  Value replace(char ch, Value v) {
    return new IntVal(0);
  } // replace

  Value einsetzen(char[] var, RatVal[] zahlen) throws
      ValueException { return new IntVal(0);
  } // einsetzen

  int write(Graphics g, boolean c) {
    if (c) cursor(g, x, y);
    return x;
  } // write

  Point getCursorPosition() { return new Point(x, y); }

  void move(int dx, int dy) { x += dx; y += dy; }

  String toLatex() { return ""; }

  void compareTo(Graphics g, Term old) {}
} // class Empty
