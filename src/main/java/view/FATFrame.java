package view;

import controller.FATController;

import core.Automaton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import util.Loader;

/**
 * 
 * The main frame of the finite automata program. It
 * contains the presentation panel which is positioned
 * in the middle and a navigation panel which is positioned
 * on the right side.
 * 
 * 
 */
public class FATFrame extends JFrame {
	public final FATController controller;
	public final FATMenuBar menuBar;
	public final FATPresentationPanel presentationPanel;
	public final FATNavigationPanel navigationPanel;

	/**
	 * Creates a finite automata tool frame and initializes
	 * all components.
	 * @param title	the text in the title bar
	 * @param width	the width of the frame
	 * @param height	the height of the frame
	 */
	public FATFrame(String title, int width, int height) {
		super(title);
		
        // Closing is routed through the confirmation below. Only "Exit" (index 0) ends the
        // program. "Cancel" (1) or closing the dialog (-1) keeps the window open.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            	String[] options = { "Exit", "Cancel" };
            	int chosen = JOptionPane.showOptionDialog(
            			null, 
            			"Do you really want to exit the program?",
            			"Finite Automata Tool",
            			JOptionPane.YES_NO_OPTION,
            			JOptionPane.WARNING_MESSAGE, 
            			Loader.loadImage("objects-48x48.png"), 
            			options, 
            			options[0]);
            	if (chosen == 0) {
            		setVisible(false);
            		dispose();
            		System.exit(0);
            	}
            }
          });		
        
		final Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(width, height);
		// Centres the frame. For example, a 1920×1080 screen and a 1200×800 frame give (360, 140).
		// A frame larger than the screen gets negative coordinates.
		setLocation((d.width - width) / 2, (d.height - height) / 2);
		setLayout(new BorderLayout()); // frame with border layout manager
		JFrame.setDefaultLookAndFeelDecorated(true);
		Toolkit.getDefaultToolkit().setDynamicLayout(true); // turn on layout while resizing
		
		// Built before the controller and the navigation panel, so those two are handed to it
		// afterwards through setters.
		presentationPanel = new FATPresentationPanel(this);
		
		controller = new FATController(this);
		
		navigationPanel = new FATNavigationPanel(this, controller);
		
		menuBar = new FATMenuBar(this, controller);
		
		presentationPanel.setFATController(controller);
		presentationPanel.setFATNavigationPanel(navigationPanel);
		setJMenuBar(menuBar);
		add(presentationPanel, BorderLayout.CENTER);
		add(navigationPanel, BorderLayout.EAST);
	}
	
	/**
	 * Navigation and menu are hidden while an algorithm runs. endAlgorithm() shows them again.
	 * validate() re-lays out the frame after the visibility changes.
	 */
	public void newAlgorithm(Automaton a1, Automaton a2) {
		presentationPanel.newAlgorithm(a1, a2);
		navigationPanel.setVisible(false);
		menuBar.setVisible(false);
		validate();
	}
	
	public void newAlgorithm(Automaton a1) {
		presentationPanel.newAlgorithm(a1);
		navigationPanel.setVisible(false);
		menuBar.setVisible(false);
		validate();
	}

	public void endAlgorithm() {
		presentationPanel.endAlgorithm();
		navigationPanel.setVisible(true);
		menuBar.setVisible(true);
		validate();
	}

	/**
	 * show=false always returns to the EMPTY presentation, not to a previously shown automaton.
	 */
	public void showEditor(boolean show) {
		navigationPanel.setVisible(!show);
		menuBar.setVisible(!show);
		FATPresentationPanel.FATPresentationType type;
		if (show) {
			type = FATPresentationPanel.FATPresentationType.EDITOR;
		} else {
			type = FATPresentationPanel.FATPresentationType.EMPTY;
		}
		presentationPanel.showPresentationType(type);
		validate();
	}

	public void newAutomaton() {
		presentationPanel.editorPanel.newAutomaton();
	}

	public void editAutomaton(Automaton a) {
		presentationPanel.editorPanel.editAutomaton(a);
	}

	public void showAutomaton(Automaton a) {
		presentationPanel.showAutomaton(a);
	}

	/**
	 * Show a dialog with a specified exception.
	 * @param parent	the parent frame of the dialog
	 * @param e	the exception to be displayed
	 * @param context	a description of where the exception occurred
	 */
	public static void displayException(JFrame parent, Exception e, String context) {
		String html_context = getHTMLConformString(context);
		// A null message becomes an empty string so that escaping does not fail.
		String html_e_msg = getHTMLConformString(e.getMessage() != null ? e.getMessage() : "");
		String html_msg = 
				"<html>" +
				"<table>" +
				"\t<tr>" +
				"\t\t<td><b>context:</b></td>" +
				"\t\t<td>&nbsp;</td>" +
				"\t\t<td>" + html_context + "</td>" +
				"\t</tr>" +
				"\t<tr>" +
				"\t\t<td><b>reason:</b></td>" +
				"\t\t<td>&nbsp;</td>" +
				"\t\t<td>" + html_e_msg + "</td>" +
				"\t</tr>" +
				"</table>" +
				"</html>";		
		
		JOptionPane.showMessageDialog(
				parent, 
				html_msg,
				e.getClass().getSimpleName() + " detected",
				JOptionPane.ERROR_MESSAGE,
        		Loader.loadImage("error-48x48.png"));
	}
	
	/**
	 * Escape characters to display them in a html document.
	 * @param s	The input string to be escaped.
	 * @return	The escaped string.
	 */
	public static String getHTMLConformString(String s) {
		String html = s;
		// "&" must be replaced before "<", or the "&" of "&lt;" would be escaped again. For
		// example, "a<b&c" becomes "a&lt;b&amp;c".
		html = html.replace("&", "&amp;");
		html = html.replace("<", "&lt;");
		return html;
	}
}
