/*
 * Drives the whole window that TestFAT.main builds, on the Swing event thread, through menus,
 * buttons, the list and the editor, and checks the list model, cards and drawn graphs. Components
 * are found by type and by button text or tooltip; clicks are queued with invokeLater so that a
 * modal dialog opened by a click does not block the test thread, and dialogs are then found by
 * title and answered. Jobs that add a result are awaited by polling the list size. Globals flags
 * are static, so tests set them before starting a frame, and every window is disposed after each
 * test.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.touchgraph.graphlayout.TGPanel;

import core.Automaton;
import core.AutomatonType;
import core.GrammarTest;
import core.State;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import settings.Globals;

/**
 * Drives the window as TestFAT builds it. Dialogs that a job opens are answered here.
 */
public class FATFrameTest {

	/**
	 * The p0/p1 part only loops between p0 and p1, and p2 has only self-loops, so p2 cannot be
	 * reached from p0.
	 */
	static final String B = "DFA b = { alphabet = {a b} transitions = { p0-a->p1 p0-b->p0 p1-a->p0 p1-b->p1 "
			+ "p2-a->p2 p2-b->p2 } initial state = p0 final states = {p1} }";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FATFrame frame;

	@Before
	public void start() throws Exception {
		// Reset before each start because the visualization test switches this static flag on
		// through the menu.
		Globals.visualization = false;
		frame = startFrame(new String[0]);
	}

