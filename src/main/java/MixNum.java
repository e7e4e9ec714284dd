/*
 * Parses a mixed number. NatNum reads the whole part before i, and the fraction after i is split
 * at j into numerator and denominator and added to the value as a RatVal. Positions that cannot
 * form a fraction throw a TermException, while an incomplete fraction only sets a syntax code.
 */
import java.awt.Graphics;

public class MixNum extends NatNum {
	String enumStr;
	String denomStr;
	boolean line;

	MixNum(String s, int beg, int i, int j, int end, int x, int y) throws TermException {
		super(s, beg, i, x, y);
		try {
			if (i < beg || i > end - 1)
				throw new TermException(MIX_ERR1);
			if (i == beg)
				throw new TermException(MIX_ERR2);
			if (j == i + 1)
				throw new TermException(MISS_ENUM);
			if (j > end - 1)
				throw new TermException(MIX_ERR3);
			complete = i + 1 < j & j < end - 1;
			if (i == end - 1) {
					syntax = MISS_FRAC;
			}
			else if (j <= i + 1)
				syntax = MISS_LINE;
			else if (j == end - 1)
				syntax = MISS_DENOM;
			// line tells writeFrac whether to draw the fraction bar.
			line = j > i;
			if (j < beg)
				enumStr = s.substring(i + 1, end);
			else if (j > i + 1)
				enumStr = s.substring(i + 1, j);
			else
				enumStr = "";
			if (i + 1 < j & j < end - 1)
				denomStr = s.substring(j + 1, end);
			else
				denomStr = "";
			width += setFracMetrics(enumStr, denomStr);
		} catch(Exception exc) {
			// Only other exceptions go to errConstr.
			if (exc instanceof TermException)
				throw (TermException)exc;
			errConstr("MixNum", exc, s, beg, i, j, end);
		}
		// An invalid fraction, for example a zero denominator, sets runtime error DIV_BY_ZERO
		// rather than throwing.
		try {
			value = value.add(new RatVal(enumStr, denomStr));
		} catch (ValueException exc) {
			runtime = DIV_BY_ZERO;
		}
	}

	boolean isReady() {
		
		// Also requires a proper reduced fraction: a nonzero numerator, smaller than the
		// denominator, with gcd 1. For example, 2/4 fails.
		return complete && fracIsReady(enumStr, denomStr);
	}	

	int write(Graphics g, boolean c) {
		int x0 = (int)Math.round(x + SIZEX/vf*natStr.length());
		drawString(g, natStr, x, y);
		return writeFrac(g, enumStr, line, denomStr, x0, c);
	}

	String toLatex() {
		return natStr + "\\frac{" + enumStr + "}{" + denomStr + "}";
	}
}
