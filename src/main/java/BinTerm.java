/*
 * Base for operators with two operands. It holds the left and right subterms, moves them together,
 * and builds its own completeness, correctness, syntax, runtime and complexity from both children.
 * It also decides whether a product or quotient is already fully simplified. When the value
 * differs from an older term, it marks the difference on screen.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.math.BigInteger;

public abstract class BinTerm extends Term{
	Term left;
	Term right;
	
	BinTerm(int x, int y){
		super(x,y);
		right=null;
		left=null;
 	}
	 
	void move(int dx,int dy){
		x+=dx; y+=dy;
		left.move(dx,dy); right.move(dx,dy);
	}
	
	/**
	 * Input continues at the rightmost operand, so the cursor follows the right subterm.
	 */
	Point getCursorPosition(){return right.getCursorPosition();}
	
	void setComplete(){
		complete=left.complete&right.complete;
	}
	
	void setCorrect(){
		// The left operand must be complete, but the right one may still be incomplete while it is
		// being typed.
		correct=left.complete&left.correct&right.correct;
	}
	
	/**
	 * A syntax error in the left operand is thrown. Otherwise the right operand's code is taken
	 * over without throwing.
	 */
	void setSyntax()throws TermException{
		syntax=left.syntax;
		if(syntax==SYNTAX_OK){
			syntax=right.syntax;
			return;
	 	}
		throw new TermException(syntax);
	}
	
	/**
	 * An Empty right operand gets errorID. The right operand's code replaces the left's only if
	 * the right is incorrect or incomplete.
	 */
	void setSyntax(int errorID)throws TermException{
		syntax=left.syntax;
		if(syntax==SYNTAX_OK){
			if(right instanceof Empty){
				syntax=errorID;
			}
			else if((!right.correct)||(!right.complete))syntax=right.syntax;
			return;
	 	}
		throw new TermException(syntax);
	}
	
	void setRuntime(){
		runtime=left.runtime;
		if(runtime==RUNTIME_OK)runtime=right.runtime;
	}
	
	void setComplexity(){
		complexity=left.complexity+right.complexity+1;
	}
	
	/**
	 * True for integer values in -1..1. A non-integer value raises ValueException and gives false.
	 */
	boolean isZeroOrPM1(Value v){
		try{
			BigInteger bi=v.getIntVal().val;
			return (bi.abs().compareTo(BigInteger.ONE)<=0);
		}
		catch(ValueException ve){}
		return false;
	}
	
	/**
	 * Both factors must be ready and not 0 or ±1, and their monomArray flags must not overlap at
	 * any of the 27 indices. A null array ends in the caught NullPointerException and gives false.
	 */
	boolean prodIsReady(){
		if(!isMonom())return false;
		if(!left.isReady())return false;
		if(!right.isReady())return false;
		if(isZeroOrPM1(left.value))return false;
		if(isZeroOrPM1(right.value))return false;
		boolean[] a1=left.monomArray();
		boolean[] a2=right.monomArray();
		try{
			for(int i=0;i<27;i++){
				if(a1[i]&&a2[i])return false;
			}
		}
		catch(NullPointerException npe){
			return false;
		}
		return true;
	}
	
	/**
	 * For a Quot, brackets around either side are unwrapped. A denominator of ±1 is rejected, and
	 * the quotient counts as reduced only when the polynomial gcd is ±1; for example, 6/4 has gcd
	 * 2 and gives false.
	 */
	boolean quotIsReady(Term t){
		Term t1,t2;
		if(t instanceof Frac){
			t1=((Frac)t).left;
			t2=((Frac)t).right;
		}
		else if(t instanceof Quot){
			t1=((Quot)t).left;
			if(t1 instanceof Brack)t1=((Brack)t1).arg;
			t2=((Quot)t).right;
			if(t2 instanceof Brack)t2=((Brack)t2).arg;
		}
		else return false;
		if(!t1.isReady())return false;
		if(!t2.isReady())return false;
		try{
			BigInteger bi=t2.value.getIntVal().val.abs();
			if(bi.compareTo(BigInteger.ONE)==0)return false;
		}
		catch(ValueException ve){}
		
		PolVal p1=t1.value.toPolVal(); PolVal p2=t2.value.toPolVal();
		if(p1==null||p2==null)return false;
		PolVal gcd=p1.gcd(p2);
		try{
			BigInteger bi=gcd.getIntVal().val.abs();
			return (bi.compareTo(BigInteger.ONE)==0);
		}
		catch(ValueException ve){}
		return false;
	}
		
	boolean containsVar(char v){
		return (left.containsVar(v)|right.containsVar(v));
	}
	
	boolean compareToBinTerm(Graphics g, BinTerm old){
		boolean corr1=false,corr2=false;
		Term t0L=old.left;
		Term t0R=old.right;
		// If the whole value matches the old left operand's value, the change is drawn as an
		// omission.
		if(value.equals(t0L.value)){
			omission(g,width,0);
			return true;
		}
		if(isEquivTypeTo(old)){
			if(left.value.equals(t0L.value)){corr1=true;}
			else{
				left.compareTo(g,t0L);corr1=true;
		    }
			if(right.value.equals(t0R.value)){corr2=true;}
			else{
				right.compareTo(g,t0R);corr2=true;    
			}
		}
		// True only when the old term has an equivalent type and both sides were handled.
		return (corr1&corr2);
	}
	
	void compareTo(Graphics g, Term old){
		if(value.equals(old.value))return;
		boolean corrected=false;
		if(old instanceof BinTerm){
			corrected=compareToBinTerm(g,(BinTerm)old);
		}
		if(!corrected)underline(g);
	}
	
	void wrongSign(Graphics g){
	    	g.setColor(Color.red);
	    	// The red line starts SIZEX past the left operand's width, which places it over the
	    	// operator sign.
	    	hLine(g,x+left.width+SIZEX,y+3,SIZEX);
	    	g.setColor(Color.black);
	}
}