	@After
	public void dispose() throws Exception {
		// Disposes dialogs too, so a later dialog search cannot pick up a leftover window.
		for (Window w : Window.getWindows()) {
			SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	static FATFrame startFrame(String[] args) throws Exception {
		// Waits until main has run on the event thread, so the frame exists before the search.
		SwingUtilities.invokeAndWait(() -> TestFAT.main(args));
		for (Frame f : Frame.getFrames()) {
			// Frames from earlier tests stay in getFrames after disposal but are no longer
			// displayable, so only the new one matches.
			if (f instanceof FATFrame && f.isDisplayable()) {
				return (FATFrame) f;
			}
		}
		throw new AssertionError("no window");
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		// Polls for up to 400 × 25 ms, about 10 s.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
		}
		// Evaluates once more so a timeout fails with an assertion error.
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * The component of the type with the text, menu items included.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		// Menu items live in the menu's popup, not among the JMenu's components, so they are
		// reached through getMenuComponents.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component child : children) {
			// A null text takes the first component of the type, depth first. A non-null text
			// casts the child to AbstractButton and matches either its text or its tooltip; the
			// tooltip is how the visualization controls are found.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())
					|| text.equals(((AbstractButton) child).getToolTipText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Clicks on the event thread without waiting for a dialog that the click opens.
	 */
	static void click(Container c, String text) throws Exception {
		AbstractButton button = find(c, AbstractButton.class, text);
		assertNotNull(text, button);
		// Queued, not run, so a modal dialog opened by the click runs its own event loop while the
		// test thread goes on.
		SwingUtilities.invokeLater(button::doClick);
		// Returns once the click has finished or once a modal dialog opened by it starts handling
		// events, because the empty task is run in either case.
		SwingUtilities.invokeAndWait(() -> { });
	}

	static JDialog dialog(String title) throws Exception {
		// A one-element array lets the lambda pass out the dialog it found.
		JDialog[] found = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// isShowing skips hidden or disposed dialogs with the same title; if several show,
				// the last one listed wins.
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					found[0] = (JDialog) w;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Answers the error dialog with OK and returns its message.
	 */
	static String answer(String title) throws Exception {
		JDialog d = dialog(title);
		String message = find(d, JOptionPane.class, null).getMessage().toString();
		click(d, "OK");
		return message;
	}

	JTextArea editor() {
		return find(frame.presentationPanel.editorPanel, JTextArea.class, null);
	}

	void add(String text) throws Exception {
		// New automaton brings up the editor card, which add then fills and submits.
		click(frame.menuBar, "New automaton");
		SwingUtilities.invokeAndWait(() -> editor().setText(text));
		click(frame.presentationPanel.editorPanel, "Add");
	}

	void select(int... indices) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame.navigationPanel.automatonList.clearSelection();
			frame.navigationPanel.automatonList.setSelectedIndices(indices);
		});
	}

	Automaton entry(int index) {
		// The list model holds the Automaton objects themselves.
		return (Automaton) frame.controller.automatonListModel.get(index);
	}

	/**
	 * Runs an algorithm from the menu and waits for its result in the list.
	 */
	Automaton run(String menuItem, int... indices) throws Exception {
		// Taken before the click: the result is expected appended at index size, so the wait below
		// ends when the list grows by exactly one.
		int size = frame.controller.automatonListModel.size();
		select(indices);
		click(frame.menuBar, menuItem);
		waitFor(() -> frame.controller.automatonListModel.size() == size + 1);
		return entry(size);
	}

	static Set<Set<State>> finals(String... names) {
		// Wraps one state set in a singleton, the shape getFinalStates returns in these tests.
		return Collections.singleton(GrammarTest.states(names));
	}

	boolean emptyCardShown() {
		// Component 0 of the presentation panel is the empty card, so its visibility tells whether
		// that card is shown.
		return frame.presentationPanel.getComponent(0).isVisible();
	}

	@Test
	public void startShowsMenuListAndEmptyCard() {
		assertTrue(frame.isShowing());
		assertEquals(3, frame.menuBar.getMenuCount());
		assertEquals("File", frame.menuBar.getMenu(0).getText());
		assertTrue(frame.navigationPanel.isShowing());
		assertEquals(0, frame.controller.automatonListModel.size());
		assertTrue(emptyCardShown());
	}

	@Test
	public void closingAsksAndCancelKeepsTheWindow() throws Exception {
		// Dispatched later because closing opens a modal confirmation that would block
		// invokeAndWait.
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		JDialog d = dialog("Finite Automata Tool");
		assertEquals("Do you really want to exit the program?", find(d, JOptionPane.class, null).getMessage());
		click(d, "Cancel");
		waitFor(() -> !d.isShowing());
		assertTrue(frame.isShowing());
	}

	/**
	 * Run by closingWithExitEndsTheProgram in a process of its own.
	 */
	public static void main(String[] args) throws Exception {
		// Runs in its own JVM, started by closingWithExitEndsTheProgram. If Exit ends the process,
		// the exit code is 0; if it does not within 10 s, the process exits with 3 and that test
		// fails.
		FATFrame frame = startFrame(args);
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		click(dialog("Finite Automata Tool"), "Exit");
		Thread.sleep(10000);
		System.exit(3);
	}

	@Test
	public void closingWithExitEndsTheProgram() throws Exception {
		// Starts the JVM running these tests, with the same class path, on this class's main;
		// inheritIO passes its output through.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), FATFrameTest.class.getName()).inheritIO().start();
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}

	@Test
	public void addParsesNamesAndSelects() throws Exception {
		add(FATEditorPanel.getDFAText());
		add("NFA = { transitions = { q0-a->q0 } initial state = q0 }");
		add("NFA = { transitions = { q0-a->q0 } initial state = q0 }");
		assertEquals("myDFA", entry(0).getName());
		// Unnamed automata are numbered a0, a1, …; the named DFA added first does not use up a0.
		assertEquals("a0", entry(1).getName());
		assertEquals("a1", entry(2).getName());
		// The entry just added becomes the selection.
		assertEquals(entry(2), frame.navigationPanel.getSelectedAutomaton());
		assertTrue(frame.navigationPanel.isShowing());
	}

	@Test
	public void addOfABadTextShowsTheErrorAndKeepsTheText() throws Exception {
		String bad = "DFA d = { alphabet = {a} }";
		add(bad);
		assertTrue(answer("AutomatonException detected").contains("'initial state' is missing"));
		add("DFA d = { alphabet = {a} initial state = }");
		assertTrue(answer("ParserException detected").contains("while parsing editor"));
		// A failing Add leaves the text in the editor and adds nothing to the list.
		assertEquals("DFA d = { alphabet = {a} initial state = }", editor().getText());
		assertTrue(frame.presentationPanel.editorPanel.isShowing());
		assertEquals(0, frame.controller.automatonListModel.size());
	}

	@Test
	public void exampleDialogAdoptsSamples() throws Exception {
		click(frame.menuBar, "New automaton");
		click(frame.presentationPanel.editorPanel, "Example");
		click(dialog("Example"), "Adopt DFA");
		assertEquals(FATEditorPanel.getDFAText(), editor().getText());
		click(frame.presentationPanel.editorPanel, "Example");
		click(dialog("Example"), "Adopt NFA");
		assertEquals(FATEditorPanel.getNFAText(), editor().getText());
		click(frame.presentationPanel.editorPanel, "Example");
		JDialog d = dialog("Example");
		click(d, "Cancel");
		waitFor(() -> !d.isShowing());
		// Cancel in the Example dialog leaves the editor text as it was.
		assertEquals(FATEditorPanel.getNFAText(), editor().getText());
	}

	@Test
	public void cancelReturnsToTheEmptyCard() throws Exception {
		click(frame.menuBar, "New automaton");
		SwingUtilities.invokeAndWait(() -> editor().setText(FATEditorPanel.getDFAText()));
		// Cancel drops the editor text and returns to the empty card without adding.
		click(frame.presentationPanel.editorPanel, "Cancel");
		assertTrue(emptyCardShown());
		assertTrue(frame.navigationPanel.isShowing());
		assertEquals(0, frame.controller.automatonListModel.size());
	}

	private File write(String name, String text) throws Exception {
		// The TemporaryFolder rule deletes these files after the test.
		File f = folder.newFile(name);
		try (FileWriter w = new FileWriter(f)) {
			w.write(text);
		}
		return f;
	}

	@Test
	public void openReadsEveryFileAndReportsTheBadOne() throws Exception {
		File unnamed = write("unnamed.fat", "NFA = { transitions = { q0-a->q0 } initial state = q0 }");
		File bad = write("bad.fat", "NFA = { transitions = { q0-a->q0 } }");
		File named = write("named.fat", FATEditorPanel.getDFAText());
		click(frame.menuBar, "Open automaton ...");
		// The shared chooser is modal, so the test waits until it shows and then answers it on the
		// event thread.
		waitFor(() -> Globals.fileChooser.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			Globals.fileChooser.setSelectedFiles(new File[] { unnamed, bad, named });
			Globals.fileChooser.approveSelection();
		});
		// The bad file has no initial state; the error names its path, and the other two files are
		// still loaded in order.
		assertTrue(answer("AutomatonException detected").contains(bad.getAbsolutePath()));
		waitFor(() -> frame.controller.automatonListModel.size() == 2);
		// A nameless file takes its name from the file name without the extension.
		assertEquals("unnamed", entry(0).getName());
		assertEquals("myDFA", entry(1).getName());
	}

