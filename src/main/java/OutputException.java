/**
 * Exception carrying a plain message.
 */
public class OutputException extends Exception {
	String message;
	
	public OutputException(String m) {
		// getMessage is overridden, so the message is kept here rather than passed to Exception.
		message = m;
	}
	
	public String getMessage() {
		return message;
	}
}
