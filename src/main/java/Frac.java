/*
 * Builds a fraction term from text split at the slash index i. Bracketed numerator and denominator
 * are unwrapped, the flags are collected from both children, and the children are stacked around a
 * fraction bar. The value is numerator divided by denominator. replace and einsetzen raise
 * DIV_BY_ZERO when the denominator becomes zero, so Equation can drop such solutions.
 */
import java.awt.Graphics;
import java.awt.Point;

public class Frac extends BinTerm {

  Frac(String s, int beg, int i, int end, int x, int y) throws TermException {
    super(x, y);
    try {
      constrEnumDenom(s, beg, i, end);
      setSyntax(MISS_DENOM);
      setCorrect();
      setComplete();
      setComplexity();
      setMetrics();
      setRuntime();
      value = left.value.div(right.value);
      // DIV_BY_ZERO is recorded only if no earlier runtime error is set.
      if (runtime == RUNTIME_OK && right.value.isZero())
        runtime = DIV_BY_ZERO;
    } catch (Exception exc) {
      if (exc instanceof TermException) throw (TermException) exc;
      errConstr("Frac", exc, s, beg, i, end); }
  } // Frac.constructor

  void constrEnumDenom(String s, int beg, int i, int end)
      throws TermException { int t1, t2;
    t1 = AlgParser.termType(s, beg, i);
    t2 = AlgParser.termType(s, i+1, end);
    // Term types BRACK1 to BRACK3 are bracketed; the brackets are stripped so "(a+1)" becomes
    // numerator a+1.
    boolean br = t1 >= BRACK1 && t1 <= BRACK3;
    if (br) left = AlgParser.constrTerm(s, beg+1, i-1, x, y);
    else left = AlgParser.constrTerm(s, beg, i, x, y);
    // For a bracketed denominator, i+2 skips the slash and "(", and end-1 drops the closing ")".
    br = t2 >= BRACK1 && t2 <= BRACK3;
    if (br) right = AlgParser.constrTerm(s, i+2, end - 1, x, y);
    else right = AlgParser.constrTerm(s, i+1, end, x, y); } // constrEnumDenom

  void setMetrics() {
    // The bar is as wide as the wider child plus SIZEX on each side.
    width = Math.max(left.width, right.width) + 2*SIZEX;
    int asc1 = left.asc;
    int desc1 = left.desc;
    int asc2 = right.asc;
    int desc2 = right.desc;
    // The numerator sits 12 pixels above the baseline, so the ascent covers its full height plus
    // that gap. The descent is the denominator's full height.
    asc = 12+asc1+desc1;
    desc = asc2+desc2;
    // Each child is centred. For a width of 50 and a numerator width of 20, the numerator moves 15
    // to the right.
    left.move((width - left.width)/2, -left.desc-12);
    right.move((width - right.width)/2, right.asc);
  } // setMetrics

  boolean isMonom() { return left.isMonom() & right.isMonom(); }

  boolean[] monomArray() {
    if (left.monomArray() == null) return null;
    if (right.monomArray() == null) return null;
    // The result holds 27 entries, each the OR of both children's entries. A null from either
    // child gives null.
    boolean[] a = new boolean[27];
    for (int i=0; i<27; i++)
      a[i] = left.monomArray()[i] | right.monomArray()[i];
    return a;
  } // monomArray

  boolean isPolynom() { return false; }

  boolean isReady() { return quotIsReady(this); }

  Value replace(char ch, Value v) throws ValueException {
    Value r = right.replace(ch, v);
    // Zero denominator after substitution is raised as DIV_BY_ZERO so the caller can drop that
    // value.
    if (r.isZero()) throw new ValueException(DIV_BY_ZERO);
    return left.replace(ch, v).div(r); } // replace

  Value einsetzen(char[] var, RatVal[] zahlen) throws ValueException {
    Value z1 = left.einsetzen(var, zahlen);
    Value z2 = right.einsetzen(var, zahlen);
    if (z2.isZero()) throw new ValueException(DIV_BY_ZERO);
    return z1.div(z2);
  } // einsetzen

  int write(Graphics g, boolean c) {
    left.write(g, false);
    hLine(g, x, y-5, width);
    // While the fraction is incomplete, the cursor is drawn inside the denominator. After that it
    // is drawn to the right of the fraction.
    right.write(g, !complete && c);
    if (complete && c) cursor(g, x+width+SIZEX, y);
    return x+width+SIZEX;
  } // write

  Point getCursorPosition() { if (!complete)
    return right.getCursorPosition();
    else return new Point(x+width+SIZEX, y);
  } // getCursorPosition

  String toLatex() {
    return "\\displaystyle\\frac{" + left.toLatex()
      + "}{" + right.toLatex() + "}";
  } // toLatex
} // class Frac
