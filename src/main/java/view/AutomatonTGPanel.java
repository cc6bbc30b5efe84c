/*
 * Draws an automaton as a TouchGraph graph and keeps the drawing in step with it.
 * obtainAutomatonData rebuilds the whole graph from an Automaton. handleGUIEvent applies single
 * create, highlight, unhighlight, mark-final and remove events, then repaints. States are nodes
 * whose id is the state name, so every lookup goes through findNode with that name. Each
 * transition is drawn as from-node, label node, to-node, and the initial state gets an incoming
 * edge from a helper node with an empty id. The graph panel, lens set and scroll tools are GLPanel
 * fields, built in the constructor before initialize lays them out.
 */
package view;

import com.touchgraph.graphlayout.Edge;
import com.touchgraph.graphlayout.GLPanel;
import com.touchgraph.graphlayout.Node;
import com.touchgraph.graphlayout.TGException;
import com.touchgraph.graphlayout.TGLensSet;
import com.touchgraph.graphlayout.TGPanel;
import com.touchgraph.graphlayout.interaction.HVScroll;
import com.touchgraph.graphlayout.interaction.LocalityScroll;
import com.touchgraph.graphlayout.interaction.RotateScroll;
import com.touchgraph.graphlayout.interaction.ZoomScroll;

import core.Automaton;
import core.Input;
import core.State;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;

import view.events.gui.AbstractCreateEvent;
import view.events.gui.AbstractGUIEvent;
import view.events.gui.AbstractHighlightEvent;
import view.events.gui.AbstractUnhighlightEvent;
import view.events.gui.CreateInitialStateEvent;
import view.events.gui.CreateStateEvent;
import view.events.gui.CreateTransitionEvent;
import view.events.gui.GUIEventListener;
import view.events.gui.HighlightInitialStateEvent;
import view.events.gui.HighlightStateEvent;
import view.events.gui.HighlightTransitionEvent;
import view.events.gui.MarkFinalStateEvent;
import view.events.gui.RemoveStateEvent;
import view.events.gui.UnhighlightInitialStateEvent;
import view.events.gui.UnhighlightStateEvent;
import view.events.gui.UnhighlightTransitionEvent;

public class AutomatonTGPanel extends GLPanel implements GUIEventListener {
	
	/**
	 * The default color used for background panels
	 */
	public static final Color DEFAULT_COLOR = Color.LIGHT_GRAY;
	
	/**
	 * The color used for displaying nodes
	 */
	public static final Color NODE_BACK_COLOR = Color.WHITE;
	
	/**
	 * The color used for displaying the border of a node
	 */
	public static final Color NODE_BORDER_COLOR = Color.BLACK;
	
	/**
	 * The color used for displaying the text on a node
	 */
	public static final Color NODE_TEXT_COLOR = Color.BLACK;
	
	/**
	 * The color used for displaying edges
	 */
	public static final Color EDGE_COLOR = Color.BLACK;
	
	/**
	 * Node types handed to the graph library: the normal one becomes the default in initialize,
	 * and markFinalState sets the final one on final states.
	 */
	public static final int NORMAL_NODE_TYPE = 3;
	public static final int FINAL_NODE_TYPE = 5;

	/**
	 * the green lower bound
	 */
	public static final int GREEN_LB = 0;

	/**
	 * the green upper bound
	 */
	public static final int GREEN_UB = 255;

	/**
	 * With autozoom on the panel automatically zooms into the graph as nodes
	 * are added
	 */
	public void setAutoZoom(boolean val) {
		zoomScroll.setAutoZoom(val);
	}

	/**
	 * If auto zoom is on, the graph is zoomed out after a delay.
	 */
	public void setAutoZoomDelay(int autoZoomDelay) {
		zoomScroll.setAutoZoomDelay(autoZoomDelay);
	}
	
	/**
	 * Creates the graph panel with its interaction tools and the given zoom value
	 */
	public AutomatonTGPanel(int zoomValue) {
		// Every tool must exist before initialize, since buildPanel reads their scroll bars and
		// hvScroll is tied to the lens set.
		scrollBarHash = new Hashtable<String,JScrollBar> ();
		tgLensSet = new TGLensSet();
		tgPanel = new TGPanel();
		hvScroll = new HVScroll(tgPanel,tgLensSet);
		zoomScroll = new ZoomScroll(tgPanel);
		zoomScroll.setHVScroll(hvScroll);
		rotateScroll = new RotateScroll(tgPanel);
		localityScroll = new LocalityScroll(tgPanel);
		initialize();
		// Set after initialize, on tools whose scroll bars it has already placed.
		zoomScroll.setZoomValue(zoomValue);
		localityScroll.setLocalityRadius(100);
	}

