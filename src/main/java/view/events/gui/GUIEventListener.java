/*
 * Graph panel callback, registered through AbstractGUIEventSource.addGUIEventListener.
 */
package view.events.gui;

import java.util.EventListener;

public interface GUIEventListener extends EventListener {
	
	public void handleGUIEvent(AbstractGUIEvent event);
}
