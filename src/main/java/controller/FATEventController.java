/*
 * Turns the algorithm's step events into a paced animation across three GUI listeners: two views
 * of the source automata (src1, src2), a view of the resulting automaton (dest), and explanatory
 * text in the controller panel. Each handler sends highlight and create events, calls display() to
 * end the visible step, then sends the matching unhighlight events, so one algorithm event becomes
 * several steps. display() blocks the calling thread according to mode and sleepMs, which play(),
 * pause(), next() and setSleepTime() change; all of these share the object's monitor. Because the
 * controller starts in PAUSE, the first display() call blocks until play() or next() is called
 * from another thread.
 */
package controller;

import core.Input;
import core.State;

import java.util.Map;
import java.util.Set;

import util.Triple;

import view.FATControllerPanel;
import view.events.fat.AbstractFATEvent;
import view.events.fat.ComplementFinalStatesEvent;
import view.events.fat.ComplementInitialEvent;
import view.events.fat.CrossProducterizationInitialEvent;
import view.events.fat.CrossProducterizationTransitionEvent;
import view.events.fat.DrawStatesEvent;
import view.events.fat.FATEventListener;
import view.events.fat.FinalStatesEvent;
import view.events.fat.MinimizeInitialEvent;
import view.events.fat.MinimizeReachEvent;
import view.events.fat.MinimizeSplitEvent;
import view.events.fat.MinimizeStartEvent;
import view.events.fat.MinimizeTransitionEvent;
import view.events.fat.MinimizeTrivialEvent;
import view.events.fat.PowerSetInitialEvent;
import view.events.fat.PowerSetTransitionEvent;
import view.events.gui.AbstractGUIEventSource;
import view.events.gui.CreateInitialStateEvent;
import view.events.gui.CreateStateEvent;
import view.events.gui.CreateTransitionEvent;
import view.events.gui.GUIEventListener;
import view.events.gui.HighlightInitialStateEvent;
import view.events.gui.HighlightStateEvent;
import view.events.gui.HighlightTransitionEvent;
import view.events.gui.MarkFinalStateEvent;
import view.events.gui.RemoveStateEvent;
import view.events.gui.UnhighlightInitialStateEvent;
import view.events.gui.UnhighlightStateEvent;
import view.events.gui.UnhighlightTransitionEvent;

/**
 * Controls the order in which the events from FAT are passed on.
 * 
 * It also generates additional events by itself.
 *
 */
