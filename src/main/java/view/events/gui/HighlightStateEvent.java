/*
 * Highlights one drawn state in the shared green.
 */
package view.events.gui;

import core.State;

public class HighlightStateEvent extends AbstractHighlightEvent {

	public final State state;

	public HighlightStateEvent(Object source, State state) {
		super(source);
		this.state = state;
	}
}
