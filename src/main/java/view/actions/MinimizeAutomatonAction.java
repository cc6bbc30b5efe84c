/*
 * Ctrl+M action that minimizes the one selected automaton into a new automaton named min(name), on
 * a worker thread. With visualization on, the frame enters algorithm mode for the input, and the
 * listener watches the result only while minimize runs. The finally block detaches the listener
 * and ends algorithm mode. On success the result is appended to the controller's list model
 * through the event thread; an AutomatonException shows an error dialog.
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

public class MinimizeAutomatonAction extends AbstractAction {
  private final FATFrame frame;
  private final FATController controller;
  private final FATEventListener listener;

  public MinimizeAutomatonAction(FATFrame frame, FATController controller,
      FATEventListener listener) {
    super("Minimization");

    putValue(SHORT_DESCRIPTION, "Minimize selected DFA");
    putValue(MNEMONIC_KEY, KeyEvent.VK_M);
    putValue(ACCELERATOR_KEY,
        KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));

    this.frame = frame;
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Automaton[] automata = frame.navigationPanel.getSelectedAutomata();

    // A selection of any size other than one is ignored.
    if (automata.length == 1) {
      final Automaton a1 = automata[0];

      if (Globals.visualization) {
        // The worker thread keeps minimization and its visualization off the event thread.
        new Thread(new Runnable() {
          @Override
          public void run() {
            frame.newAlgorithm(a1);

            // An input named M gives a result named min(M).
            Automaton a2 = Automaton.createNamedAutomaton("min(" + a1.getName() + ")");
            if (listener != null) {
              a2.addFATEventListener(listener);
            }

            try {
              a1.minimize(a2);

              // Posted to the event thread because the list model belongs to Swing.
              SwingUtilities.invokeLater(() -> controller.automatonListModel.addElement(a2));
            } catch (AutomatonException e) {
              JOptionPane.showMessageDialog(frame, e.getMessage(), "Minimization failed",
                  JOptionPane.ERROR_MESSAGE);
            } finally {
              // Runs even when minimize throws, so no listener stays on the result and the frame
              // always leaves algorithm mode.
              if (listener != null) {
                a2.removeFATEventListener(listener);
              }

              frame.endAlgorithm();
            }
          }
        }).start();
      } else {
        // The non-visual path skips the frame mode change and listener registration.
        new Thread(new Runnable() {
          @Override
          public void run() {
            Automaton a2 = Automaton.createNamedAutomaton("min(" + a1.getName() + ")");

            try {
              a1.minimize(a2);

              SwingUtilities.invokeLater(() -> controller.automatonListModel.addElement(a2));
            } catch (AutomatonException e) {
              JOptionPane.showMessageDialog(frame, e.getMessage(), "Minimization failed",
                  JOptionPane.ERROR_MESSAGE);
            }
          }
        }).start();
      }
    }
  }
}
