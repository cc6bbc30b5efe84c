/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout.interaction;

import com.touchgraph.graphlayout.TGPanel;

import javax.swing.JScrollBar;

/**
 * Stand-in: the locality scroll bar, shown but without effect.
 */
public class LocalityScroll {

	private final JScrollBar localitySB = new JScrollBar(JScrollBar.HORIZONTAL, 0, 1, 0, 1000);

	public LocalityScroll(TGPanel tgPanel) {
	}

	public JScrollBar getLocalitySB() {
		return localitySB;
	}

	public void setLocalityRadius(int radius) {
		localitySB.setValue(radius);
	}
}
