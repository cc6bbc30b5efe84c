/*
 * Counterpart of HighlightTransitionEvent, naming the edge whose highlight goes by the same three
 * values.
 */
package view.events.gui;

import core.Input;
import core.State;

public class UnhighlightTransitionEvent extends AbstractUnhighlightEvent {

	public final State fromState;
	public final Input input;
	public final State followState;

	public UnhighlightTransitionEvent(Object source, State fromState, Input input, State followState) {
		super(source);
		this.fromState = fromState;
		this.input = input;
		this.followState = followState;
	}
}
