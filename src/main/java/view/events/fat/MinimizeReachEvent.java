/*
 * First step of a non-trivial minimization; it carries the set of states kept as reachable.
 */
package view.events.fat;

import core.State;
import java.util.Set;

public class MinimizeReachEvent extends AbstractFATEvent {

	public final Set<State> reachable;

	public MinimizeReachEvent(Object source, Set<State> reachable) {
		super(source);
		this.reachable = reachable;
	}
}
