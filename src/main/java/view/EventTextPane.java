/*
 * Read-only log pane in which each appended string shows in red; passing unhighlight first redraws
 * all earlier text in black, so only the new string stays red.
 */
package view;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class EventTextPane extends JTextPane {
	private static final Color NORMAL_COLOR = Color.BLACK;
	private static final Color HIGHLIGHT_COLOR = Color.RED;

	public EventTextPane() {
		setEditable(false);
	}

	public void append(String s, boolean unhighlight) {
		// replaceSelection does nothing on a non-editable text pane, so editing is switched on
		// just for the append.
		setEditable(true);
		if (unhighlight) {
			String text = getText();
			setText("");
			StyleContext sc = StyleContext.getDefaultStyleContext();
			AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY,
					StyleConstants.Foreground, EventTextPane.NORMAL_COLOR);
			setCaretPosition(0);
			// With no selection, the attributes apply to the next insertion, so the reinserted
			// text comes out black.
			setCharacterAttributes(aset, false);
			replaceSelection(text);
		}
		StyleContext sc = StyleContext.getDefaultStyleContext();
		AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY,
				StyleConstants.Foreground, EventTextPane.HIGHLIGHT_COLOR);
		setCaretPosition(getDocument().getLength());
		setCharacterAttributes(aset, false);
		replaceSelection(s);
		setCaretPosition(getDocument().getLength());
		setEditable(false);
	}

}
