public class AlgParser{
	
	/**
	 * Counts bracket depth over s[beg..i] inclusive; any of ( [ { opens and any of ) ] } closes,
	 * with no check that the kinds match. A bracket at i itself is counted.
	 */
	static boolean isLevelZero(String s,int beg, int i){
		int lev=0;
		char ch;
		for(int k=beg;k<=i;k++){
			ch=s.charAt(k);
			if(typeOpen(ch)!=0)lev++;
			if(typeClose(ch)!=0)lev--;
		}
		if(lev==0)return true;
		else return false;
	}
		
	/**
	 * Returns the first index in [beg,end) holding ch outside all brackets, or -1. Each candidate
	 * rescans from beg, so cost is quadratic in the range length.
	 */
	static int leftPosChar(char ch, String s, int beg, int end){
		char chI;
		for(int i=beg;i<end;i++){
			chI=s.charAt(i);
			if(chI==ch&&isLevelZero(s,beg,i))return i;
		}
		return -1;
	}
	
	/**
	 * Like leftPosChar but scans from the right, so the rightmost top-level ch is found; splitting
	 * there makes the operator left-associative.
	 */
	static int rightPosChar(char ch, String s, int beg, int end){
		char chI;
		for(int i=end-1;i>=beg;i--){
			chI=s.charAt(i);
			if(chI==ch&&isLevelZero(s,beg,i))return i;
		}
		return -1;
	}
	
	/**
	 * A variable is exactly one lowercase letter; "ab" is not a variable.
	 */
	static boolean isVar(String s, int beg, int end){
		if(end-beg!=1)return false;
		char ch=s.charAt(beg);
		return Character.isLowerCase(ch);
	}
	
	/**
	 * An empty range counts as natural, so callers pass ranges like (i+1,end) knowing they may be
	 * empty.
	 */
	static boolean isNat(String s, int beg, int end){
		char ch;
		for(int i=beg;i<end;i++){
			ch=s.charAt(i);
			if(!Character.isDigit(ch))return false;
		}
		return true;
	}
	
	/**
	 * Expects "digits,digits" or "digits,digits;digits". pos[0] receives the comma index and
	 * pos[1] the semicolon index, or end when there is none.
	 */
	static int typeDecInf(String s, int beg, int[]pos, int end){ // returns DECNUM (Dezimalzahl), INFNUM (periodisch)
		boolean inf=true;
		int i=beg,j;
	    while(i<end&&s.charAt(i)!=',')i++;
		if(i==end)return 0;
	    pos[0]=i;
	    if(!isNat(s,beg,i))return 0;
	    j=i+1;
	    while(j<end&&s.charAt(j)!=';')j++;
	    pos[1]=j;
		if(j==end)inf=false;
		if(!inf&&isNat(s,i+1,end)){
			return TE.DECNUM;
		}
		// Period form: "0,1;6" yields INFNUM with the comma at 1 and the semicolon at 3.
		if(inf&&isNat(s,i+1,j)&&isNat(s,j+1,end))return TE.INFNUM;
		return 0;
	}
	
	static int typePlusMinus(String s, int beg, int[]pos, int end){ // returns SUM, DIFF, PLUS, MINUS
		int i,j;
		// The '-' search starts at the last '+', so a '-' is chosen only if it lies to its right;
		// the operator that is rightmost overall wins.
		i=rightPosChar('+',s,beg,end);
		j=rightPosChar('-',s,(i>=0)?i:beg,end);            // Zeichen + bzw. - muss links
		if(j>i)i=j;                                        // vom letzten - bzw. + stehen
		pos[0]=i;
		if(i<0)return 0;
		char ch=s.charAt(i);
		// A sign standing at beg has no left operand, so it is unary (PLUS/MINUS) rather than
		// binary (SUM/DIFF).
		if(i>beg)return (ch=='+')?TE.SUM:TE.DIFF; 
		else     return (ch=='+')?TE.PLUS:TE.MINUS; 
	}
	
