import java.math.BigInteger;

/**
 * Superclass of numeric values such as IntVal.
 */
public abstract class NumVal extends Value {
	static final BigInteger BIG2 = BigInteger.valueOf(2);

	abstract boolean isPositive();
	abstract boolean isNegative();
/**
 * Returns the integer square root of the BigInteger v.
 * @param v BigInteger
 * @return BigInteger
 * @throws ValueException - wenn der Wert negativ ist oder keine ganzzahlige Wurzel hat
 */
	static BigInteger sqrt(BigInteger v) throws ValueException {
		if (v.signum() < 0)
			throw new ValueException(TE.RAD_NEG);
		// Without this, v = 1 ends the search with xL 0, xR 1 and reports no integer root.
		if (v.equals(BIG1))
			return BIG1;
		BigInteger xL = BIG0;
		BigInteger xR = v;
		// Bisection keeps xL*xL < v < xR*xR; it throws IRRAT_NUM when the interval closes without
		// an exact root, e.g. 8.
		do {
			BigInteger xM = xL.add(xR).divide(BIG2);
			BigInteger q = xM.multiply(xM);
			int comp = q.compareTo(v);
			if (comp == 0)
				return xM;
			else if (comp < 0)
				xL = xM;
			else
				xR = xM;
		} while (xR.subtract(xL).compareTo(BIG1) > 0);
		throw new ValueException(TE.IRRAT_NUM);
	}
/**
 * A NumValue x is compared with this NumValue and returns: 
 * <UL>
 * <LI>0 if x == this or the difference is not numeric
 * <LI>+1 if this > x
 * <LI>-1 if this < x.
 * </UL>
 * @param v NumVal
 * @return int
 */
	int compareTo(NumVal v) {
		// A difference that is not numeric, such as a polynomial, compares as equal.
		Value diff = sub(v);
		if (!(diff instanceof NumVal))
			return 0;
		NumVal diffN = (NumVal)diff;
		if (diffN.isZero())
			return 0;
		if (diffN.isPositive())
			return 1;
		else
			return -1;
	}
}
