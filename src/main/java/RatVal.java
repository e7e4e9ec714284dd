/*
 * Exact rational numbers stored as a BigInteger numerator zaehler and denominator denom.
 * Constructors with an explicit denominator reject zero and call simplify, which moves the sign to
 * the numerator and divides by the gcd. Arithmetic turns an IntVal operand into a RatVal,
 * cross-multiplies two RatVals, and passes polynomial operands on to QPolVal. Output helpers split
 * the value into a mixed number (zerlegungBruch) or a decimal with a repeating period
 * (zerlegungDezimal). Both splits feed Graphics drawing and LaTeX text.
 */
import java.awt.Graphics;
import java.math.BigInteger;

public class RatVal extends NumVal {

// RatVal wird durch zwei BigInteger-Zahlen repräsentiert. Die Zahl wird
// als Wert dieses Quotienten angenommen. Dabei gelten die Vereinbarungen,
// dass beim Erzeugen im Normalfall stets eine Kürzung vorgenommen wird.
// Es darf nicht der Nenner 0 auftreten. Wenn möglich (das heißt Nenner
// ungleich 0), soll das Vorzeichen im Zähler gespeichert sein; der
// Nenner ist nach dem Kürzen positiv!

  BigInteger zaehler;
  /**
   * After simplify this is positive and shares no factor with zaehler; the one-argument
   * constructors set it to 1.
   */
  BigInteger denom;

  /**
   * BIG5 and BIG10 are used by the decimal expansion in zerlegungDezimal.
   */
  static final BigInteger BIG5 = BigInteger.valueOf(5);
  static final BigInteger BIG10 = BigInteger.valueOf(10);


  RatVal(BigInteger e, BigInteger d) throws ValueException {
    if (d.signum()==0) throw new ValueException(TE.DIV_BY_ZERO);
    zaehler = e;
    denom = d;
    // For example, (4, -6) becomes (-2, 3).
    simplify();
  }

  RatVal(BigInteger v) {
    zaehler = v;
    denom = BIG1;
  }

  RatVal(IntVal e, IntVal d) throws ValueException {
    if (d.isZero()) throw new ValueException(TE.DIV_BY_ZERO);
    zaehler = e.val;
    denom = d.val;
    simplify();
  }

  RatVal(IntVal v) {
    zaehler = v.val;
    denom = BIG1;
  }

  RatVal(long e, long d) throws ValueException {
    if (d == 0) throw new ValueException(TE.DIV_BY_ZERO);
    zaehler = BigInteger.valueOf(e);
    denom = BigInteger.valueOf(d);
    simplify();
  }

  RatVal(long v) {
    zaehler = BigInteger.valueOf(v);
    denom = BIG1;
  }

  RatVal() {
    this(0);
  }

  /**
   * An empty denominator string is treated as 0 and so rejected with DIV_BY_ZERO; an empty
   * numerator string means 0.
   */
  RatVal(String s1, String s2) throws ValueException {
  // Konstruktor aus den String-Zahlen s1 (Zähler) und s2 (Nenner)
    if (s2.equals("")) {
      denom = BIG0;
    } else {
      // new BigInteger throws NumberFormatException for text that is not an integer.
      denom = new BigInteger(s2);
    }
    if (denom.signum()==0) throw new ValueException(TE.DIV_BY_ZERO);
    if (s1.equals("")) {
      zaehler = BIG0;
    } else {
      zaehler = new BigInteger(s1);
    }
    simplify();
  }

  RatVal(String s) {
  // Konstruktor mit s als String des Zählers; "" wird als 0 zugelassen
    if (s.equals("")) {
      zaehler = BIG0;
    } else {
      zaehler = new BigInteger(s);
    }
    denom = BIG1;
  }

  public Object clone() {
    try {
      // Goes through the checking constructor, which simplifies again; null is returned only if
      // denom is zero.
      return new RatVal(zaehler, denom);
    } catch (ValueException ve) {
                return null;
    }
  }

  /**
   * Integer values become an IntVal, e.g. 2/1 gives IntVal 2; any other value stays a RatVal.
   */
  Value reduce() {
    if (isInt()) {
      return new IntVal(zaehler.divide(denom));
    } else {
      return this;
    }
  }

  /**
   * Trace for -4/-6 after the sign step: 4/6, gcd 2, result 2/3. A zero numerator gives gcd =
   * denom, so 0/5 becomes 0/1.
   */
  void simplify() {
  // in ordnungsgemäße Form umwandeln (Kürzen und Normierung des
  // Vorzeichens)
    if (denom.signum()<0) {
      zaehler = zaehler.negate();
      denom = denom.negate();
    }
    BigInteger f = zaehler.gcd(denom);
    zaehler = zaehler.divide(f);
    denom = denom.divide(f);
  }

