/*
 * Checks the automaton algorithms: intersection, union, complement, determinization, minimization,
 * renaming, file round trip and checked creation. Each test parses automaton text with
 * GrammarTest.read and runs an algorithm into a fresh named result automaton. It then asserts on
 * states, transitions and final-state sets. Where the result is a shell, it also asserts on the
 * ordered names of the step events the result fired. Failure cases compare exact
 * AutomatonException messages.
 */
package core;

import static core.GrammarTest.read;
import static core.GrammarTest.states;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import view.FATEditorPanel;
import view.events.fat.AbstractFATEvent;
import view.events.fat.MinimizeSplitEvent;

public class AutomatonTest {

	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards; only the file
	 * round-trip test uses it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Over a and b, p0 and p1 swap on a and keep on b, and p2 only loops on itself. Nothing leads
	 * from p0 into p2, so p2 is unreachable, which the on-the-fly and minimization tests rely on.
	 */
	static final String B = "DFA b = { alphabet = {a b} transitions = { p0-a->p1 p0-b->p0 p1-a->p0 p1-b->p1 "
			+ "p2-a->p2 p2-b->p2 } initial state = p0 final states = {p1} }";

	/**
	 * JUnit builds a new test instance per method, so this list starts empty in each test and
	 * orders can be asserted from index 0.
	 */
	private final List<String> events = new ArrayList<String>();

	/**
	 * An empty result shell that records the names of the step events it fires.
	 */
	private Automaton shell(String name) {
		Automaton a = Automaton.createNamedAutomaton(name);
		// Records only the simple class name, so assertions compare strings such as
		// "FATFinalStatesEvent"-free names like "FinalStatesEvent".
		a.addFATEventListener((AbstractFATEvent e) -> events.add(e.getClass().getSimpleName()));
		return a;
	}

	/**
	 * getFinalStates returns a set of final-state sets, so a plain acceptance condition is
	 * compared as a set holding one set.
	 */
	private static Set<Set<State>> single(Set<State> set) {
		return Collections.singleton(set);
	}

	@Test
	public void intersectsOnTheFlyOnlyTheReachablePart() throws Exception {
		Automaton a3 = shell("inter(a,b)");
		read(FATEditorPanel.getDFAText()).intersect(read(B), true, a3);
		assertEquals(AutomatonType.DFA, a3.getType());
		// Six of the nine pairs are reachable. No pair with p2 can be reached because p2 is
		// unreachable in B, so (q0,p2) is absent.
		assertEquals(6, a3.getStates().size());
		assertFalse(a3.getStates().contains(new State("(q0,p2)")));
		assertEquals(new State("(q0,p0)"), a3.getInitialState());
		assertEquals(states("(q0,p1)"), a3.getTransitions().get(new State("(q0,p0)")).get(new Input("a")));
		assertEquals(single(states("(q2,p1)")), a3.getFinalStates());
		assertEquals("CrossProducterizationInitialEvent", events.get(0));
		// 12 = 6 reachable pairs × 2 inputs, one transition event per pair and input.
		assertEquals(12, Collections.frequency(events, "CrossProducterizationTransitionEvent"));
		assertEquals("FinalStatesEvent", events.get(events.size() - 1));
	}

	@Test
	public void intersectsAsFullProduct() throws Exception {
		Automaton a3 = shell("inter(a,b)");
		read(FATEditorPanel.getDFAText()).intersect(read(B), false, a3);
		// The full product keeps all 3 × 3 = 9 pairs, reachable or not, with one transition-map
		// entry per source pair. That gives 9 × 2 = 18 transition events.
		assertEquals(9, a3.getStates().size());
		assertEquals(9, a3.getTransitions().size());
		assertEquals(single(states("(q2,p1)")), a3.getFinalStates());
		// The full product first announces all its states, and only then the initial pair.
		assertEquals(Arrays.asList("DrawStatesEvent", "CrossProducterizationInitialEvent"), events.subList(0, 2));
		assertEquals(18, Collections.frequency(events, "CrossProducterizationTransitionEvent"));
	}

