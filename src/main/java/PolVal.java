/*
 * Holds a multivariate polynomial with integer coefficients as a Vector of Monom summands, merging
 * like terms on insertion so that zero is the empty list. Arithmetic dispatches on the other
 * operand's type: IntVal is promoted to PolVal, while RatVal, QPolVal and every division go
 * through QPolVal. gcd chains content, quotient, leadCoeff and pseudoRemainder in a Euclid-style
 * loop on a main variable. width, write and toLatex walk the summands in list order and flag only
 * the first.
 */
import java.awt.Graphics;
import java.math.BigInteger;
import java.util.Vector;

public class PolVal extends Value
{	Vector<Monom> vector;

	
	// Default-Construktor erzeugt leeres Polynom ...
	
	PolVal()
	{   vector = new Vector<Monom>();
	}


	// Erzeugt Polynom aus Ring-Element ...
	
	PolVal(Monom s) 
	{   this();
		// Skipping zero monoms keeps zero as the empty vector, which isZero, isInt and getIntVal
		// depend on.
		if (!s.isZero()) vector.addElement(s);
	}


	PolVal(BigInteger v)
	{   this(new Monom(v));
	}
	
	
	// Konversion IntVal -> PolVal ...
	
	PolVal(IntVal v)
	{   this(new Monom(v));
	}


	PolVal(long v)
	{   this(new Monom(v));
	}


	// Getter-Funktionen ...
	
	int getSize() 
	{   return vector.size();
	}
	
	
	Monom getSummand(int i) 
	{   return vector.elementAt(i);
	}
	
	
	public Object clone()
	{   PolVal p = new PolVal();
		// Each summand is cloned, so in-place changes on the copy such as changeSign or divide
		// leave this polynomial untouched.
		for (int i = 0; i < getSize(); i++)
		   p.addMonom((Monom) getSummand(i).clone());
		return p;
	}


	// Addiert einen Monom zu diesem Polynom ...
	
	void addMonom(Monom m2)
	{   for (int i = 0; i < getSize(); i++)
		{   Monom m1 = getSummand(i);
			// Like terms merge into the stored summand; e.g. adding -3x to 3x+2 zeroes the 3x
			// summand, which is removed, leaving 2.
			if (m2.isEquiv(m1))
			{   m1.add(m2);
				if (m1.isZero()) vector.removeElementAt(i);
				return;
			}
		}
		vector.addElement(m2);
	}


	// Subtrahiert einen Monom von diesem Polynom ...
	
	void subMonom(Monom m2)
	{   addMonom(m2.negate());
	}

	
	/**
	 * Builds a new polynomial from cloned summands times m and collects them through addMonom, so
	 * zero products are dropped.
	 */
	PolVal mulMonom(Monom m)
	{   PolVal res = new PolVal();
		for (int i = 0; i < getSize(); i++)
		{   Monom m0 = (Monom) getSummand(i).clone();
			res.addMonom(m0.mul(m));
		}
		return res;
	}


	/**
	 * Since zero monoms are not stored, two or more summands mean nonzero and none means zero.
	 */
	boolean isZero()
	{	if (getSize() > 1) return false;
		if (getSize() == 0) return true;
		return getSummand(0).isZero();
	}


	boolean isInt()
	{	if (getSize() > 1) return false;
		if (getSize() == 0) return true;
		return getSummand(0).isInt();
	}


	IntVal getIntVal() throws ValueException
	{   if (!isInt()) throw new ValueException(TE.NOT_INT);
		if (getSize() == 0) return new IntVal(0);
		return new IntVal(getSummand(0).getCoeff());
	}				 


	PolVal toPolVal()
	{   return this;
	}
	
	
	QPolVal toQPolVal()
	{   return new QPolVal(this);
	}

	
	Value reduce()
	{	try
		{	return getIntVal();
		} catch (ValueException ve)
		{}
		return this;
	}


	// Funktionen zur Veränderung von Polynomen
	// (multipliziert Polynom mit -1) ...
	
	void changeSign()	
	{   for (int i = 0; i < getSize(); i++)
			getSummand(i).changeSign();
	}

		
	/**
	 * Works on a clone so the receiver keeps its sign; changeSign alone mutates in place.
	 */
	Value negate()
	{   PolVal pv = (PolVal) clone();
		pv.changeSign();
		return pv;
	}


