/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout;

import java.awt.Color;

/**
 * Stand-in: a directed edge. An edge into a label node (TO_OVER) is drawn without an arrow head;
 * every other edge gets one at its end.
 */
public class Edge {

	public enum ArrowType { TO_OVER, FROM_OVER }

	public static final int DEFAULT_LENGTH = 40;

	private static Color defaultColor = Color.BLACK;

	final Node from, to;
	final int length;
	ArrowType arrow = null;
	Color color = defaultColor;

	public Edge(Node from, Node to) {
		this(from, to, DEFAULT_LENGTH);
	}

	public Edge(Node from, Node to, int length) {
		this.from = from;
		this.to = to;
		this.length = length;
	}

	public static void setEdgeDefaultColor(Color color) {
		defaultColor = color;
	}

	public void setArrow(ArrowType arrow) {
		this.arrow = arrow;
	}

	public Node getOtherEndpt(Node node) {
		return node == from ? to : from;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
