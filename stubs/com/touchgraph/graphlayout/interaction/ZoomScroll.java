/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout.interaction;

import com.touchgraph.graphlayout.TGPanel;

import javax.swing.JScrollBar;

/**
 * Stand-in: keeps the zoom settings; the stand-in panel does not zoom.
 */
public class ZoomScroll {

	private final JScrollBar zoomSB = new JScrollBar(JScrollBar.HORIZONTAL, 0, 8, -100, 100);
	private boolean autoZoom = false;
	private int autoZoomDelay = 0;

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
		this.autoZoom = autoZoom;
	}

	public void setAutoZoomDelay(int autoZoomDelay) {
		this.autoZoomDelay = autoZoomDelay;
	}
}
