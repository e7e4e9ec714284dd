/*
 * Term for a single-letter variable. It is built from one character of the input and is one
 * character wide. Its value is a monomial in that letter, and substitution swaps in the given
 * value.
 */
import java.awt.Graphics;
import java.awt.Point;

public class Var extends Term {
  char ch; // z.B. 'x' 

  // Konstruktor
  Var (String s, int i, int x, int y) {
    super(x, y);
    // On a bad index the error dialog appears and complete stays false.
    try {
      ch =  s.charAt(i);
      complete = true;
      width = SIZEX;
      value = new PolVal(new Monom(ch));
    }
    catch (Exception exc) {errConstr("Var", exc, s, i);}
  }

  // write-Methode von Term

  void move(int dx, int dy) {x += dx; y += dy;}

  boolean isMonom() {return true;}

  boolean[] monomArray() {
    boolean[] a = new boolean[27];
    // Slot 1 plus the letter offset is set, so 'x' sets index 24.
    a[1 + (ch - 'a')] = true;
    return a;
  }

  boolean isPolynom() {return true;}

  boolean isReady() {return true;}

  boolean containsVar(char v) {return (v == ch);}

  Value replace(char c, Value v) {
    if (c == ch) return v;
    else return value;
  }

  Value einsetzen(char[] var, RatVal[] zahlen) throws ValueException {
    for (int i = 0; i < var.length; i++)
      if (var[i] == ch) return zahlen[i];
    // Null when the letter is not among the given variables.
    return null;
  }

  int write(Graphics g, boolean cursor) {
    drawString(g, "" + ch, x, y);
    if (cursor) cursor(g, x + SIZEX, y);
    return x + SIZEX;
  }

  Point getCursorPosition() {return new Point(x + SIZEX, y);}

  String toLatex() {return "" + ch;}

  void compareTo(Graphics g, Term old) {
    if (value.equals(old.value)) return;
    else underline(g);
  }

}
