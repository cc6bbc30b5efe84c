/*
 * Counterpart of HighlightInitialStateEvent, naming the initial state whose highlight goes.
 */
package view.events.gui;

import core.State;

public class UnhighlightInitialStateEvent extends AbstractUnhighlightEvent {

	public final State initialState;

	public UnhighlightInitialStateEvent(Object source, State initialState) {
		super(source);
		this.initialState = initialState;
	}
}