	static int typeProdQuot(String s, int beg, int[]pos, int end){ // returns PROD, QUOT, PROD0
		int i,j;
		i=rightPosChar('*',s,beg,end);
		j=rightPosChar(':',s,(i>=0)?i:beg,end);
		if(j>i)i=j;
		pos[0]=i;
		if(i>=beg)return (s.charAt(i)=='*')?TE.PROD:TE.QUOT;
		else{
			if(isProd0(s,beg,pos,end))return TE.PROD0;
			else return 0;
		}		
	}
	
	/**
	 * Detects juxtaposed factors such as "2a", "ab" or ")(" at bracket level zero. pos[0] ends at
	 * the leftmost split point, because the loop runs right to left and keeps overwriting it.
	 */
	static boolean isProd0(String s, int beg, int[] pos, int end){ // Produkt ohne *-Symbol
		int i0=0,i;
		char ch;
		boolean dR=false,dL=false,aR=false,aL=false,brR=false,brL=false,res=false;
		for(i=end-1;i>beg;i--){
			ch=s.charAt(i);
			dR=Character.isDigit(ch);
			aR=Character.isLowerCase(ch);
			brR=(typeOpen(ch)>0);
			ch=s.charAt(i-1);
			dL=Character.isDigit(ch);
			aL=Character.isLowerCase(ch);
			brL=(typeClose(ch)>0);
			if(isLevelZero(s,beg,i-1)){
				if(aL&&(aR||dR||brR)||dL&&(aR||brR)||brL&&(aR||dR||brR)){
					pos[0]=i;
					i0=i;
					res=true;
				}
				dR=dL; aR=aL; brR=brL;
			}
		}
		// i0 stays 0 when no split was found; with beg>0 the split is always at least beg+1, so 0
		// means none.
		if(i0<=0)return res;
		int[]dummy=new int[2];
		boolean t1=isFrac(s,beg,dummy,i0);
		boolean t2=isFrac(s,i0,dummy,end);
		// A split that would leave a fraction on either side is refused, so "2a/b" is parsed as a
		// fraction rather than as 2 times a/b.
		if(t1||t2)return false;          // verhindere Zerlegung in Brüche
		return res;
	}
	
	static boolean isFracNum(String s, int beg, int[]pos, int end){
		int i=rightPosChar('/',s,beg,end); // Suche Zeichen '/'
		pos[0]=i;
		if(i<0)return false;
		// The denominator may be empty, so "3/" is still accepted while it is being typed.
		if(!(isNat(s,beg,i)&&(isNat(s,i+1,end)||end==i+1)))return false;
		return true;
	}
	
	static int typeFracNum(String s, int beg, int[]pos, int end){ // returns FRACNUM, MIXNUM
		if(isFracNum(s,beg,pos,end))return TE.FRACNUM;
		// pos[0] was just set by isFracNum: the last top-level '/', or -1.
		int j=pos[0];
		int i=leftPosChar('#',s,beg,end);
		if(i<0)return 0;
		// A '/' exists, so it must belong to the part after '#', as in "1#2/3"; pos[1] keeps the
		// '#' index and pos[0] the slash.
		if(j>=0&&isNat(s,beg,i)&&(isFracNum(s,i+1,pos,end)||end==i+1)){
			pos[1]=i;
			return TE.MIXNUM;
		}
		if(j<0&&isNat(s,beg,i)&&(isNat(s,i+1,end)||end==i+1)){
			pos[1]=i;
			return TE.MIXNUM;
		}
		return 0;
	}
	
	static boolean isNum(int type){
		return( type==TE.NATNUM || type==TE.DECNUM || type==TE.INFNUM
			  ||type==TE.FRACNUM|| type==TE.MIXNUM);
	}
	
	static boolean isBrack(int type){
		return (type==TE.BRACK1||type==TE.BRACK2||type==TE.BRACK3);
	}
	
	static boolean isLBrack(int type){
		return (type==TE.LBRACK1||type==TE.LBRACK2||type==TE.LBRACK3);
	}
	
