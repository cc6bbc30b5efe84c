/*
 * A named automaton state whose equality and hash depend only on its name. Name checks and
 * combined pair names support states built from pairs of states.
 */
package core;

public class State {
	
	private String stateName = null;
	
	public State(String name) {
		stateName = name;
	}
	
	public String getStateName() {
		return stateName;
	}
	
	/**
	 * Equality and hash change with the name, so a state renamed while stored in a hashed set or
	 * used as a map key stays filed under its old hash.
	 */
	protected void setStateName(String name) {
		stateName = name;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof State) {
			return this.stateName.equals(
					((State) o).stateName);
		}
		return false;
	}
	
	@Override
	public String toString() {
		return stateName;
	}
	
	@Override
	public int hashCode() {
		return stateName.hashCode();
	}
	
	/**
	 * Allows letters, digits, underscore, parentheses, comma and apostrophe, and rejects null or
	 * empty names. For example, "(q0,p1)" from getCombinedStateName passes, while "q-1" fails at
	 * the dash.
	 */
	protected static boolean isValidStateName(String name) {
		boolean valid = false;
		int i = 0;
		if(name != null && name.length() > 0) {
			do {
				valid = Character.isLetterOrDigit(name.charAt(i))
						|| name.charAt(i) == '_'
						|| name.charAt(i) == '('
						|| name.charAt(i) == ')'
						|| name.charAt(i) == ','
						|| name.charAt(i) == '\'';
				if(!valid) return valid;
				i++;
			} while (i < name.length());
		}
		return valid;
	}
	
	protected static String getCombinedStateName(State s1, State s2) {
		return "(" + s1.getStateName() + "," + s2.getStateName() + ")";
	}
}
