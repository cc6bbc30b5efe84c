package view.actions;

import controller.FATController;

import core.Automaton;
import core.AutomatonException;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import settings.Globals;

import view.FATFrame;
import view.events.fat.FATEventListener;

public class IntersectAutomataAction extends AbstractAction {
  private final FATFrame frame;
  private final FATController controller;
  private final FATEventListener listener;

  /**
   * Read when the worker thread calls intersect, not when the action fires.
   */
  private boolean onTheFly;

  public IntersectAutomataAction(FATFrame frame, FATController controller,
      FATEventListener listener) {
    super("Intersection");

    putValue(SHORT_DESCRIPTION, "Intersect selected automata");
    putValue(MNEMONIC_KEY, KeyEvent.VK_I);
    putValue(ACCELERATOR_KEY,
        KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));

    this.frame = frame;
    this.controller = controller;
    this.listener = listener;

    onTheFly = true;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Automaton[] automata = frame.navigationPanel.getSelectedAutomata();

    // Needs exactly two selected automata; any other count does nothing.
    if (automata.length == 2) {
      final Automaton a1 = automata[0];
      final Automaton a2 = automata[1];

      if (Globals.visualization) {
        new Thread(new Runnable() {
          @Override
          public void run() {
            // The two-operand form puts both inputs on screen for the run.
            frame.newAlgorithm(a1, a2);

            // The selection order fixes the name, e.g. automata A then B give inter(A,B).
            Automaton a3 = Automaton.createNamedAutomaton("inter(" + a1.getName() + ","
                + a2.getName() + ")");
            if (listener != null) {
              a3.addFATEventListener(listener);
            }

            try {
              a1.intersect(a2, onTheFly, a3);

              // The list model is updated on the event thread, not on this worker.
              SwingUtilities.invokeLater(() -> controller.automatonListModel.addElement(a3));
            } catch (AutomatonException e) {
              JOptionPane.showMessageDialog(frame, e.getMessage(), "Intersection failed",
                  JOptionPane.ERROR_MESSAGE);
            } finally {
              // In finally, so the listener is detached and algorithm mode ends whether intersect
              // succeeds or throws.
              if (listener != null) {
                a3.removeFATEventListener(listener);
              }

              frame.endAlgorithm();
            }
          }
        }).start();
      } else {
        // Without visualization the frame mode is unchanged and no listener is attached.
        new Thread(new Runnable() {
          @Override
          public void run() {
            Automaton a3 = Automaton.createNamedAutomaton("inter(" + a1.getName() + ","
                + a2.getName() + ")");

            try {
              a1.intersect(a2, onTheFly, a3);

              SwingUtilities.invokeLater(() -> controller.automatonListModel.addElement(a3));
            } catch (AutomatonException e) {
              JOptionPane.showMessageDialog(frame, e.getMessage(), "Intersection failed",
                  JOptionPane.ERROR_MESSAGE);
            }
          }
        }).start();
      }
    }
  }

  /**
   * Affects later runs only; a run whose worker has already called intersect keeps its mode.
   */
  public void setIntersectionMode(boolean onTheFly) {
    this.onTheFly = onTheFly;
  }
}
