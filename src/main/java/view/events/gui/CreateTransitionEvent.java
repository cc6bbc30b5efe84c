/*
 * Asks a graph panel to draw an edge from fromState to followState labelled onInput. It holds a
 * single follow state, so a move with several followers needs several events.
 */
package view.events.gui;

import core.Input;
import core.State;

public class CreateTransitionEvent extends AbstractCreateEvent {

	public final State fromState;
	public final Input onInput;
	public final State followState;

	public CreateTransitionEvent(Object source, State fromState, Input onInput, State followState) {
		super(source);
		this.fromState = fromState;
		this.onInput = onInput;
		this.followState = followState;
	}
}
