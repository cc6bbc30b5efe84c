/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout.interaction;

import com.touchgraph.graphlayout.TGPanel;

import javax.swing.JScrollBar;

/**
 * Stand-in: the rotation scroll bar, shown but without effect.
 */
public class RotateScroll {

	private final JScrollBar rotateSB = new JScrollBar(JScrollBar.HORIZONTAL, 0, 2, -180, 180);

	public RotateScroll(TGPanel tgPanel) {
	}

	public JScrollBar getRotateSB() {
		return rotateSB;
	}
}
