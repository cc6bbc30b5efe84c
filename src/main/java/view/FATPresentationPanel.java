/*
 * Switches a CardLayout between three cards: a blank white panel, an automaton editor and a graph
 * view. Showing an automaton or starting an algorithm run passes the automata to the graph panel
 * and brings the graph card forward, and endAlgorithm returns to the blank card. The controller
 * and navigation-panel setters only forward their argument to the child panels that need it.
 */
package view;

import controller.FATController;

import core.Automaton;

import java.awt.CardLayout;
import java.awt.Color;

import javax.swing.JPanel;

public class FATPresentationPanel extends JPanel {
  protected enum FATPresentationType {
    EMPTY, EDITOR, GRAPH
  }

  public final FATEditorPanel editorPanel;

  public final FATGraphPanel graphPanel;

  public FATPresentationPanel(FATFrame frame) {
    super(new CardLayout());

    JPanel emptyPanel = new JPanel();
    emptyPanel.setBackground(Color.WHITE);

    editorPanel = new FATEditorPanel(frame);
    graphPanel = new FATGraphPanel();

    add(emptyPanel, FATPresentationType.EMPTY.toString());
    add(editorPanel, FATPresentationType.EDITOR.toString());
    add(graphPanel, FATPresentationType.GRAPH.toString());

    // Starts on the blank card, so nothing is visible until an automaton or an algorithm is
    // displayed.
    showPresentationType(FATPresentationType.EMPTY);
  }

  protected void setFATController(FATController controller) {
    graphPanel.setFATController(controller);
    editorPanel.setFATController(controller);
  }

  protected void setFATNavigationPanel(FATNavigationPanel navigationPanel) {
    editorPanel.setFATNavigationPanel(navigationPanel);
  }

  protected void showAutomaton(Automaton a) {
    graphPanel.showAutomaton(a);

    showPresentationType(FATPresentationType.GRAPH);
  }

  protected void newAlgorithm(Automaton a1, Automaton a2) {
    graphPanel.newAlgorithm(a1, a2);

    showPresentationType(FATPresentationType.GRAPH);
  }

  protected void newAlgorithm(Automaton a) {
    graphPanel.newAlgorithm(a);

    showPresentationType(FATPresentationType.GRAPH);
  }

  protected void endAlgorithm() {
    graphPanel.endAlgorithm();

    showPresentationType(FATPresentationType.EMPTY);
  }

  /**
   * Card names are the enum constant names, the same keys the constructor uses when adding the
   * cards. The cast holds because the constructor installs a CardLayout.
   */
  protected void showPresentationType(FATPresentationType type) {
    ((CardLayout) getLayout()).show(this, type.toString());
  }
}
