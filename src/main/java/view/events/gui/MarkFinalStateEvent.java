/*
 * Marks a drawn state as final; it is no highlight, so it carries no colour.
 */
package view.events.gui;

import core.State;

public class MarkFinalStateEvent extends AbstractGUIEvent {

	public final State finalState;

	public MarkFinalStateEvent(Object source, State finalState) {
		super(source);
		this.finalState = finalState;
	}
}
