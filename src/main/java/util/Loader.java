/*
 * Looks up classpath resources under images/ or html/ through the current thread's context class
 * loader.
 */
package util;

import java.net.URL;

import javax.swing.ImageIcon;

public class Loader {
	
	public static ImageIcon loadImage(String relPath) {
		return new ImageIcon(Thread.currentThread().getContextClassLoader().getResource("images/"+relPath));
	}

	public static URL loadPage(String relPath) {
		// Null when no such resource is found.
		return Thread.currentThread().getContextClassLoader().getResource("html/"+relPath);		
	}
	
}
