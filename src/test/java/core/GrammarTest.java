/*
 * Checks the automaton text reader in three ways: sample texts must yield the expected type, name,
 * states, alphabet, transitions, initial state and final states; formatted output must read back
 * into an equal automaton; and rule-breaking texts must fail with a given exception class and
 * message fragment. Each reading goes through read, which supplies the name used when a text has
 * none.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import grammar.lexer.LexerException;
import grammar.parser.ParserException;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import view.FATEditorPanel;

public class GrammarTest {

	/**
	 * The second argument is the name used when the text gives none, as the unnamed NBA below
	 * shows by coming back as "alt".
	 */
	static Automaton read(String text) throws Exception {
		return Automaton.readAutomatonFromReader(new StringReader(text), "alt");
	}

	/**
	 * Builds the expected state sets. The assertions compare these new State objects with the
	 * automaton's own, so matches go by State equality, not identity.
	 */
	public static Set<State> states(String... names) {
		Set<State> set = new HashSet<State>();
		for (String name : names) {
			set.add(new State(name));
		}
		return set;
	}

	@Test
	public void readsTheDfaSample() throws Exception {
		Automaton a = read(FATEditorPanel.getDFAText());
		assertEquals(AutomatonType.DFA, a.getType());
		assertEquals("myDFA", a.getName());
		assertEquals(states("q0", "q1", "q2"), a.getStates());
		assertEquals(new HashSet<Input>(Arrays.asList(new Input("a"), new Input("b"))), a.getAlphabet());
		// Transitions map state to input to a set of targets, so even a DFA's one successor is a
		// one-element set.
		assertEquals(states("q1"), a.getTransitions().get(new State("q0")).get(new Input("b")));
		assertEquals(new State("q0"), a.getInitialState());
		// Final states are a set of state sets; for this DFA it holds the single set {q2}.
		assertEquals(new HashSet<Set<State>>(Arrays.asList(states("q2"))), a.getFinalStates());
	}

	@Test
	public void readsEveryTypeAndReadsBackWhatItWrites() throws Exception {
		Automaton enfa = read(FATEditorPanel.getENFAText());
		assertTrue(enfa.getAlphabet().contains(Input.epsilon));
		assertEquals(states("q1", "q0"), enfa.getTransitions().get(new State("q2")).get(Input.epsilon));
		Automaton nfa = read(FATEditorPanel.getNFAText());
		assertEquals(states("q0", "q1"), nfa.getTransitions().get(new State("q0")).get(new Input("a")));
		// Tuple names such as (q0,p0), a primed (q0,p0)' and the empty () are accepted as plain
		// state names.
		Automaton dba = read("DBA inter(a0,a1) = { alphabet = {a} transitions = { (q0,p0)-a->(q0,p0)' "
				+ "(q0,p0)'-a->() ()-a->() } initial state = (q0,p0) final states = {()} }");
		// No states stage: states come from the transitions; no name: the alternative name.
		Automaton nba = read("NBA = { transitions = { q0-a->{q0 q1} } initial state = q0 // comment\n}");
		Automaton gnba = read("GNBA g = { alphabet = {a} initial state = q0 final states = {q0} }");
		assertEquals(AutomatonType.GNBA, gnba.getType());
		assertEquals("alt", nba.getName());
		assertEquals(states("q0", "q1"), nba.getStates());
		// Every automaton but the GNBA must survive formatting and rereading unchanged, as judged
		// by Automaton equality.
		for (Automaton a : new Automaton[] { read(FATEditorPanel.getDFAText()), nfa, enfa, dba, nba }) {
			assertEquals(a, read(a.getFormattedAutomatonAsString()));
		}
	}

	private static void assertRejected(Class<? extends Exception> type, String message, String text) {
		try {
			read(text);
			fail("accepted: " + text);
		} catch (Exception e) {
			// Compares the exact class, so a subclass of the expected exception would fail.
			assertEquals(type, e.getClass());
			// Passing the message as the assertion text shows the actual message when the fragment
			// is absent.
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void rejectsTextsThatBreakTheRules() {
		assertRejected(AutomatonException.class, "'states' has multiple",
				"DFA d = { states = {q0} states = {q0} alphabet = {a} initial state = q0 }");
		assertRejected(AutomatonException.class, "'transitions' has multiple",
				"NFA d = { transitions = {} transitions = {} initial state = q0 }");
		assertRejected(AutomatonException.class, "'final states' has multiple",
				"NFA d = { alphabet = {a} initial state = q0 final states = {} final states = {} }");
		assertRejected(AutomatonException.class, "'initial state' is missing",
				"DFA d = { alphabet = {a} }");
		// Neither an alphabet nor transitions means there is nothing to take the alphabet from.
		assertRejected(AutomatonException.class, "'alphabet' or 'transitions'",
				"DFA d = { initial state = q0 }");
		assertRejected(AutomatonException.class, "'q1' is not a state",
				"NFA d = { states = {q0} alphabet = {a} transitions = { q0-a->{q0 q1} } initial state = q0 }");
		assertRejected(AutomatonException.class, "'b' is not an alphabet entry",
				"NFA d = { alphabet = {a} transitions = { q0-b->q0 } initial state = q0 }");
		assertRejected(AutomatonException.class, "Due to determinism",
				"DBA d = { alphabet = {a b} transitions = { q0-a->q0 } initial state = q0 }");
		// The only transition has an empty label, so no alphabet entry can be derived from it.
		assertRejected(AutomatonException.class, "An empty alphabet",
				"ENFA d = { transitions = { q0-->q0 } initial state = q0 }");
		assertRejected(LexerException.class, "Unknown token", "DFA d = { alphabet = {a} # }");
		assertRejected(ParserException.class, "expecting", "DFA d = { initial state = }");
		// The same empty-label arrow that an ENFA accepts is a parse error in a DFA, even though a
		// missing initial state alone is only caught later as an AutomatonException.
		assertRejected(ParserException.class, "expecting", "DFA d = { transitions = { q0-->q0 } }");
	}
}
