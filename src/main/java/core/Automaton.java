package core;

import grammar.lexer.Lexer;
import grammar.lexer.LexerException;
import grammar.node.Start;
import grammar.parser.Parser;
import grammar.parser.ParserException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;

import settings.Globals;

import util.Pair;
import util.Triple;

import view.events.fat.AbstractFATEventSource;
import view.events.fat.ComplementFinalStatesEvent;
import view.events.fat.ComplementInitialEvent;
import view.events.fat.CrossProducterizationInitialEvent;
import view.events.fat.CrossProducterizationTransitionEvent;
import view.events.fat.DrawStatesEvent;
import view.events.fat.FinalStatesEvent;
import view.events.fat.MinimizeInitialEvent;
import view.events.fat.MinimizeReachEvent;
import view.events.fat.MinimizeSplitEvent;
import view.events.fat.MinimizeStartEvent;
import view.events.fat.MinimizeTransitionEvent;
import view.events.fat.MinimizeTrivialEvent;
import view.events.fat.PowerSetInitialEvent;
import view.events.fat.PowerSetTransitionEvent;

/**
 * Finite automaton over plain Set and Map collections. finalStates is a set of sets, so ordinary
 * types (one set) and a GNBA (several) share one form. Operations write their result into a target
 * automaton passed in.
 */
public class Automaton extends AbstractFATEventSource
{
	private AutomatonType type;
	private String name;
	private Set<State> states;
	private Set<Input> alphabet;
	/**
	 * A state without outgoing transitions has no key here.
	 */
	private Map<State, Map<Input, Set<State>>> transitions;
	private State initialState;
	private Set<Set<State>> finalStates;


	public AutomatonType getType()
	{
		return type;
	}


	public String getName()
	{
		return name;
	}


	public Set<State> getStates()
	{
		return states;
	}


	public Set<Input> getAlphabet()
	{
		return alphabet;
	}


	public Map<State, Map<Input, Set<State>>> getTransitions()
	{
		return transitions;
	}


	public State getInitialState()
	{
		return initialState;
	}


	public Set<Set<State>> getFinalStates()
	{
		return finalStates;
	}


	public void printAutomaton()
	{
		System.out.print(getFormattedAutomatonAsString());
	}


