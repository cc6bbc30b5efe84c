/*
 * Callback for algorithm steps; AutomatonTest registers it as a lambda.
 */
package view.events.fat;

import java.util.EventListener;

public interface FATEventListener extends EventListener {
	
	public void handleFATEvent(AbstractFATEvent event);
}