  /**
   * Uses a/b + c/d = (ad + cb)/(bd), e.g. 1/2 + 1/3 = 5/6. Any operand type not handled here
   * yields IntVal(0).
   */
  Value add(Value v) {
    if (v instanceof IntVal) return add(new RatVal((IntVal)v));
    if (v instanceof RatVal) {
      RatVal rv2 = (RatVal)v;
      RatVal res = new RatVal(0);
      // res starts as 0/1 and its fields are overwritten before simplify.
      res.zaehler = zaehler.multiply(rv2.denom).add(rv2.zaehler.multiply(denom));
      res.denom = denom.multiply(rv2.denom);
      res.simplify();
      return res;
    }
    if (v instanceof PolVal || v instanceof QPolVal)
      return (new QPolVal(this)).add(v);
    return new IntVal(0);
  }

  Value sub(Value v) {
    if (v instanceof IntVal) return sub(new RatVal((IntVal)v));
    if (v instanceof RatVal) {
      RatVal rv2 = (RatVal)v;
      RatVal res = new RatVal(0);
      // For example, 1/2 - 1/3 = (3 - 2)/6 = 1/6.
      res.zaehler = zaehler.multiply(rv2.denom).subtract(rv2.zaehler.multiply(denom));
      res.denom = denom.multiply(rv2.denom);
      res.simplify();
      return res;
    }
    if (v instanceof PolVal || v instanceof QPolVal)
      return (new QPolVal(this)).sub(v);
    return new IntVal(0);
  }

  Value mul(Value v) {
    if (v instanceof IntVal) return mul(new RatVal((IntVal)v));
    if (v instanceof RatVal) {
      RatVal rv2 = (RatVal)v;
      RatVal res = new RatVal(0);
      res.zaehler = zaehler.multiply(rv2.zaehler);
      res.denom = denom.multiply(rv2.denom);
      res.simplify();
      return res;
    }
    if (v instanceof PolVal || v instanceof QPolVal)
      return (new QPolVal(this)).mul(v);
    return new IntVal(0);
  }

  /**
   * A zero divisor returns IntVal(0) without an exception. (1/2)/(-1/3) gives 3/-2, which simplify
   * turns into -3/2.
   */
  Value div(Value v) {
    if (v.isZero()) return new IntVal(0);
    if (v instanceof IntVal) return div(new RatVal((IntVal)v));
    if (v instanceof RatVal) {
      RatVal rv2 = (RatVal)v;
      RatVal res = new RatVal();
      res.zaehler = zaehler.multiply(rv2.denom);
      res.denom = denom.multiply(rv2.zaehler);
      res.simplify();
      return res;
    }
    if (v instanceof PolVal || v instanceof QPolVal)
      return (new QPolVal(this)).div(v);
    return new IntVal(0);
  }

  Value pow(BigInteger expo) throws ValueException {
  // Versuch, den Rechenaufwand in Grenzen zu halten. Wenn der durch
  // Logarithmen geschätzte Wert von Zähler oder Nenner der Potenz
  // 10 hoch 1000 übersteigt, Abbruch
    boolean pos = true;
    BigInteger e = BIG1;
    BigInteger d = BIG1;
    if (expo.signum()<0) {
      pos = false;
      expo = expo.abs();
    }
    // A zero numerator has logarithm negative infinity, and exponent 0 then gives NaN; neither
    // passes the test, so 0 is never rejected here.
    double a = Math.abs(zaehler.doubleValue());
    double b = expo.doubleValue();
    // expo·ln|zaehler| > 1000·ln 10 means the power exceeds 10^1000. For numerator 10, expo 1000
    // passes and 1001 is rejected.
    if (b*Math.log(a) > 1000*Math.log(10)) throw new ValueException(TE.EXP_TOO_BIG);
    a = denom.doubleValue();
    if (b*Math.log(a) > 1000*Math.log(10)) throw new ValueException(TE.EXP_TOO_BIG);
    // Bei 0, 1 und -1 kommt es nur darauf an, ob expo 0, gerade oder ungerade ist.
    if (a == 1 && zaehler.abs().compareTo(BIG1) <= 0)
      expo = expo.testBit(0) ? BIG1 : expo.min(BIG2);
    // Repeated multiplication, expo times, e.g. (2/3)^3 gives e = 8 and d = 27.
    while (expo.signum()>0) {
      e = e.multiply(zaehler);
      d = d.multiply(denom);
      expo = expo.subtract(BIG1);
    }
    // The constructor simplifies. 0^0 leaves e = d = 1 and so gives 1, while 0 with a negative
    // exponent fails in invert with DIV_BY_ZERO.
    RatVal p = new RatVal(e, d);
    // negativer Exponent: Kehrwert
    if (!pos) p.invert();
    return p;
  }