	// Führungsmonom nach Exponentensortierung ...
	// Sortiert wird zunächst nach dem jeweils ersten Exponenten,
	// bei gleichem ersten Exponenten nach dem zweiten, usw.
	// Wir erhalten also den Monom mit lexikographisch größtem
	// Exponentenmuster.
	
	Monom leadMonom()
	{   int iMax = 0;
		// Compares exponent vectors entry by entry over all 26 variables; e.g. (2,0,…) beats
		// (1,5,…) at the first entry. Ties keep the earlier summand. getSummand(0) is read first,
		// so the polynomial must be nonempty.
		BigInteger[] eMax = getSummand(0).getExpo();
		for (int i = 1; i < getSize(); i++)
		{   BigInteger[] e = getSummand(i).getExpo();
			for (int j = 0; j < 26; j++)
		    {   int comp = e[j].compareTo(eMax[j]);
				if (comp < 0) break;
				if (comp > 0)
				{   iMax = i;
					eMax = e;
					break;
				}
			}
		}
		return getSummand(iMax);
	}


	/**
	 * The empty polynomial yields -1, and a polynomial without v yields 0; exponents 2 and 1 of v
	 * give 2.
	 */
	BigInteger deg(int v)
	{	if (getSize() == 0) return BigInteger.valueOf(-1);
		BigInteger max = getSummand(0).getExpo(v);
		int n = getSize();
		for (int i = 1; i < n; i++)
		{	BigInteger b = getSummand(i).getExpo(v);
			if (b.compareTo(max) > 0) max = b;
		}
		return max;
	}


	/**
	 * Keeps the top-degree summands in v with v's exponent cleared; e.g. 3.y.v^2 + v^2 + y gives
	 * 3.y + 1. A top degree of 0 gives the zero polynomial, which content uses to detect a tail
	 * free of v.
	 */
	PolVal leadCoeff(int v) 
	{	PolVal res = new PolVal();
		BigInteger maxExpo = deg(v);
		if (maxExpo.signum() == 0) return new PolVal(0);
		for (int i = 0; i < getSize(); i++)
		{	Monom m = getSummand(i);
			if (m.getExpo(v).equals(maxExpo))
			{	m = (Monom) m.clone();
				m.setExpo(v, BIG0);
				res.addMonom(m);
			}
		}
		return res;
	}
	
	
	@Override
	Value add(Value v)
	{	if (v instanceof IntVal)
	        return add(new PolVal((IntVal)v));   				// Int-Pol-Konversion
	    if (v instanceof RatVal)  								// hier -> Rat-Pol ...
	        return new QPolVal(this).add(v); 					// QPolVal-Konversion 	
	    if (v instanceof PolVal)
	    {	PolVal pv1 = (PolVal) clone();
	    	PolVal pv2 = (PolVal) v;
	    	for (int i = 0; i < pv2.getSize(); i++)
	   	       pv1.addMonom(pv2.getSummand(i));
	    	return pv1;
	   }
	   if (v instanceof QPolVal)
		  return new QPolVal(this).add(v);   				// QPolVal-Konversion
	   return new IntVal(0);
	}


	@Override
	Value sub(Value v)
	{	if (v instanceof IntVal)
	        return sub(new PolVal((IntVal)v));   				// Int-Pol-Konversion
	    if (v instanceof RatVal)  								// hier -> Rat-Pol ...
	        return new QPolVal(this).sub(v); 					// QPolVal-Konversion 
	    if (v instanceof PolVal)
	    {	PolVal pv1 = (PolVal) clone();
	    	PolVal pv2 = (PolVal) v;
	    	for (int i = 0; i < pv2.getSize(); i++)
	   	       pv1.subMonom(pv2.getSummand(i));
	    	return pv1;
	   }
	   if (v instanceof QPolVal)
		  return new QPolVal(this).sub(v);   				// QPolVal-Konversion
	   return new IntVal(0);
	}


