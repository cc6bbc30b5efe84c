/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: the nodes by id, in the order they were added, and the edges between them.
 */
public class GraphEltSet {

	final Map<String, Node> nodes = new LinkedHashMap<String, Node>();
	final List<Edge> edges = new ArrayList<Edge>();

	public synchronized Node getFirstNode() {
		return nodes.isEmpty() ? null : nodes.values().iterator().next();
	}

	synchronized Node addNode(String id, String label) throws TGException {
		if(nodes.containsKey(id)) {
			throw new TGException("Node with id '" + id + "' already exists!");
		}
		Node node = new Node(id, label);
		nodes.put(id, node);
		return node;
	}

	synchronized Node findNode(String id) {
		return nodes.get(id);
	}

	/**
	 * The node's edges are deleted with it, also from the nodes at their other ends.
	 */
	synchronized boolean deleteNode(Node node) {
		if(node == null || nodes.remove(node.id) == null) {
			return false;
		}
		edges.removeAll(node.edges);
		for(Edge e : new ArrayList<Edge>(node.edges)) {
			e.getOtherEndpt(node).edges.remove(e);
		}
		node.edges.clear();
		return true;
	}

	synchronized void addEdge(Edge edge) {
		edges.add(edge);
		edge.from.edges.add(edge);
		edge.to.edges.add(edge);
	}

	synchronized Edge findEdge(Node from, Node to) {
		for(Edge e : edges) {
			if(e.from == from && e.to == to) {
				return e;
			}
		}
		return null;
	}

	synchronized void clearAll() {
		nodes.clear();
		edges.clear();
	}
}
