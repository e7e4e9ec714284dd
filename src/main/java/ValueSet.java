/*
 * Set of values that compares members by numeric equality rather than by class, drawn on screen as
 * braces around semicolon-separated members, or as D for a DefSet.
 */
import java.awt.Graphics;
import java.util.HashSet;
import java.util.Iterator;

// Menge von Werten; Unterklassen UnknownSet bzw. DefSet
class ValueSet extends HashSet<Value> {

  ValueSet() {super(10);}

  ValueSet(Value v) {
    super(10);
    add(v);
  }

  // ValueSets sollen miteinander vergleichbar sein
  public boolean equals(Object o) {
    // A DefSet never equals a plain set; otherwise each set must contain all members of the other.
    if (!(o instanceof ValueSet) || o instanceof DefSet) return false;
    ValueSet vs = (ValueSet) o;
    return containsAll(vs) & vs.containsAll(this);
  }

  /**
   * Scans every member with Value.equals, so 2 and 2/1 count as the same element.
   */
  public boolean contains(Object o) {
    if (!(o instanceof Value)) return false;
    Value v = (Value) o;
    for (Iterator<Value> it = this.iterator(); it.hasNext(); ) 
      if (it.next().equals(v)) return true;
    return false;
  }

  void write(Graphics g, int x, int y) {
    if (this instanceof DefSet) {
      g.drawString("D", x, y);
      return;
    }
    g.drawString("{", x, y); x += TE.SIZEX;
    for (Iterator<Value> it = this.iterator(); it.hasNext(); ) {
      x = it.next().write(g, x, y);
      // Each separator moves the pen by two character widths, and each value by the width its own
      // write returns.
      if (it.hasNext()) {g.drawString("; ", x, y); x += 2 * TE.SIZEX;}
    }
    g.drawString("}", x, y);
  }

  public String toString() {
    String result = "{";
    for (Iterator<Value> it = this.iterator(); it.hasNext(); ) {
      result += it.next();
      if (it.hasNext()) result += "; ";
    }
    result += "}";
    return result;
  }

}
