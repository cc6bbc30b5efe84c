package view.events.gui;

import java.util.EventObject;

/**
 * A change of the drawn graph, sent to a graph panel.
 */
public abstract class AbstractGUIEvent extends EventObject {
	
	public AbstractGUIEvent(Object source) {
		super(source);
	}
}
