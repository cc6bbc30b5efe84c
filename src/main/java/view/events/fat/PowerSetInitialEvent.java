/*
 * First step of determinization; it pairs a state subset ps with the State p made for it.
 */
package view.events.fat;

import core.State;
import java.util.Set;

public class PowerSetInitialEvent extends AbstractFATEvent {

	public final Set<State> ps;
	public final State p;

	public PowerSetInitialEvent(Object source, Set<State> ps, State p) {
		super(source);
		this.ps = ps;
		this.p = p;
	}
}
