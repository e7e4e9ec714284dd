/*
 * Bracket term. It parses the text between the bracket characters as its argument and takes
 * status, size and value from it. It draws brackets scaled to the argument's height and can export
 * LaTeX. Closed pairs (BRACK1..3) leave out the last character and draw both sides. Unclosed ones
 * (LBRACK1..3) run to end and draw only the left bracket.
 */
import java.awt.Graphics;

public class Brack extends UnTerm{
	int type;
	
	/**
	 * t is a typeBrack code. The error codes CLOS_BR1..EMPTY_BR3 throw at once; BRACK1..3 are
	 * closed pairs and LBRACK1..3 are unclosed opens.
	 */
	Brack(String s,int beg,int end, int t, int x, int y)throws TermException{
		super(x,y);
		switch(t){
			case CLOS_BR1:
			case CLOS_BR2:
			case CLOS_BR3:
			case EMPTY_BR1:
			case EMPTY_BR2:
			case EMPTY_BR3:
			case VAR_BR: throw new TermException(t);
		}
		boolean br=(t>=BRACK1)&(t<=BRACK3);
		try{
		// beg+1 skips the opener, and for a closed pair end-1 drops the closer; "(a)" with beg 0
		// and end 3 parses the range 1..2.
		int e=br?end-1:end;
		arg=AlgParser.constrTerm(s,beg+1,e,x+SIZEX,y);
		type=t;
		setSyntax(br);
		// Inside a closed pair the argument must be complete to count as correct; only closed
		// pairs can be complete.
		correct=arg.correct&(!(br&!arg.complete));
		complete=br&arg.complete;
		setRuntime();
		// Each drawn bracket adds SIZEX to the width.
		width=arg.width+SIZEX; if(br)width+=SIZEX;
		asc=arg.asc;
		desc=arg.desc;
		if(correct&&complete)value=arg.value;
		else value=new IntVal(0);
		setComplexity();
		}
		catch(Exception exc){
			if(exc instanceof TermException){
				throw (TermException)exc;
			}
			// Failures other than TermException are passed to errConstr.
			errConstr("Brack",exc,s,beg,end);
		}
	}
	
	void setSyntax(boolean br)throws TermException{
		syntax=arg.syntax;
		// Throws when the argument is incorrect, or when it is incomplete inside a closed pair.
		if(!arg.correct||(br&&!arg.complete))throw new TermException(syntax);
		if(syntax==SYNTAX_OK||syntax==EMPTY_TERM){
			// An unclosed bracket takes its type (LBRACK1..3) as the syntax code, which records it
			// as incomplete.
			if(!br)syntax=type;
		} 
	}
	
	boolean isReady(){
		return false; // klammer wird nicht als monom kategorisiert
	}
	
	Value replace(char ch, Value v)throws ValueException{
		 return arg.replace(ch,v);
	}
	
	Value einsetzen(char[] var,RatVal[]zahlen)throws ValueException{
		return arg.einsetzen(var,zahlen);
	}
	
	void lBrack1(Graphics g){
		// Arguments of a single low line use the text glyph.
		if(asc<=12&&desc==0){drawString(g,"(",x,y);return;}
		int h=asc+desc-6;
		int a=h/2;
		//r^2=a^2+(r-b)^2
		//2br=a^2+b^2
		int b=2;
		// The arc is a circle through the chord ends with sagitta b=2, so r=(a²+b²)/(2b). For
		// asc+desc=26: h=20, a=10, r=26, tan=10/16, alpha≈32°.
		int r=(a*a+b*b)/(2*b);
		double tan=(double)a/(r-a);
		int alpha=(int)Math.round(Math.atan(tan)*180/Math.PI);
		drawArc(g,x+4-b,y-6-r,2*r,2*r,180-alpha,2*alpha);
	}
	
	void rBrack1(Graphics g){
		if(asc<=12&&desc==0){drawString(g,")",x+width-SIZEX,y);return;}
		int h=asc+desc-6;
		int a=h/2;
		int b=2;
		int r=(a*a+b*b)/(2*b);
		double tan=(double)a/(r-a);
		int alpha=(int)Math.round(Math.atan(tan)*180/Math.PI);
		// The mirror image of the left arc, centred left of the right edge and swept around 0°.
		drawArc(g,x+width-4+b-2*r,y-6-r,2*r,2*r,360-alpha,2*alpha);
	}
	
