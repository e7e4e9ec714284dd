/*
 * Evaluates and prints a quotient term written with ":" between two subterms left and right. The
 * constructor passes its arguments to the SDPQ constructor and raises MISS_DIVID when i equals
 * beg. It then divides the two subterm values, records DIV_BY_ZERO as the runtime code for a zero
 * divisor, and routes other exceptions to errConstr. replace and einsetzen evaluate both sides
 * with substituted values and throw DIV_BY_ZERO before dividing by zero.
 */
import java.awt.Graphics;

public class Quot extends SDPQ {

  Quot(String s, int beg, int i, int end, int x, int y) throws TermException {
    super(s,beg,i,end,x,y);
    try {

      if (i==beg) throw new TermException(MISS_DIVID);

              setSyntax(MISS_DIVIS);

      value = left.value.div(right.value);

      // Runtime code DIV_BY_ZERO is recorded only when the right side's runtime code is RUNTIME_OK
      // and its value is zero.
      if (right.runtime==RUNTIME_OK) {
        // The division on the line above has already run; this only records the runtime code.
        if (right.value.isZero()) runtime = DIV_BY_ZERO;
      }

    }
    catch (Exception exc) {
      // TermExceptions pass through unchanged; any other exception is reported via errConstr with
      // the class name and the positions.
      if (exc instanceof TermException)
        throw (TermException)exc;
      else
        errConstr("Quot",exc,s,beg,i,end);
    }
  }

  boolean isMonom() {
    return left.isMonom() & right.isMonom();
  }

  /**
   * Merges the 27 flags of both sides with OR; if either side has no array, the result is null.
   */
  boolean[] monomArray() {
    if (left.monomArray()==null) return null;
    if (right.monomArray()==null) return null;
    boolean[] a = new boolean[27];
    for (int i=0; i<27; i++)
      a[i] = left.monomArray()[i] | right.monomArray()[i];
    return a;
  }

  boolean isPolynom() {
                return false;
  }

  boolean isReady() {
    return quotIsReady(this);
  }

  Value replace(char ch, Value v) throws ValueException {
    // The divisor is evaluated first, so a zero divisor fails before the dividend is substituted.
    Value r = right.replace(ch, v);
    if (r.isZero()) throw new ValueException(DIV_BY_ZERO);
    return left.replace(ch, v).div(r);
  }

  Value einsetzen(char[] var, RatVal[] zahlen) throws ValueException {
    Value z1 = left.einsetzen(var,zahlen);
    Value z2 = right.einsetzen(var,zahlen);
    if (z2.isZero()) throw new ValueException(DIV_BY_ZERO);
    return z1.div(z2);
  }

  int write(Graphics g, boolean c) {
    // The left side is drawn with false, the colon one SIZEX after its width, and the caller's
    // flag c goes only to the right side.
    left.write(g,false);
    drawString(g,":",x+left.width+SIZEX,y);
    return right.write(g,c);
  }

  String toLatex() {
    return left.toLatex()+":"+right.toLatex();
  }

}
