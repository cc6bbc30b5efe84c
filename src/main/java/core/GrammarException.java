/*
 * Unchecked exception for grammar errors such as repeated or missing stages, or unknown names.
 */
package core;

public class GrammarException extends RuntimeException {
	
	public GrammarException(String msg) {
		super(msg);
	}
	
}
