/*
 * Second and last complementation step in AutomatonTest's expected order. It carries two
 * final-state sets, a1 and a2, as the firer gives them.
 */
package view.events.fat;

import core.State;
import java.util.Set;

public class ComplementFinalStatesEvent extends AbstractFATEvent {

	public final Set<State> a1_final_states;
	public final Set<State> a2_final_states;

	public ComplementFinalStatesEvent(Object source, Set<State> a1_final_states, Set<State> a2_final_states) {
		super(source);
		this.a1_final_states = a1_final_states;
		this.a2_final_states = a2_final_states;
	}
}
