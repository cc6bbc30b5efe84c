/*
 * Walks a parsed automaton description and collects its type, name, states, alphabet, transitions,
 * initial state and final states. When the top grammar node is entered, its stage list is scanned
 * first: repeated stages are rejected, states and alphabet entries are stored, and flags record
 * which stages exist. The later visits to transition, initial-state and final-state nodes read
 * those flags to decide whether a name must already be declared or may be created on first use.
 * Once the tree has been applied, getAutomaton hands the collected sets to
 * Automaton.createGrammarAutomaton.
 */
package core;

import grammar.analysis.DepthFirstAdapter;
import grammar.node.AAlphabet;
import grammar.node.AAlphabetStage;
import grammar.node.ABracesSetStatesOption;
import grammar.node.ACommonExtendedStage;
import grammar.node.ACommonStageD;
import grammar.node.ACommonStageNd;
import grammar.node.ADfaGrammar;
import grammar.node.AFinalStates;
import grammar.node.AInitialState;
import grammar.node.ANfaGrammar;
import grammar.node.ANoBracesSetStatesOption;
import grammar.node.AStates;
import grammar.node.AStatesStage;
import grammar.node.ATransitionD;
import grammar.node.ATransitionNd;
import grammar.node.PExtendedStage;
import grammar.node.PSetStatesOption;
import grammar.node.PStage;
import grammar.node.PStageD;
import grammar.node.PStageNd;
import grammar.node.TDba;
import grammar.node.TDfa;
import grammar.node.TEnfa;
import grammar.node.TGnba;
import grammar.node.TInput;
import grammar.node.TName;
import grammar.node.TNba;
import grammar.node.TNfa;
import grammar.node.TState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GrammarInspection extends DepthFirstAdapter {
	
	/**
	 * Fallback name, used only when the description has no name token.
	 */
	private String alternativeName = null;
	
	/**
	 * Set during the stage-list scan; besides catching repeated stages, states_exist and
	 * alphabet_exists switch later lookups from create-on-demand to strict.
	 */
	private boolean states_exist = false;
	private boolean alphabet_exists = false;
	private boolean transitions_exist = false;
	private boolean initialState_exists = false;
	private boolean finalStates_exist = false;
	
	private AutomatonType type = null;
	private String name = null;
	private Set<State> states = new HashSet<State>();
	private Set<Input> alphabet = new HashSet<Input>();
	/**
	 * Maps a source state to its inputs and each input to its set of successor states; a single
	 * deterministic target is stored as a one-element set.
	 */
	private Map<State, Map<Input, Set<State>>> transitions
		= new HashMap<State, Map<Input, Set<State>>>();
	private State initialState = null;
	/**
	 * A set of acceptance sets: one per final-states node, or a single empty set when that stage
	 * is absent.
	 */
	private Set<Set<State>> finalStates = new HashSet<Set<State>>();
	
	public GrammarInspection(String name) {
		alternativeName = name;
	}
	
	/**
	 * Call only after the tree has been applied. An unnamed description takes the constructor's
	 * name; any failure in building the automaton surfaces as AutomatonException.
	 */
	public Automaton getAutomaton() throws AutomatonException {
		if(name == null) name = alternativeName;
		return Automaton.createGrammarAutomaton(
				type, name, states, alphabet, transitions,
				initialState, finalStates);
	}
	
	/**
	 * Any stage that is not a common stage is the transitions stage, so here it is only counted;
	 * its entries are added when the transition nodes are visited.
	 */
	private void checkStageD(List<PStageD> stage_list) {
		for(PStageD stage : stage_list) {
			if(stage instanceof ACommonStageD) {
				checkExtendedCommonStage(
						((ACommonStageD) stage).getExtendedStage());
			} else {
				checkTransitions();
			}
		}
	}
	
	private void checkStageNd(List<PStageNd> stage_list) {
		for(PStageNd stage : stage_list) {
			if(stage instanceof ACommonStageNd) {
				checkExtendedCommonStage(
						((ACommonStageNd) stage).getExtendedStage());
			} else {
				checkTransitions();
			}
		}
	}
	
	/**
	 * The alternative to a common stage is the final-states stage, which is only counted here;
	 * inAFinalStates fills it in later.
	 */
	private void checkExtendedCommonStage(PExtendedStage stage) {
		if(stage instanceof ACommonExtendedStage) {
			checkCommonStage(((ACommonExtendedStage) stage).getStage());
		} else {
			checkFinalStates();
		}
	}
	
	/**
	 * States and alphabet are stored right away, before any transition node is visited, so the
	 * strict lookups in addToTransitions can find them. The initial state is only flagged here and
	 * resolved in inAInitialState.
	 */
	private void checkCommonStage(PStage stage) {
		if(stage instanceof AStatesStage) {
			if(states_exist) {
				throw new GrammarException("Automaton Grammar Stage " +
						"'states' has multiple occurences!");
			}
			states_exist = true;
			List<TState> state_list = ((AStates) 
					((AStatesStage) stage).getStates()).getStates();
			for(TState state : state_list) {
				states.add(new State(state.getText()));
			}
		} else if(stage instanceof AAlphabetStage) {
			if(alphabet_exists) {
				throw new GrammarException("Automaton Grammar Stage " +
						"'alphabet' has multiple occurences!");
			}
			alphabet_exists = true;
			List<TInput> input_list = ((AAlphabet)
					((AAlphabetStage) stage).getAlphabet()).getEntries();
			for(TInput input : input_list) {
				alphabet.add(new Input(input.getText()));
			}
		} else { // case AInitialState
			if(initialState_exists) {
				throw new GrammarException("Automaton Grammar Stage " +
						"'initial state' has multiple occurences!");
			}
			initialState_exists = true;
		}
	}
	
	private void checkTransitions() {
		if(!transitions_exist) {
			transitions_exist = true;
		} else {
			throw new GrammarException("Automaton Grammar Stage " +
				"'transitions' has multiple occurrences!");
		}
	}
	
	private void checkFinalStates() {
		if(!finalStates_exist) {
			finalStates_exist = true;
		} else {
			throw new GrammarException("Automaton Grammar Stage " +
				"'final states' has multiple occurrences!");
		}
	}
	
	/**
	 * Only the initial state is required outright; either an alphabet or transitions must appear.
	 * With transitions but no alphabet, the alphabet is built from the transition labels.
	 */
	private void checkIntegrityConditions() {
		if(!initialState_exists) {
			throw new GrammarException("Mandatory Automaton Grammar Stage "
					+ "'initial state' is missing!");
		}
		if(!alphabet_exists && !transitions_exist) {
			throw new GrammarException("Mandatory Automaton Grammar Stage "
					+ "'alphabet' or 'transitions' alternatively is missing!");
		}
	}
	
	/**
	 * Without a final-states stage the automaton still gets exactly one, empty, acceptance set.
	 */
	private void checkFinalStatesExistence() {
		if(!finalStates_exist) {
			Set<State> final_states_set = new HashSet<State>();
			finalStates.add(final_states_set);
		}
	}
	
	/**
	 * Finds a state by name with a linear scan. If the name is unknown, it throws when create is
	 * false; when create is true it adds a new state to states.
	 */
	private State retrieveState(String state_name, boolean create) {
		State state = null;
		for(State s : states) {
			if(s.getStateName().contentEquals(state_name)) {
				state = s;
				break;
			}
		}
		if(state == null) {
			if(!create) {
				throw new GrammarException("'" + state_name +
						"' is not a state of the automaton!"); 
			} else {
				state = new State(state_name);
				states.add(state);
			}
		}
		return state;
	}
	
	/**
	 * Same lookup as retrieveState, but over the alphabet.
	 */
	private Input retrieveInput(String input_name, boolean create) {
		Input input = null;
		for(Input i : alphabet) {
			if(i.getInputName().contentEquals(input_name)) {
				input = i;
				break;
			}
		}
		if(input == null) {
			if(!create) {
				throw new GrammarException("'" + input_name +
						"' is not an alphabet entry of the automaton!");
			} else {
				input = new Input(input_name);
				alphabet.add(input);
			}
		}
		return input;
	}
	
	/**
	 * A bare state is wrapped in a one-element list; a braced set returns the node's own list.
	 */
	private List<TState> getListOfStates(PSetStatesOption option) {
		List<TState> state_list = null;
		if(option instanceof ANoBracesSetStatesOption) {
			state_list = new LinkedList<TState>();
			state_list.add(((ANoBracesSetStatesOption) option).getState());
		} else {
			state_list = ((ABracesSetStatesOption) option).getStates();
		}
		return state_list;
	}
	
	private void addToTransitions(TState from_tstate, TInput on_tinput,
			List<TState> follow_tstates) {
		State from_state = null;
		Input on_input = null;
		Set<State> follow_states = new HashSet<State>();
		// A transition with nothing between the dashes, e.g. q0-->q1, is an epsilon move.
		String on_input_name = (on_tinput == null) ? Input.epsilon_string : on_tinput.getText();
		// With a declared states stage, an undeclared source or target throws; otherwise each one
		// is added to states. The source is resolved before the targets, so an unknown source is
		// reported first.
		if(states_exist) {
			from_state = retrieveState(from_tstate.getText(), false);
			for(TState follow_tstate : follow_tstates) {
				follow_states.add(
						retrieveState(follow_tstate.getText(), false));
			}
		} else {
			from_state = retrieveState(from_tstate.getText(), true);
			for(TState follow_tstate : follow_tstates) {
				follow_states.add(retrieveState(follow_tstate.getText(), true));
			}
		}
		// With a declared alphabet, an unknown label throws; otherwise the label joins the
		// alphabet.
		if(alphabet_exists) {
			on_input = retrieveInput(on_input_name, false);
		} else {
			on_input = retrieveInput(on_input_name, true);
		}
		// Repeated source and input pairs are merged. For example, q0 -a-> q1 followed by q0 -a->
		// q2 leaves q0 on a mapping to {q1, q2}.
		Map<Input, Set<State>> on_input_map = null;
		if(transitions.containsKey(from_state)) {
			on_input_map = transitions.get(from_state);
			if(on_input_map.containsKey(on_input)) {
				Set<State> follow_states_set = on_input_map.get(on_input);
				follow_states.addAll(follow_states_set);
			}
		} else {
			on_input_map = new HashMap<Input, Set<State>>();
		}
		on_input_map.put(on_input, follow_states);
		transitions.put(from_state, on_input_map);
	}
	
	/**
	 * Builds one acceptance set from this node's states, resolved strictly or created as
	 * elsewhere. An identical set added twice collapses in the outer set.
	 */
	private void addToFinalStates(List<TState> final_tstates) {
		Set<State> final_states = new HashSet<State>();
		if(states_exist) {
			for(TState final_tstate : final_tstates) {
				final_states.add(retrieveState(final_tstate.getText(), false));
			}
		} else {
			for(TState final_tstate : final_tstates) {
				final_states.add(retrieveState(final_tstate.getText(), true));
			}
		}
		finalStates.add(final_states);
	}
	
	@Override
	public void caseTDfa(TDfa node) {
		type = AutomatonType.DFA;
	}
	
	@Override
	public void caseTNfa(TNfa node) {
		type = AutomatonType.NFA;
	}
	
	/**
	 * Epsilon is put into the alphabet so that epsilon moves can resolve against it even when a
	 * declared alphabet makes input lookups strict.
	 */
	@Override
	public void caseTEnfa(TEnfa node) {
		type = AutomatonType.ENFA;
		alphabet.add(Input.epsilon);
	}
	
	@Override
	public void caseTDba(TDba node) {
		type = AutomatonType.DBA;
	}
	
	@Override
	public void caseTNba(TNba node) {
		type = AutomatonType.NBA;
	}
	
	@Override
	public void caseTGnba(TGnba node) {
		type = AutomatonType.GNBA;
	}
	
	@Override
	public void caseTName(TName node) {
		name = node.getText();
	}
	
	/**
	 * Runs before this node's children are visited, so the flags and declared names are in place
	 * before the transition, initial-state and final-state handlers use them.
	 */
	@Override
	public void inADfaGrammar(ADfaGrammar node) {
		checkStageD(node.getStages());
		checkIntegrityConditions();
		checkFinalStatesExistence();
	}
	
	@Override
	public void inANfaGrammar(ANfaGrammar node) {
		checkStageNd(node.getStages());
		checkIntegrityConditions();
		checkFinalStatesExistence();
	}
	
	/**
	 * A deterministic transition has one target, wrapped in a list so it shares the
	 * nondeterministic path.
	 */
	@Override
	public void inATransitionD(ATransitionD node) {
		TState from_tstate = node.getFromState();
		TInput on_tinput = node.getInput();
		TState follow_tstate = node.getFollowState();
		List<TState> follow_tstates = new LinkedList<TState>();
		follow_tstates.add(follow_tstate);
		addToTransitions(from_tstate, on_tinput, follow_tstates);
	}
	
	@Override
	public void inATransitionNd(ATransitionNd node) {
		TState from_tstate = node.getState();
		TInput on_tinput = node.getInput();
		List<TState> follow_tstates 
			= getListOfStates(node.getSetStatesOption());
		addToTransitions(from_tstate, on_tinput, follow_tstates);
	}
	
	/**
	 * The initial state follows the same declared-or-create rule as the transition states.
	 */
	@Override
	public void inAInitialState(AInitialState node) {
		if(states_exist) {
			initialState = retrieveState(node.getState().getText(), false);
		} else {
			initialState = retrieveState(node.getState().getText(), true);
		}
	}
	
	@Override
	public void inAFinalStates(AFinalStates node) {
		addToFinalStates(node.getStates());
	}
}
