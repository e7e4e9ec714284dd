/**
 * Carries a runtime error code; its message is the German text for it.
 */
public class ValueException extends Exception {
  int m;
  public ValueException(int m) {this.m = m;}
  public String getMessage() {return TE.stringRuntime(m);}
}
