package view.events.fat;

import java.util.EventObject;

/**
 * A step of an automaton algorithm; the source is the automaton that fires it.
 */
public abstract class AbstractFATEvent extends EventObject {
	
	public AbstractFATEvent(Object source) {
		super(source);
	}
}
