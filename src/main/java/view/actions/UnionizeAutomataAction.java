/*
 * Ctrl+U action that builds the union of exactly two selected automata into a new automaton named
 * union(first,second), on a worker thread. The onTheFly flag starts true, is changed only through
 * setUnionizationMode, and is passed straight to unionize. With visualization on, the frame shows
 * both inputs in algorithm mode, and the listener watches the result only during the run. On
 * success the result is appended to the controller's list model via the event thread; an
 * AutomatonException shows an error dialog.
 */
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

public class UnionizeAutomataAction extends AbstractAction {
  private final FATFrame frame;
  private final FATController controller;
  private final FATEventListener listener;

  /**
   * Read when the worker calls unionize, not when the action is triggered.
   */
  private boolean onTheFly;

  public UnionizeAutomataAction(FATFrame frame, FATController controller,
      FATEventListener listener) {
    super("Union");

    putValue(SHORT_DESCRIPTION, "Build the union of the selected automata");
    putValue(MNEMONIC_KEY, KeyEvent.VK_U);
    putValue(ACCELERATOR_KEY,
        KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));

    this.frame = frame;
    this.controller = controller;
    this.listener = listener;

    onTheFly = true;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Automaton[] automata = frame.navigationPanel.getSelectedAutomata();

    // Only a selection of exactly two automata starts the operation; anything else is ignored.
    if (automata.length == 2) {
      final Automaton a1 = automata[0];
      final Automaton a2 = automata[1];

      if (Globals.visualization) {
        new Thread(new Runnable() {
          @Override
          public void run() {
            // Both inputs are handed to the frame so they are on display while unionize runs.
            frame.newAlgorithm(a1, a2);

            // The name follows the selection order, e.g. automata A then B give union(A,B).
            Automaton a3 = Automaton.createNamedAutomaton("union(" + a1.getName() + ","
                + a2.getName() + ")");
            if (listener != null) {
              a3.addFATEventListener(listener);
            }

            try {
              a1.unionize(a2, onTheFly, a3);

              // The Swing list model is changed on the event thread, not on this worker.
              SwingUtilities.invokeLater(() -> controller.automatonListModel.addElement(a3));
            } catch (AutomatonException e) {
              JOptionPane.showMessageDialog(frame, e.getMessage(), "Unionization failed",
                  JOptionPane.ERROR_MESSAGE);
            } finally {
              // In finally, so the listener is removed and algorithm mode ends even if unionize
              // throws.
              if (listener != null) {
                a3.removeFATEventListener(listener);
              }

              frame.endAlgorithm();
            }
          }
        }).start();
      } else {
        // Without visualization there is no frame mode change and no listener on the result.
        new Thread(new Runnable() {
          @Override
          public void run() {
            Automaton a3 = Automaton.createNamedAutomaton("union(" + a1.getName() + ","
                + a2.getName() + ")");

            try {
              a1.unionize(a2, onTheFly, a3);

              SwingUtilities.invokeLater(() -> controller.automatonListModel.addElement(a3));
            } catch (AutomatonException e) {
              JOptionPane.showMessageDialog(frame, e.getMessage(), "Unionization failed",
                  JOptionPane.ERROR_MESSAGE);
            }
          }
        }).start();
      }
    }
  }

  /**
   * Changes the mode for later runs; a worker that has already called unionize keeps the old one.
   */
  public void setUnionizationMode(boolean onTheFly) {
    this.onTheFly = onTheFly;
  }
}
