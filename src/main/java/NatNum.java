import java.awt.Graphics;
import java.awt.Point;

/**
 * The class NatNum extends Num. These are natural numbers.
 */
public class NatNum extends Num {
	String natStr;
	
/**
 * Constructor.Returns a new instance of class NatNum
 * @param s String
 * @param beg int
 * @param end int
 * @param x int
 * @param y int
 * @throws TermException
 */
	NatNum(String s, int beg, int end, int x, int y) throws TermException {
		super(x, y);
		complete = end > beg;
		try {
			natStr =  s.substring(beg, end);
			// An empty input becomes "0" so the value can still be parsed.
			if (natStr.equals(""))
				natStr = "0";
			// A leading zero is only allowed in the single digit "0".
			if ((end - beg) > 1 & natStr.startsWith("0"))
				throw new TermException(LEAD_ZERO);
			width = SIZEX*natStr.length();
			value = new IntVal(natStr);
		} catch(Exception exc) {
			if (exc instanceof TermException)
				throw (TermException)exc;
			errConstr("NatNum", exc, s, beg, end);
		}
	}
/**
 * Returns always true.
 * @return boolean
 */
	boolean isReady() {
		return true;
	}

	int write(Graphics g, boolean c) {
		drawString(g, natStr, x, y);
		if (c)
			cursor(g, x + width, y);
		return x + width;
	}

	Point getCursorPosition() {
		return new Point(x + width, y);
	}
	String toLatex() {
		return natStr;
	}
}
