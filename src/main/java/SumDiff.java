/*
 * Shared base for binary sums and differences. It decides whether such a term counts as a finished
 * polynomial, and it compares a new sum or difference with an older term to mark what changed.
 * compareTo dispatches on the kind of the old term: another sum or difference, a sign in front of
 * a bracket, or a bracket. It falls back to the superclass comparison when no handler reports a
 * match. The bracket handlers walk the operator chains of both terms from the right end in step.
 */
import java.awt.Graphics;

/**
 * Summe / Differenz
 */
abstract class SumDiff extends SDPQ {

    SumDiff(String s, int beg, int i, int end, int x, int y) throws TermException {
        super(s, beg, i, end, x, y);
    }

    @Override
    boolean isMonom() {
        return false;
    }

    @Override
    boolean[] monomArray() {
        return null;
    }

    @Override
    boolean isPolynom() {
        // The left operand must itself be a polynomial and the right operand a monomial. A
        // rational right value also needs an integer denominator.
        if (!left.isPolynom()) {
            return false;
        }
        if (!right.isMonom()) {
            return false;
        }
        Value r = right.value;
        if (r instanceof NumVal) {
            return true;
        } else if (r instanceof PolVal) {
            return true;
        } else {
            return ((QPolVal) r).denom.isInt();
        }
    }

/*
	Nur Summe / Zahl erlaubt!
	*/
    @Override
    boolean isReady() {
        // A ready sum has integer denominators on both sides and a right numerator of exactly one
        // summand. No left summand may be one that isEquiv reports equivalent to that summand.
        if (!isPolynom()) {
            return false;
        }
        if (!left.isReady()) {
            return false;
        }
        if (!right.isReady()) {
            return false;
        }

        QPolVal ql = left.value.toQPolVal();
        QPolVal qr = right.value.toQPolVal();

        if (!ql.denom.isInt()) {
            return false;
        }
        if (!qr.denom.isInt()) {
            return false;
        }

        PolVal pl = ql.zaehler;
        PolVal pr = qr.zaehler;
        // zahl
        if (pr.getSize() != 1) {
            return false;
        }
        Monom mr = pr.getSummand(0);
        for (int i = 0; i < pl.getSize(); i++) {
            if (pl.getSummand(i).isEquiv(mr)) {
                return false;
            }
        }

        return true;
    }

    /* Vergleich mit alter Summe/Differenz, deren rechtes Argument eine Klammer ist */
    boolean compareToSDBrack(Graphics g, SumDiff old) {
        if (!(old.right instanceof Brack)) {
            return false;
        }
        Brack br = (Brack) old.right;
        // signBr is +1 for an old sum and -1 for an old difference in front of the bracket.
        int signBr = old instanceof Sum ? 1 : -1;

        if (!(br.arg instanceof SumDiff)) {
            return false;
        }

        SumDiff sd0 = (SumDiff) br.arg;
        SumDiff sd1 = this;

        while (true) {
            int sign0 = sd0 instanceof Sum ? 1 : -1;
            int sign1 = sd1 instanceof Sum ? 1 : -1;
            // si is +1 when the new operator equals the bracket sign times the inner operator, and
            // -1 otherwise. Example: old a-(b+c), new a-b-c. For c: sign1=-1, signBr=-1, sign0=+1,
            // so si=1.
            int si = sign1 * signBr * sign0;

            Term t0r = sd0.right, t1r = sd1.right;
            // Different magnitudes: compare the terms themselves, and also mark the operator if si
            // shows it is wrong. Same magnitude: a wrong sign shows up as a negated value with
            // si=1 or an equal value with si=-1.
            if (!t1r.value.equalsAbs(t0r.value)) {
                t1r.compareTo(g, t0r);
                if (si == -1) {
                    sd1.wrongSign(g);
                }
            } else if (si == 1 && t1r.value.equalsNeg(t0r.value) ||
                    si == -1 && t1r.value.equals(t0r.value)) {
                sd1.wrongSign(g);
            }

            Term t0 = sd0.left, t1 = sd1.left;

            /* aufhören */
            if (!(t0 instanceof SumDiff && t1 instanceof SumDiff)) {
                /* linkes letztes erstes Argument */
                if (!(t1 instanceof SumDiff)) {
                    // The new chain is too short for the bracket's content, so no match is
                    // reported.
                    return false;
                }
                sd1 = (SumDiff) t1;
                sign1 = sd1 instanceof Sum ? 1 : -1;

                si = sign1 * signBr;
                t1r = sd1.right;

                if (!t1r.value.equalsAbs(t0.value)) {
                    t1r.compareTo(g, t0);
                } else if ((si == 1 && !t1r.value.equals(t0.value))
                        || (si == -1 && !t1r.value.equalsNeg(t0.value))) {
                    sd1.wrongSign(g);
                }

                sd1.left.compareTo(g, old.left);
                return true;
            }

            sd0 = (SumDiff) t0;
            sd1 = (SumDiff) t1;
        }
    }

