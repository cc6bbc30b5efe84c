package settings;

import javax.swing.JFileChooser;

/**
 * Program-wide settings held in static fields. The non-final ones are mutable, and every reader
 * sees a change.
 */
public class Globals {

	/**
	 * Defines if visualization should be turned on or off
	 */
	public static boolean visualization = true;
	
	/**
	 * Defines the buffer size
	 */
	public static final int BUFFERSIZE = 1024;
	
	/**
	 * Defines the time to sleep
	 */
	public static final int SLEEPINGTIME = 500;
	
	/**
	 * Defines if it is allowed to perform file operations (Open/Save Files)
	 */
	public static boolean allowFileOperations = false;
	
	/**
	 * Defines the shared FileChooser
	 */
	public static JFileChooser fileChooser = null;
}