	/**
	 * Each cloned summand is multiplied by m in place, keeping the summand order of this.
	 */
	PolVal mul(Monom m)
	{	PolVal res = (PolVal) clone();	
		for (int i = 0; i < getSize(); i++)
			res.getSummand(i).multiply(m);
		return res;
	}


	@Override
	Value mul(Value v)
	{	if (v instanceof IntVal)
			return mul(new PolVal((IntVal)v));   				// Int-Pol-Konversion
		if (v instanceof RatVal)  								// hier -> Rat-Pol ...
			return new QPolVal(this).mul(v); 					// QPolVal-Konversion 
		// Every pair of summands is multiplied and merged; e.g. (x+1)(x-1) yields x^2, -x, x, -1,
		// where -x and x cancel and are removed, giving x^2 - 1.
		if (v instanceof PolVal)
		{	PolVal pv1 = new PolVal();
			PolVal pv2 = (PolVal) v;
			for (int i = 0; i < getSize(); i++)
				for (int j = 0; j < pv2.getSize(); j++)
				{	Monom s1 = getSummand(i);
					Monom s2 = pv2.getSummand(j);
					Monom s = s1.mul(s2);
					pv1.addMonom(s);
				}
			return pv1;
		}
		if (v instanceof QPolVal)
			return new QPolVal(this).mul(v);   				// QPolVal-Konversion
		return new IntVal(0);
	}

	
	/**
	 * Monomial long division: divides the remainder's leading monom by g's, records it in q and
	 * subtracts g times it until the remainder is empty. gcd uses it to divide out contents and
	 * leading coefficients.
	 */
	PolVal quotient(PolVal g)
	{	PolVal f = (PolVal) clone();
		PolVal q = new PolVal();
		Monom m;
		for (; f.getSize() > 0; f = (PolVal) f.sub(g.mul(m)))
		{	Monom lMF = f.leadMonom();
			Monom lMG = g.leadMonom();
			m = lMF.div(lMG);
			q.addMonom(m);
		}	
		return q;
	}
	
	
	@Override
	Value div(Value v)
	{	Value result;
		try
		{	if (v instanceof IntVal)
				result = new QPolVal(this, new PolVal((IntVal)v));
			else
			if (v instanceof RatVal || v instanceof PolVal || v instanceof QPolVal)
				result = new QPolVal(this).div(v);
			else
				result = new IntVal(0);
		} catch (ValueException ve)
		{	result = new IntVal(0);
		}
		return result.reduce();
	}


	/**
	 * Exponents above 1000 in absolute value are refused. A single monom is raised directly. A sum
	 * of n summands needs n*e <= 100 and is built by e multiplications, so 3 summands to the 34th
	 * (102) are refused. A negative exponent returns the QPolVal 1 over the power.
	 */
	Value pow(BigInteger expo) throws ValueException
	{	boolean pos = expo.signum() >= 0;
		if (!pos) expo = expo.abs();
		if (expo.compareTo(BigInteger.valueOf(1000)) > 0)
			throw new ValueException(TE.EXP_TOO_BIG);
		int n = getSize();
		int e = expo.intValue();
		if (n == 0) return new IntVal(0);
		PolVal res;
		if (n == 1)
		{	Monom m = getSummand(0).pow(e);
			res = new PolVal(m);
		}
		else
		{	if (n*e > 100) throw new ValueException(TE.EXP_TOO_BIG);
			res = new PolVal(1);
			for (; expo.signum() > 0; expo = expo.subtract(BIG1))
				res = (PolVal) res.mul(this);
		}
		if (pos) return res;
		try
		{	return new QPolVal(new PolVal(1), res);
		} catch (ValueException ve)
		{   return new IntVal(0);
		}
	}
	
	
	@Override
	Value pow(Value v) throws ValueException
	{	Value result = pow(v.getIntVal().val);
		return result.reduce();
	}


	@Override
	Value sqrt()
	{	// Noch nicht implememtiert ...
		return new IntVal(0);
	}


	void divide(BigInteger b)
	{   for (int i = 0; i < getSize(); i++)
			getSummand(i).divide(b);
	}


