import java.awt.Graphics;
import java.awt.Point;
import java.math.BigInteger;

public abstract class Num extends Term {
	static final BigInteger BIG1 = BigInteger.valueOf(1);
	Num(int x, int y) {
		super(x, y);
		complexity = 0;
	}
	void move(int dx, int dy) {
		x += dx;
		y += dy;
	}
/**
 * Returns always true.
 * @return boolean
 */
	boolean isMonom() {
		return true;
	}
/**
 * Returns an array of boolean which represents the content of this Num.
 * Only the first entry is set: (true, false, ... , false)
 * @return boolean[]
 */
	boolean[] monomArray() {
		// 27 entries; index 0 stands for the constant part and the others for the variables a to
		// z.
		boolean[] a = new boolean[27];
		a[0] = true;
		return a;
	}
/**
 * checks if this is a polynom
 * @return boolean - a Num is always a Polynom
 */
	boolean isPolynom() {
		return true;
	}

	boolean fracIsReady(String enumStr, String denomStr) {
		BigInteger zaehler = new BigInteger(enumStr);
		BigInteger denom = new BigInteger(denomStr);
		// A ready fraction must be proper and fully reduced: numerator nonzero, smaller than the
		// denominator, gcd 1; 2/4 or 3/2 are not ready.
		if (zaehler.signum() == 0)
			return false;
		if (zaehler.compareTo(denom) >= 0)
			return false;
		BigInteger gcd = zaehler.gcd(denom).abs();
		if (!gcd.equals(BIG1))
			return false;
		return true;
	}
	boolean containsVar(char v) {
		return false;
	}
	Value replace(char ch, Value v) {
		return value;
	}
	Value einsetzen(char[] var, RatVal[] zahlen) throws ValueException {
		return value;
	}
/**
 * Returns cursor position for fractions
 * @param x0 int
 * @param w1 int
 * @param w2 int
 * @param line boolean
 * @return Point
 */
	Point getCursorPositionFrac(int x0, int w1, int w2, boolean line) {
		Point p = new Point();
		// Three cursor cases: no denominator and no bar puts the cursor after the numerator, a bar
		// alone puts it under the bar, and otherwise it goes after the wider row.
		if (w2 == 0 & !line) {
			p.x = x0 + w1;
			p.y = y - 12;
		}
		else if (w2 == 0) {
			p.x = x0 + w1 - SIZEX;
			p.y = y + 12;
		}
		else {
			p.x = x0 + Math.max(w1, w2);
			p.y = y + 12;
		}
		return p;
	}
/**
 * Writes a fraction into Graphics g.
 * @param g Graphics
 * @param enumStr String
 * @param line boolean
 * @param denomStr String
 * @param x0 int
 * @param c boolean
 * @return int
 */
	int writeFrac(Graphics g, String enumStr, boolean line, String denomStr, int x0, boolean c) {
		int w1 = SIZEX*enumStr.length();
		int w2 = SIZEX*denomStr.length();
		// Both rows are right aligned to the end of the term.
		int x1 = x + width - w1;
		int x2 = x + width - w2;

		drawString(g, enumStr, x1, y - 12);
		if (line)
			drawLine(g, x0, y - 3, x + width, y - 3);
		if (complete)
			drawString(g, denomStr, x2, y + 12);

		Point posC = getCursorPositionFrac(x0, w1, w2, line);
		if (c)
			cursor(g, posC.x, posC.y);
		return posC.x;
	}

	int setFracMetrics(String enumStr, String denomStr) {

		int w1 = enumStr.length();
		int w2 = denomStr.length();
		// Width is the wider of numerator and denominator; asc and desc leave room for the rows 12
		// pixels above and below the base line.
		width = SIZEX*Math.max(w1, w2);
		asc = 24;
		desc = 12;
		return width;
	}

/**
 * Compares this with old BinTerm
 * @param g Graphics
 * @param old BinTerm
 * @return true -> correction
 */
	boolean compareToBinTerm(Graphics g, BinTerm old) {
		// Marks an omission when this number equals the old binary term's left operand.
		if (value.equals(old.left.value)) {
			omission(g, width, 0);
			return true;
		}
		return false;
	}

	void compareTo(Graphics g, Term old) {
		if (value.equals(old.value))
			return;
		boolean corrected = false;
		// A value that only differs in sign gets an omission mark left of the number.
		if (value.equalsNeg(old.value)) {
			omission(g, -SIZEX/2, 0);
			corrected = true;
		}
		else if (old instanceof BinTerm)
			corrected |= compareToBinTerm(g, (BinTerm)old);
		if (!corrected)
			underline(g);
	}
}