	/**
	 * Builds the panel and lenses and sets the default node and edge appearance
	 */
	public void initialize() {
		buildPanel();
		buildLens();
		tgPanel.setLensSet(tgLensSet);
		addUIs();
		tgPanel.setSelect( tgPanel.getGES().getFirstNode() );
		setVisible(true);
		// These are static setters on Node and Edge, so the defaults are shared by every graph
		// panel, not only this one.
		Node.setNodeType(NORMAL_NODE_TYPE);
		Node.setNodeBackDefaultColor(NODE_BACK_COLOR);
		Node.setNodeTextColor(NODE_TEXT_COLOR);
		Edge.setEdgeDefaultColor(EDGE_COLOR);
	}

	public void buildPanel() {
		JScrollBar zoomSB = zoomScroll.getZoomSB();
		JScrollBar rotateSB = rotateScroll.getRotateSB();
		JScrollBar localitySB = localityScroll.getLocalitySB();
		// add the scrollbars to the hashtable
		scrollBarHash.put(zoomLabel,zoomSB);
		scrollBarHash.put(rotateLabel,rotateSB);
		scrollBarHash.put(localityLabel,localitySB);

		setLayout(new BorderLayout() );

		JPanel topPanel = new JPanel();
		topPanel.setBackground(DEFAULT_COLOR);
		topPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridy=0;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.insets=new Insets(2,2,2,2);
		c.gridx=0;
		c.weightx=0;
		// Only gridx=2 and weightx=1 reach add, because they overwrite the earlier assignments to
		// the same fields.
		c.gridx=2;
		c.weightx=1;
		// These labels are the same keys the scroll bars were stored under in scrollBarHash.
		JPanel scrollselect = scrollSelectPanel(new String[] {rotateLabel,zoomLabel,localityLabel}); 
		scrollselect.setBackground(DEFAULT_COLOR);
		topPanel.add( scrollselect, c );
		add(topPanel,BorderLayout.NORTH);
		add(buildScrollPanel(),BorderLayout.CENTER);
		glPopup = new JPopupMenu();
		glPopup.setBackground(DEFAULT_COLOR);
	}

	public JPanel buildScrollPanel() {
		JScrollBar horizontalSB = hvScroll.getHorizontalSB();
		JScrollBar verticalSB = hvScroll.getVerticalSB();
		JPanel scrollPanel = new JPanel();
		scrollPanel.setBackground(DEFAULT_COLOR);
		scrollPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridy=0;
		c.fill=GridBagConstraints.HORIZONTAL;
		// BOTH overwrites the HORIZONTAL fill just set, so each component stretches both ways.
		c.fill=GridBagConstraints.BOTH; 
		c.gridwidth=1;
		// The graph takes cell (0,1) with all spare space. The scroll bars sit to its right and
		// below it with zero weight, and the horizontal one keeps the zero weights from the line
		// before.
		c.gridx=0;c.gridy=1;c.weightx=1;c.weighty=1;
		scrollPanel.add(tgPanel,c);
		c.gridx=1;c.gridy=1;c.weightx=0;c.weighty=0;
		scrollPanel.add(verticalSB,c);
		c.gridx=0;c.gridy=2;
		scrollPanel.add(horizontalSB,c);
		return scrollPanel;
	}

	public void clearAutomatonData() {
		// Drops all nodes, edges and the selection, so the next load starts from an empty graph.
		tgPanel.clearAll();
		tgPanel.clearSelect();
	}
	
	public void obtainAutomatonData(Automaton automaton) {
		// Clearing first matters because nodes are found by name, and leftover nodes or label text
		// from an earlier automaton would otherwise be reused.
		clearAutomatonData();
		// Order: states, then transitions, the entry arrow, then final marks; the later steps look
		// nodes up by state name and so reuse the nodes from the first loop, and every state in
		// any set returned by getFinalStates is drawn as final.
		try {
			
			// Generate all nodes (states)
			for(State s: automaton.getStates())
				synchronizeGraphWithState(s);
			
			// Generate all edges (transitions)
			for(Map.Entry<State, Map<Input,Set<State>>> state_map : automaton.getTransitions().entrySet())
				for(Map.Entry<Input,Set<State>> input_map : state_map.getValue().entrySet())
					for(State follow_state : input_map.getValue())
						synchronizeGraphWithTransition(state_map.getKey(), input_map.getKey(), follow_state);

			// Generate initial state
			synchronizeGraphWithInitialState(automaton.getInitialState());
			
			// Generate final states
			for(Set<State> final_states_set : automaton.getFinalStates())
				for(State final_state : final_states_set)
					markFinalState(final_state);
							
		} catch (TGException e) {
			// On a graph error the half-built graph is cleared, so the panel shows nothing rather
			// than part of the automaton.
			clearAutomatonData();
			e.printStackTrace();
		}
	}
	
