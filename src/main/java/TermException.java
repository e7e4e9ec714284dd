/**
 * Carries a syntax error code; its message is the German text for it.
 */
public class TermException extends Exception {
  int m;
  public TermException(int m) {this.m = m;}
  public String getMessage() {return TE.stringSyntax(m);}
}
