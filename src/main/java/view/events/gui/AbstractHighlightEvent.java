package view.events.gui;

import java.awt.Color;

/**
 * Every highlight is drawn in the same colour.
 */
public abstract class AbstractHighlightEvent extends AbstractGUIEvent {
	
	public final Color color = Color.GREEN;
	
	public AbstractHighlightEvent(Object source) {
		super(source);
	}
}
