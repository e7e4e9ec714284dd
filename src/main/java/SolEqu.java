/*
 * Builds and displays the solution line of an equation from a coded string. "LD" yields the
 * definition set of the given equation, "LL" the empty set, and any other "L"-prefixed string a
 * list of solutions separated by "|". The constructor parses and places the terms from left to
 * right, and setMetrics derives the size using the same spacing. write and toLatex render the line
 * in two forms, chosen by lm. compareTo flags the line when its solution set differs from that of
 * an older equation.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* Lösungsgleichung
*/
public class SolEqu extends Equation
{
    // type ist 1 für D, 2 für {} und 3 für Liste
    int type;
    /**
     * Parsed solution terms in display order; only the type 3 branch fills it, so it stays empty
     * for "LD" and "LL".
     */
    Vector<Term> vector;

    SolEqu(String s, int x, int y, Equation o)
    {
       super(x, y);
        complete = true;
        vector = new Vector<>();
        int xC = x;

        try
        {
            if (s.equals("LD"))
            {
                type = 1;
                solution = new DefSet(o);
            }
            else if (s.equals("LL"))
            {
                type = 2;
                solution = new ValueSet();
            }
            else if (s.startsWith("L"))
            {
                type = 3;
                solution = new ValueSet();
                // Lösungen ohne Vorspann ( ''L'')
                s = s.substring(1);
                StringTokenizer st = new StringTokenizer(s, "|");
                // Offset für ''L = {'' bzw. ''x = ''
                xC = x + (lm ? 5 : 4) * SIZEX;

                while (st.hasMoreTokens())
                {
                    String v = st.nextToken();
                    Term t = AlgParser.constrTerm(v, 0, v.length(), xC, y);
                    vector.addElement(t);
                    solution.add(t.value);
                    
		    // Each gap equals the separator width used by write: "; " is 2 characters, and " oder
		    // x = " is 10. Example with lm set: terms of width 3 and 2 SIZEX start at x+5 and x+10
		    // SIZEX.
		    xC += t.width + (lm ? 2 : 10) * SIZEX;
                }
		
		// Falls die Liste leer ist oder durch einen | beendet wurde, folgt ein leerer Term
                if(s.equals("") || s.endsWith("|")){
                  // For "L" or "L2|" an Empty term ends the vector; its value is not added to the
                  // solution set.
                  vector.addElement(new Empty(xC,y));
                }

            }
            // Runs after the vector is filled, since the list width sums the term widths.
            setMetrics();
        }
        catch (Exception exc)
        {
            errConstr("SolEqu", exc, s);
        }
    }

    /**
     * The width must agree with how far write advances. For a list it is prefix + term widths +
     * one gap per neighbouring pair, plus 2 SIZEX for "}" when lm is set. Example with lm set and
     * widths 3 and 2: 5+3+2+2+2 = 14 SIZEX. asc and desc take the maximum over the terms.
     */
    void setMetrics()
    {
        if (type == 1)
        {
            width = (lm ? 5 : 25) * SIZEX; // L = D bzw. Langform
            return;
        }

        int n = vector.size();
        // {}
        if (type == 2)
        {
            width = (lm ? 7 : 13) * SIZEX;// L = { } bzw. Keine Lösung!
            return;
        }
	// type ==3 -> Liste!
        // {...[; ...]}
        width = (lm ? 5 : 4) * SIZEX;
        
	for (int i = 0; i < n; i++)
        {
            Term t = vector.elementAt(i);

            width += t.width;
            if (i < n - 1)
                width += (lm ? 2 : 10) * SIZEX;

            if (t.asc > asc) asc = t.asc;
            if (t.desc > desc) desc = t.desc;
        }
        // Langschrift zusätzliches }
        if (lm) width += 2 * SIZEX;
    }

    @Override
    Point getCursorPosition()
    {
  		// The cursor is reported at the anchor of the line, not after the last term.
  		return new Point(x,y);
    }

    @Override
    void move(int dx, int dy)
    {
        x += dx;
        y += dy;
        if (vector == null)
            return;
        for (int i = 0; i < vector.size(); i++)
        {
            Term t = vector.elementAt(i);
            t.move(dx, dy);
        }
    }

    @Override
    boolean isReady()
    {
        // The fixed-text results have nothing to fill in. A list is ready only when every term
        // reports ready, including a trailing Empty term.
        if (type==1 || type==2)
            return true;
        for (int i = 0; i < vector.size(); i++)
        {
            Term t = vector.elementAt(i);
            if (! t.isReady())
                return false;
        }
        return true;
    }

    @Override
    boolean containsVar(char v)
    {
        return true;
    }

    @Override
    int write(Graphics g, boolean c)
    {
        int xC = x;
        int n = vector.size();
        String s;
        // L = D
        if (type == 1)
        {
            // L = D oder Langtext
            s = lm ? "L = D" : "Unendlich viele L\u00f6sungen!";
            drawString(g, s, x, y);
            xC = x + s.length() * SIZEX;
        }
        else if (type == 2)
        {
            s = lm ? "L = { }" : "Keine L\u00f6sung!";
            drawString(g, s, x, y);
            xC = x + s.length() * SIZEX;
        }
        else
        {
            // type = 3 -> Liste
            //L = {...}
            s = lm ? "L = {" : "" + unknown + " = ";
            drawString(g, s, x, y);
            xC = x + s.length() * SIZEX;

            for (int i = 0; i < n; i++)
            {
                Term t = vector.elementAt(i);
                // Only the last term receives the cursor flag. Each write returns the x after its
                // term, and the next separator is drawn there.
                xC = t.write(g, c && (i == n - 1));

                // mit ; bzw. " oder x = " trennen
                if (i < n - 1)
                {
                    s = lm ? "; " : " oder " + unknown + " = ";
                    drawString(g, s, xC, y);
                    xC += s.length() * SIZEX;
                }
            }

            // Leaves one character of room for the cursor before the closing brace.
            if (c) xC += SIZEX;
            if (lm) drawString(g, "}", xC, y);
        }
        return xC;
    }

    @Override
    String toLatex()
    {
        if (type == 1)
            return lm ? "L = D" : "\\mbox{Unendlich viele L\u00f6sungen!}";
        if (type == 2)
            return lm ? "L = \\{ \\}" : "\\mbox{Keine L\u00f6sung!}";
        String s = (lm ? "L = \\{" : "");

        int n = vector.size();
        // In the form without lm, every term gets its own "x = " prefix, e.g. "x = 2\mbox{ oder }x
        // = 3".
        for (int i = 0; i < n; i++)
        {
            Term t = vector.elementAt(i);

            //Only in lk
            if(!lm) s += unknown + " = ";

            s += t.toLatex();
            if (i < n - 1)
                s += (lm ? "; " : "\\mbox{ oder }");
        }

        if (lm) s += "\\}";
        return s;
    }

    @Override
    void compareTo(Graphics g, Equation old)
    {
        // Only the solution sets are compared; the individual terms are not checked.
        if (solution.equals(old.solution)) return;
        underline(g);
    }
}
