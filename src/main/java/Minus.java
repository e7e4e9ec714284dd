/*
 * Unary minus: PlusMinus parses the argument, this constructor negates its value, and replace and
 * einsetzen negate the argument's result again.
 */
import java.awt.Graphics;

public class Minus extends PlusMinus {
	Minus(String s, int beg, int end, int x, int y) throws TermException {
		super(s, beg, end, x, y);
		// Reports INCOMPL_MINUS when the argument is empty.
		setSyntax(INCOMPL_MINUS);
		value = value.negate();
	}
	boolean isReady() {
		return arg.isReady();
	}
	Value replace(char ch, Value v) throws ValueException {
		return arg.replace(ch, v).negate();
	}
	Value einsetzen(char[] var, RatVal[] zahlen) throws ValueException {
		return arg.einsetzen(var, zahlen).negate();
	}

	int write(Graphics g, boolean c) {
		drawString(g, "-", x, y);
		return arg.write(g, c);
	}
	String toLatex() {
		return "-" + arg.toLatex();
	}
}
