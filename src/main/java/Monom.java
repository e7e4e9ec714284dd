/*
 * Holds one monomial: a BigInteger coefficient and an exponent for each variable a to z, stored at
 * index ch - 'a'. add, multiply, changeSign and divide change this object, while mul, div, pow and
 * negate return a changed clone. The output methods share coeffToString for sign and coefficient,
 * then list the variables with nonzero exponents in alphabetical order.
 */
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.math.BigInteger;

public class Monom implements Cloneable {
	private BigInteger coeff;
	private BigInteger[] expo;
	final BigInteger BIG0 = BigInteger.valueOf(0);
	final BigInteger BIG1 = BigInteger.valueOf(1);

	Monom() {
		coeff = BIG0;
		expo = new BigInteger[26];
		for (int i = 0; i < 26; i++)
			expo[i] = BIG0;
	}
	Monom(long c) {
		this();
		coeff = BigInteger.valueOf(c);
	}
	Monom(BigInteger c) {
		this();
		coeff = c;
	}
	Monom(IntVal c) {
		this(c.val);
	}
	/**
	 * A character outside a to z gives the zero monomial.
	 */
	Monom(char ch) {
		this();
		coeff = BIG1;
		try {
			expo[ch - 'a'] = BIG1;
		} catch(IndexOutOfBoundsException ie) {
			coeff = BIG0;
		}
	}
	Monom(long c, char ch, long e) {
		this();
		// A negative exponent leaves the zero monomial.
		if (e < 0)
			return;
		coeff = BigInteger.valueOf(c);
		try {
			expo[ch - 'a'] = BigInteger.valueOf(e);
		} catch(IndexOutOfBoundsException ie) {
			coeff = BIG0;
		}
	}

	BigInteger getCoeff() {
		return coeff;
	}
	void setCoeff(BigInteger b) {
		coeff = b;
	}
	/**
	 * Returns the internal array itself, so writes through it change this monomial.
	 */
	BigInteger[] getExpo() {
		return expo;
	}
	BigInteger getExpo(int i) {
		return expo[i];
	}
	void setExpo(int i, BigInteger b) {
		expo[i] = b;
	}

	public Object clone() {
		Monom s = new Monom();
		s.coeff = new BigInteger("" + coeff);
		for (int i = 0; i < 26; i++)
			s.expo[i] = new BigInteger("" + expo[i]);
		return s;
	}

	boolean isZero() { 
		return coeff.equals(BIG0);
	}
	boolean isInt() {
		if (isZero())
			return true;
		for (int i = 0; i < 26; i++)
			if (expo[i].signum() != 0)
				return false;
		return true;
	}
	/**
	 * True when either coefficient is zero or all exponents match, which is when add may combine
	 * the two.
	 */
	boolean isEquiv(Monom m) {
		if (coeff.equals(BIG0))
			return true;
		if (m.coeff.equals(BIG0))
			return true;
		for (int i = 0; i < 26; i++)
			if (!expo[i].equals(m.expo[i]))
				return false;
		return true;
	}
	/**
	 * Adds only the coefficients, so callers must check isEquiv first.
	 */
	void add(Monom m) {
		coeff = coeff.add(m.coeff);
	}
	void multiply(Monom m) {
		coeff = coeff.multiply(m.coeff);
		for (int i = 0; i < 26; i++)
			expo[i] = expo[i].add(m.expo[i]);
	}
	Monom mul(Monom m) {
		Monom res = (Monom)clone();
		res.coeff = coeff.multiply(m.coeff);
		for (int i = 0; i < 26; i++)
			res.expo[i] = expo[i].add(m.expo[i]);
		return res;
	}
	/**
	 * Coefficient division truncates toward zero, and a zero divisor throws ArithmeticException.
	 * Exponents may become negative.
	 */
	Monom div(Monom m2) {
		Monom res = (Monom)clone();
		res.coeff = coeff.divide(m2.coeff);
		for (int i = 0; i < 26; i++)
			res.expo[i] = res.expo[i].subtract(m2.expo[i]);
		return res;
	}
	Monom pow(int e) {
		Monom res = (Monom)clone();
		res.coeff = coeff.pow(e);
		for (int k = 0; k < 26; k++)
			res.expo[k] = expo[k].multiply(BigInteger.valueOf(e));
		return res;
	}
	void changeSign() {
		coeff = coeff.negate();
	}
	Monom negate() {
		Monom res = (Monom)clone();
		res.coeff = res.coeff.negate();
		return res;
	}
	void divide(BigInteger b) {
		coeff = coeff.divide(b);
	}
	void divide(int i, BigInteger e) {
		expo[i] = expo[i].subtract(e);
	}

