/*
 * Provides a text editor in which the user writes an automaton in a textual notation, then adds it
 * to the automaton list, replaces the selected list entry with it, or renames its states.
 * newAutomaton and editAutomaton switch the panel between two modes: Add and Example for a new
 * automaton, or Update and the rename controls for an existing one. actionPerformed handles every
 * button of the panel. Add, Update and Rename parse the editor text with
 * Automaton.readAutomatonFromReader, and any automaton, parser, lexer or I/O exception is shown
 * through FATFrame.displayException while the editor stays open with its text. The controller and
 * navigation panel are set through setters after construction and must be set before Add, Update
 * or Rename is pressed, because those paths dereference them.
 */
package view;

import controller.FATController;

import core.Automaton;
import core.AutomatonException;
import core.AutomatonType;
import core.State;

import grammar.lexer.Lexer;
import grammar.lexer.LexerException;
import grammar.node.EOF;
import grammar.node.TState;
import grammar.node.Token;
import grammar.parser.ParserException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FATEditorPanel extends JPanel implements ActionListener {
	private final FATFrame frame;
	/**
	 * Null until setFATController is called; supplies and stores the generated automaton name and
	 * holds the list model that Add and Update change.
	 */
	private FATController controller;
	/**
	 * Null until setFATNavigationPanel is called; Add and Update use its list to select the
	 * result, and Update reads the selected automaton and its index from it.
	 */
	private FATNavigationPanel navigationPanel;
	
	private final JTextArea editor;
	
	/**
	 * Holds the rename button, its label and the prefix field, so a single visibility switch shows
	 * or hides all three.
	 */
	private final JPanel renameStatesPanel;
	private final JButton addButton, updateButton, cancelButton, exampleButton, renameStatesButton;
	private final JTextField renameStatesTextField;
	/**
	 * Built once in the constructor and shown again on each Example click rather than rebuilt.
	 */
	private final JDialog exampleDialog;

	public FATEditorPanel(FATFrame frame) {
		this.frame = frame;

		JLabel label;
		JPanel panel;
		
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20)); // top, left, bottom, right
		
		editor = new JTextArea(38, 43); // rows, columns
			
		label = new JLabel("Specify your automaton here:");
		label.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 0)); // top, left, bottom, right
			
		JPanel editorPanel = new JPanel(new BorderLayout());
		editorPanel.add(label, BorderLayout.NORTH);
		editorPanel.add(new JScrollPane(editor), BorderLayout.CENTER); // adds scrollbar to editor
		
		// create rename-panel
		renameStatesPanel = new JPanel();
		renameStatesButton = new JButton("Rename States");
		renameStatesButton.setToolTipText(
				"Rename the states of the selected automaton according to the specified prefix and consecutive numbering");
		renameStatesButton.setMnemonic(KeyEvent.VK_R);
		renameStatesButton.addActionListener(this);
		JLabel renameStatesLabel = new JLabel("Prefix:");
		renameStatesTextField = new JTextField(8);
		renameStatesPanel.add(renameStatesButton);
		renameStatesPanel.add(renameStatesLabel);
		renameStatesPanel.add(renameStatesTextField);
		// Hidden at first; editAutomaton shows it and newAutomaton hides it again, so renaming is
		// only offered for an automaton already in the list.
		renameStatesPanel.setVisible(false);

		
		// create buttons for adding, updating, cancelling and showing examples
		addButton = new JButton("Add");
		addButton.setToolTipText("Add the new automaton, specified in the text editor, to the automaton list");
		addButton.setMnemonic(KeyEvent.VK_D);
		addButton.addActionListener(this);
		updateButton = new JButton("Update");
		updateButton.setToolTipText("Update the edited automaton, specified in the text editor, in the automaton list");
		updateButton.setMnemonic(KeyEvent.VK_U);
		updateButton.addActionListener(this);
		cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic(KeyEvent.VK_C);
		cancelButton.addActionListener(this);
		exampleButton = new JButton("Example");
		exampleButton.setToolTipText("Show various examples of how to specify automata in the text editor");
		exampleButton.setMnemonic(KeyEvent.VK_E);
		exampleButton.addActionListener(this);
		
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0)); // top, left, bottom, right
		// The glue between the rename controls and the buttons takes up the spare width, which
		// keeps the rename controls at the left and the four buttons at the right.
		panel.add(renameStatesPanel);
		panel.add(Box.createHorizontalGlue());
		panel.add(addButton);
		panel.add(updateButton);
		panel.add(cancelButton);
		panel.add(exampleButton);
		
		// Needs the editor field already assigned, because the dialog's listener writes the
		// adopted example into it.
		exampleDialog = createExampleDialog(frame);

		add(editorPanel);
		add(panel);
	}
	
	/**
	 * Must be called before Add, Update or Rename is used, since those handlers call the
	 * controller without a null check.
	 */
	protected void setFATController(FATController controller) {
		this.controller = controller;
	}

	protected void setFATNavigationPanel(FATNavigationPanel navigationPanel) {
		this.navigationPanel = navigationPanel;
	}

	/**
	 * Builds a modal dialog that shows the DFA and NFA examples side by side, each in a read-only
	 * text area with its own Adopt button, plus a Cancel button below. Adopting copies that
	 * example's text into the main editor, replacing whatever was there, and every button closes
	 * the dialog.
	 */
	private JDialog createExampleDialog(JFrame parent) {		
		final JDialog dialog = new JDialog(parent, "Example", true);
		dialog.setSize(800, 600);
		// Passing null centres the dialog on the screen instead of on the frame.
		dialog.setLocationRelativeTo(null);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		// create DFA example panel
		final JTextArea dfa_editor = new JTextArea();
		dfa_editor.setText(getDFAText());
		dfa_editor.setEditable(false);
		final JButton dfa_button = new JButton("Adopt DFA");
		dfa_button.setToolTipText("Adopt the given example of a DFA to the editor");
		JPanel dfa_button_panel = new JPanel();
		dfa_button_panel.setLayout(new BoxLayout(dfa_button_panel, BoxLayout.LINE_AXIS));
		dfa_button_panel.add(Box.createHorizontalGlue());
		dfa_button_panel.add(dfa_button);
		dfa_button_panel.add(Box.createHorizontalGlue());
		
		JPanel dfa_panel = new JPanel();
		dfa_panel.setLayout(new BoxLayout(dfa_panel, BoxLayout.PAGE_AXIS));
		dfa_panel.add(new JScrollPane(dfa_editor));
		dfa_panel.add(Box.createVerticalStrut(5));
		dfa_panel.add(dfa_button_panel);
		
		// create NFA example panel
		final JTextArea nfa_editor = new JTextArea();
		nfa_editor.setText(getNFAText());
		nfa_editor.setEditable(false);
		final JButton nfa_button = new JButton("Adopt NFA");
		nfa_button.setToolTipText("Adopt the given example of an NFA to the editor");
		JPanel nfa_button_panel = new JPanel();
		nfa_button_panel.setLayout(new BoxLayout(nfa_button_panel, BoxLayout.LINE_AXIS));
		nfa_button_panel.add(Box.createHorizontalGlue());
		nfa_button_panel.add(nfa_button);
		nfa_button_panel.add(Box.createHorizontalGlue());
		
		JPanel nfa_panel = new JPanel();
		nfa_panel.setLayout(new BoxLayout(nfa_panel, BoxLayout.PAGE_AXIS));
		nfa_panel.add(new JScrollPane(nfa_editor));
		nfa_panel.add(Box.createVerticalStrut(5));
		nfa_panel.add(nfa_button_panel);
		
		JPanel example_panel = new JPanel();
		example_panel.setLayout(new BoxLayout(example_panel, BoxLayout.LINE_AXIS));
		example_panel.add(dfa_panel);
		example_panel.add(Box.createHorizontalStrut(10));
		example_panel.add(nfa_panel);
		
		// create cancel panel
		final JButton cancel_button = new JButton("Cancel");
		JPanel cancel_panel = new JPanel();
		cancel_panel.setLayout(new BoxLayout(cancel_panel, BoxLayout.LINE_AXIS));
		cancel_panel.add(Box.createHorizontalGlue());
		cancel_panel.add(cancel_button);
		cancel_panel.add(Box.createHorizontalGlue());
		
		// A single listener serves all three buttons and tells them apart by event source; Cancel
		// matches neither branch, so it only closes the dialog and leaves the editor text
		// untouched.
		ActionListener al= new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object o = e.getSource();
				if (o == dfa_button) {
					editor.setText(dfa_editor.getText());
				} else if (o == nfa_button) {
					editor.setText(nfa_editor.getText());
				}
				// A disposed dialog can still be shown again with setVisible(true), so the Example
				// button keeps working after the dialog has been closed once.
				dialog.setVisible(false);
				dialog.dispose();
			}
		};
		dfa_button.addActionListener(al);
		nfa_button.addActionListener(al);
		cancel_button.addActionListener(al);
		
		// create main panel
		JLabel label = new JLabel("Choose your favourite example and adopt it:");
		label.setBorder(BorderFactory.createEmptyBorder(0, 5, 10, 0)); // top, left, bottom, right

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20)); // top, left, bottom, right
		panel.add(label, BorderLayout.NORTH);
		panel.add(example_panel, BorderLayout.CENTER);
		panel.add(cancel_panel, BorderLayout.SOUTH);
		dialog.add(panel);
		
		return dialog;
	}
	
	/**
	 * Builds the sample DFA text: three states over the alphabet {a b}, with exactly one target
	 * per state and symbol, written as source-symbol->target, for instance q0-b->q1.
	 */
	public static String getDFAText() {
		StringBuilder s = new StringBuilder();
		s.append("DFA myDFA = {\n");
		s.append("\tstates = {q0 q1 q2}\n");
		s.append("\talphabet = {a b}\n");
		s.append("\ttransitions = {\n");
		s.append("\t\tq0-a->q0\n");
		s.append("\t\tq0-b->q1\n");
		s.append("\t\tq1-a->q2\n");
		s.append("\t\tq1-b->q0\n");
		s.append("\t\tq2-a->q1\n");
		s.append("\t\tq2-b->q2\n");
		s.append("\t}\n");
		s.append("\tinitial state = q0\n");
		s.append("\tfinal states = {q2}\n");
		s.append("}");
		return s.toString();
	}
	
	/**
	 * Builds the sample NFA text, where a target set in braces gives several successors, for
	 * instance q0-a->{q0 q1}, and some state-symbol pairs such as q1 on a have no transition at
	 * all.
	 */
	public static String getNFAText() {
		StringBuilder s = new StringBuilder();
		s.append("NFA myNFA = {\n");
		s.append("\tstates = {q0 q1 q2}\n");
		s.append("\talphabet = {a b}\n");
		s.append("\ttransitions = {\n");
		s.append("\t\tq0-a->{q0 q1}\n");
		s.append("\t\tq0-b->q1\n");
		s.append("\t\tq1-b->{q0 q2}\n");
		s.append("\t\tq2-a->q2\n");
		s.append("\t\tq2-b->q2\n");
		s.append("\t}\n");
		s.append("\tinitial state = q0\n");
		s.append("\tfinal states = {q2}\n");	
		s.append("}");
		return s.toString();
	}
	
	/**
	 * Builds a sample ENFA text that also contains transitions with no symbol between the dashes,
	 * such as q0-->q1 and q2-->{q1 q0}.
	 */
	public static String getENFAText() {
		StringBuilder s = new StringBuilder();
		s.append("ENFA myENFA = {\n");
		s.append("\tstates = {q0 q1 q2}\n");
		s.append("\talphabet = {a b}\n");
		s.append("\ttransitions = {\n");
		s.append("\t\tq0-a->q0\n");
		s.append("\t\tq0-->q1\n");
		s.append("\t\tq1-b->{q0 q2}\n");
		s.append("\t\tq1-a->q2\n");
		s.append("\t\tq2-b->q2\n");
		s.append("\t\tq2-->{q1 q0}\n");
		s.append("\t}\n");
		s.append("\tinitial state = q0\n");
		s.append("\tfinal states = {q2}\n");
		s.append("}");
		return s.toString();
	}

	/**
	 * Puts the panel into add mode with an empty editor; it is the counterpart of editAutomaton,
	 * and each call sets the visibility of every mode-dependent control.
	 */
	protected void newAutomaton() {
		renameStatesPanel.setVisible(false);
		addButton.setVisible(true);
		updateButton.setVisible(false);
		exampleButton.setVisible(true);
		editor.setText("");
	}
	
	/**
	 * Puts the panel into update mode and fills the editor with the automaton's formatted text;
	 * the prefix field is cleared so that an earlier prefix is not reused by accident.
	 */
	protected void editAutomaton(Automaton a) {
		renameStatesPanel.setVisible(true);
		addButton.setVisible(false);
		updateButton.setVisible(true);
		exampleButton.setVisible(false);
		editor.setText(a.getFormattedAutomatonAsString());
		renameStatesTextField.setText("");
	}
	
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == renameStatesButton) {
			// rename the states of the edited automaton
			Automaton a = null;
			Map<State, State> op_np = null;
			try {
				// Parses the whole text first, so that a text that is not a valid automaton is
				// reported before anything is renamed; the controller's generated name is passed
				// in and the name the automaton ends up with is handed back to it.
				a = Automaton.readAutomatonFromReader(
						new StringReader(editor.getText()), 
						controller.obtainActualGeneratedName());
				controller.updateActualGeneratedName(a.getName());
				
				// Maps each old state to its new state, built from the prefix in the text field;
				// the lookup below uses this map.
				op_np = a.getStateMapping(renameStatesTextField.getText(), false);
				StringBuilder s = new StringBuilder();
				// A second pass over the same text with the lexer alone; concatenating the token
				// texts rebuilds the editor content with only the state tokens swapped.
				Lexer lexer = new Lexer(new PushbackReader(new StringReader(editor.getText())));
				// replace old state-names token by token, so that inputs, keywords and names that
				// contain a state name stay, and every state is renamed exactly once
				for (Token t = lexer.next(); !(t instanceof EOF); t = lexer.next()) {
					// Only TState tokens are looked up, and a state token that has no entry in the
					// mapping is copied unchanged.
					State np = (t instanceof TState) ? op_np.get(new State(t.getText())) : null;
					s.append(np == null ? t.getText() : np.getStateName());
				}
				// The editor is only written once the whole text has been rebuilt, so if any step
				// throws, both the editor text and the prefix stay as they were.
				editor.setText(s.toString());
				
				renameStatesTextField.setText("");
			} catch (AutomatonException e1) {
				FATFrame.displayException(frame, e1, "Caught " + e1.getClass().getSimpleName() + 
						" while renaming states of edited automaton.");				
			} catch (ParserException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while parsing editor.");
			} catch (LexerException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while recognizing tokens from editor.");
			} catch (IOException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while parsing editor.");
			}
		} else if (o == addButton) {
			try {
				// The automaton is only appended to the list after it has parsed without error; on
				// any exception nothing is added and the editor stays open so the text can be
				// corrected.
				Automaton a = Automaton.readAutomatonFromReader(
						new StringReader(editor.getText()), 
						controller.obtainActualGeneratedName());
				controller.updateActualGeneratedName(a.getName());
				controller.automatonListModel.addElement(a);
				// Selecting the new entry with scrolling set to true brings it into view in the
				// navigation list before the editor closes.
				navigationPanel.automatonList.setSelectedValue(a, true);
				frame.showEditor(false);
			} catch (AutomatonException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while creating automaton from editor.");
			} catch (ParserException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while parsing editor.");
			} catch (LexerException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while recognizing tokens from editor.");
			} catch (IOException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while parsing editor.");
			}
		} else if (o == updateButton) {
			// the automaton in the editor has changed or changes are to be saved ==> update automaton		
			String text = editor.getText();
			// Requires an automaton to be selected; its type and name are read before parsing so
			// that the error messages below can name the automaton being edited even if the new
			// text fails to parse.
			Automaton a = navigationPanel.getSelectedAutomaton();
			AutomatonType type = a.getType();
			String name = a.getName();
			try {
				// The old name is passed to the parser, and the result replaces the list entry at
				// the selected index, so the automaton keeps its position in the list.
				a = Automaton.readAutomatonFromReader(new StringReader(text), name);
				controller.automatonListModel.set(navigationPanel.automatonList.getSelectedIndex(), a);
				
				// Clearing the selection first makes the following reselection a real change at
				// the same index, so selection listeners see the new automaton object.
				navigationPanel.automatonList.clearSelection();
				navigationPanel.automatonList.setSelectedValue(a, true); 
				
				frame.showEditor(false);
			} catch (AutomatonException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while updating "
						+ type + " '" + name + "' from editor.");
			} catch (ParserException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while parsing "
						+ type + " '" + name + "' from editor.");
			} catch (LexerException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while recognizing tokens of "
						+ type + " '" + name + "' from editor.");
			} catch (IOException e1) {
				FATFrame.displayException(frame, e1, 
						"Caught " + e1.getClass().getSimpleName() + " while parsing "
						+ type + " '" + name + "' from editor.");
			}
		} else if (o == cancelButton) {
			// Closes the editor without parsing; the text is left as is until the next
			// newAutomaton or editAutomaton call replaces it.
			frame.showEditor(false);
		} else if (o == exampleButton) {
			// The dialog is modal, so this call blocks until one of its buttons or the window
			// close ends it.
			exampleDialog.setVisible(true);
		}
	}
}
