import java.awt.Graphics;
import java.math.BigInteger;

public class IntVal extends NumVal {
	BigInteger val;
/**
 * Konstruktor IntVal, gibt eine neue Instanz der Klasse IntVal zurück
 * @param v BigInteger
 */
	IntVal(BigInteger v) {
		val = v;
	}
/**
 * Konstruktor IntVal, gibt eine neue Instanz der Klasse IntVal zurück
 * @param v long
 */
	IntVal(long v) {
		val = BigInteger.valueOf(v);
	}
/**
 * Konstruktor Intval- setzt Zahlenwert auf 0, gibt eine neue Instanz der Klasse zurück.
 */
	IntVal() {
		this(0);
	}
/**
 * Konstruktor IntVal, gibt eine neue Instanz der Klasse IntVal zurück
 * @param s String
 */
	IntVal(String s) {
		val = new BigInteger(s);
	}
/**
 * Reduziert den Typ falls möglich
 * @return Value
 */
	Value reduce() {
		return this;
	}
/**
 * Addiert v zum IntVal-Objekt.
 * @param v Value
 * @return Value
 */
	Value add(Value v) {
		if (v instanceof IntVal)
			return new IntVal(val.add(((IntVal)v).val));
		if (v instanceof RatVal) {
			Value x = new RatVal(this);
			return x.add(v);
		}
		if (v instanceof PolVal) {
			Value x = new PolVal(this);
			return x.add(v);
		}
		if (v instanceof QPolVal) {
			Value x = new QPolVal(this);
			return x.add(v);
		}
		// Any other Value type yields 0, as in sub, mul and div.
		return new IntVal(0);
	}
/**
 * Subtrahiert v von dem IntVal-Objekt.
 * @param v Value
 * @return Value
 */
	Value sub(Value v) {
		if (v instanceof IntVal)
			return new IntVal(val.subtract(((IntVal)v).val));
		if (v instanceof RatVal) {
			Value x = new RatVal(this);
			return x.sub(v);
		}
		if (v instanceof PolVal) {
			Value x = new PolVal(this);
			return x.sub(v);
		}
		if (v instanceof QPolVal) {
			Value x = new QPolVal(this);
			return x.sub(v);
		}
		return new IntVal(0);
	}
/**
 * Multipliziert v mit dem IntVal-Objekt
 * @param v Value
 * @return Value
 */
	Value mul(Value v) {
		if (v instanceof IntVal)
			return new IntVal(val.multiply(((IntVal)v).val));
		if (v instanceof RatVal) {
			Value x = new RatVal(this);
			return x.mul(v);
		}
		if (v instanceof PolVal) {
			Value x = new PolVal(this);
			return x.mul(v);
		}
		if (v instanceof QPolVal) {
			Value x = new QPolVal(this);
			return x.mul(v);
		}
		return new IntVal(0);
	}
/**
 * Dividiert das IntVal-Objekt durch v
 * @param v Value
 * @return Value
 */
	Value div(Value v) {
		// Division by zero yields 0 instead of an error.
		if (v.isZero())
			return new IntVal(0);
		if (v instanceof IntVal) {
			try {
				// Integer divided by integer becomes a RatVal so the quotient stays exact.
				return new RatVal(this, (IntVal) v);
			} catch (ValueException e) {
				return null;
			}
		}
		if (v instanceof RatVal) {
			Value x = new RatVal(this);
			return x.div(v);
		}
		// Dividing by a polynomial needs the rational polynomial type, because PolVal alone is not
		// closed under division.
		if (v instanceof PolVal || v instanceof QPolVal) {
			Value x = new QPolVal(this);
			return x.div(v);
		}
		return new IntVal(0);
	}
/**
 * Potenziert das IntVal-Objekt mit expo
 * @param expo BigInteger
 * @return Value
 */
	Value pow(BigInteger expo) throws ValueException {
		boolean pos = true;
		BigInteger p = BIG1;
		if (expo.signum() < 0) {
			pos = false;
			expo = expo.abs();
		}
		double a = Math.abs(val.doubleValue());
		double b = expo.doubleValue();
		// Estimates the digits of val^expo with logs and refuses results above about 1000 decimal
		// digits before looping.
		if (b*Math.log(a) > 1000*Math.log(10))
			throw new ValueException(TE.EXP_TOO_BIG);
		// For 0, 1 and -1 only whether expo is 0, even or odd matters.
		if (a <= 1)
			expo = expo.testBit(0) ? BIG1 : expo.min(BIG2);
		// Multiplies expo times, so the run time grows linearly with the exponent.
		while (expo.signum() > 0) {
			p = p.multiply(val);
			expo = expo.subtract(BIG1);
		}
		if (pos)
			return new IntVal(p);
		// A negative exponent gives the reciprocal 1/p; for p = 0 the constructor throws
		// DIV_BY_ZERO.
		return new RatVal(BIG1, p);
	}
/**
 * Potenziert das IntVal-Objekt mit expo
 * @param v Value
 * @return Value
 */
	Value pow(Value v) throws ValueException {
		// Only the integer part of v is used as exponent.
		return pow(v.getIntVal().val);
	}
/**
 * Quadratwurzel des IntVal-Werts
 * @return Value
 * @throws ValueException - wenn der Wert negativ ist oder keine ganzzahlige Wurzel hat.
 */
	Value sqrt() throws ValueException {
		return new IntVal(sqrt(val));
	}
/**
 * Vorzeichen wird gewechselt.
 */
	void changeSign() {
		val = val.negate();
	}
/**
 * Negiert den IntVal-Wert
 * @return Value
 */
	Value negate() {
		// Negates a copy so this instance stays unchanged.
		IntVal v = new IntVal(val);
		v.changeSign();
		return v;
	}
/**
 * Writes value into graphics context.
 * @param g Graphics
 * @param x int <- left
 * @param y int <- base line
 * @return int -> right
 */
	int write(Graphics g, int x, int y) {
		String s = "" + val;
		g.drawString(s, x, y);
		return x + SIZEX*s.length();
	}
/**
 * Returns string representation of value.
 * @return String
 */
	public String toString() {
		return "" + val;
	}
/**
 * Checks if IntVal-instance is zero.
 * @return boolean
 */
	boolean isZero() { 
		return val.signum() == 0;
	}
/**
 * Returns true.
 * @return boolean
 */
	boolean isInt() {
		return true;
	}
/**
 * Returns instance of class IntVal. This terminates a cascade of calls to find the proper type for reduce() 
 * @return IntVal
 */
	IntVal getIntVal() {
		return this;
	}
/**
 * Returns specified instance of class PolVal
 * @return PolVal
 */
	PolVal toPolVal() {
		return new PolVal(this);
	}
/**
 * Returns specified instance of class QPolVal
 * @return QPolVal
 */
	QPolVal toQPolVal() {
		return new QPolVal(this);
	}
/**
 * Checks if IntVal-instance is greater than zero.
 * @return boolean
 */
	boolean isPositive() {
		return val.signum() > 0;
	}
/**
 * Checks if IntVal-instance is smaller than zero.
 * @return boolean
 */
	boolean isNegative() {
		return val.signum() < 0;
	}
/**
 * Clones the object.
 * @return Object
 */
	public Object clone() {
		return new IntVal(val);
	}
}
