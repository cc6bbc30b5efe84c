/*
 * Carries one final-state set; AutomatonTest expects it last in intersection and minimization.
 */
package view.events.fat;

import core.State;
import java.util.Set;

public class FinalStatesEvent extends AbstractFATEvent {

	public final Set<State> final_states;

	public FinalStatesEvent(Object source, Set<State> final_states) {
		super(source);
		this.final_states = final_states;
	}
}
