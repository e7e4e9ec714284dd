// Unbekannte Wertemenge, dargestellt als "{ ? }".
class UnknownSet extends ValueSet {

  /**
   * Stands for a set not yet known, printed as "{ ? }".
   */
  public String toString() {return "{ ? }";}

}
