/*
 * Parses a decimal number whose last digits, after position j, repeat. DecNum handles the part up
 * to j, infStr keeps the repeating block, and that block's fraction is added to the inherited
 * value. write draws the block with a bar above it, and toLatex wraps it in an overline.
 */
import java.awt.Graphics;
import java.math.BigInteger;

public class InfNum extends DecNum {
	String infStr;

	InfNum(String s, int beg, int i, int j, int end, int x, int y) throws TermException {
		super(s, beg, i, j, x, y);
		try {
			infStr =  s.substring(j + 1, end);
			complete = beg <= i & i < j & j < end - 1;
			if (!complete)
				syntax = INCOMPL_INF;
			width += infStr.length()*SIZEX;
		} catch(Exception exc) {
			errConstr("InfNum", exc, s, beg, i, j, end);
		}
		// An empty block adds nothing to the value.
		if (j >= end - 1)
			return;
		BigInteger a = new BigInteger(infStr);
		// The denominator is (10^block length - 1) times 10 to the number of digits between i and
		// j. For example, block 3 after one decimal gives 3/(9*10) = 1/30.
		BigInteger b = BIG10.pow(end - j - 1).subtract(BIG1);
		b = b.multiply(BIG10.pow(j - i - 1));
		try {
			value = value.add(new RatVal(a, b));
		} catch (ValueException exc) {}
	}
	
	boolean isReady() {
		if (!complete)
			return false;
		int n = infStr.length();
		boolean res9 = false; // periodi != 99...9
		boolean res0 = false; // periodi != 00...0
		for (int i = 0; i < n; i++) {
			if (infStr.charAt(i) != '9')
				res9 = true;
			if (infStr.charAt(i) != '0')
				res0 = true;
		}
		return complete & res9 & res0;
	}

	int write(Graphics g, boolean c) {
		drawString(g, natStr + (',') + decStr + infStr, x, y);
		int w = infStr.length()*SIZEX;
		hLine(g, x + width - w, y - 12, w); // Balken über infStr
		if (c)
			cursor(g, x + width, y);
		return x + width;
	}

	String toLatex() {
		return natStr + "{,}" + decStr + "\\overline{" + infStr + "}";
	}
}
