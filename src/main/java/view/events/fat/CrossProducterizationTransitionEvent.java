/*
 * One product step per pair and input. AutomatonTest counts 12 of them for the six reachable pairs
 * of its intersection over inputs a and b, and 18 for the full nine pairs.
 */
package view.events.fat;

import core.Input;
import core.State;

public class CrossProducterizationTransitionEvent extends AbstractFATEvent {

	public final State a1_from_state;
	public final State a2_from_state;
	public final State a3_from_state;
	/**
	 * Shared by all three automata: each goes from its a*_from_state to its a*_follow_state on
	 * this one input.
	 */
	public final Input input;
	public final State a1_follow_state;
	public final State a2_follow_state;
	public final State a3_follow_state;

	public CrossProducterizationTransitionEvent(Object source, State a1_from_state, State a2_from_state, State a3_from_state, Input input, State a1_follow_state, State a2_follow_state, State a3_follow_state) {
		super(source);
		this.a1_from_state = a1_from_state;
		this.a2_from_state = a2_from_state;
		this.a3_from_state = a3_from_state;
		this.input = input;
		this.a1_follow_state = a1_follow_state;
		this.a2_follow_state = a2_follow_state;
		this.a3_follow_state = a3_follow_state;
	}
}
