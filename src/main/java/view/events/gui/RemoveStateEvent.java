/*
 * Asks a graph panel to remove one state from the drawn graph.
 */
package view.events.gui;

import core.State;

public class RemoveStateEvent extends AbstractGUIEvent {

	public final State state;

	public RemoveStateEvent(Object source, State state) {
		super(source);
		this.state = state;
	}
}
