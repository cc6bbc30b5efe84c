/*
 * Lays out three automaton graph views, with two source views stacked on the left and one result
 * view on the right, and a controller panel along the bottom. showAutomaton displays a single
 * automaton in the result view alone, and the two newAlgorithm variants load one or two source
 * automata, clear the result view and reset the controller panel. endAlgorithm turns off auto zoom
 * on all three views but does not change which ones are visible.
 */
package view;

import controller.FATController;

import core.Automaton;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class FATGraphPanel extends JPanel {
	public final AutomatonTGPanel src1GraphPanel, src2GraphPanel, destGraphPanel;
	public final FATControllerPanel controllerPanel;
	
	public FATGraphPanel() {
		JPanel splittedPanel, mainPanel;

		// graph panels for both source automata and the resulting automaton
		src1GraphPanel = new AutomatonTGPanel(-50);
		src2GraphPanel = new AutomatonTGPanel(-50);
		destGraphPanel = new AutomatonTGPanel(-50);
		// Only the result view is given an auto-zoom delay; the two source views keep their
		// default.
		destGraphPanel.setAutoZoomDelay(30);
		
		controllerPanel = new FATControllerPanel();

		splittedPanel = new JPanel();
		splittedPanel.setLayout(new BoxLayout(splittedPanel, BoxLayout.PAGE_AXIS));
		splittedPanel.add(src1GraphPanel);
		splittedPanel.add(src2GraphPanel);
		
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));
		mainPanel.add(splittedPanel);
		mainPanel.add(destGraphPanel);
	
		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);
		add(controllerPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * The controller is passed on only to the controller panel; the graph views themselves do not
	 * receive it.
	 */
	public void setFATController(FATController controller) {
		controllerPanel.setFATController(controller);
	}
	
	public void feedGraphPanel(AutomatonTGPanel graphPanel, Automaton automaton) {
		graphPanel.obtainAutomatonData(automaton);
	}
	
	public void showAutomaton(Automaton automaton) {
		// A plain display loads the automaton into the result view and hides both source views and
		// the controller panel, so only the result view remains on screen.
		feedGraphPanel(destGraphPanel, automaton);
		src1GraphPanel.setAutoZoom(false);
		src2GraphPanel.setAutoZoom(false);
		destGraphPanel.setAutoZoom(true);
		src1GraphPanel.setVisible(false);
		src2GraphPanel.setVisible(false);
		controllerPanel.setVisible(false);
		validate();
	}

	public void newAlgorithm(Automaton a1, Automaton a2) {
		feedGraphPanel(src1GraphPanel, a1);
		feedGraphPanel(src2GraphPanel, a2);
		src1GraphPanel.setAutoZoom(true);
		src2GraphPanel.setAutoZoom(true);
		destGraphPanel.setAutoZoom(true);
		src1GraphPanel.setVisible(true);
		src2GraphPanel.setVisible(true);
		controllerPanel.setVisible(true);
		// The result is cleared so that an earlier result is not shown before the new algorithm
		// produces one.
		destGraphPanel.clearAutomatonData();
		controllerPanel.newAlgorithm();
		validate();
	}
	
	public void newAlgorithm(Automaton a1) {
		feedGraphPanel(src1GraphPanel, a1);
		src1GraphPanel.setVisible(true);
		// With a single source, the second view is hidden and its auto zoom is turned off, but any
		// data it held earlier is not cleared.
		src2GraphPanel.setVisible(false);
		controllerPanel.setVisible(true);
		src1GraphPanel.setAutoZoom(true);
		src2GraphPanel.setAutoZoom(false);
		destGraphPanel.setAutoZoom(true);
		destGraphPanel.clearAutomatonData();
		controllerPanel.newAlgorithm();
		validate();
	}
	
	public void endAlgorithm() {
		// Visibility of the views and the controller panel is left as it is here; showAutomaton or
		// a later newAlgorithm call changes it.
		controllerPanel.endAlgorithm();
		src1GraphPanel.setAutoZoom(false);
		src2GraphPanel.setAutoZoom(false);
		destGraphPanel.setAutoZoom(false);
	}
}
