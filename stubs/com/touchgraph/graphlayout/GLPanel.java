/*
 * Stand-in for the graph drawing library (a modified version that no registry serves): only the
 * members that view.AutomatonTGPanel uses.
 */
package com.touchgraph.graphlayout;

import com.touchgraph.graphlayout.interaction.HVScroll;
import com.touchgraph.graphlayout.interaction.LocalityScroll;
import com.touchgraph.graphlayout.interaction.RotateScroll;
import com.touchgraph.graphlayout.interaction.ZoomScroll;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;

/**
 * Stand-in: a panel around a TGPanel with its scroll tools. A subclass creates the tools and then
 * calls initialize().
 */
public class GLPanel extends JPanel {

	protected Hashtable<String, JScrollBar> scrollBarHash;
	protected TGLensSet tgLensSet;
	protected TGPanel tgPanel;
	protected HVScroll hvScroll;
	protected ZoomScroll zoomScroll;
	protected RotateScroll rotateScroll;
	protected LocalityScroll localityScroll;
	protected String zoomLabel = "Zoom";
	protected String rotateLabel = "Rotate";
	protected String localityLabel = "Radius";
	protected JPopupMenu glPopup;

	public void initialize() {
		buildPanel();
		buildLens();
		tgPanel.setLensSet(tgLensSet);
		addUIs();
	}

	public void buildPanel() {
		setLayout(new BorderLayout());
		add(buildScrollPanel(), BorderLayout.CENTER);
	}

	public void buildLens() {
	}

	public void addUIs() {
	}

	/**
	 * A choice of the named scroll bars and the chosen one beside it.
	 */
	protected JPanel scrollSelectPanel(String[] labels) {
		final JPanel panel = new JPanel(new BorderLayout());
		final JComboBox<String> choice = new JComboBox<String>(labels);
		choice.addActionListener(e -> {
			BorderLayout layout = (BorderLayout) panel.getLayout();
			if(layout.getLayoutComponent(BorderLayout.CENTER) != null) {
				panel.remove(layout.getLayoutComponent(BorderLayout.CENTER));
			}
			panel.add(scrollBarHash.get(choice.getSelectedItem()), BorderLayout.CENTER);
			panel.revalidate();
		});
		panel.add(choice, BorderLayout.WEST);
		choice.setSelectedIndex(0);
		return panel;
	}

	public JPanel buildScrollPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(tgPanel, BorderLayout.CENTER);
		return panel;
	}
}
