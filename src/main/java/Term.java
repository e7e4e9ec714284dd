import java.awt.Color;
import java.awt.Graphics;

public abstract class Term extends TE {

  /**
   * Term adds the algebraic queries (monom, polynom, substitution, comparison) to the layout base.
   */
  Term (int x, int y) {super(x, y);}

  // Feststellung des (erweiterten) Typs, Vergleich mit (Teil-)Termen
  abstract boolean isMonom();
  abstract boolean[] monomArray();
  abstract boolean isPolynom();

  abstract Value replace(char c, Value v) throws ValueException;

  abstract Value einsetzen(char[] var, RatVal[] zahlen) 
    throws ValueException;

  abstract void compareTo(Graphics g, Term old);

  /**
   * True only for a natural number, optionally with a leading minus; a bracketed number does not
   * count.
   */
  boolean isInt() {
    if (this instanceof NatNum) return true;
    else if (this instanceof Minus) {
      Term n = ((Minus) this).arg;
      if (n instanceof NatNum) return true;
    }
    return false;
  }

  /* Zum Beispiel Num zu Num, Sum zu Sum, Diff zu Diff, Prod zu
     Prod, Pow zu Pow. */
  boolean isEquivTypeTo(Term t) {
    // Prod and Prod0, and Quot and Frac, count as the same kind, so writing a product or quotient
    // in the other notation is not flagged.
    if (this instanceof Num && t instanceof Num) return true;
    else if (this instanceof Sum && t instanceof Sum) return true;
    else if (this instanceof Diff && t instanceof Diff) return true;
    else if ((this instanceof Prod || this instanceof Prod0) &&
      (t instanceof Prod || t instanceof Prod0)) return true;
    else if ((this instanceof Quot || this instanceof Frac) && 
      (t instanceof Quot || t instanceof Frac)) return true;
    else if (this instanceof Pow && t instanceof Pow) return true;
    else if (this instanceof Plus && t instanceof Plus) return true;
    else if (this instanceof Minus && t instanceof Minus) return true;
    else if (this instanceof Brack && t instanceof Brack) return true;
    else return false;
  }

  /* Es wird die Breite einer Variablen (SIZEX) als Breite für den
     Unterstrich übernommen. Farbe wird blau gesetzt. */
  void cursor(Graphics g, int x, int y) {
    g.setColor(Color.blue);
    // The cursor mark is one character wide, drawn at the given baseline.
    hLine(g, x, y, SIZEX);
    g.setColor(Color.black);
  }

  /* Die Breite der grafischen Darstellung der Auslassung richtet 
     sich nach der Variablen TE.SIZEX.
     x0, y0: Relative Koordinaten der Auslassung. */
  void omission(Graphics g, int x0, int y0) {
    // Coordinates here are raw pixels, not scaled by vf, unlike hLine.
    int x1 = x + x0, y1 = y - 12, y2 = y + y0, yM = y - 6, sx2 = SIZEX / 2,
      sx6 = SIZEX / 6, sy2 = 6;
    g.setColor(Color.red);
    g.drawLine(x1 + sx6, y1 - 4, x1 + sx2, y2 - 4);
    g.drawLine(x1 + sx6 - 1, y1 - 4, x1 + sx2 - 1, y2 - 4);
    g.drawLine(x1 + 5 * SIZEX / 6, y1 - 4, x1 + sx2, y2 - 4);
    g.drawLine(x1 + 5 * SIZEX / 6 + 1, y1 - 4, x1 + sx2 + 1, y2 - 4);
    g.drawLine(x1, y - sy2 - 4, x1 + SIZEX, y - sy2 - 4);
    g.drawLine(x1, y - sy2 - 5, x1 + SIZEX, y - sy2 - 5);
    g.setColor(Color.black);
  }

  static String withoutZeros(String s) {
    while (s.length() > 1 && s.startsWith("0")) s = s.substring(1);
    return s;
  }

}
