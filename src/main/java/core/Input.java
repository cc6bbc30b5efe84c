/*
 * An alphabet symbol whose equality and hash depend only on its name, so two Inputs with the same
 * name are interchangeable as set members and map keys. epsilon is the shared symbol for epsilon
 * moves.
 */
package core;

public class Input {
	
	private String inputName = null;
	
	public static final String epsilon_string = "";
	public static final Input epsilon = new Input(epsilon_string);
	
	public Input(String name) {
		inputName = name;
	}
	
	public String getInputName() {
		return inputName;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof Input) {
			return this.inputName.equals(
					((Input) o).inputName);
		}
		return false;
	}
	
	@Override
	public String toString() {
		return inputName;
	}
	
	@Override
	public int hashCode() {
		return inputName.hashCode();
	}
	
	/**
	 * True only for a non-null, non-empty name made entirely of letters or digits. For example,
	 * "a1" passes and "a_" fails, with the loop stopping at the first bad character.
	 */
	protected static boolean isValidInputName(String name) {
		boolean valid = false;
		int i = 0;
		if(name != null && name.length() > 0) {
			do {
				valid = Character.isLetterOrDigit(name.charAt(i++));
			} while(valid && i < name.length());
		}
		return valid;
	}
	
	protected static boolean isEpsilon(String name) {
		return name.contentEquals(epsilon_string);
	}
	
}
