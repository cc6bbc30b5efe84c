/*
 * Wires the application's Swing actions to one frame and to a shared event controller, and hands
 * out default automaton names. The constructor takes the graph panels from the frame, builds the
 * event controller from them, then builds each action. The five operation actions also receive
 * this controller and the event controller. The three graph panels are then registered as
 * listeners, and save starts disabled. Separately, a counter yields names "a0", "a1" and so on,
 * advancing only when the current name is reported as used.
 */
package controller;

import javax.swing.DefaultListModel;

import view.FATFrame;
import view.FATGraphPanel;
import view.actions.ComplementAutomatonAction;
import view.actions.DeterminizeAutomatonAction;
import view.actions.IntersectAutomataAction;
import view.actions.MinimizeAutomatonAction;
import view.actions.NewAutomatonAction;
import view.actions.OpenAutomatonAction;
import view.actions.SaveAutomatonAction;
import view.actions.UnionizeAutomataAction;

/**
 * Controller principal da aplicação.
 * 
 * Contém dentro de si os demais controllers da aplicação.
 * 
 * Disponibiliza as actions para serem usadas pelos seus
 * respectivos componentes da View.
 * 
 */
public class FATController {

	/**
	 * List model passed only to the open action.
	 */
	public final DefaultListModel automatonListModel;
	public final FATEventController eventController;

	public final NewAutomatonAction newAutomatonAction;
	public final OpenAutomatonAction openAutomatonAction;
	public final SaveAutomatonAction saveAutomatonAction;
	public final IntersectAutomataAction intersectAutomataAction;
	public final UnionizeAutomataAction unionizeAutomataAction;
	public final ComplementAutomatonAction complementAutomatonAction;
	public final MinimizeAutomatonAction minimizeAutomatonAction;
	public final DeterminizeAutomatonAction determinizeAutomatonAction;

	private int index = 0;
	private static final String prefix = "a";
	/**
	 * Built at field initialisation from index 0, so the first generated name is "a0".
	 */
	private String actualGeneratedName = prefix + index;

	public FATController(FATFrame frame) {
		automatonListModel = new DefaultListModel();

		FATGraphPanel tgp = frame.presentationPanel.graphPanel;
		eventController = new FATEventController(tgp.src1GraphPanel,
				tgp.src2GraphPanel, tgp.destGraphPanel, tgp.controllerPanel);

		newAutomatonAction = new NewAutomatonAction(frame);
		openAutomatonAction = new OpenAutomatonAction(frame, automatonListModel);
		saveAutomatonAction = new SaveAutomatonAction(frame);

		intersectAutomataAction = new IntersectAutomataAction(frame, this,
				eventController);

		unionizeAutomataAction = new UnionizeAutomataAction(frame, this,
				eventController);

		complementAutomatonAction = new ComplementAutomatonAction(frame, this,
				eventController);

		minimizeAutomatonAction = new MinimizeAutomatonAction(frame, this,
				eventController);

		determinizeAutomatonAction = new DeterminizeAutomatonAction(frame,
				this, eventController);

		// Runs after every action is built, so the source and destination panels are listeners of
		// the same event controller the operation actions hold.
		eventController.addGUIEventListener(tgp.src1GraphPanel);
		eventController.addGUIEventListener(tgp.src2GraphPanel);
		eventController.addGUIEventListener(tgp.destGraphPanel);

		saveAutomatonAction.setEnabled(false);
	}

	/**
	 * Only reads the name; it changes only through updateActualGeneratedName.
	 */
	public String obtainActualGeneratedName() {
		return this.actualGeneratedName;
	}

	/**
	 * Advances only on an exact character match with the current name, e.g. current "a0" and name
	 * "a0" gives index 1 and "a1"; any other name leaves it unchanged, and a null name makes
	 * contentEquals throw NullPointerException.
	 */
	public void updateActualGeneratedName(String name) {
		if (actualGeneratedName.contentEquals(name))
			actualGeneratedName = prefix + ++index;
	}

}
