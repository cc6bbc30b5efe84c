/*
 * Names the sections of an automaton description, with toString giving the label each section is
 * reported under.
 */
package core;

public enum AutomatonStage {
	
	TYPE(""),
	STATES("states"),
	ALPHABET("alphabet"),
	TRANSITIONS("transitions"),
	INITIAL_STATE("initial state"),
	FINAL_STATES("final states");
	
	private final String identifier;
	
	AutomatonStage(String id) {
		identifier = id;
	}
	
	public String toString() {
		return identifier;
	}
	
}
