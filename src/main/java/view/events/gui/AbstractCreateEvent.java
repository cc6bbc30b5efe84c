/*
 * Base of the create events: state, initial state and transition.
 */
package view.events.gui;

public abstract class AbstractCreateEvent extends AbstractGUIEvent {
	
	public AbstractCreateEvent(Object source) {
		super(source);
	}
}
