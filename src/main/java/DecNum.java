/*
 * Represents a non-negative decimal fraction typed with a comma. The inherited constructor handles
 * the digits before the comma at index i, and this one takes the digits after it, adds their value
 * as a fraction, and sizes the term for drawing and LaTeX output.
 */
import java.awt.Graphics;
import java.math.BigInteger;

// decimal non-negative number
public class DecNum extends NatNum {
  static final BigInteger BIG10 = BigInteger.valueOf(10);
  String decStr;

  DecNum(String s, int beg, int i, int end, int x, int y) throws TermException {
    super(s, beg, i, x, y);
    try {
      decStr = s.substring(i+1, end);
      // The number is complete only if at least one digit follows the comma. InfNum subclasses are
      // not given INCOMPL_DEC.
      complete = i < end - 1;
      if (!complete && !(this instanceof InfNum)) syntax = INCOMPL_DEC;
      width = SIZEX * (natStr.length() + 1 + decStr.length());
    } catch (Exception exc) { errConstr("DecNum", exc, s, beg, i, end); }
    if (complete)
      try {
        BigInteger a = new BigInteger(decStr);
        // For "1,25": beg=0, i=1, end=4, so decStr is "25", b is 10^2, and the value gains 25/100.
        BigInteger b = BIG10.pow(end-i-1);
        value = value.add(new RatVal(a, b));
      } catch (ValueException exc) {}
  } // DecNum.constructor

  /**
   * A trailing zero after the comma such as "0,50" means the number is not in final form.
   */
  boolean isReady() { return complete & !decStr.endsWith("0"); }

  int write(Graphics g, boolean c) {
    drawString(g, natStr + "," + decStr, x, y);
    if (c) cursor(g, x + width, y);
    return x + width;
  } // write

  String toLatex() { return natStr + "{,}" + decStr; }
} // class DecNum
