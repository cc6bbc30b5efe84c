/*
 * Entry point that opens the 1440x900 main window. File operations and a multi-select chooser are
 * enabled unless the only argument is disableFileOperations.
 */
package view;

import javax.swing.JFileChooser;

import settings.Globals;

public class TestFAT {
  public static final ClassLoader CLASS_LOADER = Thread.currentThread().getContextClassLoader();

  public static void main(String[] args) {
    if(args.length != 1 || !"disableFileOperations".equals(args[0])) {
      Globals.allowFileOperations = true;
      Globals.fileChooser = new JFileChooser();
      Globals.fileChooser.setMultiSelectionEnabled(true);
    }

    new FATFrame("Finite Automata Tool", 1440, 900).setVisible(true);
  }
}