public class FATEventController extends AbstractGUIEventSource implements
		FATEventListener {
	
	/**Destination for all source events.*/
	private GUIEventListener src1, src2;
	/**Destination for all other events.*/
	private GUIEventListener dest;
	
	/**
	 * Receives the explanation line that each handler writes before it sends its GUI events.
	 */
	private FATControllerPanel controllerPanel;
	
	/**
	 * Time in milliseconds when display() last released a step in PLAY or SLEEP mode; the SLEEP
	 * delay is measured from this value.
	 */
	private long lastEvent = System.currentTimeMillis();
	
	/**
	 * PLAY releases the next step at once and then switches to SLEEP; ONE releases one step and
	 * then falls back to PAUSE; SLEEP releases a step once sleepMs have passed since lastEvent;
	 * PAUSE blocks until another mode is set.
	 */
	enum PlayMode {
		PLAY,
		ONE,
		SLEEP,
		PAUSE
	}
	
	/**
	 * Set from the GUI thread and read and changed by the algorithm thread in display(), so both
	 * are guarded by this controller.
	 */
	private PlayMode mode;
	/**
	 * Delay between steps while in SLEEP mode, written only by setSleepTime(); 0 means no delay.
	 */
	private int sleepMs;
	
	/**
	 * Each speed is mapped to a millisecond delay in setSleepTime(), from VSLOW (3000) down to
	 * NO_PAUSE (0).
	 */
	public enum SleepTime { VSLOW, SLOW, MED, FAST, VFAST, NO_PAUSE };
	
	/**
	 * 
	 * @param src1: Destination for all events from the first automaton
	 * @param src2: Destination for all events from the second automaton
	 * @param dest: Destination for all events from the resulting automaton.
	 */
	public FATEventController(GUIEventListener src1,
			GUIEventListener src2, GUIEventListener dest,
			FATControllerPanel controllerPanel) {
		this.src1 = src1;
		this.src2 = src2;
		this.dest = dest;
		this.controllerPanel = controllerPanel;
		// Starting paused means nothing is animated until the user presses play or next.
		this.mode = PlayMode.PAUSE;
		// Sets the default delay to 2000 ms.
		this.setSleepTime(SleepTime.SLOW);
	}

	@Override
	public void handleFATEvent(AbstractFATEvent event) {
		
		// Dispatches on the runtime class of the event; an event type that is not listed here is
		// silently ignored.
		if (event instanceof CrossProducterizationInitialEvent) {
			handleCrossProducterization((CrossProducterizationInitialEvent) event);
		} else if (event instanceof CrossProducterizationTransitionEvent) {
			handleCrossProducterization((CrossProducterizationTransitionEvent) event);
		} else if (event instanceof DrawStatesEvent) {
			handleDrawStates((DrawStatesEvent) event);
		} else if (event instanceof FinalStatesEvent) {
			handleFinalStates((FinalStatesEvent) event);
		} else if (event instanceof ComplementInitialEvent) {
			handleComplementation((ComplementInitialEvent) event);
		} else if (event instanceof ComplementFinalStatesEvent) {
			handleComplementation((ComplementFinalStatesEvent) event);
		} else if (event instanceof PowerSetInitialEvent) {
			handlePowerSet((PowerSetInitialEvent) event);
		} else if (event instanceof PowerSetTransitionEvent) {
			handlePowerSet((PowerSetTransitionEvent) event);
		} else if (event instanceof MinimizeStartEvent) {
			handleMinimization((MinimizeStartEvent) event);
		} else if (event instanceof MinimizeTransitionEvent) {
			handleMinimization((MinimizeTransitionEvent) event);
		} else if (event instanceof MinimizeReachEvent) {
			handleMinimization((MinimizeReachEvent) event);
		} else if (event instanceof MinimizeTrivialEvent) {
			handleMinimization((MinimizeTrivialEvent) event);
		} else if (event instanceof MinimizeSplitEvent) {
			handleMinimization((MinimizeSplitEvent) event);
		} else if (event instanceof MinimizeInitialEvent) {
			handleMinimization((MinimizeInitialEvent) event);
		}
	}
	
	/**
	 * Shows the product's initial state in three steps: the source initial states, then the new
	 * combined initial state in dest, then the removal of all highlights.
	 */
	private void handleCrossProducterization(CrossProducterizationInitialEvent event) {
		controllerPanel.addText("Starting from initial state " + event.a3_initial_state
				+ " which is the combination of the original initial states " + event.a1_initial_state
				+ " and " + event.a2_initial_state + "\n");
		
		// indicate initial states
		src1.handleGUIEvent(new HighlightStateEvent(event.getSource(),
				event.a1_initial_state));
		src2.handleGUIEvent(new HighlightStateEvent(event.getSource(),
				event.a2_initial_state));
		// The source states appear highlighted on their own first, so the viewer sees where the
		// combined state comes from before it is created.
		display();
		dest.handleGUIEvent(new CreateInitialStateEvent(event.getSource(),
				event.a3_initial_state));
		dest.handleGUIEvent(new HighlightInitialStateEvent(event.getSource(),
				event.a3_initial_state));
		display();
		
		// unmark states
		src1.handleGUIEvent(new UnhighlightStateEvent(event.getSource(),
				event.a1_initial_state));
		src2.handleGUIEvent(new UnhighlightStateEvent(event.getSource(),
				event.a2_initial_state));
		dest.handleGUIEvent(new UnhighlightInitialStateEvent(event.getSource(),
				event.a3_initial_state));
		display();
	}
	
	/**
	 * Every product transition pairs one transition of each source automaton on the same input;
	 * both are highlighted, the combined edge is created, and then all three are cleared.
	 */
	private void handleCrossProducterization(CrossProducterizationTransitionEvent event) {
		controllerPanel.addText("Due to transitions " + event.a1_from_state + " -" + event.input + "-> " + event.a1_follow_state + " and "
				+ event.a2_from_state + " -" + event.input + "-> " + event.a2_follow_state + " add new transition "
				+ event.a3_from_state + " -" + event.input + "-> " + event.a3_follow_state + "\n");
		
		// highlight the related transitions
		src1.handleGUIEvent(new HighlightTransitionEvent(event.getSource(),
				event.a1_from_state, event.input, event.a1_follow_state));
		src2.handleGUIEvent(new HighlightTransitionEvent(event.getSource(),
				event.a2_from_state, event.input, event.a2_follow_state));
		display();
		
		// create transition and mark transition
		dest.handleGUIEvent(new CreateTransitionEvent(event.getSource(),
				event.a3_from_state, event.input, event.a3_follow_state));
		dest.handleGUIEvent(new HighlightTransitionEvent(event.getSource(),
				event.a3_from_state, event.input, event.a3_follow_state));
		display();
		
		// unhighlight transitions
		src1.handleGUIEvent(new UnhighlightTransitionEvent(event.getSource(),
				event.a1_from_state, event.input, event.a1_follow_state));
		src2.handleGUIEvent(new UnhighlightTransitionEvent(event.getSource(),
				event.a2_from_state, event.input, event.a2_follow_state));
		dest.handleGUIEvent(new UnhighlightTransitionEvent(event.getSource(),
				event.a3_from_state, event.input, event.a3_follow_state));
		display();		
		
	}
	
	/**
	 * Creates every state highlighted in one step and clears the highlights in the next step; an
	 * empty set still costs two display() steps with nothing drawn.
	 */
	private void handleDrawStates(DrawStatesEvent event) {
		Set<State> states = event.states;
		controllerPanel.addText("We have the following set of states: " + states +"\n");
		for (State s : states) {
			dest.handleGUIEvent(new CreateStateEvent(event.getSource(), s));
			dest.handleGUIEvent(new HighlightStateEvent(event.getSource(), s));
		}
		display();
		for (State s : states) {
			dest.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), s));
		}
		display();
	}
	
	/**
	 * Marks the states as final and highlights them in one step, then unhighlights them in the
	 * next.
	 */
	private void handleFinalStates(FinalStatesEvent event) {
		Set<State> final_states = event.final_states;
		controllerPanel.addText("The final states are " + final_states + "\n");
		for (State s : final_states) {
			dest.handleGUIEvent(new MarkFinalStateEvent(event.getSource(), s));
			dest.handleGUIEvent(new HighlightStateEvent(event.getSource(), s));
		}
		display();
		for (State s : final_states) {
			dest.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), s));
		}
		display();
	}
	
	/**
	 * Copies the source's initial state, states and transitions into dest as a single step; final
	 * states are handled separately by the ComplementFinalStatesEvent handler.
	 */
	private void handleComplementation(ComplementInitialEvent e) {
		State initial_state = e.initial_state;
		controllerPanel.addText("We initially have the same automaton attributes, except for the final states.\n");
		dest.handleGUIEvent(new CreateInitialStateEvent(e.getSource(), initial_state));
		for (State s : e.states) {
			// The initial state was already created by CreateInitialStateEvent, so skipping it
			// here keeps it from being created twice.
			if (!s.equals(initial_state)) {
				dest.handleGUIEvent(new CreateStateEvent(e.getSource(), s));
			}
		}
		// The transitions are nested as from-state, then input, then a set of follow states, so
		// each (from, input, follow) triple becomes one edge; an input with two follow states
		// gives two edges.
		for (Map.Entry<State, Map<Input, Set<State>>> state_map : e.transitions.entrySet()) {
			State from = state_map.getKey();
			for (Map.Entry<Input, Set<State>> input_map : state_map.getValue().entrySet()) {
				Input input = input_map.getKey();
				for (State follow : input_map.getValue()) {
					dest.handleGUIEvent(new CreateTransitionEvent(e.getSource(), from, input, follow));
				}
			}
		}
		display();
	}
	
	/**
	 * Shows the source's final states in src1 next to the complement's final states in dest, which
	 * are marked and highlighted in the same step.
	 */
	private void handleComplementation(ComplementFinalStatesEvent e) {
		Set<State> fss1 = e.a1_final_states;
		Set<State> fss2 = e.a2_final_states;
		controllerPanel.addText("The final states of the source automaton are " + fss1 + ", so the final states of the complemented automaton are " + fss2 + ".\n");
		for (State fs1 : fss1) {
			src1.handleGUIEvent(new HighlightStateEvent(e.getSource(), fs1));
		}
		for (State fs2 : fss2) {
			dest.handleGUIEvent(new MarkFinalStateEvent(e.getSource(), fs2));
			dest.handleGUIEvent(new HighlightStateEvent(e.getSource(), fs2));
		}
		display();
		for (State fs1 : fss1) {
			src1.handleGUIEvent(new UnhighlightStateEvent(e.getSource(), fs1));
		}
		for (State fs2 : fss2) {
			dest.handleGUIEvent(new UnhighlightStateEvent(e.getSource(), fs2));
		}
		display();
	}
	
	/**
	 * event.ps holds the source states that make up the new initial state event.p; they are
	 * highlighted in src1 before p is created in dest.
	 */
	private void handlePowerSet(PowerSetInitialEvent event) {
		controllerPanel.addText("The initial state is " + event.p + "\n");
		for (State s : event.ps) {
			src1.handleGUIEvent(new HighlightStateEvent(event.getSource(), s));
		}
		display();
		dest.handleGUIEvent(new CreateInitialStateEvent(event.getSource(), event.p));
		dest.handleGUIEvent(new HighlightInitialStateEvent(event.getSource(), event.p));
		display();
		for (State s : event.ps) {
			src1.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), s));
		}
		dest.handleGUIEvent(new UnhighlightInitialStateEvent(event.getSource(), event.p));
		display();
	}

	/**
	 * Each triple in event.edges is a source transition (x = from, y = input, z = to) that
	 * contributes to the single new edge from -input-> to.
	 */
	private void handlePowerSet(PowerSetTransitionEvent event) {
		controllerPanel.addText("Due to transitions " + event.edges + " we obtain the edge " + event.from + " -" + event.input + "-> " + event.to +"\n");
		for (Triple<State, Input, State> t : event.edges) {
			src1.handleGUIEvent(new HighlightTransitionEvent(event.getSource(), t.x, t.y, t.z));
		}
		display();
		dest.handleGUIEvent(new CreateTransitionEvent(event.getSource(), event.from, event.input, event.to));
		dest.handleGUIEvent(new HighlightTransitionEvent(event.getSource(), event.from, event.input, event.to));
		display();
		for (Triple<State, Input, State> t : event.edges) {
			src1.handleGUIEvent(new UnhighlightTransitionEvent(event.getSource(), t.x, t.y, t.z));
		}
		dest.handleGUIEvent(new UnhighlightTransitionEvent(event.getSource(), event.from, event.input, event.to));
		display();
	}
	
	/**
	 * Builds the first partition in dest as two component states, f_states_pow for the final
	 * states and nf_states_pow for the non-final ones, and gives each its own step together with
	 * its member states in src1.
	 */
	private void handleMinimization(MinimizeStartEvent event) {
		controllerPanel.addText("We initially have two components.\n");
		// This step shows only the introductory text, before any state is drawn.
		display();
		for (State fs : event.f_states) {
			src1.handleGUIEvent(new HighlightStateEvent(event.getSource(), fs));
		}
		dest.handleGUIEvent(new CreateStateEvent(event.getSource(), event.f_states_pow));
		dest.handleGUIEvent(new HighlightStateEvent(event.getSource(), event.f_states_pow));
		controllerPanel.addText("  The final states: " + event.f_states_pow + "\n");
		display();
		for (State fs : event.f_states) {
			src1.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), fs));
		}
		// The final component is unhighlighted before the non-final members are highlighted, so
		// the two components never appear highlighted together.
		dest.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), event.f_states_pow));
		for (State nfs : event.nf_states) {
			src1.handleGUIEvent(new HighlightStateEvent(event.getSource(), nfs));
		}
		dest.handleGUIEvent(new CreateStateEvent(event.getSource(), event.nf_states_pow));
		dest.handleGUIEvent(new HighlightStateEvent(event.getSource(), event.nf_states_pow));
		controllerPanel.addText("  The non-final states: " + event.nf_states_pow + "\n");
		display();
		for (State nfs : event.nf_states) {
			src1.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), nfs));
		}
		dest.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), event.nf_states_pow));
		display();
	}
	
	/**
	 * Adds all transitions between the components at once: one step with them highlighted and one
	 * step after they are cleared.
	 */
	private void handleMinimization(MinimizeTransitionEvent event) {
		controllerPanel.addText("No further splitting can be performed, so the transitions are added\n");
		for (Triple<State, Input, State> t : event.transitions) {
			dest.handleGUIEvent(new CreateTransitionEvent(event.getSource(), t.x, t.y, t.z));
			dest.handleGUIEvent(new HighlightTransitionEvent(event.getSource(), t.x, t.y, t.z));
		}
		for (Triple<State, Input, State> t : event.transitions) {
			dest.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), t.x));
			dest.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), t.z));
		}
		display();
		for (Triple<State, Input, State> t : event.transitions) {
			dest.handleGUIEvent(new UnhighlightTransitionEvent(event.getSource(), t.x, t.y, t.z));
		}
		display();
	}
	
	/**
	 * Highlights the reachable states only in the source view; dest is not changed.
	 */
	private void handleMinimization(MinimizeReachEvent event) {
		controllerPanel.addText("Only the states " + event.reachable + " are reachable from the initial state. Therefore, all other states will be ignored.\n");
		for (State rs : event.reachable) {
			src1.handleGUIEvent(new HighlightStateEvent(event.getSource(), rs));
		}
		display();
		for (State rs : event.reachable) {
			src1.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), rs));
		}
		display();
	}
	
	/**
	 * When every state is final, or none is, the result is a single initial state with one
	 * self-loop for each input symbol, marked final only if allFinal is true; with the alphabet
	 * {a, b} this gives two self-loops.
	 */
	private void handleMinimization(MinimizeTrivialEvent event) {
		controllerPanel.addText("All states are " + (event.allFinal ? "final" : "non-final") + ". Therefore, we only need one state.\n");
		dest.handleGUIEvent(new CreateInitialStateEvent(event.getSource(), event.theOnlyState));
		dest.handleGUIEvent(new HighlightStateEvent(event.getSource(), event.theOnlyState));
		if (event.allFinal) {
			dest.handleGUIEvent(new MarkFinalStateEvent(event.getSource(), event.theOnlyState));
		}
		for (Input a : event.alphabet) {
			dest.handleGUIEvent(new CreateTransitionEvent(event.getSource(), event.theOnlyState, a, event.theOnlyState));
			dest.handleGUIEvent(new HighlightTransitionEvent(event.getSource(), event.theOnlyState, a, event.theOnlyState));
		}
		display();
		// No display() follows these unhighlights, so they become visible together with the next
		// event's first step.
		dest.handleGUIEvent(new UnhighlightInitialStateEvent(event.getSource(), event.theOnlyState));
		for (Input a : event.alphabet) {
			dest.handleGUIEvent(new UnhighlightTransitionEvent(event.getSource(), event.theOnlyState, a, event.theOnlyState));
		}
	}
	
	/**
	 * Shows one split across five display() steps: the component being split, the part with the
	 * transitions, the part without them, the clearing of the highlights, and the removal of the
	 * split component.
	 */
	private void handleMinimization(MinimizeSplitEvent event) {
		controllerPanel.addText("We have to split component " + event.splitted_pow + " since some states have " + event.input + "-transitions to " + event.splitter_pow + ", but some other don't\n");
		dest.handleGUIEvent(new HighlightStateEvent(event.getSource(), event.splitted_pow));
		display();
		controllerPanel.addText("  The states " + event.one_pow + " have these transitions\n");
		for (State o : event.one) {
			src1.handleGUIEvent(new HighlightStateEvent(event.getSource(), o));
		}
		// Each new part is created as its own state in dest while its members are highlighted in
		// src1.
		dest.handleGUIEvent(new CreateStateEvent(event.getSource(), event.one_pow));
		dest.handleGUIEvent(new HighlightStateEvent(event.getSource(), event.one_pow));
		display();
		for (State o : event.one) {
			src1.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), o));
		}
		dest.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), event.one_pow));
		controllerPanel.addText("  The states " + event.two_pow + " do not have these transitions\n");
		for (State o : event.two) {
			src1.handleGUIEvent(new HighlightStateEvent(event.getSource(), o));
		}
		dest.handleGUIEvent(new CreateStateEvent(event.getSource(), event.two_pow));
		dest.handleGUIEvent(new HighlightStateEvent(event.getSource(), event.two_pow));
		display();
		controllerPanel.addText("  Finally, the component " +  event.splitted_pow + " is removed\n");
		for (State o : event.two) {
			src1.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), o));
		}
		dest.handleGUIEvent(new UnhighlightStateEvent(event.getSource(), event.two_pow));
		display();
		// The old component is removed only after both replacement parts exist, so its states are
		// never absent from the view.
		dest.handleGUIEvent(new RemoveStateEvent(event.getSource(), event.splitted_pow));
		display();
	}
	
	/**
	 * Highlights the original initial state in src1 and the component that contains it in dest for
	 * one step; as in the trivial case, the unhighlights show up with the next step.
	 */
	private void handleMinimization(MinimizeInitialEvent event) {
		controllerPanel.addText("The component " + event.equivClassOfInitState + " becomes the initial state, since it contains the initial state " + event.initState + " of the original automaton.\n");
		src1.handleGUIEvent(new HighlightInitialStateEvent(event.getSource(), event.initState));
		dest.handleGUIEvent(new CreateInitialStateEvent(event.getSource(), event.equivClassOfInitState));
		dest.handleGUIEvent(new HighlightInitialStateEvent(event.getSource(), event.equivClassOfInitState));
		display();
		src1.handleGUIEvent(new UnhighlightInitialStateEvent(event.getSource(), event.initState));
		dest.handleGUIEvent(new UnhighlightInitialStateEvent(event.getSource(), event.equivClassOfInitState));
	}
	
	/**
	 * The next display() call returns at once; the calls after it wait sleepMs each through the
	 * SLEEP state.
	 */
	public synchronized void play() {
		mode = PlayMode.PLAY;
	}

	public synchronized void pause() {
		mode = PlayMode.PAUSE;
	}
	
	/**
	 * Lets exactly one display() call through, after which mode returns to PAUSE.
	 */
	public synchronized void next() {
		mode = PlayMode.ONE;
	}
	
	/**
	 * The new delay applies on the next SLEEP check, because display() reads sleepMs on each loop
	 * iteration.
	 */
	public synchronized void setSleepTime(SleepTime st) {
		switch (st) {
		case VSLOW:
			sleepMs = 3000;
			break;
		case SLOW:
			sleepMs = 2000;
			break;
		case MED:
			sleepMs = 1200;
			break;
		case FAST:
			sleepMs = 400;
			break;
		case VFAST:
			sleepMs = 200;
			break;
		case NO_PAUSE:
			sleepMs = 0;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Blocks the calling thread until the current step may be shown, then returns so the caller
	 * can emit the next batch of GUI events. Every handler calls this between batches, so each
	 * call marks one visible step. Waiting releases the lock, so play(), pause() and next() get
	 * through meanwhile.
	 */
	public synchronized void display() {
		// The label lets a case inside the switch end the while loop; a plain break only leaves
		// the switch.
		loop:
		while (true) {
			switch (mode) {
				case PLAY:
					// The first step after play() is released immediately and the delay timer
					// starts now, so later steps wait sleepMs.
					mode = PlayMode.SLEEP;
					lastEvent = System.currentTimeMillis();
					break loop;
				case ONE:
					mode = PlayMode.PAUSE;
					break loop;
				case SLEEP:
					// Example: with lastEvent = 1000, sleepMs = 2000 and the current time 2500,
					// 3000 > 2500, so the loop waits and checks again; from time 3000 on the step
					// is released.
					if (lastEvent+sleepMs > System.currentTimeMillis()) {					
						try {
							// wait() releases the monitor, so play(), pause(), next() and
							// setSleepTime() can run while the algorithm thread waits; nothing
							// calls notify, so a change is seen within about 50 ms.
							wait(50);
						} catch (InterruptedException e) {
							// An interrupt is printed and ignored, and the loop goes on checking
							// mode.
							e.printStackTrace();
						}
					} else {
						// Resetting the timestamp makes the next step measure its delay from this
						// release.
						lastEvent = System.currentTimeMillis();
						break loop;
					}
					// Leaves only the switch, so mode is checked again; a pause() during the delay
					// therefore takes effect before the step is released.
					break;
				case PAUSE:
					try {
						// Polls every 10 ms until play() or next() changes mode.
						wait(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

}
