/*
 * Counterpart of HighlightStateEvent, naming the state whose highlight goes.
 */
package view.events.gui;

import core.State;

public class UnhighlightStateEvent extends AbstractUnhighlightEvent {

	public final State state;

	public UnhighlightStateEvent(Object source, State state) {
		super(source);
		this.state = state;
	}
}
