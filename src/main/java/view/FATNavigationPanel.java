package view;

import controller.FATController;

import core.Automaton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The list of automata on the right of the frame. Several automata can be selected; a single
 * selected one is shown as a graph and can be saved or edited.
 */
public class FATNavigationPanel extends JPanel implements ActionListener, ListSelectionListener {
	private final FATFrame frame;
	private final FATController controller;

	public final JList automatonList;
	private final JButton editButton;

	public FATNavigationPanel(FATFrame frame, FATController controller) {
		this.frame = frame;
		this.controller = controller;

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10)); // top, left, bottom, right

		JLabel label = new JLabel("Automata:");
		label.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 0)); // top, left, bottom, right

		automatonList = new JList(controller.automatonListModel);
		automatonList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		automatonList.addListSelectionListener(this);
		JScrollPane scrollPane = new JScrollPane(automatonList);
		scrollPane.setPreferredSize(new Dimension(250, 0));

		editButton = new JButton("Edit");
		editButton.setToolTipText("Edit the selected automaton in the text editor");
		editButton.setMnemonic(KeyEvent.VK_T);
		editButton.addActionListener(this);

		add(label, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
		add(editButton, BorderLayout.SOUTH);
	}

	public Automaton getSelectedAutomaton() {
		return (Automaton) automatonList.getSelectedValue();
	}

	/**
	 * In list order, so the first is the receiver of intersection and union.
	 */
	public Automaton[] getSelectedAutomata() {
		return (Automaton[]) automatonList.getSelectedValuesList().toArray(new Automaton[0]);
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
			return;
		}
		boolean single = automatonList.getSelectedIndices().length == 1;
		controller.saveAutomatonAction.setEnabled(single);
		if (single) {
			frame.showAutomaton(getSelectedAutomaton());
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == editButton && automatonList.getSelectedIndices().length == 1) {
			frame.editAutomaton(getSelectedAutomaton());
			frame.showEditor(true);
		}
	}
}
