/*
 * First step of an on-the-fly intersection, and second after DrawStatesEvent for the full product,
 * per AutomatonTest. It carries one initial state each for a1, a2 and a3.
 */
package view.events.fat;

import core.State;

public class CrossProducterizationInitialEvent extends AbstractFATEvent {

	public final State a1_initial_state;
	public final State a2_initial_state;
	public final State a3_initial_state;

	public CrossProducterizationInitialEvent(Object source, State a1_initial_state, State a2_initial_state, State a3_initial_state) {
		super(source);
		this.a1_initial_state = a1_initial_state;
		this.a2_initial_state = a2_initial_state;
		this.a3_initial_state = a3_initial_state;
	}
}
