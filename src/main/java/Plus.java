/*
 * Unary plus: PlusMinus parses the argument, whose value is kept unchanged. replace and einsetzen
 * pass straight through to the argument.
 */
import java.awt.Graphics;

public class Plus extends PlusMinus {
	Plus(String s, int beg, int end, int x, int y) throws TermException {
		super(s, beg, end, x, y);
		// Syntax error INCOMPL_PLUS replaces only the argument's code EMPTY_TERM.
		setSyntax(INCOMPL_PLUS);
	}
	/**
	 * A leading plus never counts as finished input.
	 */
	boolean isReady() {
		return false;
	}
	Value replace(char ch, Value v) throws ValueException {
		return arg.replace(ch, v);
	}
	Value einsetzen(char[] var, RatVal[] zahlen) throws ValueException {
		return arg.einsetzen(var, zahlen);
	}

	int write(Graphics g, boolean c) {
		drawString(g, "+", x, y);
		return arg.write(g, c);
	}
	String toLatex() {
		return "+" + arg.toLatex();
	}
}
