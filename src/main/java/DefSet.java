/* definition set of an equation as its solution set */

class DefSet extends ValueSet {
  Equation origEqu;

  /**
   * Membership is tied to the equation object, not to a value list.
   */
  DefSet(Equation e) { origEqu = e; }

  public boolean equals(Object o) {
    if (!(o instanceof DefSet)) return false;
    // Identity comparison: two definition sets are equal only when they refer to the very same
    // original equation.
    return origEqu == ((DefSet) o).origEqu;
  } // equals

  public String toString() { return "D"; }
} // class DefSet
