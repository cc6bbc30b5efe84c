/*
 * One determinization step: AutomatonTest counts 16, eight subsets times inputs a and b. It names
 * the new edge (from, input, to) along with the edge set edges.
 */
package view.events.fat;

import core.Input;
import core.State;
import java.util.Set;
import util.Triple;

public class PowerSetTransitionEvent extends AbstractFATEvent {

	public final Set<Triple<State, Input, State>> edges;
	public final State from;
	public final Input input;
	public final State to;

	public PowerSetTransitionEvent(Object source, Set<Triple<State, Input, State>> edges, State from, Input input, State to) {
		super(source);
		this.edges = edges;
		this.from = from;
		this.input = input;
		this.to = to;
	}
}
