import java.awt.Graphics;
import java.math.BigInteger;

// Abstrakte Oberklasse der Werte.

public abstract class Value {
  // Standardwerte
  static final BigInteger BIG0 = BigInteger.valueOf(0), 
    BIG1 = BigInteger.valueOf(1);
  // Größe für Darstellung, übernommen aus TE
  static final int SIZEX = TE.SIZEX, SIZEY = TE.SIZEY;

  abstract boolean isZero();

  abstract boolean isInt();

  abstract IntVal getIntVal() throws ValueException;

  abstract Value add(Value increment);

  abstract Value sub(Value subtrahend);

  abstract Value mul(Value factor);

  abstract Value div(Value divisor);

  abstract Value pow(Value exponent) throws ValueException;

  abstract Value sqrt() throws ValueException;

  // Quadratwurzel ziehen

  abstract void changeSign();

  abstract Value negate();

  abstract Value reduce(); 

  abstract PolVal toPolVal();

  abstract QPolVal toQPolVal();

  // Zwei Werte sind gleich, wenn ihre Differenz null ist.
  public boolean equals(Object o) {
    if (!(o instanceof Value)) return false;
    return sub((Value) o).isZero();
  }

  // Gleiche Werte verschiedener Klassen (etwa 2 und 2/1) brauchen denselben Hashwert.
  public int hashCode() {return 0;}

  /**
   * True when o is the negative of this value.
   */
  boolean equalsNeg(Value o) {return add(o).isZero();}

  boolean equalsAbs(Value o) {return equals(o) || equalsNeg(o);}

  /* Schreibt den Wert ab Position (x, y) und liefert die
     x-Position hinter dem Wert. */
  abstract int write(Graphics g, int x, int y);

}
