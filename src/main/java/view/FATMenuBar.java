/*
 * Builds the frame's menu bar from the controller's shared actions, so each menu item follows its
 * action's enabled state, as when the navigation panel enables Save. The two Options check boxes
 * feed back through itemStateChanged. One writes the global visualization flag. The other switches
 * both intersection and union between the on-the-fly product and the full product.
 */
package view;

import controller.FATController;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import settings.Globals;

/**
 * File, Algorithms and Options menus over the controller's actions. Open and Save are offered only
 * while file operations are allowed.
 */
public class FATMenuBar extends JMenuBar implements ItemListener {
	private final FATController controller;

	/**
	 * Kept as fields because itemStateChanged tells the two boxes apart by comparing the event
	 * source with them.
	 */
	private final JCheckBoxMenuItem visualizationItem, onTheFlyItem;

	public FATMenuBar(FATFrame frame, FATController controller) {
		this.controller = controller;

		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		fileMenu.add(controller.newAutomatonAction);
		// Read once here, so changing Globals.allowFileOperations later neither adds nor removes
		// Open and Save.
		if (Globals.allowFileOperations) {
			fileMenu.add(controller.openAutomatonAction);
			fileMenu.add(controller.saveAutomatonAction);
		}

		JMenu algorithmsMenu = new JMenu("Algorithms");
		algorithmsMenu.setMnemonic(KeyEvent.VK_A);
		algorithmsMenu.add(controller.intersectAutomataAction);
		algorithmsMenu.add(controller.unionizeAutomataAction);
		algorithmsMenu.add(controller.complementAutomatonAction);
		algorithmsMenu.add(controller.determinizeAutomatonAction);
		algorithmsMenu.add(controller.minimizeAutomatonAction);

		// Both start as the settings and actions start: visualization as Globals says, the
		// on-the-fly product on.
		visualizationItem = new JCheckBoxMenuItem("Visualization", Globals.visualization);
		visualizationItem.addItemListener(this);
		onTheFlyItem = new JCheckBoxMenuItem("On-the-fly product", true);
		onTheFlyItem.setToolTipText("Build only the part of intersection and union reachable from the initial state");
		onTheFlyItem.addItemListener(this);
		JMenu optionsMenu = new JMenu("Options");
		optionsMenu.setMnemonic(KeyEvent.VK_O);
		optionsMenu.add(visualizationItem);
		optionsMenu.add(onTheFlyItem);

		add(fileMenu);
		add(algorithmsMenu);
		add(optionsMenu);
	}

	/**
	 * Both boxes share this listener and the source picks the setting. With On-the-fly checked,
	 * both actions get true; unchecking it passes false to both, so both build full products.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == visualizationItem) {
			Globals.visualization = visualizationItem.isSelected();
		} else if (e.getSource() == onTheFlyItem) {
			controller.intersectAutomataAction.setIntersectionMode(onTheFlyItem.isSelected());
			controller.unionizeAutomataAction.setUnionizationMode(onTheFlyItem.isSelected());
		}
	}
}
