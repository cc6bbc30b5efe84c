/*
 * Asks a graph panel to add the given state as the initial state.
 */
package view.events.gui;

import core.State;

public class CreateInitialStateEvent extends AbstractCreateEvent {

	public final State initialState;

	public CreateInitialStateEvent(Object source, State initialState) {
		super(source);
		this.initialState = initialState;
	}
}
