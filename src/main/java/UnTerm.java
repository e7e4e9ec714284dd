/*
 * Base for terms with one argument: moving, the cursor position, runtime state, complexity, value,
 * height and the monomial and polynomial tests all come from arg.
 */
import java.awt.Graphics;
import java.awt.Point;

public abstract class UnTerm extends Term {

  Term arg = null; // Argument

  UnTerm(int x, int y) {super(x, y);}

  // write-Methode von Term

  void move(int dx, int dy) {
    x += dx; y += dy;
    arg.move(dx, dy);
  }

  Point getCursorPosition() {return arg.getCursorPosition();}

  void setRuntime() {runtime = arg.runtime;}

  void setComplexity() {complexity = arg.complexity;}

  void setValue() {value = arg.value;}

  void setAscDesc() {
    asc = arg.asc; desc = arg.desc;
  }

  boolean isMonom() {return arg.isMonom();}

  boolean[] monomArray() {return arg.monomArray();}

  boolean isPolynom() {return arg.isPolynom();}

  boolean containsVar(char v) {return arg.containsVar(v);}

  /**
   * Equal values draw nothing, a term of another kind is underlined whole, and otherwise the
   * argument is compared with the old argument.
   */
  void compareTo(Graphics g, Term old) {
    if (value.equals(old.value)) return;
    else if (!isEquivTypeTo(old)) underline(g);
    else {
      UnTerm e = (UnTerm) old;
      arg.compareTo(g, e.arg);
    }
  }

}
