/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: a graph node with an id, a label, colours and a type. The static defaults apply to
 * nodes created afterwards.
 */
public class Node {

	private static int defaultType = 0;
	private static Color defaultBackColor = Color.WHITE;
	private static Color defaultTextColor = Color.BLACK;

	final String id;
	private String label;
	int type = defaultType;
	Color backColor = defaultBackColor;
	Color textColor = defaultTextColor;
	Color borderColor = Color.BLACK;
	final List<Edge> edges = new ArrayList<Edge>();

	Node(String id, String label) {
		this.id = id;
		this.label = label;
	}

	public static void setNodeType(int type) {
		defaultType = type;
	}

	public static void setNodeBackDefaultColor(Color color) {
		defaultBackColor = color;
	}

	public static void setNodeTextColor(Color color) {
		defaultTextColor = color;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setBackColor(Color color) {
		backColor = color;
	}

	public void setTextColor(Color color) {
		textColor = color;
	}

	public void setBorderColor(Color color) {
		borderColor = color;
	}

	public int edgeCount() {
		return edges.size();
	}

	public Edge edgeAt(int index) {
		return edges.get(index);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
