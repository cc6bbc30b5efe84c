/*
 * Highlights the initial state in the green that AbstractHighlightEvent fixes.
 */
package view.events.gui;

import core.State;

public class HighlightInitialStateEvent extends AbstractHighlightEvent {

	public final State initialState;

	public HighlightInitialStateEvent(Object source, State initialState) {
		super(source);
		this.initialState = initialState;
	}
}