  Value pow(Value v) throws ValueException {
    return pow(v.getIntVal().val);
  }

  /**
   * Applies the inherited sqrt(BigInteger) to each part separately and rebuilds the value through
   * the checking constructor.
   */
  Value sqrt() throws ValueException {
    BigInteger e = sqrt(zaehler);
    BigInteger d = sqrt(denom);
    return new RatVal(e, d);
  }

  boolean isZero() {
    return zaehler.signum()==0;
  }

  boolean isPositive() {
    int signE = zaehler.signum();
    int signD = denom.signum();
    // Multiplying the signs gives the right answer even before the sign sits in the numerator.
    return signE*signD>0;
  }

  boolean isNegative() {
    int signE = zaehler.signum();
    int signD = denom.signum();
    return signE*signD<0;
  }

  void changeSign() {
    zaehler = zaehler.negate();
  }

  Value negate() {
    RatVal v = (RatVal)clone();
    v.changeSign();
    return v;
  }

  /**
   * Swaps the two parts and normalises the sign again, e.g. -2/3 becomes -3/2. 0 has no inverse
   * (DIV_BY_ZERO).
   */
  void invert() throws ValueException {
    if (zaehler.signum()==0) throw new ValueException(TE.DIV_BY_ZERO);
    BigInteger h = zaehler;
    zaehler = denom;
    denom = h;
    simplify();
  }

  boolean isInt() {
  // liegt ein ganzzahliger Quotient vor?
    if (denom.signum()==0) return false;
    // The value is an integer when the remainder is zero, e.g. 6/3 gives remainder 0.
    BigInteger r = zaehler.remainder(denom);
    return r.signum()==0;
  }

  IntVal getIntVal() throws ValueException {
    if (!isInt()) throw new ValueException(TE.NOT_INT);
    if (denom.signum()==0) throw new ValueException(TE.DIV_BY_ZERO);
    return new IntVal(zaehler.divide(denom));
  }

  PolVal toPolVal() {
                return null;
  }

  QPolVal toQPolVal() {
    return new QPolVal(this);
  }

  public String toString() {
    return ""+zaehler+"/"+denom;
  }

  /**
   * Trace for -7/3: sG is "-", 7 divided by 3 gives 2 remainder 1, so the result is {"-2", "1",
   * "3"}. For -1/3 the whole part is 0, giving {"-", "1", "3"}, and 0 gives {"0", "", ""}.
   */
  private String[] zerlegungBruch() {

  // 0      = ganze Zahl als String, nur Vorzeichen oder leerer String
  // 1      = Zähler des Restbruchs als String oder leerer String
  // 2      = Nenner als String oder leerer String
  // Das Vorzeichen wird immer in 0 eingetragen;
  // string[1] und string[2] sind ohne Vorzeichen

    String[] a = new String[3];

    String sG, sZ, sN;

    sG = "";
    if (isNegative()) sG = "-";

    BigInteger gz = BIG0;
    BigInteger z = zaehler.abs();
    BigInteger n = denom.abs();
    try {
      gz = z.divide(n);
      z = z.mod(n);
    } catch (ArithmeticException e) { }

    boolean zeroG = gz.signum()==0;
    boolean zeroZ = z.signum()==0;
    if (zeroG && zeroZ)
      sG = "0";
    if (!zeroG && !zeroZ) sG = sG + gz;
    a[0] = sG;

    sZ = "";
    sN = "";
    if (!zeroZ) {
      sZ = sZ + z;
      sN = sN + denom;
    }

    a[1] = sZ;
    a[2] = sN;
    return a;
  }

  /**
   * An integer is drawn as plain text; otherwise the whole part comes first, followed by the
   * numerator and denominator right-aligned in their shared width.
   */
  public int write(Graphics g, int x, int y) {
    if (denom.equals(BIG1)) {
      String s = ""+zaehler;
      g.drawString(s,x,y);
      return x+SIZEX*s.length();
    }

    String[] a = zerlegungBruch();

    // The minus sign gets a following space so it stands apart from the fraction.
    String sG = a[0].replace("-","- ");
    g.drawString(sG,x,y);
    x = x + sG.length()*SIZEX;

    int w1 = a[1].length()*SIZEX;
    int w2 = a[2].length()*SIZEX;
    int w = Math.max(w1,w2);

    g.drawString(a[1], x+w-w1,y-9);
    g.drawString(a[2], x+w-w2,y+9);
    // The two lines at y-5 and y-4 form a thicker fraction bar between the numerator at y-9 and
    // the denominator at y+9.
    y = y-5;
    g.drawLine(x,y,x+w,y);
    g.drawLine(x,y+1,x+w,y+1);
    return x+w;
  }