	@Test
	public void intersectsWithAnEnfaThroughEpsilonCycles() throws Exception {
		// From (q0,p0) on a: q0 reaches q1 by epsilon, q1 goes to q2 on a, and q2 reaches q3 by
		// epsilon, while p0 goes to p1. So the a-successors are (q2,p1) and (q3,p1), and only the
		// one with final q3 is final.
		Automaton enfa = read("ENFA e = { alphabet = {a} transitions = { q0-->q1 q1-->q0 q1-a->q2 q2-->q3 q3-->q2 } "
				+ "initial state = q0 final states = {q3} }");
		Automaton nfa = read("NFA n = { alphabet = {a} transitions = { p0-a->p1 } initial state = p0 final states = {p1} }");
		// Both product modes must give the same reachable result here.
		for (boolean onTheFly : new boolean[] { true, false }) {
			Automaton a3 = shell("inter(e,n)");
			enfa.intersect(nfa, onTheFly, a3);
			assertEquals(states("(q2,p1)", "(q3,p1)"), a3.getTransitions().get(new State("(q0,p0)")).get(new Input("a")));
			assertEquals(single(states("(q3,p1)")), a3.getFinalStates());
		}
	}

	@Test
	public void intersectsBuechiAutomataWithAFinalSetForEachSide() throws Exception {
		// a^omega visits p and s infinitely often, but never both at once.
		Automaton a3 = shell("inter(a,b)");
		read("NBA a = { transitions = { p-a->q q-a->p } initial state = p final states = {p} }")
				.intersect(read("NBA b = { transitions = { r-a->s s-a->r } initial state = r final states = {s} }"), true, a3);
		assertEquals(AutomatonType.GNBA, a3.getType());
		// A single set of pairs final on both sides would be empty. One set per side, {(p,r)} and
		// {(q,s)}, is what keeps a^omega accepted.
		assertEquals(new HashSet<Set<State>>(Arrays.asList(states("(p,r)"), states("(q,s)"))), a3.getFinalStates());
	}

	@Test
	public void unionizesWithEitherComponentFinal() throws Exception {
		Automaton a3 = shell("union(a,b)");
		read(FATEditorPanel.getDFAText()).unionize(read(B), true, a3);
		// A reachable pair is final when either component is, that is when it holds q2 or p1: four
		// pairs here.
		assertEquals(single(states("(q2,p0)", "(q2,p1)", "(q0,p1)", "(q1,p1)")), a3.getFinalStates());
		// Buechi automata give a GNBA, any other finite pair an NFA.
		Automaton gnba = Automaton.createNamedAutomaton("g");
		// "DFA" occurs once in B, so each replace changes only the type keyword.
		read(B.replace("DFA", "DBA")).unionize(read(B.replace("DFA", "NBA")), true, gnba);
		assertEquals(AutomatonType.GNBA, gnba.getType());
		Automaton nfa = Automaton.createNamedAutomaton("n");
		read(B).unionize(read(FATEditorPanel.getNFAText()), false, nfa);
		assertEquals(AutomatonType.NFA, nfa.getType());
	}

	@Test
	public void complementsTheFinalStatesOfADfa() throws Exception {
		Automaton a = read(FATEditorPanel.getDFAText()), c = shell("comp(a)");
		a.complement(c);
		// Complementing flips the final states, so the states that were not final become the
		// single set {q0,q1}, while the transitions stay identical.
		assertEquals(single(states("q0", "q1")), c.getFinalStates());
		assertEquals(a.getTransitions(), c.getTransitions());
		// Complementation fires exactly these two events and nothing else.
		assertEquals(Arrays.asList("ComplementInitialEvent", "ComplementFinalStatesEvent"), events);
	}

