/*
 * Builds the product of two adjacent terms written without a multiplication sign. The left term is
 * parsed from beg to i, the right term from i to end and placed after it, and the value is their
 * product. Monom, polynomial and readiness tests and substitution follow the same rules as Prod.
 */
import java.awt.Graphics;

public class Prod0 extends BinTerm
{


	Prod0(String s, int beg, int i, int end, int x, int y) throws TermException
	{   super(x, y);
		try
		{   left = AlgParser.constrTerm(s, beg, i, x, y);
			// The right term starts one SIZEX gap past the left term's width; the width below
			// counts the same gap.
			int xx = x + left.width + Term.SIZEX;
			right = AlgParser.constrTerm(s, i, end, xx, y);
			setComplete();   				// starting with correct left and right
			setCorrect();
			setSyntax();
			setRuntime();
			width = left.width + Term.SIZEX + right.width;
			asc = Math.max(left.asc, right.asc);
			desc = Math.max(left.desc, right.desc);
			value = left.value.mul(right.value);
			setComplexity();
		}
		catch(Exception exc) {
			if (exc instanceof TermException) throw (TermException) exc;
			errConstr("Prod0", exc, s, beg, i, end);
		}
	}


	// Ein Produkt ist dann und nur dann ein Monom, wenn beide Faktoren Monome sind

	@Override
	boolean isMonom()
	{   return left.isMonom() & right.isMonom();
	}


	@Override
	boolean[] monomArray()
	{   if (left.monomArray() == null) return null;
		if (right.monomArray() == null) return null;
		boolean[] a = new boolean[27];

		for (int i = 0; i < 27; i++)
			a[i] = left.monomArray()[i] | right.monomArray()[i];
		return a;
	}


	@Override
	boolean isPolynom()
	{   return isMonom();
	}


	@Override
	boolean isReady()
	{   return prodIsReady();
	}

	
	// Für die Einsetzbarkeit von Termen ...
	
	@Override
	Value replace(char ch, Value v) throws ValueException
	{   return left.replace(ch, v).mul(right.replace(ch, v));
	}

	
	@Override
	Value einsetzen(char[] var, RatVal[] zahlen) throws ValueException
	{
		Value z1 = left.einsetzen(var, zahlen);
		Value z2 = right.einsetzen(var, zahlen);
		return z1.mul(z2);
	}

	
	@Override												// Prod-write ...
	int write(Graphics g, boolean c) 	  					// c==true: term in brackets?
	{   left.write(g, false);
		return right.write(g, c);
	}


	/**
	 * Operands are concatenated without a \cdot, matching the juxtaposed input and the dot-free
	 * write.
	 */
	@Override
	String toLatex()
	{   return left.toLatex() + right.toLatex();
	}
}
