/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout;

/**
 * Stand-in: the stand-in draws without lenses, so the set is empty.
 */
public class TGLensSet {
}