	@Test
	public void determinizesAnNfaBySubsets() throws Exception {
		Automaton d = shell("det(a)");
		read(FATEditorPanel.getNFAText()).determinize(d);
		assertEquals(AutomatonType.DFA, d.getType());
		// All eight subsets appear, including the empty one.
		assertEquals(8, d.getStates().size());
		// q1 has no a-move, so it reaches the empty subset, which loops on every input.
		State empty = d.getTransitions().get(new State("q1")).get(new Input("a")).iterator().next();
		assertEquals("()", empty.getStateName());
		assertEquals(states("()"), d.getTransitions().get(empty).get(new Input("b")));
		// Four subsets hold a final state, and all of them form the one final set.
		assertEquals(4, d.getFinalStates().iterator().next().size());
		assertEquals("PowerSetInitialEvent", events.get(0));
		// 16 = 8 subset states × inputs a and b, one event per new edge.
		assertEquals(16, Collections.frequency(events, "PowerSetTransitionEvent"));
	}

	@Test
	public void minimizationDropsUnreachableStates() throws Exception {
		Automaton m = shell("min(b)");
		read(B).minimize(m);
		// p2 is dropped as unreachable, and p0 and p1 stay apart because only p1 is final.
		assertEquals(states("p0", "p1"), m.getStates());
		assertEquals(single(states("p1")), m.getFinalStates());
		// With no split needed, minimization fires exactly these five steps in this order.
		assertEquals(Arrays.asList("MinimizeReachEvent", "MinimizeStartEvent", "MinimizeInitialEvent",
				"MinimizeTransitionEvent", "FinalStatesEvent"), events);
	}

	@Test
	public void minimizationSplitsInequivalentStates() throws Exception {
		// Only q2 reaches the final state on a, then only q1 reaches q2.
		Automaton m = shell("min(d)");
		List<MinimizeSplitEvent> splits = new ArrayList<MinimizeSplitEvent>();
		// Adds a second listener that keeps the split events themselves, beside the name-recording
		// one from shell.
		m.addFATEventListener(e -> { if (e instanceof MinimizeSplitEvent) splits.add((MinimizeSplitEvent) e); });
		read("DFA d = { alphabet = {a} transitions = { q0-a->q1 q1-a->q2 q2-a->q3 q3-a->q3 q4-a->q3 } "
				+ "initial state = q0 final states = {q3} }").minimize(m);
		// q4 is unreachable; the start blocks {q3} and {q0,q1,q2} split into {q2}, then into {q1}
		// and {q0}, giving four classes.
		assertEquals(4, m.getStates().size());
		assertEquals(2, splits.size());
		assertEquals(states("q0", "q1", "q2"), splits.get(0).splitted);
		MinimizeSplitEvent first = splits.get(0);
		// The order of the two halves is not fixed, so either half may be {q2}, and together they
		// must cover the three states.
		assertTrue(states("q2").equals(first.one) || states("q2").equals(first.two));
		assertEquals(3, first.one.size() + first.two.size());
		assertTrue(events.contains("MinimizeReachEvent"));
	}

	@Test
	public void minimizationOfOneKindOfStatesIsTrivial() throws Exception {
		Automaton m = shell("min(d)");
		read("DFA d = { alphabet = {a b} transitions = { q0-a->q1 q0-b->q0 q1-a->q0 q1-b->q1 } "
				+ "initial state = q0 final states = {q0 q1} }").minimize(m);
		// Both states are final, so no split can separate them and one class remains, looping on a
		// and b.
		assertEquals(1, m.getStates().size());
		State only = m.getInitialState();
		assertEquals(single(states(only.getStateName())), m.getFinalStates());
		assertEquals(states(only.getStateName()), m.getTransitions().get(only).get(new Input("b")));
		assertEquals(Arrays.asList("MinimizeTrivialEvent"), events);
		Automaton none = Automaton.createNamedAutomaton("n");
		read("DFA d = { alphabet = {a} transitions = { q0-a->q0 } initial state = q0 }").minimize(none);
		// With no final states declared, the result still has one final-state set, and it is
		// empty.
		assertEquals(single(states()), none.getFinalStates());
	}

