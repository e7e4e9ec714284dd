/*
 * Shared base of the unary sign terms. The constructor parses the text after the sign character as
 * the argument and copies its flags, sizes and value. compareTo marks a result that differs only
 * in sign with a red line under the sign.
 */
import java.awt.Color;
import java.awt.Graphics;

public abstract class PlusMinus extends UnTerm {
	PlusMinus(String s, int beg, int end, int x, int y) throws TermException {
		super(x, y);
		try {
			arg = AlgParser.constrTerm(s, beg + 1, end, x + 2*SIZEX, y);
			correct = arg.correct;
			complete = arg.complete;
			syntax = arg.syntax;
			setRuntime();
			setWidth();
			asc = arg.asc;
			desc = arg.desc;
			setComplexity();
			setValue();	// after setComplexity
		} catch(Exception exc) {
			if (exc instanceof TermException)
				throw (TermException)exc;
			errConstr("PlusMinus", exc, s, beg, end);
		}
	}
	void setSyntax(int errorID) {
		syntax = arg.syntax;
		// Code EMPTY_TERM from the argument is replaced by the operator's own error code.
		if (syntax == EMPTY_TERM)
			syntax = errorID;
	}
	void setWidth() {
		width = arg.width + 2*SIZEX;
		// A plain number moves one SIZEX closer to the sign, so the width becomes arg.width +
		// SIZEX.
		if (arg instanceof Num &! (arg instanceof FracNum)) {
			arg.move(-SIZEX, 0);
			width -= SIZEX;
		}
	}

	void compareTo(Graphics g, Term old) {
		if (value.equals(old.value))
			return;
		if (value.equalsNeg(old.value))
			wrongSign(g);
		else
			super.compareTo(g, old);
	}

	void wrongSign(Graphics g) {
		g.setColor(Color.red);
		hLine(g, x, y + 12, SIZEX);
	}
}
