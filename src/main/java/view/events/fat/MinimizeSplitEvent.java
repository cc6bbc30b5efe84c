/*
 * Fired for each block split during minimization: splitted is divided into one and two, with
 * respect to splitter and input. Each set travels with a State in its _pow field. In
 * AutomatonTest, {q0,q1,q2} splits into {q2} and {q0,q1}, in either order.
 */
package view.events.fat;

import core.Input;
import core.State;
import java.util.Set;

public class MinimizeSplitEvent extends AbstractFATEvent {

	public final Set<State> splitted;
	public final State splitted_pow;
	public final Set<State> splitter;
	public final State splitter_pow;
	public final Set<State> one;
	public final State one_pow;
	public final Set<State> two;
	public final State two_pow;
	public final Input input;

	public MinimizeSplitEvent(Object source, Set<State> splitted, State splitted_pow, Set<State> splitter, State splitter_pow, Set<State> one, State one_pow, Set<State> two, State two_pow, Input input) {
		super(source);
		this.splitted = splitted;
		this.splitted_pow = splitted_pow;
		this.splitter = splitter;
		this.splitter_pow = splitter_pow;
		this.one = one;
		this.one_pow = one_pow;
		this.two = two;
		this.two_pow = two_pow;
		this.input = input;
	}
}
