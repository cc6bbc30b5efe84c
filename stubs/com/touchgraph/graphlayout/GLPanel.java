/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout;

import com.touchgraph.graphlayout.interaction.HVScroll;
import com.touchgraph.graphlayout.interaction.LocalityScroll;
import com.touchgraph.graphlayout.interaction.RotateScroll;
import com.touchgraph.graphlayout.interaction.ZoomScroll;

import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;

/**
 * Stand-in: the fields of a panel around a TGPanel with its scroll tools; the subclass creates the
 * tools and lays the panel out.
 */
public class GLPanel extends JPanel {

	protected Hashtable<String, JScrollBar> scrollBarHash;
	protected TGLensSet tgLensSet;
	protected TGPanel tgPanel;
	protected HVScroll hvScroll;
	protected ZoomScroll zoomScroll;
	protected RotateScroll rotateScroll;
	protected LocalityScroll localityScroll;
	protected String zoomLabel = "Zoom";
	protected String rotateLabel = "Rotate";
	protected String localityLabel = "Radius";
	protected JPopupMenu glPopup;

	public void buildLens() {
	}

	public void addUIs() {
	}

	/**
	 * The named scroll bars side by side.
	 */
	protected JPanel scrollSelectPanel(String[] labels) {
		JPanel panel = new JPanel(new GridLayout(1, labels.length));
		for(String label : labels) {
			panel.add(scrollBarHash.get(label));
		}
		return panel;
	}
}
