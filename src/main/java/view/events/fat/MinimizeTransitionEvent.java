/*
 * Carries the minimized automaton's transitions as (from, input, to) triples, which
 * Triple.toString prints in that form.
 */
package view.events.fat;

import core.Input;
import core.State;
import java.util.Set;
import util.Triple;

public class MinimizeTransitionEvent extends AbstractFATEvent {

	public final Set<Triple<State, Input, State>> transitions;

	public MinimizeTransitionEvent(Object source, Set<Triple<State, Input, State>> transitions) {
		super(source);
		this.transitions = transitions;
	}
}
