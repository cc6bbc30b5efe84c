/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout.interaction;

import com.touchgraph.graphlayout.TGPanel;

import javax.swing.JScrollBar;

/**
 * Stand-in: the zoom scroll bar, shown but without effect; the stand-in panel does not zoom.
 */
public class ZoomScroll {

	private final JScrollBar zoomSB = new JScrollBar(JScrollBar.HORIZONTAL, 0, 8, -100, 100);

	public ZoomScroll(TGPanel tgPanel) {
	}

	public JScrollBar getZoomSB() {
		return zoomSB;
	}

	public void setHVScroll(HVScroll hvScroll) {
	}

	public void setZoomValue(int value) {
		zoomSB.setValue(value);
	}

	public void setAutoZoom(boolean autoZoom) {
	}

	public void setAutoZoomDelay(int autoZoomDelay) {
	}
}
