/*
 * First complementation step in AutomatonTest's expected order. It holds the states, the map from
 * state and input to follow states, and the initial state.
 */
package view.events.fat;

import core.Input;
import core.State;
import java.util.Map;
import java.util.Set;

public class ComplementInitialEvent extends AbstractFATEvent {

	public final Set<State> states;
	public final Map<State, Map<Input, Set<State>>> transitions;
	public final State initial_state;

	public ComplementInitialEvent(Object source, Set<State> states, Map<State, Map<Input, Set<State>>> transitions, State initial_state) {
		super(source);
		this.states = states;
		this.transitions = transitions;
		this.initial_state = initial_state;
	}
}