	void divide(int v, BigInteger e)
	{   for (int i = 0; i < getSize(); i++)
			getSummand(i).divide(v, e);
	}
	
	
	/**
	 * Pseudo-division in v: while deg_v(r) >= deg_v(g), r becomes lc(g).r - lc(r).v^k.g with k the
	 * degree gap, which cancels r's top v-term. A divisor without v gives 0, and a lower-degree
	 * dividend is returned as a clone.
	 */
	PolVal pseudoRemainder(PolVal g, int v)
	{	if (g.deg(v).signum() == 0) return new PolVal(0);
		PolVal r = (PolVal) clone();
		BigInteger k = r.deg(v).subtract(g.deg(v));
		if	(k.signum() < 0) return r;
		for (; k.signum() >= 0; k = r.deg(v).subtract(g.deg(v)))
		{	Monom m = new Monom(1);
			m.setExpo(v, k);
			PolVal t = r.leadCoeff(v).mulMonom(m);
			PolVal r1 = (PolVal) g.leadCoeff(v).mul(r);
			PolVal r2 = (PolVal) t.mul(g);
			r = (PolVal) r1.sub(r2);
		}
		return r;
	}


	/**
	 * Nonnegative gcd of all coefficients; e.g. 6.x - 4 gives 2, and empty gives 0.
	 */
	BigInteger gcdCoeff()
	{	int n = getSize(); 
		if (n == 0) return BIG0;
		BigInteger res = getSummand(0).getCoeff();
		for (int i = 1; i < n; i++)
			res = res.gcd(getSummand(i).getCoeff());
		return res.abs();
	}
	

	PolVal gcd(PolVal g)
	{	if (isZero()) return (PolVal) g.clone();
		if (g.isZero()) return (PolVal) clone();
		// Constant operands reduce to integer gcds of their coefficients.
		if (isInt() && g.isInt())
		{	BigInteger b1;
			if (getSize()>0)
				b1 = getSummand(0).getCoeff();
			else
				b1 = BIG0;
			BigInteger b2;
			if (g.getSize()>0)
				b2 = g.getSummand(0).getCoeff();
			else
				b2 = BIG0;	
			return new PolVal(b1.gcd(b2));
		}
		if (isInt())
		{	BigInteger c1 = getSummand(0).getCoeff();
			BigInteger c2 = g.gcdCoeff();
			BigInteger c3 = c1.gcd(c2);
			return new PolVal(c3);
		}
		if (g.isInt())
		{	BigInteger c1 = gcdCoeff();
			BigInteger c2 = g.getSummand(0).getCoeff();
			BigInteger c3 = c1.gcd(c2);
			return  new PolVal(c3);
		}
		// Each operand is split into content and primitive part in v, and Euclid runs on the
		// primitive parts. The result is the content gcd times the last remainder, rescaled by
		// gamma over its leading coefficient and made primitive again.
		int v = getMainVar(g);
		PolVal cf = content(v);
		PolVal f = quotient(cf);

		PolVal cg = g.content(v);
		g = g.quotient(cg);
		PolVal gamma = f.leadCoeff(v).gcd(g.leadCoeff(v));
		PolVal c = cf.gcd(cg);
		PolVal t;
		// f ends as the last nonzero pseudo-remainder.
		for (; !g.isZero(); g = t)
		{	t = f.pseudoRemainder(g, v);
			f = g;
		}
		// A last remainder free of v means the primitive parts share no factor in v, leaving only
		// c.
		if (f.deg(v).signum() == 0) return c;
		PolVal f1 = (PolVal) gamma.mul(f);

		f = f1.quotient(f.leadCoeff(v));
		f = f.quotient(f.content(v));
		return (PolVal) c.mul(f);
	}	


	/**
	 * Returns the first variable index with a positive exponent in this, then in g, and 0 if both
	 * are constant.
	 */
	int getMainVar(PolVal g)
	{	int v;
		int i;
		for (i = 0; i < getSize(); i++)
		{	Monom m = getSummand(i);
			for (v = 0; v < 26; v++)
				if (m.getExpo(v).signum() > 0) return v;
		}
		for (i = 0; i < g.getSize(); i++)
		{	Monom m = g.getSummand(i);
			for (v = 0; v < 26; v++)
				if (m.getExpo(v).signum() > 0) return v;
		}
		return 0;
	}


