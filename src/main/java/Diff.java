/*
 * Builds the term u-v from a parsed string through the SumDiff constructor and takes its value as
 * left minus right. replace and einsetzen substitute into both sides recursively and subtract the
 * results. compareTo checks this difference against the term from the previous step: it marks a
 * sign error or descends into the side that changed, and falls back to the inherited comparison
 * when no case fits.
 */
import java.awt.Graphics;

public class Diff extends SumDiff {

  Diff(String s, int beg, int i, int end, int x, int y) throws TermException {
    super(s, beg, i, end, x, y);
    try {
      // MISS_SUBTR is the syntax code handed to the inherited check for this operator.
      setSyntax(MISS_SUBTR);
      value = left.value.sub(right.value);
    } catch (Exception exc) {
      // A TermException is rethrown so that its syntax code reaches the parser. Any other
      // exception goes to errConstr.
      if (exc instanceof TermException) throw (TermException) exc;
      errConstr("Diff", exc, s, beg, i, end); }
  } // Diff.constructor

  Value replace(char ch, Value v) throws ValueException {
    return left.replace(ch, v).sub(right.replace(ch, v)); }

  Value einsetzen(char[] var, RatVal[] zahlen) throws ValueException {
    Value z1 = left.einsetzen(var, zahlen);
    Value z2 = right.einsetzen(var, zahlen);
    return z1.sub(z2);
  } // einsetzen

  int write(Graphics g, boolean c) {
    left.write(g, false);
    drawString(g, "-", x+left.width+SIZEX, y);
    return right.write(g, c);
  } // write

  String toLatex() { return left.toLatex() + " - " + right.toLatex(); }

  // compare (u-v) to (ou + ov)
  boolean compareToSum(Graphics g, Sum old) {
    Value oR = old.right.value;
    if (left.value.equals(old.left.value)) {
      wrongSign(g);
      right.compareTo(g, old.right);
      return true; }
    if (right.value.equals(oR)) {
      wrongSign(g);
      left.compareTo(g, old.left);
      return true; }
    if (right.value.equalsNeg(oR)) {
      left.compareTo(g, old.left);
      return true; }
    return false;
  } // compareToSum

  // compare (u-v) to (ou - ov)
  boolean compareToDiff(Graphics g, Diff old) {
    // If v equals -ov, then u-(-ov) turns a minus into a plus: the sign is wrong and u is
    // compared.
    if (right.value.equalsNeg(old.right.value)) {
      wrongSign(g);
      left.compareTo(g, old.left);
      return true; }
    if (left.value.equals(old.left.value)) {
      right.compareTo(g, old.right);
      return true; }
    if (right.value.equals(old.right.value)) {
      left.compareTo(g, old.left);
      return true; }
    return false;
  } // compareToDiff

  void compareTo(Graphics g, Term old) {
    // Equal values mean the step is correct, so nothing is marked.
    if (value.equals(old.value)) return;
    boolean corrected = false;
    if (old instanceof Diff) corrected = compareToDiff(g, (Diff) old);
    else if (old instanceof Sum)
      corrected |= compareToSum(g, (Sum) old);
    // The inherited comparison runs only if neither of the specific checks handled the difference.
    if (!corrected) super.compareTo(g, old);
  } // compareTo
} // class Diff
