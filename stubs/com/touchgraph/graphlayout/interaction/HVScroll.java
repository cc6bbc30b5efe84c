/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout.interaction;

import com.touchgraph.graphlayout.TGLensSet;
import com.touchgraph.graphlayout.TGPanel;

import javax.swing.JScrollBar;

/**
 * Stand-in: the two scroll bars, shown but without effect.
 */
public class HVScroll {

	private final JScrollBar horizontalSB = new JScrollBar(JScrollBar.HORIZONTAL);
	private final JScrollBar verticalSB = new JScrollBar(JScrollBar.VERTICAL);

	public HVScroll(TGPanel tgPanel, TGLensSet lensSet) {
	}

	public JScrollBar getHorizontalSB() {
		return horizontalSB;
	}

	public JScrollBar getVerticalSB() {
		return verticalSB;
	}
}
