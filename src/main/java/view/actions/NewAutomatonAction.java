/*
 * Meta+N action with an icon that has the frame create a new automaton and then show the text
 * editor.
 */
package view.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import util.Loader;

import view.FATFrame;

public class NewAutomatonAction extends AbstractAction {
  private final FATFrame frame;

  public NewAutomatonAction(FATFrame frame) {
    super("New automaton", Loader.loadImage("new-file-16x16.png"));

    putValue(SHORT_DESCRIPTION, "Create a new automaton in a text editor");
    putValue(MNEMONIC_KEY, KeyEvent.VK_N);
    putValue(ACCELERATOR_KEY,
        KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.META_MASK));

    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.newAutomaton();
    frame.showEditor(true);
  }
}
