/*
 * Checked exception for automaton construction failures; callers must catch or declare it.
 */
package core;

public class AutomatonException extends Exception {
	
	public AutomatonException(String msg) {
		super(msg);
	}
	
}
