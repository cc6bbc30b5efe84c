package view.events.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the graph panels that listen to this source.
 */
public abstract class AbstractGUIEventSource {
	
	protected final List<GUIEventListener> guiListeners = new CopyOnWriteArrayList<GUIEventListener>();
	
	public void addGUIEventListener(GUIEventListener listener) {
		guiListeners.add(listener);
	}
}
