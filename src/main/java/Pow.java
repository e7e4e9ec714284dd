import java.awt.Graphics;

/**
 * Power term base^exponent; the exponent is drawn raised and to the right of the base.
 */
public class Pow extends BinTerm
{


	Pow(String s, int beg, int i, int end, int x, int y) throws TermException
	{   super(x, y);
		try
		{   if (i == beg) throw new TermException(MISS_BASE);   				// missing base
			constrBasExp(s, beg, i, end);
			setCorrect();
			setComplete();
			// Fractions as base are rejected because their raised exponent could not be laid out
			// unambiguously.
			setSyntax(MISS_EXP);												// error pos 1 / 3
			if (left instanceof FracNum || left instanceof MixNum || left instanceof Frac)
			{   throw new TermException(MISS_BASE_BRACK);   							// pow syntax error
			}
			setRuntime();
			setComplexity();
			// These dimensions are the true dimensions of the drawing area ...
			width = left.width + right.width;
			// Raised exponent shifted up by its descent plus 12, so the ascent covers the whole
			// exponent, or the base where that is taller.
			asc = Math.max(left.asc, right.asc + 12 + right.desc);  // diff / 2
			desc = left.desc;
		}
		catch(Exception exc) {
			if (exc instanceof TermException) throw (TermException) exc;
			errConstr("Pow", exc, s, beg, i, end);
		}
		// RUNTIME_OK means no runtime error; the value is computed only then, and a ValueException
		// becomes the runtime code.
		if (runtime != RUNTIME_OK) return;
		try    										// Delay value calculation
		{   value = left.value.pow(right.value);   	// to avoid errors in constr.
		}
		catch (ValueException ve)
		{   runtime = ve.m;
		}
	}


	void constrBasExp(String s, int beg, int i, int end) throws TermException
	{   left = AlgParser.constrTerm(s, beg, i, x, y);
		// A bracketed exponent is parsed without its enclosing brackets.
		int t = AlgParser.termType(s, i + 1, end);   		// begins with bracket?
		if (AlgParser.isBrack(t))
			right = AlgParser.constrTerm(s, i + 2, end - 1, x, y);
		else
			right = AlgParser.constrTerm(s, i + 1, end, x, y);
		right.move(left.width, - right.desc - 12);  // diff / 2
	}


	@Override
	void setRuntime()
	{   runtime = right.runtime;   						// exponent error first ...
		if (runtime == RUNTIME_OK) runtime = left.runtime;   	// if exponent is fine, take base
		if (runtime != RUNTIME_OK) return;
		// Now runtime is always RUNTIME_OK.
		Value lv = left.value;
		Value rv = right.value;
		// Zero base with negative exponent is a division by zero (DIV_BY_ZERO).
		if (lv.isZero() && rv instanceof NumVal && ((NumVal) rv).isNegative())
		{
			runtime = DIV_BY_ZERO;   						// division by zero
		}
		if (rv instanceof RatVal)
		{
			// Non-integer exponents are refused: EXP_NOT_INT for rational, EXP_VAR for polynomial
			// exponents.
			if (!rv.isInt()) runtime = EXP_NOT_INT;   		// Exp must be int for RatVal
		} else if ((rv instanceof PolVal || rv instanceof QPolVal) && !rv.isInt())
		{
			runtime = EXP_VAR;   						// Exp must be int for PolVal
		}
	}
	
	
	// Pow is a Monom iff
	// - Base is a Monom and
	// - Exponent has a whole value ...
	
	@Override
	boolean isMonom()
	{   return left.isMonom() & right.isInt();
	}
	
	
	@Override
	boolean[] monomArray()
	{   return left.monomArray();
	}
	
	
	// Pow is a Polynom iff
	// - Base is a Polynom and
	// - Exponent is a NatNum ...
	
	@Override
	boolean isPolynom()
	{   return left.isPolynom() & right instanceof NatNum;
	}
	
	
	// Pow is ready as x^k     (k = NatNum, k != 0, k != 1)
	
	@Override
	boolean isReady()
	{   return
			left instanceof Var &
			right instanceof NatNum &
			!right.value.isZero() &
			!right.value.equals(new IntVal(1));
	}
	
	
	// Treatment of elementary expressions for "Einsetzen" ...
	
	@Override
	Value replace(char ch, Value v) throws ValueException
	{   return left.replace(ch, v).pow(right.replace(ch, v));
	}


	@Override
	Value einsetzen(char[] var, RatVal[] zahlen) throws ValueException
	{
		Value z1 = left.einsetzen(var, zahlen);
		Value z2 = right.einsetzen(var, zahlen);
		return z1.pow(z2);
	}

	
	@Override												// Pow-write ...
	int write(Graphics g, boolean c) 	  					// c==true: term in brackets?
	{   left.write(g, false);
		return right.write(g, c);
	}


	@Override
	String toLatex()
	{	return left.toLatex() + "^{" + right.toLatex() + "}";
	}
	

}  // Pow