    boolean compareToSumDiff(Graphics g, SumDiff old) {
        boolean corrected = false;

        // Without a bracket, only an operator flip with equal left sides is detected, e.g. old
        // a-b, new a+b.
        if (old.right instanceof Brack) {
            corrected = compareToSDBrack(g, old);
        } else if (
                ((this instanceof Sum && old instanceof Diff) ||
                        (this instanceof Diff && old instanceof Sum))
                        && left.value.equals(old.left.value)) {
            wrongSign(g);
            right.compareTo(g, old.right);
            corrected = true;
        }
        return corrected;
    }

    boolean compareToPlusMinus(Graphics g, PlusMinus old) {
        if (!(old.arg instanceof Brack)) {
            return false;
        }
        Brack br = (Brack) old.arg;
        // Same walk as compareToSDBrack, for an old term of the form +(…) or -(…); signBr comes
        // from the unary sign.
        int signBr = old instanceof Plus ? 1 : -1;

        if (!(br.arg instanceof SumDiff)) {
            return false;
        }

        SumDiff sd0 = (SumDiff) br.arg;
        SumDiff sd1 = this;

        while (true) {
            int sign0 = sd0 instanceof Sum ? 1 : -1;
            int sign1 = sd1 instanceof Sum ? 1 : -1;
            int si = sign1 * signBr * sign0;

            Term t0r = sd0.right, t1r = sd1.right;
            if (!t1r.value.equalsAbs(t0r.value)) {
                t1r.compareTo(g, t0r);
                if (si == -1) {
                    sd1.wrongSign(g);
                }
            } else if (si == 1 && t1r.value.equalsNeg(t0r.value) ||
                    si == -1 && t1r.value.equals(t0r.value)) {
                sd1.wrongSign(g);
            }

            Term t0 = sd0.left, t1 = sd1.left;

            /* aufhören */
            if (!(t0 instanceof SumDiff && t1 instanceof SumDiff)) {
                /* linkes letztes erstes Argument */
                if (!t1.value.equalsAbs(t0.value)) {
                    t1.compareTo(g, t0);
                }
                // gleiche abs werte
                else {
                    // The first summand carries the unary sign. Old -(a+b) expects -a, so a value
                    // equal to a is underlined; after a plus sign, the negated value is
                    // underlined.
                    if ((signBr == 1 && t1.value.equalsNeg(t0.value)) ||
                            (signBr == -1 && t1.value.equals(t0.value))) {
                        sd1.left.underline(g);
                    }
                }

                // Always reports a match once the end of the bracketed chain is reached.
                return true;
            }

            sd0 = (SumDiff) t0;
            sd1 = (SumDiff) t1;
        }
    }

    boolean compareToBrack(Graphics g, Brack old) {
        // An old bracket is looked through: the comparison moves to its content and counts as
        // handled.
        compareTo(g, old.arg);
        return true;
    }

    @Override
    void compareTo(Graphics g, Term old) {
        boolean corrected = false;

        // Compares value references, so only the very same value object ends the comparison early.
        if (value == old.value) {
            return;
        }

        if (old instanceof SumDiff) {
            corrected = compareToSumDiff(g, (SumDiff) old);
        } else if (old instanceof PlusMinus) {
            corrected |= compareToPlusMinus(g, (PlusMinus) old);
        } else if (old instanceof Brack) {
            corrected |= compareToBrack(g, (Brack) old);
        }

        // No handler matched, so the superclass comparison marks the term.
        if (!corrected) {
            super.compareTo(g, old);
        }
    }
}
