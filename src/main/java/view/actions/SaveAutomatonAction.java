/*
 * Meta+S action that shows the shared chooser's save dialog and writes the navigation panel's
 * selected automaton to the chosen file.
 */
package view.actions;

import core.Automaton;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import settings.Globals;

import util.Loader;

import view.FATFrame;

public class SaveAutomatonAction extends AbstractAction {
  private final FATFrame frame;

  public SaveAutomatonAction(FATFrame frame) {
    super("Save automaton ...", Loader.loadImage("save-16x16.png"));

    putValue(SHORT_DESCRIPTION, "Save selected automaton in file");
    putValue(MNEMONIC_KEY, KeyEvent.VK_S);
    putValue(ACCELERATOR_KEY,
        KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.META_MASK));

    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    JFileChooser fileChooser = Globals.fileChooser;

    if (fileChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
      File file = fileChooser.getSelectedFile();
      // The selected automaton is looked up after the dialog is approved, so it reflects the
      // selection at that moment.
      Automaton a = frame.navigationPanel.getSelectedAutomaton();

      // Writing is left to the automaton, and no exception is caught here.
      a.writeAutomatonToFile(file);
    }
  }
}
