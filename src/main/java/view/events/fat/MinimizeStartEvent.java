/*
 * Opening partition of minimization: the final and the non-final states, each with a State of its
 * own. It is fired after MinimizeReachEvent and before MinimizeInitialEvent.
 */
package view.events.fat;

import core.State;
import java.util.Set;

public class MinimizeStartEvent extends AbstractFATEvent {

	public final Set<State> f_states;
	public final State f_states_pow;
	public final Set<State> nf_states;
	public final State nf_states_pow;

	public MinimizeStartEvent(Object source, Set<State> f_states, State f_states_pow, Set<State> nf_states, State nf_states_pow) {
		super(source);
		this.f_states = f_states;
		this.f_states_pow = f_states_pow;
		this.nf_states = nf_states;
		this.nf_states_pow = nf_states_pow;
	}
}
