/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Stand-in: keeps the graph in a GraphEltSet and paints it plainly, the nodes around a circle in
 * the order they were added, no layout physics, lenses, zoom or mouse interaction.
 */
public class TGPanel extends JPanel {

	/**
	 * Nodes of this type get a double ring, as final states do.
	 */
	private static final int DOUBLE_RING_TYPE = 5;

	private final GraphEltSet ges = new GraphEltSet();

	public TGPanel() {
		setBackground(Color.WHITE);
	}

	public void setLensSet(TGLensSet lensSet) {
	}

	public GraphEltSet getGES() {
		return ges;
	}

	/**
	 * Nothing is drawn as selected.
	 */
	public void setSelect(Node node) {
	}

	public void clearSelect() {
	}

	public void clearAll() {
		ges.clearAll();
		repaint();
	}

	public Node findNode(String id) {
		return ges.findNode(id);
	}

	public Node addNode(String id) throws TGException {
		return addNode(id, id);
	}

	public Node addNode(String id, String label) throws TGException {
		Node node = ges.addNode(id, label);
		repaint();
		return node;
	}

	public boolean deleteNode(Node node) {
		boolean deleted = ges.deleteNode(node);
		repaint();
		return deleted;
	}

	public void addEdge(Edge edge) {
		ges.addEdge(edge);
		repaint();
	}

	public Edge findEdge(Node from, Node to) {
		return ges.findEdge(from, to);
	}

	@Override
	protected void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		Graphics2D g = (Graphics2D) g0;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		List<Node> nodes;
		List<Edge> edges;
		synchronized(ges) {
			nodes = new ArrayList<Node>(ges.nodes.values());
			edges = new ArrayList<Edge>(ges.edges);
		}
		FontMetrics fm = g.getFontMetrics();
		Map<Node, int[]> boxes = new HashMap<Node, int[]>(); // centre x, centre y, width, height
		double radius = Math.max(0, Math.min(getWidth(), getHeight()) / 2.0 - 40);
		for(int i = 0; i < nodes.size(); i++) {
			double angle = 2 * Math.PI * i / nodes.size();
			Node n = nodes.get(i);
			boxes.put(n, new int[] {
					(int) (getWidth() / 2.0 + radius * Math.cos(angle)),
					(int) (getHeight() / 2.0 + radius * Math.sin(angle)),
					fm.stringWidth(n.getLabel()) + 16, fm.getHeight() + 8 });
		}
		for(Edge e : edges) {
			int[] f = boxes.get(e.from), t = boxes.get(e.to);
			if(f == null || t == null) continue;
			g.setColor(e.color);
			g.drawLine(f[0], f[1], t[0], t[1]);
			double dx = t[0] - f[0], dy = t[1] - f[1], len = Math.hypot(dx, dy);
			if(e.arrow == Edge.ArrowType.TO_OVER || len == 0) continue;
			dx /= len;
			dy /= len;
			// Where the line meets the ellipse of the target node.
			double back = 1 / Math.hypot(2 * dx / t[2], 2 * dy / t[3]);
			double x = t[0] - dx * back, y = t[1] - dy * back;
			int[] xs = { (int) x, (int) (x - 10 * dx + 5 * dy), (int) (x - 10 * dx - 5 * dy) };
			int[] ys = { (int) y, (int) (y - 10 * dy - 5 * dx), (int) (y - 10 * dy + 5 * dx) };
			g.fillPolygon(xs, ys, 3);
		}
		for(Node n : nodes) {
			int[] b = boxes.get(n);
			int x = b[0] - b[2] / 2, y = b[1] - b[3] / 2;
			g.setColor(n.backColor);
			g.fillOval(x, y, b[2], b[3]);
			g.setColor(n.borderColor);
			g.drawOval(x, y, b[2], b[3]);
			if(n.type == DOUBLE_RING_TYPE) {
				g.drawOval(x + 3, y + 3, b[2] - 6, b[3] - 6);
			}
			g.setColor(n.textColor);
			g.drawString(n.getLabel(), x + 8, y + 4 + fm.getAscent());
		}
	}
}
