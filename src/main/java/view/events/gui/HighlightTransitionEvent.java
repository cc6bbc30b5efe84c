/*
 * Highlights one edge, named by its from state, input and follow state. UnhighlightTransitionEvent
 * takes the same three values.
 */
package view.events.gui;

import core.Input;
import core.State;

public class HighlightTransitionEvent extends AbstractHighlightEvent {

	public final State fromState;
	public final Input input;
	public final State followState;

	public HighlightTransitionEvent(Object source, State fromState, Input input, State followState) {
		super(source);
		this.fromState = fromState;
		this.input = input;
		this.followState = followState;
	}
}
