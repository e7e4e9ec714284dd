import java.awt.Graphics;
import java.awt.Point;

public class FracNum extends Num {
  String enumStr, denomStr;

  FracNum(String s, int beg, int i, int end, int x, int y) throws TermException {
    super(x, y);
    try {
      // A slash with nothing before it is rejected at once.
      if (i == beg) throw new TermException(MISS_ENUM);
      // Complete needs digits on both sides of the slash; "3/" gets syntax MISS_DENOM.
      complete = beg < i & i < end - 1;
      if (i == end - 1) syntax = MISS_DENOM;
      enumStr = withoutZeros(s.substring(beg, i));
      denomStr = withoutZeros(s.substring(i+1, end));
      setFracMetrics(enumStr, denomStr);
    } catch (Exception exc) {
      if (exc instanceof TermException) throw (TermException) exc;
      errConstr("FracNum", exc, s, beg, i, end); }
    // A zero denominator leaves value unset and records runtime DIV_BY_ZERO.
    try { value = new RatVal(enumStr, denomStr); }
    catch (ValueException e) { runtime = DIV_BY_ZERO; }
  } // FracNum.constructor

  /**
   * Also requires the fraction to pass fracIsReady on the digit strings.
   */
  boolean isReady() { return complete && fracIsReady(enumStr, denomStr); }

  int write(Graphics g, boolean c) {
    return writeFrac(g, enumStr, true, denomStr, x, c);
  } // write

  Point getCursorPosition() {
    int w1 = enumStr.length();
    int w2 = denomStr.length();
    return getCursorPositionFrac(x, w1, w2, true);
  } // getCursorPosition

  String toLatex() { return "\\frac{" + enumStr + "}{" + denomStr + "}"; }
} // class FracNum