	/**
	 * Numeric fractions such as "3/4" are left to typeFracNum. This accepts a/b only where both
	 * sides are simple, bracketed or empty on the right (type EMPTY), so "a+b/c" does not qualify.
	 */
	static boolean isFrac(String s, int beg, int[]pos, int end){
		int t1=typeFracNum(s,beg,pos,end);
		if(t1==TE.FRACNUM||t1==TE.MIXNUM)return false;
		int i=rightPosChar('/',s,beg,end); // Suche Zeichen '/'
		pos[0]=i;
		if(i<0)return false;
		t1=termType(s,beg,i);
		int t2=termType(s,i+1,end);                                        // algebraischer Bruch oder Quotient?
		if(!((t1==TE.VAR||isNum(t1)||t1==TE.FRAC||isBrack(t1))
			&&(t2==TE.EMPTY||t2==TE.VAR||isNum(t2)||isBrack(t2)||isLBrack(t2))))return false;
		return true;
	}
	
	static boolean isPow(String s, int beg, int[]pos, int end){
		// Uses the leftmost top-level '^', so "a^b^c" splits as a ^ (b^c).
		pos[0]=leftPosChar('^',s,beg,end);
		if(pos[0]>=beg)return true;
		return false;
	}
	
	static int typeOpen(char ch){
		if(ch=='(')return 1;
		if(ch=='[')return 2;
		if(ch=='{')return 3;
		return 0;
	}
	
	static int typeClose(char ch){
		if(ch==')')return 1;
		if(ch==']')return 2;
		if(ch=='}')return 3;
		return 0;
	}
	
	static int corresp(char ch1 , char ch2){ // Klammertyp, falls ch1 und ch2 zusammenpassen, sonst 0
		int t1=typeOpen(ch1);
		int t2=typeClose(ch2);
		return (t1==t2)?t1:0;
	}	
	
	/**
	 * Returns the offset from beg of the bracket that closes the one at beg, or -1. It returns 0
	 * at once when s[beg] is not an opening bracket.
	 */
	static int posClose(String s, int beg, int end){
		int l=end-beg,level=0;
		for(int i=0;i<l;i++){
			char ch=s.charAt(beg+i);
			if(typeOpen(ch)>0)level++;
			if(typeClose(ch)>0)level--;
			if(level==0)return i;
		}
		return -1;
	}
	
	/**
	 * CLOS_BR1..3 mean a leading or trailing closing bracket, VAR_BR a mismatched enclosing pair,
	 * and EMPTY_BR1..3 an empty pair such as "()". BRACK1..3 mean the whole range is enclosed;
	 * LBRACK1..3 mean an opening bracket still unclosed.
	 */
	static int typeBrack(String s,int beg,int end){
	    int l=end-beg;
	    int pos=posClose(s,beg,end);
	    char chL=s.charAt(beg);
	    char chR=s.charAt(end-1);
	    int opL=typeOpen(chL);
	    int clL=typeClose(chL);
	    int clR=typeClose(chR);
	    int pair=corresp(chL,chR);
	    if(opL==0&&clL==0){
	        if(clR!=0)return TE.CLOS_BR1+(clR-1);    // inkorrekte Klammern
	        else return 0;                    //  keine Klammer
	    }
	    if(clL!=0)return TE.CLOS_BR1+(clL-1);
	    if(pos==l-1){
	          if(pair==0)return TE.VAR_BR;
	          if(l==2)return TE.EMPTY_BR1+(pair-1);
	          return TE.BRACK1+(pair-1);    // richtige Klammer um gesamten Term z.B. (....)
	     }
	     else return TE.LBRACK1+(opL-1);
}
	
	
	/**
	 * The checking order must stay: sums bind loosest, so they are tested before products,
	 * fractions and powers, just as in constrTerm.
	 */
	static int termType(String s, int beg, int end){   // Typnummer des Terms, 0 falls unbekannt
	    int t;
	    int[]dummy=new int[2];
	    // Type EMPTY marks an empty range.
	    if(beg==end)return TE.EMPTY;
	    if(isNat(s,beg,end))return TE.NATNUM;
	    t=typeFracNum(s,beg,dummy,end);
	    if(t>0)return t;
	    t=typeDecInf(s,beg,dummy,end);
	    if(t>0)return t;
	    if(isVar(s,beg,end))return TE.VAR;
		t=typePlusMinus(s,beg,dummy,end);
	    if(t>0)return t;
	    t=typeProdQuot(s,beg,dummy,end);
	    if(t>0)return t;
		if(isFrac(s,beg,dummy,end))return TE.FRAC;
	    if(isPow(s,beg,dummy,end))return TE.POW;
	    t=typeBrack(s,beg,end); // nimmt Werte zw. LBRACK1 und BRACK3 an
	    if(t>=TE.LBRACK1&&t<=TE.BRACK3)return t;
	    return 0;
	}
	
	
	static boolean isEquation(String s, int beg,int[]pos,int end){
		// The last top-level '=' is used, so everything after it must form a single term.
		pos[0]=rightPosChar('=',s,beg,end); // Suche letztes Zeichen '='
		if(pos[0]<beg)return false;
		int t=termType(s,beg,pos[0]);
		if(t==0)return false;
		t=termType(s,pos[0]+1,end);
		if(t==0)return false; // Inkorr. syntax
		return true;
	}
	
