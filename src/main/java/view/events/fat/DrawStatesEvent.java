/*
 * Carries a state set; the full-product intersection fires it before any other step.
 */
package view.events.fat;

import core.State;
import java.util.Set;

public class DrawStatesEvent extends AbstractFATEvent {

	public final Set<State> states;

	public DrawStatesEvent(Object source, Set<State> states) {
		super(source);
		this.states = states;
	}
}
