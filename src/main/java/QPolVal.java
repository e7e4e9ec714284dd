/*
 * Holds a rational function as a quotient of two PolVal polynomials, zaehler over denom. The
 * two-polynomial constructor rejects a zero denominator, copies both parts and calls simplify,
 * which cancels common factors and fixes the sign of a one-term denominator. add, sub, mul and div
 * turn the operand into a QPolVal with toQPolVal and cross-multiply the parts. They build the
 * result through the checking constructor, then call reduce so that constant results become RatVal
 * values. write and toLatex render the value as a stacked fraction.
 */
import java.awt.Graphics;
import java.math.BigInteger;

public class QPolVal extends Value {

// Zaehler und Nenner als Polynome
  PolVal zaehler;
  /**
   * Constructors taking a denominator reject zero; the other constructors set it to the polynomial
   * 1.
   */
  PolVal denom;

  QPolVal() {
    zaehler = new PolVal(0);
    denom = new PolVal(1);
  }

  QPolVal(PolVal e, PolVal d) throws ValueException {
    // A zero denominator is rejected with DIV_BY_ZERO before anything is copied.
    if (d.isZero()) throw new ValueException(TE.DIV_BY_ZERO);
    // Copies are taken because simplify changes the parts in place with divide and changeSign,
    // which must not reach the caller's polynomials.
    zaehler = (PolVal)e.clone();
    denom = (PolVal)d.clone();
    simplify();
  }

  QPolVal(PolVal v) {
    zaehler = (PolVal)v.clone();
    denom = new PolVal(1);
  }

  QPolVal(IntVal v) {
    zaehler = new PolVal(v);
    denom = new PolVal(1);
  }

  /**
   * Builds the parts directly without calling simplify.
   */
  QPolVal(RatVal v) {
    zaehler = new PolVal(v.zaehler);
    denom = new PolVal(v.denom);
  }

  /**
   * Deep copy of both parts, so negate can change the copy in place without touching this value.
   */
  public Object clone() {
    QPolVal qpv = new QPolVal();
    qpv.zaehler = (PolVal)zaehler.clone();
    qpv.denom = (PolVal)denom.clone();
    return qpv;
  }

  /**
   * Cancels common factors in four steps, then normalises the sign, e.g. (4x)/(6x) loses the
   * coefficient factor 2 and then x.
   */
  void simplify() {
  // erst Polynome kuerzen
    BigInteger b1 = zaehler.gcdCoeff();
    BigInteger b2 = denom.gcdCoeff();
    // The coefficient gcd of both parts is divided out, e.g. gcdCoeff values 4 and 6 give b = 2.
    BigInteger b = b1.gcd(b2);
    zaehler.divide(b);
    denom.divide(b);
    // For each of the 26 variable indices, the smaller of the two minExpo results is divided out
    // of both parts. For example, 3 for the numerator and 2 for the denominator apply divide(i, 2)
    // to each.
    for (int i=0; i<26; i++) {
      b1 = zaehler.minExpo(i);
      b2 = denom.minExpo(i);
      b = b1.min(b2);
      zaehler.divide(i,b);
      denom.divide(i,b);
    }
              if (denom.isZero()) return;
    // Divides both parts by the polynomial returned by zaehler.gcd(denom).
    PolVal gcd = zaehler.gcd(denom);
    zaehler = zaehler.quotient(gcd);
    denom = denom.quotient(gcd);
    // The sign is normalised only for a one-term denominator, e.g. x/(-2) becomes -x/2.
    if (denom.getSize()!=1) return;
  // normalisieren
    b = denom.getSummand(0).getCoeff();
    if (b.signum()<0) {
      zaehler.changeSign();
      denom.changeSign();
    }
  }

  boolean isZero() {
    return zaehler.isZero();
  }

  void changeSign() {
    zaehler.changeSign();
  }

  Value negate() {
    QPolVal qpv = (QPolVal)clone();
    qpv.changeSign();
    return qpv;
  }

  /**
   * Both parts must convert through getIntVal (a ValueException means false), and the numerator
   * must divide evenly, e.g. 6/3 gives true and 6/4 gives false.
   */
  boolean isInt() {
    BigInteger b1;
    BigInteger b2;
    try {
      b1 = zaehler.getIntVal().val;
      b2 = denom.getIntVal().val;
    } catch (ValueException ve) {
      return false;
    }
    if (b2.signum()==0) return false;
                   // sollte eigentlich nicht vorkommen
    return b1.remainder(b2).signum()==0;
  }