	/**
	 * Starts from the top coefficient r, strips the top term, then folds in each next leading
	 * coefficient, stopping once r or a coefficient is ±1. E.g. 2.y.v^2 + 4.y.v + 6.y: r = 2.y,
	 * then gcd with 4.y; the tail 6.y has leadCoeff 0, so the result is r.gcd(6.y).
	 */
	PolVal content(int v)
	{	if (isZero()) return new PolVal(0);
		if (isInt()) return (PolVal) clone();
		PolVal pv1 = new PolVal(1);
		PolVal pvMinus1 = new PolVal(-1);
		PolVal r = leadCoeff(v);											// start at r = a.
		Monom m = new Monom(1);
		m.setExpo(v, deg(v));
		PolVal f = (PolVal) sub(r.mulMonom(m));		/* remove top term */	// r = a.
		PolVal t;
		for (; !f.isZero() && !r.equals(pv1) && !r.equals(pvMinus1); 
			   f = (PolVal) f.sub(t.mulMonom(m)))
		{	t = f.leadCoeff(v);
			if (t.isZero()) return r.gcd(f);								// r = a.lc(f).
			if (t.equals(pv1) || t.equals(pvMinus1)) return new PolVal(1);	// gcd is r = 1.
			r = r.gcd(t);													// r = a.lc(f).
			m = new Monom(1);
			m.setExpo(v, f.deg(v));
		}
		return r;
	}


	/**
	 * The empty polynomial gives 0 here, where deg gives -1.
	 */
	BigInteger minExpo(int v)
	{	int n = getSize();
		if (n == 0) return BIG0;
		BigInteger min = getSummand(0).getExpo(v);
		for (int i = 1; i < n; i++)
		{	Monom s = getSummand(i);
			if (s.getExpo(v).compareTo(min) < 0) min = s.getExpo(v);
		}
		return min;
	}


	// Determination of width of PolVal ...
	// The width is the total width of the monom sum ...
	
	int width()
	{	if (getSize() == 0) return Term.fmC.stringWidth("0");
		// Only the first summand gets true, the same flag write passes, so measured and drawn
		// widths agree.
		int w = 0;
		for (int i = 0; i < getSize(); i++)
		    w += getSummand(i).width(i == 0);  
		return w;
	}


	// PolVal draws itself by drawing the sum of its monoms ...

	@Override
	int write(Graphics g, int x, int y)
	{	if (getSize() == 0)
		{	g.drawString("0", x, y);
			return x + SIZEX;
		}
		for (int i = 0; i < getSize(); i++)
			x = getSummand(i).write(g, x, y, (i == 0));
		return x;
	}


	public String toLatex()
	{	if (getSize() == 0) return "0";
		String s = "";
		for (int i = 0; i < getSize(); i++)
			s = s + (i>0 ? " " : "") + getSummand(i).toLatex(i == 0);
		return s;
	}
	
	
	public String toString()
	{	String s = "";
		if (getSize() == 0) return "0 (leere Liste)";
		for (int i = 0; i < getSize(); i++) s = s + getSummand(i) + " ";
		return s;
	}


	// Extrahiert den Koeffizienten des PolVals im gegebenen Grad
	// bezüglich der gegebene Variablen #v ...
	//
	// Beispiel auf z = (5.y+7).x^2 + (y-3).x + (-2.y^2+6):
	//   getCoeff('x', 2) liefert 5.y+7
	//   getCoeff('x', 1) liefert y-3
	//   getCoeff('x', 3) liefert 0
	//   getCoeff('y', 1) liefert 5.x^2+x
	
	PolVal getCoeff(int v, int deg)
	{	PolVal res = new PolVal();
		BigInteger deg0 = BigInteger.valueOf(deg);
		for (int i = 0; i < getSize(); i++)
		{	Monom m = (Monom) getSummand(i).clone();
			BigInteger expo = m.getExpo(v);
			// Since expo equals deg0, the exponent is set to zero, leaving matching summands free
			// of v.
			if (expo.equals(deg0))
			{	m.setExpo(v, expo.subtract(deg0));
				res.addMonom(m);
			}
		}
		return res;
	}
}