	@Test
	public void renamesStatesDepthFirstFromTheInitialState() throws Exception {
		Automaton a = read("NFA n = { alphabet = {a} transitions = { x-a->y y-a->z } initial state = x "
				+ "final states = {z} }");
		Map<State, State> expected = new HashMap<State, State>();
		expected.put(new State("x"), new State("s0"));
		expected.put(new State("y"), new State("s1"));
		expected.put(new State("z"), new State("s2"));
		// Numbering goes depth first from the initial state: x gives s0, y gives s1, z gives s2.
		// getStateMapping only reports the mapping, and renameStates applies it.
		assertEquals(expected, a.getStateMapping("s", false));
		a.renameStates("s");
		assertEquals(states("s0", "s1", "s2"), a.getStates());
		assertEquals(states("s2"), a.getTransitions().get(new State("s1")).get(new Input("a")));
		assertEquals(new State("s0"), a.getInitialState());
		assertEquals(single(states("s2")), a.getFinalStates());
		try {
			// "s-" is rejected as a prefix, and the exact message is checked.
			a.renameStates("s-");
			fail();
		} catch (AutomatonException e) {
			assertEquals("'s-' is no valid general state name!", e.getMessage());
		}
	}

	@Test
	public void writesToAFileThatReadsBackEqual() throws Exception {
		Automaton a = Automaton.createNamedAutomaton("inter(a,b)");
		read(FATEditorPanel.getDFAText()).unionize(read(B), true, a);
		File file = folder.newFile("a.fat");
		a.writeAutomatonToFile(file);
		// The written file, read back, must give an automaton equal to the one in memory.
		assertEquals(a, Automaton.readAutomatonFromReader(new FileReader(file), "other"));
	}

