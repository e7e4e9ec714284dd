import java.awt.Graphics;

/**
 * Explicit product with a drawn multiplication dot between the factors.
 */
public class Prod extends SDPQ
{


	Prod(String s, int beg, int i, int end, int x, int y) throws TermException
	{   super(s, beg, i, end, x, y);
		try
		{   if (i == beg) throw new TermException(MISS_FACT1);   									// missing first factor
			setSyntax(MISS_FACT2);   																	// error pos: MULT_SIGN
			// Value is computed during construction, so a ValueException surfaces as a
			// construction error via errConstr.
			value = left.value.mul(right.value);
		}
		catch(Exception exc) {
			if (exc instanceof TermException) throw (TermException) exc;
			errConstr("Prod", exc, s, beg, i, end);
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
		// Variable-usage flags of both factors are combined; 27 entries; null from either factor
		// makes the product null.
		boolean[] a = new boolean[27];

		for (int i = 0; i < 27; i++)
			a[i] = left.monomArray()[i] | right.monomArray()[i];
		return a;
	}


	// Ein Produkt gilt genau dann als Polynom, wenn es ein Monom ist.

	@Override
	boolean isPolynom()
	{   return isMonom();
	}


	@Override
	boolean isReady()
	{   return prodIsReady();
	}

	
	// Treatment of elementary expressions for "Einsetzen" ...
	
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
	

	// Prod write ...

	@Override
	int write(Graphics g, boolean c) 	  					// c==true: term in brackets?
	{   left.write(g, false);
		// Dot placed 1.5 character widths right of the left factor and 5 pixels above the
		// baseline.
		fillOval(g,
				 x + left.width + 3 * Term.SIZEX / 2, y - 5,
				 3.0D, 3.0D);
		return right.write(g, c);
	}


	@Override
	String toLatex()
	{	return left.toLatex() + " \\cdot " + right.toLatex();
	}
	

}  // Prod
