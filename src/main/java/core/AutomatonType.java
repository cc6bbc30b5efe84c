/*
 * Lists the supported automaton kinds; toString returns each kind's short tag, e.g. NFA.
 */
package core;

public enum AutomatonType {
	
	DFA("DFA"),
	NFA("NFA"),
	ENFA("ENFA"),
	DBA("DBA"),
	NBA("NBA"),
	GNBA("GNBA");
	
	private final String identifier;
	
	AutomatonType(String id) {
		identifier = id;
	}
	
	public String toString() {
		return identifier;
	}
	
}