	/**
	 * For example, coefficient -1 with variable a gives "-" when first and "- " otherwise, while a
	 * constant 1 keeps its "1".
	 */
	private String coeffToString(boolean first) {
		int sign = coeff.signum();
		String s = "" + coeff;
		if (sign < 0)
			s = s.substring(1);
		// a coefficient of 1 is omitted in front of variables
		if (s.equals("1") & !isInt())
			s = "";
		if (first & sign < 0)
			s = "-" + s;
		if (!first) {
			if (sign > 0)
				s = "+ " + s;
			if (sign < 0)
				s = "- " + s;
		}
		return s;
	}
	/**
	 * Measures the same text that write draws, with the exponents inline, plus one trailing space.
	 */
	int width(boolean first) {
		String s = coeffToString(first);
		for (int i = 0; i < 26; i++) {
			BigInteger e = expo[i];
			if (!e.equals(BIG0)) {
				s += (char)('a' + i);			// s + var
				if (!e.equals(BIG1)) {
					s += expo[i];		// s + expo
				}
			}
		}
		s += " ";
		return TE.fmC.stringWidth(s);
	}
	public int write(Graphics g, int x, int y, boolean first) {
		FontMetrics fm = TE.fmC;
		String s = coeffToString(first);
		g.drawString(s, x, y);
		x += fm.stringWidth(s);
		for (int i = 0; i < 26; i++) {
			BigInteger e = expo[i];
			if (!e.equals(BIG0)) {
				s = "" + (char)('a' + i);			// var
				g.drawString(s, x, y);
				x += fm.stringWidth(s);
				if (!e.equals(BIG1)) {
					s = "" + expo[i];		// expo
					// Exponents are drawn 8 pixels above the base line.
					g.drawString(s, x, y - 8);
					x += fm.stringWidth(s);
				}
			}
		}
		return x + fm.stringWidth(" ");
	}
	public String toLatex(boolean first) {
		String s = coeffToString(first);
		for (int i = 0; i < 26; i++) {
			BigInteger e = expo[i];
			if (!e.equals(BIG0)) {
				s += " " + (char)('a' + i);		// s + var
				if (!e.equals(BIG1)) {
					s += "^";
					// Exponents longer than one character are braced, as in a^{12}.
					boolean kl = ("" + e).length() > 1;
					s += (kl ? "{" : "") + e + (kl ? "}" : "");
				}
			}
		}
		// Drops the leading space left when the coefficient string is empty.
		if (s.startsWith(" "))
			s = s.substring(1);
		return s;
	}
	public String toString() {
		String s = "" + coeff;
		if (coeff.signum() > 0)
			s = "+" + s;
		for (int i = 0; i < 26; i++) {
			BigInteger e = expo[i];
			if (e.signum() != 0) {
				s += (char)('a' + i) + "^";
				s += e + " ";
			}
		}
		return s;
	}
	public Value replace(char ch, Value v) {
		Value result = new IntVal(coeff);
		// Multiplies the coefficient by v once per power of ch. Exponents of other variables do
		// not enter the result.
		for (BigInteger e = expo[ch - 'a']; e.signum() > 0; e = e.subtract(BIG1))
			result = result.mul(v);
		return result;
	}
}