	void lBrack2(Graphics g){
		if(asc<=12&&desc==0){drawString(g,"[",x,y);return;}
		int h=asc+desc-6;
		int x0=x+2;
	    // y1 and y2 lie h/2 above and below y-3.
	    int y1=y-(12+2*h)/4;
	    int y2=y+(2*h-12)/4;
	    drawLine(g,x0,y1,x0,y2);
	    drawLine(g,x0,y1,x0+4,y1);
	    drawLine(g,x0,y2,x0+4,y2);
	}
	
	void rBrack2(Graphics g){
		if(asc<=12&&desc==0){drawString(g,"]",x+width-SIZEX,y);return;}
		int h=asc+desc-6,y1=y-(12+2*h)/4,y2=y+(2*h-12)/4;
		int x0=x+width-2;
		drawLine(g,x0,y1,x0,y2);
		drawLine(g,x0,y1,x0-4,y1);
	 	drawLine(g,x0,y2,x0-4,y2);
	}
	
	void lBrack3(Graphics g){
		if(asc<=12&&desc==0){drawString(g,"{",x,y);return;}
		int r=4,h=asc+desc-6;
		int x0=x+r/2;
		int y0=y-3;
	    int y1=y0-h/2;
	    int y2=y0+h/2;
		// Draws the top hook, the upper stem, the two quarter arcs that form the middle point, the
		// lower stem and the bottom hook.
		drawArc(g,x0,y1,2*r,2*r,90,90);
		drawLine(g,x0,y0-r,x0,y1+r);
		drawArc(g,x0-2*r,y0-2*r,2*r,2*r,270,90);
		drawArc(g,x0-2*r,y0,2*r,2*r,0,90);
		drawLine(g,x0,y0+r,x0,y2-r);
	 	drawArc(g,x0,y2-2*r,2*r,2*r,180,90);
	}
	
	void rBrack3(Graphics g){
		if(asc<=12&&desc==0){drawString(g,"}",x+width-SIZEX,y);return;}
		int r=4,h=asc+desc-6;
		int x0=x+width-r/2;
	    int y0=y-3;
	    int y1=y0-h/2;
	    int y2=y0+h/2;
		drawArc(g,x0-2*r,y1,2*r,2*r,0,90);
		drawLine(g,x0,y0-r,x0,y1+r);
		drawArc(g,x0,y0-2*r,2*r,2*r,180,90);
		drawArc(g,x0,y0,2*r,2*r,90,90);
		drawLine(g,x0,y0+r,x0,y2-r);
		drawArc(g,x0-2*r,y2-2*r,2*r,2*r,270,90);
	}
	
	int write(Graphics g,boolean c){
		boolean br=(type>=BRACK1&&type<=BRACK3);
		switch(type){
			case LBRACK1:
			case BRACK1: lBrack1(g);break;
			case LBRACK2:
			case BRACK2: lBrack2(g);break;
			case LBRACK3:
			case BRACK3: lBrack3(g);break;
		}
		// Typing continues inside only an unclosed bracket. A closed one gets the cursor after
		// itself.
		arg.write(g,c&&(!br));
		switch(type){
			case BRACK1: rBrack1(g);break;
			case BRACK2: rBrack2(g);break;
			case BRACK3: rBrack3(g);break;
		}
		if(c&&br)cursor(g,x+width+SIZEX,y);
		// Returns the x where the next term starts.
		return x+width+SIZEX;
	}

	String toLatex(){
		// Always writes \left; \right is added only for closed pairs.
		String res="\\left";
		switch(type){
			case LBRACK1: case BRACK1: res+="(";break;
			case LBRACK2: case BRACK2: res+="[";break;
			case LBRACK3: case BRACK3: res+="\\{";break;
		}
		res+=arg.toLatex();
		switch(type){
			case BRACK1: res+="\\right)";break;
			case BRACK2: res+="\\right]";break;
			case BRACK3: res+="\\right\\}";break;
		}
		return res;
	}
}
