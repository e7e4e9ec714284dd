/**
 * Summe, Differenz, Produkt, Quotient: binary operator with its sign at index i. The sign belongs
 * to neither side; the right side starts three character cells behind the left one, the sign in
 * the middle cell. Syntax and value are set by the subclasses.
 */
public abstract class SDPQ extends BinTerm {

  SDPQ(String s, int beg, int i, int end, int x, int y) throws TermException {
    super(x, y);
    try {
      left = AlgParser.constrTerm(s, beg, i, x, y);
      // The right operand starts behind the left one and the three sign cells: a left width of
      // 2*SIZEX puts it at x + 5*SIZEX.
      int xx = x + left.width + 3*SIZEX;
      right = AlgParser.constrTerm(s, i+1, end, xx, y);
      setComplete();
      setCorrect();
      setRuntime();
      setComplexity();
      width = left.width + 3*SIZEX + right.width;
      asc = Math.max(left.asc, right.asc);
      desc = Math.max(left.desc, right.desc);
    } catch (Exception exc) {
      // Parser errors pass through unchanged; only other exceptions are reported through
      // errConstr.
      if (exc instanceof TermException) throw (TermException) exc;
      errConstr("SDPQ", exc, s, beg, i, end); }
  } // SDPQ.constructor
} // class SDPQ
