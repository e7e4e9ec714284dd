/*
 * Represents a binary sum. The constructor lets SumDiff parse both operands, checks the syntax and
 * adds the operand values. replace and einsetzen substitute into both operands and add the results
 * again. write and toLatex output left, "+", right. compareTo marks where this sum deviates from
 * an older term, trying sign patterns against an old sum or difference before the general
 * comparison.
 */
import java.awt.Graphics;

/**
* Summe
*/
public class Sum extends SumDiff
{
    /**
    * Konstruktion aus Operator mit linkem und rechten Argument.
    * Hier: Kontrolle von syntaktischem Aufbau und
    * Berechnung des resultierenden Wertes.
    * @param  s Zeichenkette
    * @param  end Endposition
    * @param  x X-Koordinate der Verankerung
    * @param  y Y-Koordinate
    */

    Sum(String s, int beg, int i, int end, int x, int y) throws TermException
    {
        super(s, beg, i, end, x, y);

        try
        {
            // MISS_SUMM is passed unchanged to setSyntax.
            setSyntax(MISS_SUMM);
           value = left.value.add(right.value);
        }
        catch (Exception exc)
        {
            // Syntax errors from setSyntax or the operands propagate unchanged; any other failure
            // goes to errConstr together with the parse positions.
            if (exc instanceof TermException)
                throw (TermException) exc;
            errConstr("Sum", exc, s, beg, i, end);
        }
    }

    @Override
    Value replace(char ch, Value v) throws ValueException
    {
        return left.replace(ch,v).add(right.replace(ch,v));
    }

    @Override
    Value einsetzen(char[] var, RatVal[] zahlen) throws ValueException
    {
        Value z1 = left.einsetzen(var,zahlen);
        Value z2 = right.einsetzen(var,zahlen);
        return z1.add(z2);
    }

    @Override
    int write(Graphics g, boolean c)
    {
        left.write(g,false);
        // The plus sign sits one SIZEX after the left operand. Only the right operand gets the
        // cursor flag, and its end x is returned.
        drawString(g, "+", x + left.width+SIZEX, y);
        return right.write(g,c);
    }

    @Override
    String toLatex()
    {
        return left.toLatex() + " + " + right.toLatex();
    }

    boolean compareToSum(Graphics g, Sum old)
    {
        // Korrekt falsches Vorzeichen zuerst
        if (right.value.equalsNeg(old.right.value))
        {
            // Old a+b and new a+(-b) mean the sign was changed, so the sign is marked and only the
            // left sides are compared further.
            wrongSign(g);
            left.compareTo(g, old.left);
            return true;
        }
        // Otherwise an unchanged side narrows the comparison to the other side.
        if (left.value.equals(old.left.value))
        {
            right.compareTo(g, old.right);
            return true;
        }
        if (right.value.equals(old.right.value))
        {
            left.compareTo(g, old.left);
            return true;
        }
        return false;
    }

    boolean compareToDiff(Graphics g, Diff old)
    {
        Value nR = right.value, oR = old.right.value;
        // Old a-b and new a+b: equal right values mean the operator flipped. Old a-b and new
        // a+(-b): the value is the same, so only the left side is compared.
        if (nR.equals(oR))
        {
            wrongSign(g);
            left.compareTo(g, old.left);
            return true;
        }
        if (nR.equalsNeg(oR))
        {
            left.compareTo(g, old.left);
            return true;
        }
        return false;
    }

    @Override
    void compareTo(Graphics g, Term old)
    {
        // Equal values need no marks.
        if (value.equals(old.value)) return;

        boolean corrected = false;

        if (old instanceof Sum)
            corrected = compareToSum(g, (Sum) old);
        else if (old instanceof Diff)
            corrected |= compareToDiff(g, (Diff) old);

        // Falls back to SumDiff.compareTo when no sign pattern matched.
        if (! corrected)
            super.compareTo(g, old);
    }
}