  /**
   * The integer division is exact because isInt has just checked the remainder.
   */
  IntVal getIntVal() throws ValueException {
    if (!isInt()) throw new ValueException(TE.NOT_INT);
    BigInteger b1 = zaehler.getIntVal().val;
    BigInteger b2 = denom.getIntVal().val;
    return new IntVal(b1.divide(b2));
  }

  boolean isRat() {
    return zaehler.isInt() && denom.isInt();
  }

  RatVal getRatVal() {
    // A value that is not a constant quotient yields the RatVal 0.
    if (!isRat()) return new RatVal();
    try {
      return new RatVal(zaehler.getIntVal(), denom.getIntVal());
    } catch (ValueException ve) {
      return new RatVal();
    }
  }

  PolVal toPolVal() {
    return null;
  }

  QPolVal toQPolVal() {
    return this;
  }

  /**
   * Tests for a constant quotient first, so such values come back as a RatVal.
   */
  Value reduce() {
    if (isRat()) {
      return getRatVal();
    } else if (denom.equals(new IntVal(1))) {
      return zaehler;
    } else {
      return this;
    }
  }

  /**
   * Uses a/b + c/d = (ad + cb)/(bd), e.g. 1/x + 1/y gives (y + x)/(xy). The constructor simplifies
   * the result, and a zero product denominator gives IntVal(0).
   */
  Value add(Value v) {
    QPolVal qpv = v.toQPolVal();
    PolVal pv = (PolVal)zaehler.mul(qpv.denom);
    pv = (PolVal)pv.add((PolVal)qpv.zaehler.mul(denom));
    Value result;
    try {
      result = new QPolVal(pv, (PolVal)denom.mul(qpv.denom));
    } catch (ValueException ve) {
      result = new IntVal(0);
    }
    return result.reduce();
  }

  /**
   * Same scheme as add with (ad - cb)/(bd).
   */
  Value sub(Value v) {
    QPolVal qpv = v.toQPolVal();
    PolVal pv = (PolVal)zaehler.mul(qpv.denom);
    pv = (PolVal)pv.sub((PolVal)qpv.zaehler.mul(denom));
    Value result;
    try {
      result = new QPolVal(pv, (PolVal)denom.mul(qpv.denom));
    } catch (ValueException ve) {
      result = new IntVal(0);
    }
    return result.reduce();
  }

  /**
   * Multiplies numerators and denominators separately; the constructor then cancels common
   * factors.
   */
  Value mul(Value v) {
    QPolVal qpv = v.toQPolVal();
    PolVal pv1 = (PolVal)zaehler.mul(qpv.zaehler);
    PolVal pv2 = (PolVal)denom.mul(qpv.denom);
    Value result;
    try {
      result = new QPolVal(pv1,pv2);
    } catch (ValueException ve) {
      result = new IntVal(0);
    }
    return result.reduce();
  }

  /**
   * Uses (a/b)/(c/d) = (ad)/(bc). If c is zero, the constructor throws and the result is
   * IntVal(0).
   */
  Value div(Value v) {
    QPolVal qpv = v.toQPolVal();
    PolVal pv1 = (PolVal)zaehler.mul(qpv.denom);
    PolVal pv2 = (PolVal)denom.mul(qpv.zaehler);
    Value result;
    try {
      result = new QPolVal(pv1,pv2);
    } catch (ValueException ve) {
      result = new IntVal(0);
    }
    return result.reduce();
  }

  /**
   * Raises both parts to expo and leaves the combination to the div of the numerator's power.
   */
  Value pow(BigInteger expo) throws ValueException {
    Value v1 = zaehler.pow(expo);
    Value v2 = denom.pow(expo);
    return v1.div(v2);
  }

  /**
   * v must yield an integer through getIntVal, or the ValueException propagates.
   */
  Value pow(Value v) throws ValueException {
    Value result = pow(v.getIntVal().val);
    return result.reduce();
  }

  Value sqrt() {
                return new IntVal(0);
  }

  public String toString() {
    return "("+zaehler+")/("+denom+")";
  }

  /**
   * Draws the fraction bar at y-5 as wide as the wider part and centres each part over it. For
   * example, widths 30 and 50 shift the numerator right by 10. Returns the right edge.
   */
  int write(Graphics g, int x, int y) {
    int w1 = zaehler.width();
    int w2 = denom.width();
    int w = Math.max(w1, w2);
    TE.hLine(g,x,y-5,w);
    zaehler.write(g, x+(w-w1)/2, y-9);
    denom.write(g,x+(w-w2)/2,y+15);
    return x+w;
  }

  public String toLatex() {
    String s = "{\\displaystyle\\frac{";
    s = s + zaehler.toLatex()+"}";
    s = s + "{"+denom.toLatex()+"}}";
    return s;
  }

}