	/**
	 * Failures are printed to standard error and not thrown, so callers cannot tell whether the
	 * file was written. The inner try separates write errors from open errors, and finally closes
	 * the writer whenever it was opened.
	 */
	public void writeAutomatonToFile(File file)
	{
		BufferedWriter out = null;
		try
		{
			out = new BufferedWriter(new FileWriter(file));
			try
			{
				out.append(getFormattedAutomatonAsString());
			}
			catch (IOException e)
			{
				System.err.println("Caught IOException when writing to file '" + file.getName() + "'!\n");
				e.printStackTrace();
			}
		}
		catch (IOException e)
		{
			System.err.println("Caught IOException when opening file '" + file.getName() + "'!\n");
			e.printStackTrace();
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
					System.err.println("Caught IOException when closing file '" + file.getName() + "'!\n");
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Builds the textual form. Every element is followed by a space, and the replace calls
	 * overwrite the last one. StringBuffer.replace clamps the end index to the length, so only the
	 * final character is replaced.
	 */
	public String getFormattedAutomatonAsString()
	{
		StringBuffer s = new StringBuffer();
		boolean follow_states_greater_one = false;
		boolean is_GNBA = (type == AutomatonType.GNBA);

		s.append(type + " " + name + " = {\n");
		s.append("\t" + AutomatonStage.STATES + " = {");
		for (State state : states)
		{
			s.append(state + " ");
		}
		// E.g. "{q0 q1 " becomes "{q0 q1}\n".
		s.replace(s.length() - 1, s.length() + 1, "}\n");
		s.append("\t" + AutomatonStage.ALPHABET + " = {");
		for (Input input : alphabet)
		{
			// Epsilon is never printed as an alphabet entry.
			if (!input.equals(Input.epsilon))
			{
				s.append(input + " ");
			}
		}
		s.replace(s.length() - 1, s.length() + 1, "}\n");
		s.append("\t" + AutomatonStage.TRANSITIONS + " = {");
		if (transitions.isEmpty())
		{
			s.append("}\n");
		}
		else
		{
			s.append("\n");
			for (Entry<State, Map<Input, Set<State>>> state_map : transitions.entrySet())
			{
				State from_state = state_map.getKey();
				for (Entry<Input, Set<State>> input_map_pair : state_map.getValue().entrySet())
				{
					// A single follow state prints without braces, several inside braces, e.g.
					// q0-a->q1 versus q0-a->{q1 q2}.
					follow_states_greater_one = (input_map_pair.getValue().size() > 1);
					s.append("\t\t" + from_state + "-" + input_map_pair.getKey() + "->"
						+ (follow_states_greater_one ? "{" : ""));
					for (State state : input_map_pair.getValue())
					{
						s.append(state + " ");
					}
					s.replace(s.length() - 1, s.length() + 1, (follow_states_greater_one ? "}\n" : "\n"));
				}
			}
			s.append("\t}\n");
		}
		s.append("\t" + AutomatonStage.INITIAL_STATE + " = " + initialState + "\n");
		s.append("\t" + AutomatonStage.FINAL_STATES + " = {");
		// For a GNBA each set gets its own braces, e.g. {{q0 q1} {q2}}. Other types print their
		// one set flat as {q0 q1}.
		for (Set<State> final_states_set : finalStates)
		{
			if (final_states_set.isEmpty())
			{
				s.append(is_GNBA ? "{} " : "}");
			}
			else
			{
				s.append(is_GNBA ? "{" : "");
				for (State final_state : final_states_set)
				{
					s.append(final_state + " ");
				}
				// Keeps a space as separator; the replace after the loop turns the last one into
				// the closing brace.
				s.replace(s.length() - 1, s.length() + 1, (is_GNBA ? "} " : " "));
			}
		}
		// A GNBA without final-state sets gets the space that the replace turns into {}
		if (finalStates.isEmpty())
		{
			s.append(" ");
		}
		s.replace(s.length() - 1, s.length() + 1, "}\n");
		s.append("}\n");

		return s.toString();
	}


	/**
	 * Parses one automaton definition. GrammarException is rethrown as AutomatonException; the
	 * other exceptions pass through unchanged. Closing in finally also closes the caller's reader,
	 * since closing a wrapping reader closes the one it wraps. A failing close is only printed.
	 */
	public static Automaton readAutomatonFromReader(Reader reader, String alternative_name) throws AutomatonException,
		ParserException,
		LexerException,
		IOException
	{
		Automaton a = null;
		PushbackReader in = null;
		try
		{
			in = new PushbackReader(new BufferedReader(reader, Globals.BUFFERSIZE));
			Parser parser = new Parser(new Lexer(in));
			Start ast = parser.parse();
			GrammarInspection inspection = new GrammarInspection(alternative_name);
			ast.apply(inspection);
			a = inspection.getAutomaton();
		}
		catch (AutomatonException e)
		{
			throw e;
		}
		catch (GrammarException e)
		{
			throw new AutomatonException(e.getMessage());
		}
		catch (ParserException e)
		{
			throw e;
		}
		catch (LexerException e)
		{
			throw e;
		}
		catch (IOException e)
		{
			throw e;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return a;
	}


	/**
	 * Lighter check than createCheckedAutomaton. It requires non-empty states and a valid
	 * alphabet, and for deterministic types each source state must use exactly the whole alphabet
	 * as inputs.
	 */
	protected static Automaton createGrammarAutomaton(AutomatonType type,
													  String name,
													  Set<State> states,
													  Set<Input> alphabet,
													  Map<State, Map<Input, Set<State>>> transitions,
													  State initial_state,
													  Set<Set<State>> final_states) throws AutomatonException
	{
		if (states.isEmpty())
		{
			throw new AutomatonException("An empty set of states, i.e. states = {}, for the " + type + " '" + name
				+ "' is not allowed!");
		}
		if (!isValidAlphabet(type, alphabet))
		{
			throw new AutomatonException("An empty alphabet, i.e. alphabet = {}, for the " + type + " '" + name
				+ "' is not allowed!");
		}
		for (Entry<State, Map<Input, Set<State>>> state_map : transitions.entrySet())
		{
			if (isDeterministicAutomatonType(type)
				&& !alphabet.equals(state_map.getValue().keySet()))
			{
				throw new AutomatonException("Due to determinism the " + type + " '" + name
					+ "' must have a transition for every alphabet entry with transition initial state '"
					+ state_map.getKey() + "'!");
			}
		}

		return new Automaton(type, name, states, alphabet, transitions, initial_state, final_states);
	}


	/**
	 * Empty shell with null type and initial state. It suits the target parameter that
	 * crossProducterize, complement, determinize and minimize fill in place.
	 */
	public static Automaton createNamedAutomaton(String name)
	{
		return new Automaton(null, name, new HashSet<State>(), new HashSet<Input>(), new HashMap<State, Map<Input, Set<State>>>(), null, new HashSet<Set<State>>());
	}


	/**
	 * Validates every component before building; the first failing rule throws an
	 * AutomatonException. The collections are stored as passed, not copied.
	 */
	public static Automaton createCheckedAutomaton(AutomatonType type,
												   String name,
												   Set<State> states,
												   Set<Input> alphabet,
												   Map<State, Map<Input, Set<State>>> transitions,
												   State initial_state,
												   Set<Set<State>> final_states) throws AutomatonException
	{
		// Check for null values of the type, name, states, alphabet, transitions, initial state, and final states
		if (type == null)
		{
			throw new AutomatonException("A NullPointerException for the type of the automaton has been detected!");
		}
		if (name == null)
		{
			throw new AutomatonException("A NullPointerException for the name of the " + type + " has been detected!");
		}
		if (!isValidAutomatonName(name))
		{
			throw new AutomatonException("'" + name + "' is no valid name for a " + type + "!");
		}
		if (states == null)
		{
			throw new AutomatonException("A NullPointerException for the set of states of the " + type + " '" + name
				+ "' has been detected!");
		}
		if (states.isEmpty())
		{
			throw new AutomatonException("An empty set of states, i.e. states = {}, for the " + type + " '" + name
				+ "' is not allowed!");
		}
		if (alphabet == null)
		{
			throw new AutomatonException("A NullPointerException for the alphabet of the " + type + " '" + name
				+ "' has been detected!");
		}
		if (!isValidAlphabet(type, alphabet))
		{
			throw new AutomatonException("An empty alphabet, i.e. alphabet = {}, for a " + type + " '" + name
				+ "' is not allowed!");
		}
		if (transitions == null)
		{
			throw new AutomatonException("A NullPointerException for the set of transitions of the " + type + " '"
				+ name + "' has been detected!");
		}
		for (Entry<State, Map<Input, Set<State>>> state_map : transitions.entrySet())
		{
			if (!states.contains(state_map.getKey()))
			{
				throw new AutomatonException("Transition initial state '" + state_map.getKey()
					+ "' is not a state of the " + type + " '" + name + "'!");
			}
			Set<Entry<Input, Set<State>>> set_input_map = state_map.getValue().entrySet();
			if (set_input_map.isEmpty())
			{
				throw new AutomatonException(
					"Transitions must not only consist of an initial state but no input and no follow state(s)!");
			}
			boolean deterministic = isDeterministicAutomatonType(type);
			// For DFA and DBA each source state must use exactly the alphabet as its inputs, and
			// below each input must lead to exactly one state.
			if (deterministic
				&& !alphabet.equals(state_map.getValue().keySet()))
			{
				throw new AutomatonException("Due to determinism the " + type + " '" + name
					+ "' must have a transition for every alphabet entry with transition initial state '"
					+ state_map.getKey() + "'!");
			}
			for (Entry<Input, Set<State>> input_map : set_input_map)
			{
				if (!alphabet.contains(input_map.getKey()))
				{
					throw new AutomatonException("Transition input '" + input_map.getKey()
						+ "' is not an alphabet entry of the " + type + " '" + name + "'!");
				}
				Set<State> follow_states = input_map.getValue();
				if (follow_states.isEmpty())
				{
					throw new AutomatonException(
						"Transitions must not only consist of an initial state and an input but no follow state(s)!");
				}
				if (deterministic && (follow_states.size() != 1))
				{
					throw new AutomatonException("Due to determinism the transition with initial state '"
						+ state_map.getKey()
						+ "' and input '"
						+ input_map.getKey()
						+ "' of the "
						+ type
						+ " '"
						+ name
						+ "' may only have a single follow state!");
				}
				for (State follow_state : follow_states)
				{
					if (!states.contains(follow_state))
					{
						throw new AutomatonException("Transition follow state '" + follow_state
							+ "' is not a state of the " + type + " '" + name + "'!");
					}
				}
			}
		}
		if (initial_state == null)
		{
			throw new AutomatonException("A NullPointerException for the initial state of the " + type + " '" + name
				+ "' has been detected!");
		}
		if (!states.contains(initial_state))
		{
			throw new AutomatonException("Inital state '" + initial_state + "' is not a state of the " + type + " '"
				+ name + "'!");
		}
		if (final_states == null)
		{
			throw new AutomatonException("A NullPointerException for the set of "
				+ (type == AutomatonType.GNBA ? "sets of " : "") + "final states of the " + type + " '" + name
				+ "' has been detected!");
		}
		// A GNBA may have any number of final-state sets, even none. Every other type needs
		// exactly one set, which itself may be empty.
		if (type != AutomatonType.GNBA)
		{
			if (final_states.isEmpty())
			{
				throw new AutomatonException("The final states of the " + type + " '" + name + "' must not be empty!");
			}
			if (final_states.size() != 1)
			{
				throw new AutomatonException("The " + type + " '" + name + "' only allows a single set of final states!");
			}
		}
		for (Set<State> final_states_set : final_states)
		{
			for (State final_state : final_states_set)
			{
				if (!states.contains(final_state))
				{
					throw new AutomatonException("Final state '" + final_state + "' is not a state of the " + type
						+ " '" + name + "'!");
				}
			}
		}

		// Create a new automaton of the desired type
		return new Automaton(type, name, states, alphabet, transitions, initial_state, final_states);
	}


	/**
	 * A name starts with a letter, followed by letters, digits, '_', '(', ')' or ','. E.g. "A1"
	 * and "P(A,B)" pass; "1A" and the empty string fail.
	 */
	protected static boolean isValidAutomatonName(String name)
	{
		boolean valid = false;
		int i = 0;

		if ((name != null)
			&& (name.length() > 0))
		{
			valid = Character.isLetter(name.charAt(i));
			while (valid)
			{
				i++;
				if (i >= name.length())
				{
					break;
				}

				valid = (Character.isLetterOrDigit(name.charAt(i))
					|| (name.charAt(i) == '_')
					|| (name.charAt(i) == '(')
					|| (name.charAt(i) == ')') || (name.charAt(i) == ','));
			}
		}

		return valid;
	}


	/**
	 * An ENFA needs at least one entry besides epsilon, so {ε} alone is rejected. Other types only
	 * need a non-empty set.
	 */
	protected static boolean isValidAlphabet(AutomatonType type, Set<Input> alphabet)
	{
		boolean valid = false;

		if (alphabet != null)
		{
			if (type == AutomatonType.ENFA)
			{
				for (Input input : alphabet)
				{
					if (!input.equals(Input.epsilon))
					{
						valid = true;
						break;
					}
				}
			}
			else
			{
				if (!alphabet.isEmpty())
				{
					valid = true;
				}
			}
		}

		return valid;
	}


	public String toString()
	{
		return (type + ": " + name);
	}


	public boolean equals(Object o)
	{
		if (o instanceof Automaton)
		{
			Automaton a = (Automaton)o;
			return (getType().equals(a.getType())
				&& getName().equals(a.getName())
				&& getStates().equals(a.getStates())
				&& getAlphabet().equals(a.getAlphabet())
				&& getTransitions().equals(a.getTransitions())
				&& getInitialState().equals(a.getInitialState()) && getFinalStates().equals(a.getFinalStates()));
		}

		return false;
	}


	private Automaton(AutomatonType type,
					  String name,
					  Set<State> states,
					  Set<Input> alphabet,
					  Map<State, Map<Input, Set<State>>> transitions,
					  State initial_state,
					  Set<Set<State>> final_states)
	{
		this.type = type;
		this.name = name;
		this.states = states;
		this.alphabet = alphabet;
		this.transitions = transitions;
		this.initialState = initial_state;
		this.finalStates = final_states;
	}


	private Automaton(AutomatonType type, String name)
	{
		this.type = type;
		this.name = name;
		this.states = new HashSet<State>();
		this.alphabet = new HashSet<Input>();
		this.transitions = new HashMap<State, Map<Input, Set<State>>>();
		this.finalStates = new HashSet<Set<State>>();
	}


	public static boolean isDeterministicAutomatonType(AutomatonType type)
	{
		return (type == AutomatonType.DFA) || (type == AutomatonType.DBA);
	}


	public static boolean isBuechiAutomatonType(AutomatonType type)
	{
		return (type == AutomatonType.DBA) || (type == AutomatonType.NBA) || (type == AutomatonType.GNBA);
	}


	/**
	 * XOR: true when both are Buechi types or neither is; e.g. DBA with NBA passes, DFA with NBA
	 * does not.
	 */
	private boolean hasCompatibleType(Automaton a2)
	{
		// Check the type of this automaton as well as the type of a2
		return !(Automaton.isBuechiAutomatonType(type) ^ Automaton.isBuechiAutomatonType(a2.getType()));
	}


	/**
	 * Any Buechi pair gives a GNBA and DFA with DFA gives a DFA. Every other finite pair, ENFA
	 * included, gives an NFA.
	 */
	private AutomatonType determineType(Automaton a2) throws AutomatonException
	{
		// Check the type of this automaton as well as the type of a2
		if (!hasCompatibleType(a2))
		{
			throw new AutomatonException(type + " '" + name + "' and " + a2.getType() + " '" + a2.getName()
				+ "' cannot be intersected since their types are incompatible!");
		}
		if (Automaton.isBuechiAutomatonType(type))
		{
			// Buechi automata always result in a generalized Buechi automaton
			return AutomatonType.GNBA;
		}
		else
		{
			if ((type == AutomatonType.DFA)
				&& (a2.getType() == AutomatonType.DFA))
			{
				return AutomatonType.DFA;
			}

			return AutomatonType.NFA;
		}
	}


	/**
	 * When either side is an ENFA, epsilon is ignored and each alphabet is checked against the
	 * other; e.g. {a,b,ε} against {a,b} passes, {a,ε} against {a,b} does not. Otherwise the sets
	 * must be equal.
	 */
	private boolean hasEqualAlphabet(Automaton a2)
	{
		// Check whether the alphabets of both automaton are equal
		if ((type == AutomatonType.ENFA)
			|| (a2.getType() == AutomatonType.ENFA))
		{
			Set<Input> a2_alphabet = a2.getAlphabet();
			for (Input input : alphabet)
			{
				if (!a2_alphabet.contains(input) && !input.equals(Input.epsilon))
				{
					return false;
				}
			}
			for (Input input : a2_alphabet)
			{
				if (!alphabet.contains(input) && !input.equals(Input.epsilon))
				{
					return false;
				}
			}
		}
		else
		{
			return alphabet.equals(a2.getAlphabet());
		}

		return true;
	}


	/**
	 * Strict lookup for the full product. Every pair must have been assigned beforehand, as
	 * determineCrossProductStates does, or an AutomatonException is thrown. Linear in the size of
	 * assigned.
	 */
	private State getCombinedState(State a1_state, State a2_state, Set<Triple<State, State, State>> assigned)
		throws AutomatonException
	{
		State a3_state = null;

		// Check whether the combined state for the two states was already assigned
		if (assigned != null)
		{
			for (Triple<State, State, State> t : assigned)
			{
				if (t.x.equals(a1_state) && t.y.equals(a2_state))
				{
					a3_state = t.z;
					break;
				}
			}
		}

		// If none was found for the two states, throw an exception, since it should have exist before
		if (a3_state == null)
		{
			throw new AutomatonException("States '" + a1_state + "' and '" + a2_state + "' don't provide a combined state for the "
				+ type + " '" + name + "'!");
		}

		return a3_state;
	}


	/**
	 * Looks up the state for the pair (a1_state, a2_state), or creates and registers it. A
	 * renaming in a1_renamed only affects the generated name; the recorded triple keys on the
	 * original a1_state.
	 */
	private State retrieveCombinedState(State a1_state,
										State a2_state,
										Set<Pair<State, State>> a1_renamed,
										Set<Triple<State, State, State>> assigned)
	{
		State a3_state = null;
		State a1_updated_state = a1_state;

		// Check whether the combined state for the two states was already assigned
		if (assigned != null)
		{
			for (Triple<State, State, State> t : assigned)
			{
				if (t.x.equals(a1_state) && t.y.equals(a2_state))
				{
					a3_state = t.z;
					break;
				}
			}
		}

		// If none was found, create a new combined state
		if (a3_state == null)
		{
			// Check first whether a1_state was renamed
			if (a1_renamed != null)
			{
				for (Pair<State, State> p : a1_renamed)
				{
					if (p.x.equals(a1_state))
					{
						a1_updated_state = p.y;
						break;
					}
				}
			}

			// Now proceed with the default routine
			a3_state = new State(State.getCombinedStateName(a1_updated_state, a2_state));
			// Append primes while another pair already owns the name, e.g. a taken name n becomes
			// n', then n''. Changing the name is possible because a3_state is not yet in any
			// hash-based collection.
			while (Automaton.containsCombinedState(a3_state, assigned))
			{
				a3_state.setStateName(a3_state.getStateName() + "'");
			}
			if (assigned != null)
			{
				assigned.add(new Triple<State, State, State>(a1_state, a2_state, a3_state));
			}
			addToStates(a3_state);
		}

		return a3_state;
	}


	private void addToStates(State s)
	{
		states.add(s);
	}


	/**
	 * Adds both end states to states and creates the nested map and set on first use; adding an
	 * existing edge changes nothing.
	 */
	private void addToTransitions(State from, Input input, State follow)
	{
		addToStates(from);
		addToStates(follow);
		Map<Input, Set<State>> input_map = transitions.get(from);
		if (input_map == null)
		{
			input_map = new HashMap<Input, Set<State>>();
		}
		Set<State> successors = input_map.get(input);
		if (successors == null)
		{
			successors = new HashSet<State>();
		}
		successors.add(follow);
		input_map.put(input, successors);
		transitions.put(from, input_map);
	}


	private static boolean containsCombinedState(State combined, Set<Triple<State, State, State>> assigned)
	{
		for (Triple<State, State, State> t : assigned)
		{
			if (t.z.equals(combined))
			{
				return true;
			}
		}

		return false;
	}


	private Input getInput(String name) throws AutomatonException
	{
		for (Input i : alphabet)
		{
			if (i.getInputName().contentEquals(name))
			{
				return i;
			}
		}

		throw new AutomatonException("'" + name + "' is not an alphabet entry of the " + type + " '" + this.name + "'!");
	}


	private Input retrieveInput(String name)
	{
		for (Input i : alphabet)
		{
			if (i.getInputName().contentEquals(name))
			{
				return i;
			}
		}

		Input input = new Input(name);
		alphabet.add(input);

		return input;
	}


	/**
	 * For each state of this automaton that also lies in ss, appends primes until the name clashes
	 * neither with ss nor with names kept or already chosen. Returns the (old, new) pairs.
	 */
	private Set<Pair<State, State>> preserveDisjointStateNames(Set<State> ss)
	{
		Set<Pair<State, State>> renamed = new HashSet<Pair<State, State>>();
		Set<State> current = new HashSet<State>(states);

		// For every state check whether it appears in ss
		// => no name at this point can be redundant
		for (State s : states)
		{
			if (ss.contains(s))
			{
				current.remove(s);

				// Now check for different redundancies, including a possibly empty string in current
				State state = new State(s.getStateName() + "'");
				while (ss.contains(state)
					|| current.contains(state))
				{
					state.setStateName(state.getStateName() + "'");
				}

				renamed.add(new Pair<State, State>(s, state));
				current.add(state);
			}
		}

		return renamed;
	}


	private void determineCrossProductStates(Set<State> a1_states,
											 Set<State> a2_states,
											 Set<Pair<State, State>> a1_renamed,
											 Set<Triple<State, State, State>> assigned)
	{
		// For every combination of an a1 and an a2 state add a combined state to the states of a3
		for (State a1_state : a1_states)
		{
			for (State a2_state : a2_states)
			{
				State a3_state = retrieveCombinedState(a1_state, a2_state, a1_renamed, assigned);
				addToStates(a3_state);
			}
		}
	}


	/**
	 * Builds the reachable part of the product depth first. Callers must put the starting pair
	 * into done first. done stops cycles from recursing forever, and the recursion depth can reach
	 * the number of reachable state pairs.
	 */
	private void detectTransitions(State a1_from,
								   State a2_from,
								   Automaton a1,
								   Automaton a2,
								   Set<Pair<State, State>> a1_renamed,
								   Set<Triple<State, State, State>> assigned,
								   Set<Pair<State, State>> done)
	{
		// Detect all outgoing transitions for the two pairs of input states
		Map<Input, Set<State>> a1_input_map = a1.getTransitions().get(a1_from);
		Map<Input, Set<State>> a2_input_map = a2.getTransitions().get(a2_from);
		Set<State> a2_follow_states = null;
		// The combined state is created even when one side has no transitions, so such pairs still
		// appear as states.
		State a3_from = retrieveCombinedState(a1_from, a2_from, a1_renamed, assigned);

		// Verify that there is at least one transition for the two pairs of input states
		if ((a1_input_map != null)
			&& (a2_input_map != null))
		{
			// Input maps of states with epsilon moves are replaced by the epsilon-free maps, which
			// cover non-epsilon inputs only, so no combined transition carries epsilon.
			if (a1_input_map.containsKey(Input.epsilon))
			{
				a1_input_map = a1.analyseEpsilonTransition(a1_from);
			}
			if (a2_input_map.containsKey(Input.epsilon))
			{
				a2_input_map = a2.analyseEpsilonTransition(a2_from);
			}

			for (Entry<Input, Set<State>> a1_input_map_pair : a1_input_map.entrySet())
			{
				Input input = a1_input_map_pair.getKey();
				if ((a2_follow_states = a2_input_map.get(input)) != null)
				{
					Set<State> a1_follow_states = a1_input_map_pair.getValue();
					if (a1_follow_states != null)
					{
						// Create the combined transitions
						for (State a1_follow : a1_follow_states)
						{
							for (State a2_follow : a2_follow_states)
							{
								State a3_follow = retrieveCombinedState(a1_follow, a2_follow, a1_renamed, assigned);
								addToTransitions(a3_from, input, a3_follow);
								fireFATEvent(new CrossProducterizationTransitionEvent(this,
									a1_from,
									a2_from,
									a3_from,
									input,
									a1_follow,
									a2_follow,
									a3_follow));

								// Continue with the recursion only if the new pair of follow states has not been handled previously
								if (done.add(new Pair<State, State>(a1_follow, a2_follow)))
								{
									detectTransitions(a1_follow, a2_follow, a1, a2, a1_renamed, assigned, done);
								}
							}
						}
					}
				}
			}
		}
	}


	private static boolean containsJointStates(State s1, State s2, Map<State, Map<State, State>> assigned_states)
	{
		Map<State, State> assigned_map = null;

		if (((assigned_map = assigned_states.get(s1)) != null)
			&& (assigned_map.get(s2) != null))
		{
			return true;
		}

		return false;
	}


	/**
	 * True if s lies in any final-state set, so for a GNBA membership in one set suffices.
	 */
	private boolean containsFinalState(State s)
	{
		// Go through all final states sets and detect s
		for (Set<State> fs : finalStates)
		{
			if (fs.contains(s))
			{
				return true;
			}
		}

		return false;
	}


	/**
	 * For non-GNBA results a state is final when both components are final, and goes into the
	 * single final set. For a GNBA each final set of either input keeps its own index in
	 * final_states_sets, so no two input sets merge.
	 */
	private void detectFinalState(State a1_state,
								  State a2_state,
								  State a3_state,
								  Automaton a1,
								  Automaton a2,
								  Map<Integer, Set<State>> final_states_sets)
	{
		if (type != AutomatonType.GNBA)
		{
			if (a1.containsFinalState(a1_state)
				&& a2.containsFinalState(a2_state))
			{
				if (finalStates.isEmpty())
				{
					Set<State> final_states_set = new HashSet<State>();
					final_states_set.add(a3_state);
					finalStates.add(final_states_set);
				}
				else
				{
					for (Set<State> final_states_set : finalStates)
					{
						final_states_set.add(a3_state);
					}
				}
			}
		}
		else
		{
			Set<Integer> a1_indices = a1.getFinalStateIndices(a1_state, 0);
			Set<Integer> a2_indices = a2.getFinalStateIndices(a2_state, a1.getFinalStates().size());
			Set<State> final_states_set = null;
			for (Integer a1_index : a1_indices)
			{
				if ((final_states_set = final_states_sets.get(a1_index)) == null)
				{
					final_states_set = new HashSet<State>();
				}
				final_states_set.add(a3_state);
				final_states_sets.put(a1_index, final_states_set);
			}
			for (Integer a2_index : a2_indices)
			{
				if ((final_states_set = final_states_sets.get(a2_index)) == null)
				{
					final_states_set = new HashSet<State>();
				}
				final_states_set.add(a3_state);
				final_states_sets.put(a2_index, final_states_set);
			}
		}
	}


	/**
	 * Numbering is 1-based and follows finalStates iteration order. offset shifts a2's numbers
	 * past a1's, e.g. a1 with 2 sets and a state in a2's first set gives index 3.
	 */
	private Set<Integer> getFinalStateIndices(State s, int offset)
	{
		// Find out in which set of final states the state s appears and add its number to the result set
		Set<Integer> indices = new HashSet<Integer>();
		int i = 1;
		for (Set<State> final_states_set : finalStates)
		{
			if (final_states_set.contains(s))
			{
				indices.add(i + offset);
			}
			i++;
		}

		return indices;
	}


	/**
	 * Pairs every transition of a1 with every a2 state having a transition on the same input. All
	 * state pairs must already be assigned, so determineCrossProductStates has to run first.
	 */
	private void determineTransitions(Automaton a1, Automaton a2, Set<Triple<State, State, State>> assigned)
		throws AutomatonException
	{
		for (Entry<State, Map<Input, Set<State>>> a1_state_map_pair : a1.getTransitions().entrySet())
		{
			State a1_from = a1_state_map_pair.getKey();
			Map<Input, Set<State>> a1_input_map = a1_state_map_pair.getValue();
			if (a1_input_map.containsKey(Input.epsilon))
			{
				a1_input_map = a1.analyseEpsilonTransition(a1_from);
			}
			for (Entry<Input, Set<State>> a1_input_map_pair : a1_input_map.entrySet())
			{
				Input input = a1_input_map_pair.getKey();
				for (State a1_follow : a1_input_map_pair.getValue())
				{
					for (Entry<State, Map<Input, Set<State>>> a2_state_map_pair : a2.getTransitions().entrySet())
					{
						State a2_from = a2_state_map_pair.getKey();
						Map<Input, Set<State>> a2_input_map = a2_state_map_pair.getValue();
						if (a2_input_map.containsKey(Input.epsilon))
						{
							a2_input_map = a2.analyseEpsilonTransition(a2_from);
						}
						Set<State> a2_follow_states = a2_input_map.get(input);
						if (a2_follow_states != null)
						{
							// Create the combined transition
							for (State a2_follow : a2_follow_states)
							{
								State a3_from = getCombinedState(a1_from, a2_from, assigned);
								State a3_follow = getCombinedState(a1_follow, a2_follow, assigned);
								addToTransitions(a3_from, input, a3_follow);
								fireFATEvent(new CrossProducterizationTransitionEvent(this,
									a1_from,
									a2_from,
									a3_from,
									input,
									a1_follow,
									a2_follow,
									a3_follow));
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Cartesian product of follow states, e.g. 2 and 3 follow states give at most 6 combined
	 * states. All pairs must already be assigned.
	 */
	private Set<State> getCrossProductFollowStates(Set<State> a1_follow_states,
												   Set<State> a2_follow_states,
												   Set<Triple<State, State, State>> assigned) throws AutomatonException
	{
		Set<State> a3_follow_states = new HashSet<State>();

		for (State a1_follow_state : a1_follow_states)
		{
			for (State a2_follow_state : a2_follow_states)
			{
				a3_follow_states.add(getCombinedState(a1_follow_state, a2_follow_state, assigned));
			}
		}

		return a3_follow_states;
	}


	private Set<State> retrieveCrossProductFollowStates(Set<State> a1_follow_states,
														Set<State> a2_follow_states,
														Set<Pair<State, State>> a1_renamed,
														Set<Triple<State, State, State>> assigned)
	{
		Set<State> a3_follow_states = new HashSet<State>();

		for (State a1_follow_state : a1_follow_states)
		{
			for (State a2_follow_state : a2_follow_states)
			{
				a3_follow_states.add(retrieveCombinedState(a1_follow_state, a2_follow_state, a1_renamed, assigned));
			}
		}

		return a3_follow_states;
	}


	/**
	 * Inverse index from input to source states. A state with any epsilon move is filed only under
	 * epsilon, and its other inputs are not listed.
	 */
	private static Map<Input, Set<State>> analyseTransitions(Map<State, Map<Input, Set<State>>> transitions)
	{
		// For every input store all states this input appears as input
		Map<Input, Set<State>> analyse_map = new HashMap<Input, Set<State>>();
		Map<Input, Set<State>> input_map = null;
		State from_state = null;
		Input on_input = null;
		for (Entry<State, Map<Input, Set<State>>> state_map_pair : transitions.entrySet())
		{
			from_state = state_map_pair.getKey();
			input_map = state_map_pair.getValue();
			if (input_map.containsKey(on_input = Input.epsilon))
			{
				addToMap(from_state, on_input, analyse_map);
			}
			else
			{
				for (Entry<Input, Set<State>> input_map_pair : input_map.entrySet())
				{
					on_input = input_map_pair.getKey();
					addToMap(from_state, on_input, analyse_map);
				}
			}
		}

		return analyse_map;
	}


	private static void addToMap(State from_state, Input on_input, Map<Input, Set<State>> analyse_map)
	{
		Set<State> from_states = null;
		if ((from_states = analyse_map.get(on_input)) == null)
		{
			from_states = new HashSet<State>();
		}
		from_states.add(from_state);
		analyse_map.put(on_input, from_states);
	}


	/**
	 * States whose epsilon-free map is empty are left out; a null argument yields an empty map.
	 */
	private Map<State, Map<Input, Set<State>>> analyseEpsilonTransitions(Set<State> epsilon_from_states)
	{
		// Surround all epsilon-transitions for every initial state with epsilon
		Map<State, Map<Input, Set<State>>> epsilon_state_map = new HashMap<State, Map<Input, Set<State>>>();
		Map<Input, Set<State>> epsilon_input_map = null;

		if (epsilon_from_states != null)
		{
			for (State epsilon_from_state : epsilon_from_states)
			{
				if (!(epsilon_input_map = analyseEpsilonTransition(epsilon_from_state)).isEmpty())
				{
					epsilon_state_map.put(epsilon_from_state, epsilon_input_map);
				}
			}
		}

		return epsilon_state_map;
	}


	/**
	 * Epsilon-free replacement for one state's outgoing transitions: each non-epsilon input maps
	 * to its epsilon follow states. Inputs with none are left out, so the map may be empty.
	 */
	private Map<Input, Set<State>> analyseEpsilonTransition(State epsilon_from_state)
	{
		// Surround the corresponding epsilon-transition with epsilon
		Map<Input, Set<State>> epsilon_input_map = new HashMap<Input, Set<State>>();
		Set<State> epsilon_follow_states = null;

		for (Input input : alphabet)
		{
			if (!input.equals(Input.epsilon))
			{
				if (!(epsilon_follow_states = determineEpsilonFollowStates(epsilon_from_state, input, false,
					new HashSet<State>())).isEmpty())
				{
					epsilon_input_map.put(input, epsilon_follow_states);
				}
			}
		}

		return epsilon_input_map;
	}


	/**
	 * States reachable from from_state by epsilon moves, then one on_input move, then epsilon
	 * moves. E.g. p -ε-> r -a-> s -ε-> t gives {s, t} for p on a. Once the input is consumed only
	 * the epsilon closure is taken. visited holds the states passed before the input is consumed, so
	 * an epsilon cycle is followed only once.
	 */
	private Set<State> determineEpsilonFollowStates(State from_state,
													Input on_input,
													boolean input_consumed,
													Set<State> visited)
	{
		// Determine all follow states that are reachable epsilon-transitions
		Set<State> epsilon_follow_states = new HashSet<State>();
		Map<Input, Set<State>> input_map = null;
		Set<State> follow_states = null;

		if (input_consumed)
		{
			epsilon_follow_states.addAll(computeEpsilonClosure(from_state, new HashSet<State>()));
		}
		else
		{
			if (visited.add(from_state)
				&& ((input_map = transitions.get(from_state)) != null))
			{
				// Detect all normal successor states
				if ((follow_states = input_map.get(on_input)) != null)
				{
					for (State follow_state : follow_states)
					{
						epsilon_follow_states.addAll(determineEpsilonFollowStates(follow_state, on_input, true, visited));
					}
				}
				// Detect all epsilon-successor states
				if ((follow_states = input_map.get(Input.epsilon)) != null)
				{
					for (State follow_state : follow_states)
					{
						epsilon_follow_states.addAll(determineEpsilonFollowStates(follow_state, on_input, false, visited));
					}
				}
			}
		}

		return epsilon_follow_states;
	}


	/**
	 * Adds the closure to epsilon_closure and returns it. The result always contains from_state, so
	 * a state without epsilon moves yields a singleton. A state already in epsilon_closure is not
	 * followed again, so epsilon cycles end.
	 */
	protected Set<State> computeEpsilonClosure(State from_state, Set<State> epsilon_closure)
	{
		Set<State> follow_states = null;
		Map<Input, Set<State>> input_map = transitions.get(from_state);

		// Add the initial state and, unless it was already there, all epsilon-follow states
		// recursively
		if (epsilon_closure.add(from_state)
			&& (input_map != null)
			&& ((follow_states = input_map.get(Input.epsilon)) != null))
		{
			for (State follow_state : follow_states)
			{
				computeEpsilonClosure(follow_state, epsilon_closure);
			}
		}

		return epsilon_closure;
	}


	protected Set<State> computeEpsilonClosure(Set<State> from_states)
	{
		Set<State> epsilon_closure = new HashSet<State>();

		for (State s : from_states)
		{
			computeEpsilonClosure(s, epsilon_closure);
		}

		return epsilon_closure;
	}


	/**
	 * Uses only the first final-state set of each automaton, the single set a non-GNBA has.
	 * Intersection needs both components final, union either one; e.g. with a1 final state f,
	 * every assigned pair (f, x) is final for the union. An intersection into a GNBA a3 instead
	 * keeps each final-state set of either automaton as a set of its own (see detectFinalState),
	 * since a run has to visit both infinitely often, but not at the same time.
	 */
	private static Set<Set<State>> determineFinalStates(Automaton a1,
														Automaton a2,
														Automaton a3,
														boolean intersect,
														Set<Triple<State, State, State>> assigned)
	{
		Set<Set<State>> fss = new HashSet<Set<State>>();
		if (intersect && (a3.type == AutomatonType.GNBA))
		{
			Map<Integer, Set<State>> final_states_sets = new HashMap<Integer, Set<State>>();
			// Every final-state set gets its set here, even one that no pair falls into
			for (int i = 1; i <= a1.finalStates.size() + a2.finalStates.size(); i++)
			{
				final_states_sets.put(i, new HashSet<State>());
			}
			for (Triple<State, State, State> t : assigned)
			{
				a3.detectFinalState(t.x, t.y, t.z, a1, a2, final_states_sets);
			}
			fss.addAll(final_states_sets.values());
			return fss;
		}
		Set<State> fs = new HashSet<State>();
		Set<State> fs1 = a1.finalStates.iterator().next();
		Set<State> fs2 = a2.finalStates.iterator().next();

		for (Triple<State, State, State> t : assigned)
		{
			if (intersect)
			{
				if (fs1.contains(t.x) && fs2.contains(t.y))
				{
					fs.add(t.z);
				}
			}
			else
			{
				if (fs1.contains(t.x) || fs2.contains(t.y))
				{
					fs.add(t.z);
				}
			}
		}
		fss.add(fs);

		return fss;
	}


	public final void intersect(Automaton a2, boolean efficient, Automaton a3) throws AutomatonException
	{
		crossProducterize(a2, efficient, a3, true);
	}


	public final void unionize(Automaton a2, boolean efficient, Automaton a3) throws AutomatonException
	{
		crossProducterize(a2, efficient, a3, false);
	}


	/**
	 * a3 is filled in place: its fields are assigned and states, transitions and final sets added,
	 * so it needs to be an empty shell such as createNamedAutomaton returns. a3 shares this
	 * automaton's alphabet set rather than a copy.
	 */
	private final void crossProducterize(Automaton a2, boolean efficient, Automaton a3, boolean intersect)
		throws AutomatonException
	{
		// Verify that both automata have the same alphabet
		if (!hasEqualAlphabet(a2))
		{
			throw new AutomatonException(getType() + " '" + getName() + "' and " + a2.getType() + " '" + a2.getName()
				+ "' cannot be " + (intersect ? "intersected" : "unionized") + " since their alphabet differs!");
		}
		// Set the alphabet for the new automaton a3
		a3.alphabet = alphabet;
		// Determine the type of the new automaton a3
		AutomatonType a3_type = determineType(a2);
		a3.type = a3_type;
		// Create a set, mapping state pairs to combined states
		// Needed to determine the transitions and final states of the new automaton a3
		Set<Triple<State, State, State>> assigned = new HashSet<Triple<State, State, State>>();

		// Only build the part reachable from the combined initial state
		if (efficient)
		{
			Set<Pair<State, State>> done = new HashSet<Pair<State, State>>();
			// Seeding done with the initial pair keeps detectTransitions from expanding it again
			// when a cycle returns to the start.
			done.add(new Pair<State, State>(initialState, a2.getInitialState()));

			// Create the initial state for a3
			State a3_init = a3.retrieveCombinedState(initialState, a2.getInitialState(), null, assigned);
			a3.addToStates(a3_init);
			a3.initialState = a3_init;
			a3.fireFATEvent(new CrossProducterizationInitialEvent(a3,
				initialState,
				a2.getInitialState(),
				a3_init));

			// Create the transitions of a3
			a3.detectTransitions(initialState, a2.getInitialState(), this, a2, null, assigned, done);

			// Create the final states of a3
			for (Set<State> fs : determineFinalStates(this, a2, a3, intersect, assigned))
			{
				a3.finalStates.add(fs);
				a3.fireFATEvent(new FinalStatesEvent(a3, fs));
			}
		}
		else
		{
			// Create the states for a3
			a3.determineCrossProductStates(this.getStates(), a2.getStates(), null, assigned);
			a3.fireFATEvent(new DrawStatesEvent(a3, a3.getStates()));

			// Create the initial state for a3
			State a3_initial_state = a3.getCombinedState(this.initialState, a2.getInitialState(), assigned);
			a3.initialState = a3_initial_state;
			a3.fireFATEvent(new CrossProducterizationInitialEvent(a3,
				initialState,
				a2.getInitialState(),
				a3_initial_state));

			// Create the transitions of a3
			a3.determineTransitions(this, a2, assigned);

			// Create the final states of a3
			for (Set<State> fs : determineFinalStates(this, a2, a3, intersect, assigned))
			{
				a3.finalStates.add(fs);
				a3.fireFATEvent(new FinalStatesEvent(a3, fs));
			}
		}
	}


	/**
	 * Writes the complement into a2 by flipping final states. Only existing transitions are kept,
	 * so every reachable state needs a transition on every input, or an AutomatonException is
	 * thrown. a2 shares states, alphabet and transitions with this automaton, and its final-state
	 * collection must already exist.
	 */
	public final void complement(Automaton a2) throws AutomatonException
	{
		// Only support DFAs here
		if (type != AutomatonType.DFA)
		{
			throw new AutomatonException("Only complementation of DFAs is supported");
		}
		// Flipping the final states complements only when every reachable state has transitions
		reachable();
		a2.type = this.type;
		a2.states = states;
		a2.alphabet = alphabet;
		// transitions can be shared since no change is needed to here
		a2.transitions = transitions;
		// same initial state
		a2.initialState = this.initialState;
		a2.fireFATEvent(new ComplementInitialEvent(a2, states, transitions, initialState));

		// Use only one set for final states in a2 complementation
		Set<State> fss = new HashSet<State>();
		// Every state not in the old final states set is in the new one
		for (State s : states)
		{
			if (!containsFinalState(s))
			{
				fss.add(s);
			}
		}
		a2.finalStates.add(fss);
		a2.fireFATEvent(new ComplementFinalStatesEvent(a2, this.finalStates.iterator().next(), fss));
	}


	/**
	 * Returns the state for key o. On first use it creates one, appending primes until the name is
	 * unique among names, e.g. a second "q" becomes "q'". The key must not change after insertion,
	 * since the map hashes it.
	 */
	private <T> State getState(T o, String name, Map<T, State> map, Set<String> names)
	{
		State s = map.get(o);

		if (s == null)
		{
			// Create a new state, find a fresh name first
			while (!names.add(name))
			{
				name += "'";
			}
			s = new State(name);
			map.put(o, s);
			addToStates(s);
		}

		return s;
	}


	/**
	 * A singleton keeps its state's name; otherwise the names are joined in iteration order, e.g.
	 * {p,q} gives "(p,q)" and the empty set "()". Different sets can produce equal names, which
	 * getState resolves with primes.
	 */
	private String nameForSetState(Set<State> ss)
	{
		if (ss.size() == 1)
		{
			return ss.iterator().next().toString();
		}
		else
		{
			boolean first = true;
			String name = "(";
			for (State s : ss)
			{
				if (first)
				{
					first = false;
				}
				else
				{
					name += ",";
				}
				name += s;
			}
			return name+")";
		}
	}


	public static <T> boolean nonEmptyIntersection(Collection<T> as, Collection<T> bs)
	{
		for (T a : as)
		{
			if (bs.contains(a))
			{
				return true;
			}
		}

		return false;
	}


	/**
	 * Subset construction into the passed shell dfa, breadth first from the initial state, so only
	 * reachable subsets become states. Returns dfa.
	 */
	public Automaton determinize(Automaton dfa) throws AutomatonException
	{
		// Only support NFA -> DFA
		if (getType() != AutomatonType.NFA)
		{
			throw new AutomatonException("Currently only determinization of NFAs is supported");
		}
		// Don't output *this*, it's a *NFA*
		dfa.type = AutomatonType.DFA;
		Set<Input> alph = getAlphabet();
		dfa.alphabet = alph;
		// Only one final state set
		dfa.finalStates = new HashSet<Set<State>>(1);
		Set<State> fin = new HashSet<State>();
		dfa.finalStates.add(fin);

		Map<Set<State>, State> stateMap = new HashMap<Set<State>, State>();
		Queue<Set<State>> todo = new LinkedList<Set<State>>();
		Set<String> names = new HashSet<String>();

		// Initial state
		Set<State> init = new LinkedHashSet<State>(1);
		// Start from the singleton of the initial state without an epsilon closure; only NFAs get
		// here, as checked above.
		init.add(initialState);
		State i = dfa.getState(init, nameForSetState(init), stateMap, names);
		dfa.initialState = i;
		dfa.fireFATEvent(new PowerSetInitialEvent(this, init, i));
		todo.add(init);
		// Also add the new states of the powerset construction as we go along to the new automaton
		while (!todo.isEmpty())
		{
			Set<State> ps = todo.poll();
			State ps_pow = stateMap.get(ps);
			for (Input a : alph)
			{
				// Power state, create new successor states as needed
				Set<State> qs = new LinkedHashSet<State>();
				// edges records the NFA transitions that make up this subset transition, for the
				// event only.
				Set<Triple<State, Input, State>> edges = new HashSet<Triple<State, Input, State>>();
				for (State p : ps)
				{
					// A state in the power state
					Map<Input, Set<State>> a_qs = transitions.get(p);
					if (a_qs != null)
					{
						Set<State> p_qs = a_qs.get(a);
						if (p_qs != null)
						{
							for (State q : p_qs)
							{
								qs.add(q);
								edges.add(new Triple<State, Input, State>(p, a, q));
							}
						}
					}
					// Else no transition exists for that state and alphabet character
				}
				// Sets compare by content, so a subset reached again in another order maps to the
				// existing state and is not queued twice.
				State qs_pow = stateMap.get(qs);
				if (qs_pow == null)
				{
					// The empty subset also becomes a state, named "()", and loops to itself on
					// every input, so the result has a transition for every state and input.
					qs_pow = dfa.getState(qs, nameForSetState(qs), stateMap, names);
					todo.add(qs);
				}
				dfa.addToTransitions(ps_pow, a, qs_pow);
				dfa.fireFATEvent(new PowerSetTransitionEvent(this, edges, ps_pow, a, qs_pow));
			}
		}

		// Leave out the "declared" final states added to fin before
		// Only the actual (power) final states actually added afterwards are of interest
		dfa.finalStates.remove(fin);
		// Get correct final states (final state sets) of the newly determined DFA dfa
		Set<State> finalStates = this.finalStates.iterator().next();
		for (Entry<Set<State>, State> ps_ps_pow : stateMap.entrySet())
		{
			Set<State> ps = ps_ps_pow.getKey();
			State ps_pow = ps_ps_pow.getValue();
			// A subset state is final when it holds at least one final state of the NFA; only the
			// first final-state set of this automaton is consulted.
			if (nonEmptyIntersection(ps, finalStates))
			{
				fin.add(ps_pow);
			}
		}
		dfa.finalStates.add(fin);
		dfa.fireFATEvent(new FinalStatesEvent(this, fin));

		return dfa;
	}


	/**
	 * Breadth-first search from the initial state. add returns false for states already seen, so
	 * each state is expanded once. A reachable state without transitions, which a DFA text may
	 * have, throws an AutomatonException.
	 */
	private Set<State> reachable() throws AutomatonException
	{
		Set<State> reach = new HashSet<State>();
		Queue<State> todo = new LinkedList<State>();

		// Search for reachable states of the automaton starting from the initial state
		todo.add(initialState);
		while (!todo.isEmpty())
		{
			State p = todo.poll();
			if (reach.add(p))
			{
				if (!transitions.containsKey(p))
				{
					throw new AutomatonException(type + " '" + name
						+ "' needs a transition for every alphabet entry with transition initial state '" + p + "'!");
				}
				for (Set<State> qs : transitions.get(p).values())
				{
					todo.addAll(qs);
				}
			}
		}
		return reach;
	}


	/**
	 * Minimizes by partition refinement into the passed shell dfa, after dropping unreachable
	 * states. Requires a DFA with a transition for every reachable state and input.
	 */
	public Automaton minimize(Automaton dfa) throws AutomatonException
	{
		// Only minimize DFAs
		if (getType() != AutomatonType.DFA)
		{
			throw new AutomatonException("Only minimization of DFAs is supported");
		}

		dfa.type = AutomatonType.DFA;
		Set<Input> alph = getAlphabet();
		dfa.alphabet = alph;
		// Only one final state set
		dfa.finalStates = new HashSet<Set<State>>(1);
		Set<State> fin = new HashSet<State>();
		dfa.finalStates.add(fin);
		Map<State, Set<State>> stateMap = new HashMap<State, Set<State>>();
		// LinkedHashMap keeps blocks in creation order, which fixes the order of the splitting
		// scan and of the transitions built below.
		Map<Set<State>, State> powerStateMap = new LinkedHashMap<Set<State>, State>();
		Set<String> names = new HashSet<String>();

		Set<State> reach = reachable();
		if (reach.size() != states.size())
		{
			dfa.fireFATEvent(new MinimizeReachEvent(this, reach));
		}

		// Copy before retainAll so the final-state set of this automaton is not altered.
		// Unreachable states drop out of both partitions here.
		Set<State> f_states = new HashSet<State>(finalStates.iterator().next());
		f_states.retainAll(reach);
		// reach is a fresh set from reachable(), so reusing it as the non-final block leaves this
		// automaton untouched.
		Set<State> nf_states = reach;
		nf_states.removeAll(f_states);

		if (nf_states.isEmpty() || f_states.isEmpty())
		{
			// Only final states in DFA, or only non-final
			// In both cases the result DFA is trivial, a single state looping on every input
			State only = dfa.getState(states, nameForSetState(states), powerStateMap, names);
			for (Input a : alph)
			{
				dfa.addToTransitions(only, a, only);
			}
			// initial state is only state
			dfa.initialState = only;
			if (nf_states.isEmpty())
			{
				// Final states are only states = final
				dfa.finalStates.clear();
				fin.add(only);
				dfa.finalStates.add(fin);
			}
			// In other case (only non-final) leave out the only one state from the final states
			// Similarly for the empty DFA
			dfa.fireFATEvent(new MinimizeTrivialEvent(this, only, nf_states.isEmpty(), alph));
			return dfa;
		}

		// Create two initial state sets and two initial states, one for non-final states, and one for final ones
		State f_states_pow = dfa.getState(f_states, nameForSetState(f_states), powerStateMap, names);
		State nf_states_pow = dfa.getState(nf_states, nameForSetState(nf_states), powerStateMap, names);
		dfa.fireFATEvent(new MinimizeStartEvent(this, f_states, f_states_pow, nf_states, nf_states_pow));
		for (State p : f_states)
		{
			stateMap.put(p, f_states);
		}
		for (State p : nf_states)
		{
			stateMap.put(p, nf_states);
		}

		// Partition refinement. Each pass scans the blocks. At the first block with two members
		// whose successors on some input lie in different blocks, it splits that block. The loop
		// ends only when a full pass finds no such block, so every remaining block holds
		// equivalent states.
		splitting: while (true)
		{
			// for each state set for which for some state p, q is not in stateMap(delta(p, a)) do the following
			Iterator<Map.Entry<Set<State> , State>> i = powerStateMap.entrySet().iterator();
			while (i.hasNext())
			{
				Map.Entry<Set<State>, State> ps_ps_pow = i.next();
				Set<State> ps = ps_ps_pow.getKey();
				if (ps.size() == 1)
				{
					// Leave alone sets which cannot be split
					continue;
				}
				State ps_pow = ps_ps_pow.getValue();

				for (Input a : alph)
				{
					Set<State> target = null;
					// Search for two states for which for an Input the are not in the same stateMap
					for (State p : ps)
					{
						// Precondition: every state has exactly one follow state for every input
						// of the alphabet.
						State q = transitions.get(p).get(a).iterator().next();
						Set<State> qs = stateMap.get(q);

						if (target == null)
						{
							target = qs;
						}
						else if (target != qs)
						{
							// Split now
							State target_pow = powerStateMap.get(target);

							// The split-off subset of ps, ps_pow can no longer appear as element of a state set/power state
							dfa.states.remove(ps_pow);

							// Split into two sets of states which go to target and not to target/do not
							Set<State> to_target = new LinkedHashSet<State>();
							Set<State> not_to_target = new LinkedHashSet<State>();
							// Both halves end up non-empty. The first state of ps lands with
							// target and the current p does not, so each split strictly increases
							// the number of blocks and the refinement terminates.
							for (State r : ps)
							{
								State u = transitions.get(r).get(a).iterator().next();
								if (target.contains(u))
								{
									to_target.add(r);
									stateMap.put(r, to_target);
								}
								else
								{
									not_to_target.add(r);
									stateMap.put(r, not_to_target);
								}
							}
							// Drop the split block through the iterator. The getState calls below
							// then insert into powerStateMap, which invalidates this iterator, so the
							// scan must restart via continue splitting rather than carry on.
							i.remove();

							// Names of removed blocks stay in names, so new blocks may get names
							// with trailing primes even when the old name is no longer in use.
							State to_target_pow = dfa.getState(to_target, nameForSetState(to_target), powerStateMap, names);
							State not_to_target_pow = dfa.getState(not_to_target,
												    nameForSetState(not_to_target),
												    powerStateMap,
												    names);
							dfa.fireFATEvent(new MinimizeSplitEvent(this,
													   ps,
													   ps_pow,
													   target,
													   target_pow,
													   to_target,
													   to_target_pow,
													   not_to_target,
													   not_to_target_pow,
													   a));

							// The new state sets were added, continue minimizing with splitting
							continue splitting;
						}
					}
				}
			}
			break;
		}

		// Determine initial state (set) of minimal DFA
		Set<State> init = stateMap.get(initialState);
		State init_pow = powerStateMap.get(init);
		dfa.initialState = init_pow;
		dfa.fireFATEvent(new MinimizeInitialEvent(this, initialState, init_pow));
		Set<Triple<State, Input, State>> edges = new HashSet<Triple<State,Input,State>>();

		// Form transitions from the powerStateMap and transitions of the minimal DFA
		for (Entry<Set<State>, State> ps_to_ps_pow : powerStateMap.entrySet())
		{
			Set<State> ps = ps_to_ps_pow.getKey();
			State ps_pow = ps_to_ps_pow.getValue();
			// Any element of ps can be used
			State p = ps.iterator().next();

			// Add final state sets when p is final
			if (f_states.contains(p))
			{
				fin.add(ps_pow);
			}
			// For every character of the DFA's alphabet find the target state set/power state, and add the transition
			for (Input a : alph)
			{
				// The successor of a reachable state is reachable, so stateMap always has an entry
				// for it and the lookup yields that block's new state.
				State qs_pow = powerStateMap.get(stateMap.get(transitions.get(p).get(a).iterator().next()));
				edges.add(new Triple<State, Input, State>(ps_pow, a, qs_pow));
				dfa.addToTransitions(ps_pow, a, qs_pow);
			}
		}
		dfa.fireFATEvent(new MinimizeTransitionEvent(this, edges));
		// fin was changed after being added to finalStates, a HashSet, so its stored hash no
		// longer matches. Clearing and re-adding files it under its current hash.
		dfa.finalStates.clear();
		dfa.finalStates.add(fin);
		dfa.fireFATEvent(new FinalStatesEvent(this, fin));

		return dfa;
	}


	/**
	 * The empty string is accepted as general name, giving plain numbers "0", "1", and so on.
	 * States serve as keys, so states, transitions, initial and final states are all rebuilt
	 * rather than changed in place.
	 */
	public void renameStates(String name) throws AutomatonException
	{
		// Check whether general state names can be applied to the current automaton
		if ((name == null)
			|| (!State.isValidStateName(name) && !name.contentEquals("")))
		{
			throw new AutomatonException("'" + name + "' is no valid general state name!");
		}

		// Compute the mapping from the old to the new state names
		Map<State, State> op_np = getStateMapping(name, false);

		// Transform the current automaton on the fly
		// Set the new set of states
		Set<State> ss = new HashSet<State>();
		for (State op : states)
		{
			ss.add(op_np.get(op));
		}
		states = ss;
		// Set the new transitions
		Map<State, Map<Input, Set<State>>> np_a_nps = new HashMap<State, Map<Input, Set<State>>>();
		for (Entry<State, Map<Input, Set<State>>> op_a_ops : transitions.entrySet())
		{
			Map<Input, Set<State>> a_nps = new HashMap<Input, Set<State>>();
			for (Entry<Input, Set<State>> a_ops : op_a_ops.getValue().entrySet())
			{
				ss = new HashSet<State>();
				for (State op : a_ops.getValue())
				{
					ss.add(op_np.get(op));
				}
				a_nps.put(a_ops.getKey(), ss);
			}
			np_a_nps.put(op_np.get(op_a_ops.getKey()), a_nps);
		}
		transitions = np_a_nps;
		// Set the new initial state
		initialState = op_np.get(initialState);
		// Set the new final states
		Set<Set<State>> sss = new HashSet<Set<State>>();
		for (Set<State> fs : finalStates)
		{
			ss = new HashSet<State>();
			for (State s : fs)
			{
				ss.add(op_np.get(s));
			}
			sss.add(ss);
		}
		finalStates = sss;
	}


	/**
	 * With trivial, numbering follows set iteration order. Otherwise the initial state gets
	 * name+"0", states reachable from it are numbered in depth-first pre-order, and unreachable
	 * states get the remaining numbers. E.g. for name "q" the initial state is q0 and its first
	 * new successor q1.
	 */
	public Map<State, State> getStateMapping(String name, boolean trivial)
	{
		// Create a mapping from the old to the new states by traversing the transition "graph" by using
		// a kind of depth first search starting at the initial state and generating unique names with respect
		// to the new state naming if trivial == false and a simple average sequential mapping w.r.t. the order
		// of a set traversal
		Map<State, State> op_np = new HashMap<State, State>();
		int i = 0;

		if (trivial)
		{
			for (State op : states)
			{
				op_np.put(op, new State(name + i++));
			}
		}
		else
		{
			op_np.put(initialState, new State(name + i++));
			i = intelligentStateMapping(op_np, initialState, name, i);
			for (State s : states)
			{
				if (!op_np.containsKey(s))
				{
					op_np.put(s, new State(name + i++));
				}
			}
		}

		return op_np;
	}


	/**
	 * Returns the next unused number. A state is numbered before its successors are explored, and
	 * recursion depth can reach the number of states.
	 */
	private int intelligentStateMapping(Map<State, State> op_np, State op, String name, int i)
	{
		// Traverse all transitions for op and assign the next new available state names the target states
		int new_i = i;
		Map<Input, Set<State>> input_map = transitions.get(op);
		if (input_map == null)
		{
			return new_i;
		}
		for (Entry<Input, Set<State>> a_ops : input_map.entrySet())
		{
			for (State s : a_ops.getValue())
			{
				if (!op_np.containsKey(s))
				{
					op_np.put(s, new State(name + new_i++));
					// Make the depth first search/breath first pre order correctly assign the next free state name
					new_i = intelligentStateMapping(op_np, s, name, new_i);
				}
			}
		}

		return new_i;
	}
}