	private void markFinalState(State fs) throws TGException {
		// Gets or creates the node first, so marking a state that is not yet drawn adds it before
		// its type changes.
		Node fn = synchronizeGraphWithState(fs);
		fn.setType(FINAL_NODE_TYPE);
	}

	public void handleGUIEvent(AbstractGUIEvent event) {
		// Events of any other kind are ignored but still lead to a repaint.
		try {
			if(event instanceof AbstractCreateEvent)				
				handleCreation((AbstractCreateEvent)event);
			else if(event instanceof AbstractHighlightEvent)
				handleHighlighting((AbstractHighlightEvent)event);
			else if(event instanceof AbstractUnhighlightEvent)
				handleUnhighlighting((AbstractUnhighlightEvent)event);
			else if(event instanceof MarkFinalStateEvent)
				markFinalState(((MarkFinalStateEvent)event).finalState);
			else if(event instanceof RemoveStateEvent)
				removeState(((RemoveStateEvent)event).state);

			// Runs once per event and is skipped when a TGException is thrown.
			tgPanel.repaint();
		} catch(TGException e) {
			// Graph errors are only reported on standard error; changes applied before the throw
			// stay in the graph.
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
	}

	private void handleCreation(AbstractCreateEvent event) throws TGException {
		// Create events other than these three subclasses do nothing.
		if(event instanceof CreateStateEvent) {
			CreateStateEvent e = (CreateStateEvent)event;
			synchronizeGraphWithState(e.state);
		}
		else if(event instanceof CreateInitialStateEvent) {
			CreateInitialStateEvent e = (CreateInitialStateEvent)event;
			synchronizeGraphWithInitialState(e.initialState);
		}
		else if(event instanceof CreateTransitionEvent) {
			CreateTransitionEvent e = (CreateTransitionEvent)event;
			synchronizeGraphWithTransition(e.fromState, e.onInput, e.followState);
		}
	}

	private Node synchronizeGraphWithState(State state) throws TGException {
		// Get-or-create by state name: repeated calls return the same node, and the border color
		// is set only when the node is created.
		Node node = tgPanel.findNode(state.getStateName());
		if(node == null) {
			node = tgPanel.addNode(state.getStateName());
			node.setBorderColor(NODE_BORDER_COLOR);

		}
		
		return node;
	}
		
	/**
	 * The label nodes of the state's transitions and the helper node of its entry arrow go with it.
	 */
	private void removeState(State state) {
		Node node = tgPanel.findNode(state.getStateName());
		// State nodes are only ever joined to label nodes and the entry helper, so each pass
		// deletes one of those, taken at the far end of the first remaining edge, until the state
		// node has no edges.
		while(node != null && node.edgeCount() > 0)
			tgPanel.deleteNode(node.edgeAt(0).getOtherEndpt(node));
		tgPanel.deleteNode(node);
	}
	
	private void synchronizeGraphWithInitialState(State initial_state) throws TGException {
		// Each call adds a fresh helper node with an empty id and label, which the highlight
		// handlers find again with that empty id.
		Node initial_node = synchronizeGraphWithState(initial_state);
		Node dummy_node = tgPanel.addNode("", "");
		dummy_node.setBackColor(Color.WHITE);
		// Half the default length keeps the entry arrow shorter than an edge made without a
		// length.
		Edge initial_edge = new Edge(dummy_node, initial_node, Edge.DEFAULT_LENGTH/2);
		tgPanel.addEdge(initial_edge);
	}
		
	/**
	 * A transition is drawn as from-node, label node, to-node. The label node's id joins both
	 * state names with a '-', which no state name holds, e.g. "q0" and "q1" give "q0-q1", so all
	 * inputs between one ordered pair share it.
	 */
	private void synchronizeGraphWithTransition(State from_state, Input input, State follow_state) throws TGException {
		Node from_node = synchronizeGraphWithState(from_state);
		Node to_node = synchronizeGraphWithState(follow_state);
		// Label node for this ordered pair; a second input between the same two states reuses it.
		Node over_node = tgPanel.findNode(from_state.getStateName() + "-" + follow_state.getStateName());
		// A new label node shows just this input. An existing one gets the input appended after a
		// space, e.g. label "a" plus input "b" gives "a b". The same input added twice appears
		// twice.
		if(over_node == null) {
			over_node = tgPanel.addNode(from_state.getStateName() + "-" + follow_state.getStateName(), input.getInputName());
			over_node.setBackColor(Color.WHITE);
			over_node.setTextColor(EDGE_COLOR);
		}
		else
			over_node.setLabel(over_node.getLabel()+" "+input.getInputName());

		// Edges are looked up before being added, so each ordered pair keeps one edge into its
		// label node and one out of it, however many inputs it has.
		Edge from_edge = tgPanel.findEdge(from_node, over_node);
		if(from_edge == null) {
			from_edge = new Edge(from_node, over_node);
			from_edge.setArrow(Edge.ArrowType.TO_OVER);
			tgPanel.addEdge(from_edge);
		}
		
		Edge to_edge = tgPanel.findEdge(over_node, to_node);
		if(to_edge == null) {
			to_edge = new Edge(over_node, to_node);
			to_edge.setArrow(Edge.ArrowType.FROM_OVER);
			tgPanel.addEdge(to_edge);
		}
	}
	
	private void handleHighlighting(AbstractHighlightEvent event) {
		// Highlight events other than these three are ignored.
		if(event instanceof HighlightStateEvent) {
			HighlightStateEvent e = (HighlightStateEvent)event;
			highlightNode(e.state, e.color);
		}
		else if(event instanceof HighlightInitialStateEvent) {
			HighlightInitialStateEvent e = (HighlightInitialStateEvent)event;
			highlightNode(e.initialState, e.color);
			Node initial_node = tgPanel.findNode(e.initialState.getStateName());
			// The entry arrow is reached through the helper node's empty id.
			Node dummy_node = tgPanel.findNode("");
			highlightEdge(dummy_node, initial_node, e.color);
		}
		else if(event instanceof HighlightTransitionEvent) {
			HighlightTransitionEvent e = (HighlightTransitionEvent)event;
			// State nodes, label text and both edges all take the one highlight color.
			highlightTransition(e.fromState, e.input, e.followState, e.color, e.color);
		}
	}

	private void handleUnhighlighting(AbstractUnhighlightEvent event) {
		if(event instanceof UnhighlightStateEvent) {
			UnhighlightStateEvent e = (UnhighlightStateEvent)event;
			// Unhighlighting restores the creation colors: NODE_BACK_COLOR on state nodes,
			// EDGE_COLOR on edges and label text.
			highlightNode(e.state, NODE_BACK_COLOR);
		}
		else if(event instanceof UnhighlightInitialStateEvent) {
			UnhighlightInitialStateEvent e = (UnhighlightInitialStateEvent)event;
			highlightNode(e.initialState, NODE_BACK_COLOR);
			Node initial_node = tgPanel.findNode(e.initialState.getStateName());
			Node dummy_node = tgPanel.findNode("");
			highlightEdge(dummy_node, initial_node, EDGE_COLOR);
		}
		else if(event instanceof UnhighlightTransitionEvent) {
			UnhighlightTransitionEvent e = (UnhighlightTransitionEvent)event;
			highlightTransition(e.fromState, e.input, e.followState, NODE_BACK_COLOR, EDGE_COLOR);
		}
	}
	
	private void highlightNode(State state, Color color) {
		Node node = tgPanel.findNode(state.getStateName());
		// States not in the graph are skipped silently.
		if(node != null)
			node.setBackColor(color);
	}
	
	private void highlightEdge(Node from_node, Node to_node, Color color) {
		Edge edge = tgPanel.findEdge(from_node, to_node);
		if(edge != null)
			edge.setColor(color);
	}
	
	private void highlightTransition(State from_state, Input input, State follow_state, Color node_color, Color edge_color) {
		Node from_node = tgPanel.findNode(from_state.getStateName());
		// The input plays no part in the lookup: the label node covers every input between the
		// pair, so all of them change color together.
		Node over_node = tgPanel.findNode(from_state.getStateName() + "-" + follow_state.getStateName());
		Node to_node = tgPanel.findNode(follow_state.getStateName());

		if(from_node != null)
			from_node.setBackColor(node_color);

		if(over_node != null)
			over_node.setTextColor(edge_color);
		
		if(to_node != null)
			to_node.setBackColor(node_color);

		highlightEdge(from_node, over_node, edge_color);
		highlightEdge(over_node, to_node, edge_color);
	}

}