	@Test
	public void saveWritesTheOneSelectedAutomaton() throws Exception {
		add(FATEditorPanel.getDFAText());
		add(FATEditorPanel.getNFAText());
		select(0, 1);
		// Save is enabled only while exactly one automaton is selected.
		assertFalse(frame.controller.saveAutomatonAction.isEnabled());
		select(1);
		assertTrue(frame.controller.saveAutomatonAction.isEnabled());
		File file = new File(folder.getRoot(), "saved.fat");
		click(frame.menuBar, "Save automaton ...");
		waitFor(() -> Globals.fileChooser.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			Globals.fileChooser.setSelectedFile(file);
			Globals.fileChooser.approveSelection();
		});
		// Saving happens after the chooser closes, so the test waits for content before reading.
		waitFor(() -> file.length() > 0);
		// The saved NFA has its own name, so the fallback "other" is never used.
		assertEquals(entry(1), Automaton.readAutomatonFromReader(new FileReader(file), "other"));
	}

	static TGPanel graph(AutomatonTGPanel panel) {
		return find(panel, TGPanel.class, null);
	}

	@Test
	public void selectingOneAutomatonShowsItsGraph() throws Exception {
		add(FATEditorPanel.getDFAText());
		select(0);
		assertTrue(frame.presentationPanel.graphPanel.isShowing());
		// The DFA graph is checked, then the same panel is reused for the second automaton.
		TGPanel g = graph(frame.presentationPanel.graphPanel.destGraphPanel);
		assertNotNull(g.findNode("q2"));
		// Each transition becomes a label node with id "from-to" and the input as label, joined by
		// edges from the source state and to the target state.
		assertEquals("a", g.findNode("q0-q0").getLabel());
		assertEquals("b", g.findNode("q0-q1").getLabel());
		assertNotNull(g.findEdge(g.findNode("q0"), g.findNode("q0-q1")));
		assertNotNull(g.findEdge(g.findNode("q0-q1"), g.findNode("q1")));
		// The entry arrow for the initial state.
		assertNotNull(g.findEdge(g.findNode(""), g.findNode("q0")));
		// Names that join to the same text keep their own labels: 1 with 11, 11 with 1.
		add("NFA c = { transitions = { 1-a->11 11-b->1 } initial state = 1 }");
		select(1);
		assertEquals("a", g.findNode("1-11").getLabel());
		assertEquals("b", g.findNode("11-1").getLabel());
		assertNotNull(g.findEdge(g.findNode("11-1"), g.findNode("1")));
	}

	@Test
	public void editUpdatesTheEntryInPlace() throws Exception {
		add(FATEditorPanel.getDFAText());
		add(FATEditorPanel.getNFAText());
		select(0);
		click(frame.navigationPanel, "Edit");
		assertEquals(entry(0).getFormattedAutomatonAsString(), editor().getText());
		assertFalse(find(frame.presentationPanel.editorPanel, AbstractButton.class, "Add").isVisible());
		// Replacing "{q2}" with "{q1}" only changes the final states.
		SwingUtilities.invokeAndWait(() -> editor().setText(FATEditorPanel.getDFAText().replace("{q2}", "{q1}")));
		click(frame.presentationPanel.editorPanel, "Update");
		// Update replaces the entry in place: still two entries.
		assertEquals(2, frame.controller.automatonListModel.size());
		assertEquals(finals("q1"), entry(0).getFinalStates());
		select(0);
		click(frame.navigationPanel, "Edit");
		SwingUtilities.invokeAndWait(() -> editor().setText("DFA myDFA = { alphabet = {a} }"));
		click(frame.presentationPanel.editorPanel, "Update");
		// An update error names the type and name of the automaton being updated.
		assertTrue(answer("AutomatonException detected").contains("while updating DFA 'myDFA'"));
	}

	@Test
	public void renameStatesRewritesTheEditorText() throws Exception {
		add("NFA n = { transitions = { x-a->y y-a->z } initial state = x final states = {z} }");
		select(0);
		click(frame.navigationPanel, "Edit");
		// The text field holds the prefix for the new state names.
		SwingUtilities.invokeAndWait(() -> find(frame.presentationPanel.editorPanel, JTextField.class, null).setText("s"));
		click(frame.presentationPanel.editorPanel, "Rename States");
		Automaton renamed = Automaton.readAutomatonFromReader(new StringReader(editor().getText()), "x");
		// States are numbered in order of appearance: x→s0, y→s1, z→s2.
		assertEquals(finals("s2"), renamed.getFinalStates());
		assertEquals("s0", renamed.getInitialState().getStateName());
		// States named like an input, a part of a keyword or of each other, and like a new name.
		SwingUtilities.invokeAndWait(() -> {
			editor().setText("NFA n = { transitions = { a-a->s1 s1-a->s10 } initial state = a final states = {s10} }");
			find(frame.presentationPanel.editorPanel, JTextField.class, null).setText("s");
		});
		click(frame.presentationPanel.editorPanel, "Rename States");
		// a→s0, s1 stays s1 and s10→s2, while the input a and the keywords are left untouched.
		assertEquals("NFA n = { transitions = { s0-a->s1 s1-a->s2 } initial state = s0 final states = {s2} }",
				editor().getText());
		// No braces around the transitions and no initial state stage, so renaming fails while
		// parsing.
		SwingUtilities.invokeAndWait(() -> editor().setText("NFA n = { x-a->y }"));
		click(frame.presentationPanel.editorPanel, "Rename States");
		assertTrue(answer("ParserException detected").contains("while parsing editor"));
	}

	@Test
	public void disableFileOperationsHidesOpenAndSave() throws Exception {
		// Set before restarting, since the frame reads these static flags when it builds its
		// menus.
		Globals.allowFileOperations = false;
		Globals.fileChooser = null;
		dispose();
		frame = startFrame(new String[] { "disableFileOperations" });
		// With file operations off, the File menu keeps only New automaton.
		assertEquals(1, frame.menuBar.getMenu(0).getItemCount());
		assertEquals("New automaton", frame.menuBar.getMenu(0).getItem(0).getText());
	}

	@Test
	public void intersectionAndUnionOfTwoSelectedAutomata() throws Exception {
		add(FATEditorPanel.getDFAText());
		add(B);
		Automaton inter = run("Intersection", 0, 1);
		assertEquals("inter(myDFA,b)", inter.getName());
		// The only accepting pair is the one whose states are both final: q2 in myDFA and p1 in b.
		assertEquals(finals("(q2,p1)"), inter.getFinalStates());
		Automaton union = run("Union", 0, 1);
		assertEquals("union(myDFA,b)", union.getName());
		// The union has a single acceptance set holding four of its six states.
		assertEquals(4, union.getFinalStates().iterator().next().size());
	}

	@Test
	public void complementationOfADfaOnly() throws Exception {
		add(FATEditorPanel.getDFAText());
		add(FATEditorPanel.getNFAText());
		Automaton comp = run("Complementation", 0);
		assertEquals("comp(myDFA)", comp.getName());
		// Complementing swaps final and non-final states: {q2} becomes {q0, q1}.
		assertEquals(finals("q0", "q1"), comp.getFinalStates());
		select(1);
		click(frame.menuBar, "Complementation");
		assertEquals("Only complementation of DFAs is supported", answer("Complementation failed"));
	}

	@Test
	public void determinizationOfAnNfaOnly() throws Exception {
		add(FATEditorPanel.getNFAText());
		Automaton det = run("Determinization", 0);
		assertEquals("det(myNFA)", det.getName());
		assertEquals(AutomatonType.DFA, det.getType());
		// Index 1 is the DFA just produced, which determinization refuses.
		select(1);
		click(frame.menuBar, "Determinization");
		assertEquals("Currently only determinization of NFAs is supported", answer("Determinization failed"));
	}

	@Test
	public void minimizationOfADfaOnly() throws Exception {
		add(B);
		add(FATEditorPanel.getNFAText());
		Automaton min = run("Minimization", 0);
		assertEquals("min(b)", min.getName());
		// The unreachable p2 disappears, and p0 and p1 stay apart because only p1 is final,
		// leaving two states.
		assertEquals(2, min.getStates().size());
		select(1);
		click(frame.menuBar, "Minimization");
		assertEquals("Only minimization of DFAs is supported", answer("Minimization failed"));
	}

	@Test
	public void onTheFlySwitchChoosesTheProduct() throws Exception {
		add(FATEditorPanel.getDFAText());
		add(B);
		assertEquals(6, run("Intersection", 0, 1).getStates().size());
		// The menu item toggles the setting, which stays in force for later runs until clicked
		// again.
		click(frame.menuBar, "On-the-fly product");
		// Nine is every pair of the 3 × 3 states; with the switch off the result has six.
		assertEquals(9, run("Intersection", 0, 1).getStates().size());
		assertEquals(9, run("Union", 0, 1).getStates().size());
		click(frame.menuBar, "On-the-fly product");
		assertEquals(6, run("Union", 0, 1).getStates().size());
	}

	@Test
	public void visualizationShowsTheStepsUnderControl() throws Exception {
		add(FATEditorPanel.getDFAText());
		add(B);
		click(frame.menuBar, "Visualization");
		assertTrue(Globals.visualization);
		select(0, 1);
		click(frame.menuBar, "Intersection");
		FATControllerPanel panel = frame.presentationPanel.graphPanel.controllerPanel;
		// While the steps run, the controller panel shows and the navigation list is hidden.
		waitFor(() -> panel.isShowing() && !frame.navigationPanel.isVisible());
		EventTextPane text = find(panel, EventTextPane.class, null);
		assertNotNull(graph(frame.presentationPanel.graphPanel.src1GraphPanel).findNode("q0"));
		assertNotNull(graph(frame.presentationPanel.graphPanel.src2GraphPanel).findNode("p2"));
		TGPanel dest = graph(frame.presentationPanel.graphPanel.destGraphPanel);
		// Paused at the first step: the result is drawn only after a single step.
		waitFor(() -> text.getText().startsWith("Starting from initial state (q0,p0)"));
		// A short grace period, so that drawing before the first step would be caught.
		Thread.sleep(200);
		assertEquals(null, dest.findNode("(q0,p0)"));
		click(panel, "Do a single step in the algorithm");
		waitFor(() -> dest.findNode("(q0,p0)") != null);
		click(panel, "Starts the algorithm");
		click(panel, "Stops the algorithm");
		// Lets a step already under way finish; after that the text must not change while stopped.
		Thread.sleep(300);
		String paused = text.getText();
		Thread.sleep(1500);
		assertEquals(paused, text.getText());
		SwingUtilities.invokeAndWait(() -> find(panel, JSlider.class, null).setValue(5));
		click(panel, "Starts the algorithm");
		waitFor(() -> text.getText().contains("algorithm done"));
		assertNotNull(dest.findNode("(q2,p1)"));
		StyledDocument doc = text.getStyledDocument();
		// The first message is drawn black and the last red, checked on the character two before
		// the end.
		assertEquals(Color.BLACK, StyleConstants.getForeground(doc.getCharacterElement(0).getAttributes()));
		assertEquals(Color.RED, StyleConstants.getForeground(
				doc.getCharacterElement(doc.getLength() - 2).getAttributes()));
		click(panel, "Exit the visualization");
		waitFor(() -> frame.navigationPanel.isShowing());
		// Leaving the visualization keeps the result as the third entry and returns to the empty
		// card.
		assertEquals("inter(myDFA,b)", entry(2).getName());
		assertTrue(emptyCardShown());
	}
}
