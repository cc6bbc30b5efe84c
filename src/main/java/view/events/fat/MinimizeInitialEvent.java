/*
 * Minimization step after MinimizeStartEvent that pairs the initial state with the State standing
 * for its equivalence class.
 */
package view.events.fat;

import core.State;

public class MinimizeInitialEvent extends AbstractFATEvent {

	public final State initState;
	public final State equivClassOfInitState;

	public MinimizeInitialEvent(Object source, State initState, State equivClassOfInitState) {
		super(source);
		this.initState = initState;
		this.equivClassOfInitState = equivClassOfInitState;
	}
}
