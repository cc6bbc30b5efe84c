/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout;

/**
 * Stand-in: thrown when a node id is added twice.
 */
public class TGException extends Exception {

	public TGException(String message) {
		super(message);
	}
}
