/*
 * Asks a graph panel to add one state to the drawn graph.
 */
package view.events.gui;

import core.State;

public class CreateStateEvent extends AbstractCreateEvent {

	public final State state;

	public CreateStateEvent(Object source, State state) {
		super(source);
		this.state = state;
	}
}