	/**
	 * Passes only on an AutomatonException with exactly this message. It fails when nothing is
	 * thrown, and wraps any other exception in an AssertionError so the cause is kept.
	 */
	private static void assertFails(String message, Operation operation) {
		try {
			operation.run();
			fail("no exception, expected: " + message);
		} catch (AutomatonException e) {
			assertEquals(message, e.getMessage());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Like Runnable, but run may throw checked exceptions, so lambdas can call the algorithms
	 * directly.
	 */
	interface Operation {
		void run() throws Exception;
	}

	@Test
	public void algorithmsRejectWrongTypesAndAlphabets() throws Exception {
		// nba is B with its header changed to "NBA c", so it differs from dfa only in type and
		// name.
		Automaton dfa = read(B), nfa = read(FATEditorPanel.getNFAText()), nba = read(B.replace("DFA b", "NBA c"));
		Automaton shell = Automaton.createNamedAutomaton("r");
		assertFails("Only complementation of DFAs is supported", () -> nfa.complement(shell));
		assertFails("Currently only determinization of NFAs is supported", () -> dfa.determinize(shell));
		assertFails("Only minimization of DFAs is supported", () -> nfa.minimize(shell));
		assertFails("DFA 'b' and NBA 'c' cannot be intersected since their types are incompatible!",
				() -> dfa.intersect(nba, true, shell));
		assertFails("DFA 'b' and DFA 'd' cannot be unionized since their alphabet differs!",
				() -> dfa.unionize(read("DFA d = { alphabet = {a} transitions = { p0-a->p0 } initial state = p0 }"),
						true, shell));
		// q1 has no transitions, so flipping the final states would not complement.
		Automaton partial = read("DFA p = { alphabet = {a} transitions = { q0-a->q1 } initial state = q0 final states = {q1} }");
		// complement and minimize must both reject q1's missing moves with the same message.
		String missing = "DFA 'p' needs a transition for every alphabet entry with transition initial state 'q1'!";
		assertFails(missing, () -> partial.complement(Automaton.createNamedAutomaton("c")));
		assertFails(missing, () -> partial.minimize(Automaton.createNamedAutomaton("m")));
		Automaton ab = read("NFA n = { alphabet = {a b} transitions = { p0-a->p0 } initial state = p0 }");
		// The ENFA declares no alphabet, while ab declares {a b}, so the alphabet check fails.
		assertFails("NFA 'n' and ENFA 'e' cannot be intersected since their alphabet differs!",
				() -> ab.intersect(read("ENFA e = { transitions = { q0-->q1 q1-a->q0 } initial state = q0 }"), true, shell));
	}

	@Test
	public void checkedCreationEnforcesEveryRule() {
		// tr and onA are shared and changed between calls, so each assertion depends on the map's
		// state at that point.
		Set<Input> ab = new HashSet<Input>(Arrays.asList(new Input("a")));
		Map<State, Map<Input, Set<State>>> tr = new HashMap<State, Map<Input, Set<State>>>();
		Map<Input, Set<State>> onA = new HashMap<Input, Set<State>>();
		tr.put(new State("q0"), onA);
		Set<Set<State>> fin = single(states("q0"));
		State q0 = new State("q0");
		AutomatonType dfa = AutomatonType.DFA;
		assertFails("A NullPointerException for the type of the automaton has been detected!",
				() -> Automaton.createCheckedAutomaton(null, "d", states("q0"), ab, tr, q0, fin));
		assertFails("'1d' is no valid name for a DFA!",
				() -> Automaton.createCheckedAutomaton(dfa, "1d", states("q0"), ab, tr, q0, fin));
		// q0 is also not among the empty states, yet the states message wins, so the empty-states
		// check comes before the initial-state check.
		assertFails("An empty set of states, i.e. states = {}, for the DFA 'd' is not allowed!",
				() -> Automaton.createCheckedAutomaton(dfa, "d", states(), ab, tr, q0, fin));
		// An alphabet holding only epsilon counts as empty for an ENFA, and this message wins over
		// the still-empty transitions.
		assertFails("An empty alphabet, i.e. alphabet = {}, for a ENFA 'd' is not allowed!",
				() -> Automaton.createCheckedAutomaton(AutomatonType.ENFA, "d", states("q0"),
						new HashSet<Input>(Arrays.asList(Input.epsilon)), tr, q0, fin));
		// onA is still empty here, so q0 has a transition entry with no input and no follow state.
		assertFails("Transitions must not only consist of an initial state but no input and no follow state(s)!",
				() -> Automaton.createCheckedAutomaton(AutomatonType.NFA, "d", states("q0"), ab, tr, q0, fin));
		onA.put(new Input("a"), states("q0", "q1"));
		// q0 on a now leads to {q0,q1}, but q1 is not among the states.
		assertFails("Transition follow state 'q1' is not a state of the NFA 'd'!",
				() -> Automaton.createCheckedAutomaton(AutomatonType.NFA, "d", states("q0"), ab, tr, q0, fin));
		// Adding q1 to the states makes the follow states valid, leaving only the DFA's rule of
		// one follow state.
		assertFails("Due to determinism the transition with initial state 'q0' and input 'a' of the DFA 'd' may only have a single follow state!",
				() -> Automaton.createCheckedAutomaton(dfa, "d", states("q0", "q1"), ab, tr, q0, fin));
		// From here on, the transitions are valid, so each later call breaks only the rule its
		// message names.
		onA.put(new Input("a"), states("q0"));
		assertFails("Inital state 'q1' is not a state of the DFA 'd'!",
				() -> Automaton.createCheckedAutomaton(dfa, "d", states("q0"), ab, tr, new State("q1"), fin));
		assertFails("The DFA 'd' only allows a single set of final states!",
				() -> Automaton.createCheckedAutomaton(dfa, "d", states("q0"), ab, tr, q0,
						new HashSet<Set<State>>(Arrays.asList(states("q0"), states()))));
		assertFails("Final state 'q1' is not a state of the DFA 'd'!",
				() -> Automaton.createCheckedAutomaton(dfa, "d", states("q0"), ab, tr, q0, single(states("q1"))));
		try {
			// An empty set of final-state sets is accepted for a GNBA.
			Automaton a = Automaton.createCheckedAutomaton(AutomatonType.GNBA, "g", states("q0"), ab, tr, q0,
					new HashSet<Set<State>>());
			assertEquals(AutomatonType.GNBA, a.getType());
		} catch (AutomatonException e) {
			throw new AssertionError(e);
		}
	}
}
