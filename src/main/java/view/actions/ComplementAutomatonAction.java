/*
 * Ctrl+C action that complements the one selected automaton into a new automaton named comp(name),
 * on a worker thread. With visualization on, the frame enters algorithm mode for the input, and
 * the listener is attached to the result only for the run. On success the result is appended to
 * the controller's list model; an AutomatonException shows an error dialog instead.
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

public class ComplementAutomatonAction extends AbstractAction {
  private final FATFrame frame;
  private final FATController controller;
  private final FATEventListener listener;

  public ComplementAutomatonAction(FATFrame frame, FATController controller,
      FATEventListener listener) {
    super("Complementation");

    putValue(SHORT_DESCRIPTION, "Complement selected DFA");
    putValue(MNEMONIC_KEY, KeyEvent.VK_C);
    putValue(ACCELERATOR_KEY,
        KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));

    this.frame = frame;
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Automaton[] automata = frame.navigationPanel.getSelectedAutomata();

    // Any other number of selected automata, including none, makes the action do nothing.
    if (automata.length == 1) {
      final Automaton a1 = automata[0];

      if (Globals.visualization) {
        // Runs off the event thread so the complement and its visualization do not block the UI.
        new Thread(new Runnable() {
          @Override
          public void run() {
            frame.newAlgorithm(a1);

            // For an input named A the result is named comp(A).
            Automaton a2 = Automaton.createNamedAutomaton("comp(" + a1.getName() + ")");
            if (listener != null) {
              a2.addFATEventListener(listener);
            }

            try {
              a1.complement(a2);

              // The list model is changed on the event thread, because this code runs on the
              // worker thread.
              SwingUtilities.invokeLater(() -> controller.automatonListModel.addElement(a2));

            } catch (AutomatonException e) {
              JOptionPane.showMessageDialog(frame, e.getMessage(), "Complementation failed",
                  JOptionPane.ERROR_MESSAGE);
            } finally {
              // Done in finally so the listener is detached and the frame leaves algorithm mode
              // even when complement throws.
              if (listener != null) {
                a2.removeFATEventListener(listener);
              }

              frame.endAlgorithm();
            }
          }
        }).start();
      } else {
        // Without visualization the frame mode is not changed and no listener is attached to the
        // result.
        new Thread(new Runnable() {
          @Override
          public void run() {
            Automaton a2 = Automaton.createNamedAutomaton("comp(" + a1.getName() + ")");

            try {
              a1.complement(a2);

              SwingUtilities.invokeLater(() -> controller.automatonListModel.addElement(a2));

            } catch (AutomatonException e) {
              JOptionPane.showMessageDialog(frame, e.getMessage(), "Complementation failed",
                  JOptionPane.ERROR_MESSAGE);
            }
          }
        }).start();
      }
    }
  }
}
