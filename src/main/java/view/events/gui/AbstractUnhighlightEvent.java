/*
 * Base of the unhighlight events; unlike highlights, it carries no colour.
 */
package view.events.gui;

public abstract class AbstractUnhighlightEvent extends AbstractGUIEvent {
	
	public AbstractUnhighlightEvent(Object source) {
		super(source);
	}
}
