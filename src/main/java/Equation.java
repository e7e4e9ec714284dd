/*
 * Parses "left = right" into two terms, lays them out side by side, and collects the side flags.
 * It reduces left minus right to a polynomial and solves it for the static unknown when the degree
 * is 0, 1 or 2. It then drops solutions at which a side of the original equation cannot be
 * evaluated. compareTo judges a transformation step by comparing solution sets, and then finds the
 * changed side.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.math.BigInteger;
import java.util.Iterator;

public class Equation extends TE {
/**
 * The unknown is shared by all equations. The constructor rejects it unless it is a lowercase
 * letter.
 */
static char unknown;
/**
 * When lm is set, only SolEqu instances can report ready.
 */
static boolean lm;
Term left, right;
/**
 * origEqu is the first equation of a chain. The constructor sets it to this when no earlier
 * equation is passed, and setSolution substitutes into its sides.
 */
Equation origEqu;
ValueSet solution;

  Equation(int x, int y) {
    super(x, y);
  } // Equation.constructor

  Equation(String s, int beg, int i, int end, int x, int y, Equation o) throws TermException {
    super(x, y);
    if (!Character.isLowerCase(unknown)) throw new TermException(WRONG_VAR);
    try {
      left = AlgParser.constrTerm(s, beg, i, x, y);
      int xx = x + left.width + 3*SIZEX;
      right = AlgParser.constrTerm(s, i+1, end, xx, y);
      // This check runs after both sides are built. i == beg means nothing precedes the "=".
      if (i == beg) throw new TermException(MISS_LEFT_SIDE);
      setComplete();
      setSyntax();
      setCorrect();
      setRuntime();
      width = left.width + 3*SIZEX + right.width;
      asc = Math.max(left.asc, right.asc);
      desc = Math.max(left.desc, right.desc);
      setComplexity();
      // setValue must run before setSolution, which reads value. origEqu must also be set first,
      // because setSolution substitutes into its sides.
      setValue();
      origEqu = (o == null ? this : o);
      setSolution();
    } catch (Exception exc) {
      if (exc instanceof TermException) throw (TermException) exc;
      errConstr("Equation", exc, s, beg, i, end); }
  } // Equation.constructor

  void setComplete() { complete = left.complete & right.complete; }

  void setCorrect() { correct = left.complete & left.correct & right.correct; }

  void setSyntax() throws TermException {
    // A syntax error in the left side aborts construction. Problems in the right side are only
    // recorded.
    syntax = left.syntax;
    if (syntax == SYNTAX_OK) {
      if (right instanceof Empty) syntax = MISS_RIGHT_SIDE;
      else if (!right.correct || !right.complete)
        syntax = right.syntax;
    }
    else throw new TermException(syntax);
  } // setSyntax

  void setRuntime() {
    runtime = left.runtime;
    if (runtime == RUNTIME_OK) runtime = right.runtime;
  } // setRuntime

  void setComplexity() {
    complexity = left.complexity + right.complexity + 1;
  } // setComplexity

  void setValue() {
    // For a quotient only the numerator (zaehler) is kept, since left-right=0 needs a zero
    // numerator. Roots that make a denominator zero are removed later in setSolution.
    value = left.value.sub(right.value);
    PolVal pol;
    if (value instanceof PolVal) pol = (PolVal) value;
    else if (value instanceof QPolVal)
      pol	= ((QPolVal) value).zaehler;
    else return;
    value = pol;
    value = value.reduce();
  } // setValue

  ValueSet getSol0(PolVal c0) {
    // Degree 0: a zero constant makes every x a solution, shown as a DefSet of the original
    // equation. Otherwise there is no solution.
    if (c0.isZero()) return new DefSet(origEqu); // "all x"
    return new ValueSet(); // empty set
  } // getSol0

  ValueSet getSol1(PolVal c0, PolVal c1) {
    // Solves c1*x + c0 = 0 as x = -c0/c1. For 2x+6 this gives -6/2 = -3.
    c0.changeSign();
    Value val = c0.div(c1);
    return new ValueSet(val.reduce());
  } // getSol1

  ValueSet getSol2(PolVal c0, PolVal c1, PolVal c2) {
    // Quadratic formula. For x^2-5x+6, c2=1, c1=-5 and c0=6, so the discriminant is 25-24=1 and
    // the root is 1, giving (5+1)/2=3 and (5-1)/2=2. A zero root yields one solution. A
    // discriminant that does not reduce to an integer returns null.
    if (!(c0.isInt() && c1.isInt() && c2.isInt())) {
      runtime = EQU_TOO_DIFF;
      return new UnknownSet(); }
    Value discr = c1.mul(c1);
    Value h = new PolVal(4).mul(c2).mul(c0);
    discr = discr.sub(h);
    Value di = discr.reduce();
    boolean iv = di instanceof IntVal;
    if (!iv) return null;
    else {
      IntVal root = (IntVal) di;
      if (root.isNegative()) return new ValueSet();
      // A failing square root marks the set as unknown with runtime IRRAT_SOL.
      try { root = (IntVal) root.sqrt(); }
      catch (ValueException ve) {
        runtime = IRRAT_SOL;
        return new UnknownSet(); }
      h = new PolVal(2).mul(c2);
      Value val = c1.negate().add(root).div(h);
      ValueSet sol = new ValueSet(val.reduce());
      if (root.isZero()) return sol;
      val = c1.negate().sub(root).div(h);
      sol.add(val.reduce());
      return sol;
    }
  } // getSol2

  // constuct solution set
  void setSolution() {
    PolVal pol;
    if (value instanceof IntVal)
      pol = new PolVal((IntVal) value);
    else if (value instanceof RatVal)
      pol = new PolVal(((RatVal) value).zaehler);
    else if (value instanceof PolVal)
      pol = (PolVal) value;
    else if (value instanceof QPolVal)
      pol = ((QPolVal) value).zaehler;
    else pol = new PolVal(); // zero
    // The variable index runs from 0 for 'a' to 25 for 'z'.
    int var = unknown - 'a';
    BigInteger n = pol.deg(var);
    // A negative degree, as pol.deg can report, is treated as degree 0 so that getSol0 handles it.
    if (n.signum() < 0) n = BigInteger.ZERO;
    PolVal coeff0 = pol.getCoeff(var, 0);
    PolVal coeff1 = pol.getCoeff(var, 1);
    PolVal coeff2 = pol.getCoeff(var, 2);
    if (n.equals(BigInteger.ZERO))
      solution = getSol0(coeff0);
    else if (n.equals(BigInteger.ONE))
      solution = getSol1(coeff0, coeff1);
    else if (n.equals(BigInteger.TWO))
      solution = getSol2(coeff0, coeff1, coeff2);
    else { runtime = EQU_TOO_DIFF;
      solution = new UnknownSet();
      return; }
    Iterator<Value> it = solution.iterator();
    // replace throws a ValueException, for example DIV_BY_ZERO from Frac, when a side is undefined
    // at v. That value is removed and iteration starts again on the changed set.
    while (it.hasNext()) { // delete values for which a side is undefined
      Value v = it.next();
      Term lt, rt;
      if (origEqu == null) { lt = left; rt = right; }
      else { lt = origEqu.left; rt = origEqu.right; }
      try {
        lt.replace(unknown, v);
        rt.replace(unknown, v); }
      catch (ValueException ve) {
        solution.remove(v);
        it = solution.iterator(); }
    } // while
  } // setSolution

  boolean isReady() {
    // Ready means solved form: the unknown alone on one side and a ready expression without it on
    // the other.
    if (lm && !(this instanceof SolEqu)) return false;
    if (left instanceof Var && ((Var) left).ch == unknown)
      return right.isReady() & !right.containsVar(unknown);
    if (right instanceof Var && ((Var) right).ch == unknown)
      return left.isReady() & !left.containsVar(unknown);
    return false;
  } // isReady

  boolean containsVar(char v) {
    return left.containsVar(v) | right.containsVar(v);
  } // containsVar

  int write(Graphics g, boolean c) {
    left.write(g, false);
    drawString(g, "=", x+left.width+SIZEX, y);
    return right.write(g, c);
  } // write

  Point getCursorPosition() {
    return right.getCursorPosition();
  } // getCursorPosition

  void move(int dx, int dy) {
    x += dx; y += dy;
    left.move(dx, dy); right.move(dx, dy);
  } // move

  public String toString() { return "" + left + " = " + right; }

  String toLatex() { return left.toLatex() + " = " + right.toLatex(); }

  void compareTo(Graphics g, Equation old) {
    // Equal solution sets mean the step is right. Otherwise the side whose value changed is
    // compared, or the whole equation is underlined if both changed.
    if (solution.equals(old.solution)) return;
    Term t0L	= old.left;
    Term t0R	= old.right;
    if (left.value.equals(t0L.value))
      right.compareTo(g, t0R);
    else if (right.value.equals(t0R.value))
      left.compareTo(g, t0L);
    else underline(g);
  } // compareTo
} // class Equation
