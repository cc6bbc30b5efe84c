package view.events.fat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every fired event to each listener added, in the order they were added, on the firing
 * thread.
 */
public abstract class AbstractFATEventSource {
	
	private final List<FATEventListener> listeners = new CopyOnWriteArrayList<FATEventListener>();
	
	public void addFATEventListener(FATEventListener listener) {
		listeners.add(listener);
	}
	
	public void removeFATEventListener(FATEventListener listener) {
		listeners.remove(listener);
	}
	
	protected void fireFATEvent(AbstractFATEvent event) {
		for(FATEventListener listener : listeners) {
			listener.handleFATEvent(event);
		}
	}
}