  /**
   * The number of non-repeating decimal places is the larger count of factors 2 or 5 in the
   * denominator. Trace for 1/12: e2 = 2 and e5 = 0. The digits 0 and 8 leave remainder 4, and
   * 40/12 gives 3 with remainder 4 again. The result is {"0", "08", "3"}.
   */
  private String[] zerlegungDezimal() {

  // 0      = ganze Zahl mit Vorzeichen als String
  // 1      = Nachkommastellen ohne Periode als String oder leerer String
  // 2      = Periode als String oder leerer String

    String[] a = new String[3];

    String sG;

    sG = "";
    if (isNegative()) sG = "-";

    BigInteger gz = BIG0;
    BigInteger z = zaehler.abs();
    BigInteger n = denom.abs();
    try {
      gz = z.divide(n);
      z = z.mod(n);
    } catch (ArithmeticException e) { }

    a[0] = sG + gz;

    a[1]="";
    a[2]="";
    if (z.signum()==0) return a;

    long e2 = 0;
    long e5 = 0;

    BigInteger h = n;
    while(h.mod(BIG2).signum()==0) {
      e2 = e2 + 1;
      h = h.divide(BIG2);
    }

    while(h.mod(BIG5).signum()==0) {
      e5 = e5 + 1;
      h = h.divide(BIG5);
    }

    long e = Math.max(e2,e5);

    String sNP = "";
    for (int i=0; i<e; i++) {
      z = z.multiply(BIG10);
      sNP = sNP + z.divide(n);
      z = z.mod(n);
    }
    a[1] = sNP;

    if (z.signum()==0) return a;

    String sP = "";
    int ps = 0;
    // After the non-repeating places the remainders cycle, so the loop runs until the start
    // remainder h comes back. After 1000 digits it stops and marks the period with "...".
    h = z;
    do {
      ps = ps + 1;
      if (ps>1000) {
        sP = sP + "...";
        break;
      }
      z = z.multiply(BIG10);
      sP = sP + z.divide(n);
      z = z.mod(n);
    } while (z.compareTo(h)!=0);

    a[2] = sP;
    return a;
  }

  public void writeDec(Graphics g, int x, int y) throws OutputException {
    if (denom.equals(BIG1)) {
      g.drawString(""+zaehler,x,y);
      return;
    }

    String[] a = zerlegungDezimal();

    // Whole part with its sign; a value with no fractional digits ends here.
    g.drawString(a[0],x,y);

    if (a[1].equals("") && a[2].equals("")) return;
    x = x + a[0].length()*SIZEX;

    // A comma is drawn as the decimal separator.
    g.drawString(",",x,y);
    x = x + SIZEX;

    g.drawString(a[1], x,y);

    if (a[2].equals("")) return;
    x = x + a[1].length()*SIZEX;

    g.drawString(a[2], x,y);
    boolean stop = a[2].endsWith("...");

    int w = a[2].length()*SIZEX;
    y = y-12;
    g.drawLine(x,y,x+w,y);
    g.drawLine(x,y+1,x+w,y+1);

    // Thrown only after everything has been drawn, so a cut-off period is still shown.
    if (stop) throw new OutputException("Umwandlung abgebrochen!");
  }

  public void write(Graphics g, boolean frac, int x, int y)
                                                    throws OutputException {
    if (frac) {
      write(g,x,y);
    } else {
      writeDec(g,x,y);
    }
  }

  /**
   * For example, -7/3 gives -2\frac{1}{3} and -1/3 gives -\frac{1}{3}.
   */
  private String toLatexFrac() {
    if (denom.equals(BIG1))
      return ""+zaehler;
    String[] a = zerlegungBruch();
    String s = a[0];
    if (!a[1].equals(""))
      s = s + "\\frac{"+a[1]+"}{"+a[2]+"}";
    return s;
  }

  private String toLatexDec() {
    if (denom.equals(BIG1))
      return ""+zaehler;
    String[] a = zerlegungDezimal();
    String s = a[0];
    if (a[1].equals("") && a[2].equals("")) return s;
    // The braces around the comma stop LaTeX math mode from adding space after it, e.g. 1/12
    // becomes 0{,}08\overline{3}.
    s = s + "{,}";
    s = s + a[1];
    if (a[2].equals("")) return s;
    s = s + "\\overline{"+a[2]+"}";
    return s;
  }

  public String toLatex(boolean frac) {
    if (frac)
      return toLatexFrac();
    else
      return toLatexDec();
  }
}
