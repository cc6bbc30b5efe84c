/*
 * The only event AutomatonTest sees when every state is final. It carries the single resulting
 * state, whether it is final, and the alphabet it loops on.
 */
package view.events.fat;

import core.Input;
import core.State;
import java.util.Set;

public class MinimizeTrivialEvent extends AbstractFATEvent {

	public final State theOnlyState;
	public final boolean allFinal;
	public final Set<Input> alphabet;

	public MinimizeTrivialEvent(Object source, State theOnlyState, boolean allFinal, Set<Input> alphabet) {
		super(source);
		this.theOnlyState = theOnlyState;
		this.allFinal = allFinal;
		this.alphabet = alphabet;
	}
}
