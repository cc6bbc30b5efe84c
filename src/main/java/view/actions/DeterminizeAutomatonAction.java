/*
 * Ctrl+D action that determinizes the one selected automaton into a new automaton named det(name),
 * on a worker thread. With visualization on, the frame enters algorithm mode for the input, and
 * the listener observes the result only while determinize runs. The finally block undoes both
 * steps. On success the result is appended to the controller's list model through the event
 * thread; an AutomatonException shows an error dialog.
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

public class DeterminizeAutomatonAction extends AbstractAction {
  private final FATFrame frame;
  private final FATController controller;
  private final FATEventListener listener;

  public DeterminizeAutomatonAction(FATFrame frame, FATController controller,
      FATEventListener listener) {
    super("Determinization");

    putValue(SHORT_DESCRIPTION, "Determinize selected NFA");
    putValue(MNEMONIC_KEY, KeyEvent.VK_D);
    putValue(ACCELERATOR_KEY,
        KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));

    this.frame = frame;
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Automaton[] automata = frame.navigationPanel.getSelectedAutomata();

    // Exactly one automaton must be selected; otherwise nothing happens.
    if (automata.length == 1) {
      final Automaton a1 = automata[0];

      if (Globals.visualization) {
        // A worker thread keeps the event thread free while determinization and its visualization
        // run.
        new Thread(new Runnable() {
          @Override
          public void run() {
            frame.newAlgorithm(a1);

            // An input named N gives a result named det(N).
            Automaton a2 = Automaton.createNamedAutomaton("det(" + a1.getName() + ")");
            if (listener != null) {
              a2.addFATEventListener(listener);
            }

            try {
              a1.determinize(a2);

              // Posted to the event thread because Swing models must not be changed from this
              // worker thread.
              SwingUtilities.invokeLater(() -> controller.automatonListModel.addElement(a2));

            } catch (AutomatonException e) {
              JOptionPane.showMessageDialog(frame, e.getMessage(), "Determinization failed",
                  JOptionPane.ERROR_MESSAGE);
            } finally {
              // Cleanup in finally, so a failed run still removes the listener and ends algorithm
              // mode in the frame.
              if (listener != null) {
                a2.removeFATEventListener(listener);
              }

              frame.endAlgorithm();
            }
          }
        }).start();
      } else {
        // Same work without the frame mode switch or listener registration.
        new Thread(new Runnable() {
          @Override
          public void run() {
            Automaton a2 = Automaton.createNamedAutomaton("det(" + a1.getName() + ")");

            try {
              a1.determinize(a2);

              SwingUtilities.invokeLater(() -> controller.automatonListModel.addElement(a2));

            } catch (AutomatonException e) {
              JOptionPane.showMessageDialog(frame, e.getMessage(),
                  "Determinization failed", JOptionPane.ERROR_MESSAGE);
            }
          }
        }).start();
      }
    }
  }
}