	static boolean isSolEqu(String s){ 
		return s.startsWith("L");
	}
	
	/**
	 * Every operator split is tried before any literal check, so "1+2" never reaches isNat.
	 * Anything left over raises error STRANGE.
	 */
	static Term constrTerm(String s,int beg, int end, int x, int y) throws TermException{
		int[]pos=new int[2]; // Wenn mehr Positionen notwendig, dann vergrößern
		if(beg==end) return new Empty(x,y);
		int type=typePlusMinus(s,beg,pos,end);
		switch(type){
	 		case TE.SUM: return new Sum(s,beg,pos[0],end,x,y);
	 		case TE.DIFF: return new Diff(s,beg,pos[0],end,x,y);
	 		case TE.PLUS: return new Plus(s,beg,end,x,y);
	 		case TE.MINUS: return new Minus(s,beg,end,x,y);
	 	}
	 	type=typeProdQuot(s,beg,pos,end);
	 	switch(type){
	 		case TE.PROD: return new Prod(s,beg,pos[0],end,x,y);
	 		case TE.QUOT: return new Quot(s,beg,pos[0],end,x,y);
	 		case TE.PROD0:return new Prod0(s,beg,pos[0],end,x,y);
	 	}
	 	if(isFrac(s,beg,pos,end))
	 		return new Frac(s,beg,pos[0],end,x,y);
	 	if(isPow(s,beg,pos,end))
	 		return new Pow(s,beg,pos[0],end,x,y);
	 	type=typeBrack(s,beg,end);
	 	if(type!=0)return new Brack(s,beg,end,type,x,y);
	 	if(isVar(s,beg,end))
	    	return new Var(s,beg,x,y);
	    if(isNat(s,beg,end))
	    	return new NatNum(s,beg,end,x,y);
	    type=typeDecInf(s,beg,pos,end);
	    if(type==TE.DECNUM)return new DecNum(s,beg,pos[0],end,x,y);
	    if(type==TE.INFNUM)return new InfNum(s,beg,pos[0],pos[1],end,x,y);
	    type=typeFracNum(s,beg,pos,end);
	    if(type==TE.FRACNUM)return new FracNum(s,beg,pos[0],end,x,y);
	    if(type==TE.MIXNUM)return new MixNum(s,beg,pos[1],pos[0],end,x,y);
	    throw new TermException(TE.STRANGE);
	}
	
	/**
	 * Input beginning with "L" becomes a SolEqu before any parsing of the string.
	 */
	static TE constrTE(String s,int beg, int end, int x, int y, Equation o) throws TermException{
		int[]pos=new int[1]; // Wenn mehr Positionen notwendig, dann vergrößern
		if(isSolEqu(s))return new SolEqu(s,x,y,o);
		if(isEquation(s,beg,pos,end))return new Equation(s,beg,pos[0],end,x,y,o);
		return constrTerm(s,beg,end,x,y);
	}
}
