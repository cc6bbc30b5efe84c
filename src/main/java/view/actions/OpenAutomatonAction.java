/*
 * Shows the shared file chooser and reads each chosen file into an automaton, appending it to the
 * list model. The automaton is named after the file, without directory or extension. Each file is
 * handled on its own: a failure is reported with its absolute path and the loop goes on to the
 * next file.
 */
package view.actions;

import core.Automaton;
import core.AutomatonException;

import grammar.lexer.LexerException;
import grammar.parser.ParserException;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

import settings.Globals;

import util.Loader;

import view.FATFrame;

public class OpenAutomatonAction extends AbstractAction {
  private final FATFrame frame;
  private final DefaultListModel automatonListModel;

  public OpenAutomatonAction(FATFrame frame, DefaultListModel automatonListModel) {
    super("Open automaton ...", Loader.loadImage("open-16x16.png"));

    putValue(SHORT_DESCRIPTION, "Load automaton from file");
    putValue(MNEMONIC_KEY, KeyEvent.VK_O);
    putValue(ACCELERATOR_KEY,
        KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.META_MASK));

    this.frame = frame;
    this.automatonListModel = automatonListModel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Globals.fileChooser is created at startup only when file operations are not disabled.
    JFileChooser fileChooser = Globals.fileChooser;

    if (fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
      for (File f : fileChooser.getSelectedFiles()) {
        try {
          // The automaton name comes from the file name, e.g. dfa1.txt becomes dfa1.
          Automaton a = Automaton.readAutomatonFromReader(
              new FileReader(f), getProperFileName(f.getName()));

          automatonListModel.addElement(a);

        } catch (FileNotFoundException e1) {
          // This catch precedes the IOException catch because FileNotFoundException is a subclass
          // of IOException, and Java requires the narrower type first.
          FATFrame.displayException(frame, e1, "The file '" + f.getAbsolutePath()
              + "' couldn't be found.");
        } catch (AutomatonException e1) {
          FATFrame.displayException(frame, e1, "Caught "
              + e1.getClass().getSimpleName() + " while creating automaton from file '"
              + f.getAbsolutePath() + "'.");
        } catch (ParserException e1) {
          FATFrame.displayException(frame, e1, "Caught "
              + e1.getClass().getSimpleName() + " while parsing file '"
              + f.getAbsolutePath() + "'.");
        } catch (LexerException e1) {
          FATFrame.displayException(frame, e1, "Caught "
              + e1.getClass().getSimpleName() + " while recognizing tokens from file '"
              + f.getAbsolutePath() + "'.");
        } catch (IOException e1) {
          FATFrame.displayException(frame, e1, "Caught "
              + e1.getClass().getSimpleName() + " while parsing file '" + f.getAbsolutePath() + "'.");
        }
      }
    }
  }

  /**
   * Returns null for null input. Drops everything up to the last '/', then everything from the
   * first '.', e.g. dir/a.b.txt gives a. A name without a dot is kept whole, and an empty string
   * gives an empty string.
   */
  public static String getProperFileName(String file_name) {
    String proper_file_name = null;

    if (file_name != null) {
      // lastIndexOf returns -1 when there is no '/', so pos becomes 0 and the whole string is
      // kept.
      int pos = file_name.lastIndexOf('/') + 1;
      proper_file_name = file_name.substring(pos);

      // The first dot is used, not the last, so every extension part is removed.
      if ((pos = proper_file_name.indexOf('.')) == -1) {
        pos = proper_file_name.length();
      }

      proper_file_name = proper_file_name.substring(0, pos);
    }

    return proper_file_name;
  }
}
