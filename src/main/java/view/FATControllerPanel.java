/*
 * Control strip for a step-by-step algorithm view: a log pane plus play, pause, single-step and
 * speed controls that forward to controller.eventController. newAlgorithm shows the controls and
 * hides the exit button, and endAlgorithm does the reverse. setFATController has to be called
 * before newAlgorithm or any button or slider use, since those paths dereference controller. Play
 * disables play and step and enables pause, pause does the reverse, and the panel starts in the
 * paused layout.
 */
package view;

import controller.FATController;
import controller.FATEventController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import util.Loader;

public class FATControllerPanel extends JPanel implements ActionListener,ChangeListener{
	/**
	 * Null until setFATController is called.
	 */
	private FATController controller;

	private final JPanel algPanel;
	private final JPanel exitPanel;
	private final EventTextPane eventTextPane = new EventTextPane();

	private final JButton playButton;
	private final JButton pauseButton;
	private final JButton oneStepButton;
	private final JButton exitButton;

	private final JSlider speedSlider;
	private static final int SLOW = 0;
	/**
	 * Slider positions index SleepTime.values() directly. With six values, FAST is 5 and START is
	 * 2.
	 */
	private static final int FAST = FATEventController.SleepTime.values().length - 1;
	private static final int START = FAST / 2;

	public FATControllerPanel() {
		algPanel = new JPanel();
		exitPanel = new JPanel();
		playButton = new JButton();
		pauseButton = new JButton();
		oneStepButton = new JButton();
		exitButton = new JButton();
		speedSlider = new JSlider(JSlider.HORIZONTAL, FATControllerPanel.SLOW,
				FATControllerPanel.FAST, FATControllerPanel.START);

		setLayout(new BorderLayout());

		final JScrollPane eventScrollPane = new JScrollPane(eventTextPane);
		eventScrollPane.setPreferredSize(new Dimension(960,112));
		add(eventScrollPane, BorderLayout.CENTER);
		add(createControlButtonPanel(), BorderLayout.EAST);
	}

	public void newAlgorithm() {
		algPanel.setVisible(true);
		exitPanel.setVisible(false);
		eventTextPane.setText("");
		// setValue fires stateChanged only when the value differs, which forwards the speed to the
		// controller. pause then leaves the run waiting for play or a single step.
		speedSlider.setValue(FATControllerPanel.START);
		validate();
		pause();
	}

	public void endAlgorithm() {
		algPanel.setVisible(false);
		exitPanel.setVisible(true);
		// The text starts with a newline, not a space, so all earlier log text turns black and
		// only this message stays red.
		addText("\n algorithm done. Press exit button to continue");
		validate();
		// The run is paused and display is called, so it waits until the exit button sends next.
		controller.eventController.pause();
		controller.eventController.display();
	}

	public void addText(String text) {
		// Text starting with a space is added while earlier red text stays red; any other text
		// first turns the whole log black, e.g. "step 2" then " detail" leaves both red.
		if (text.startsWith(" ")) {
			eventTextPane.append(text, false);
		} else {
			eventTextPane.append(text, true);
		}
	}

	public void setFATController(FATController controller) {
		this.controller = controller;
		// Pushes the slider's current speed at once, so controller and slider agree from the
		// start.
		propagateSpeed();
	}


	private JPanel createControlButtonPanel() {
		JPanel panel = new JPanel(new BorderLayout());

		playButton.setIcon(Loader.loadImage("play-babyblue-24x24.png"));
		playButton.addActionListener(this);
		playButton.setToolTipText("Starts the algorithm");

		pauseButton.setIcon(Loader.loadImage("pause-babyblue-24x24.png"));
		pauseButton.addActionListener(this);
		pauseButton.setToolTipText("Stops the algorithm");
		// Disabled at start to match the paused layout that pause also sets.
		pauseButton.setEnabled(false);

		oneStepButton.setIcon(Loader.loadImage("next-babyblue-24x24.png"));
		oneStepButton.addActionListener(this);
		oneStepButton.setToolTipText("Do a single step in the algorithm");

		exitButton.setIcon(Loader.loadImage("exit-24x24.png"));
		exitButton.addActionListener(this);
		exitButton.setToolTipText("Exit the visualization");

		speedSlider.setMajorTickSpacing(1);
		speedSlider.setPaintTicks(true);
		speedSlider.setSnapToTicks(true);

		final Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(FATControllerPanel.SLOW, new JLabel("Slow"));
		labelTable.put(FATControllerPanel.FAST, new JLabel("Fast"));
		speedSlider.setLabelTable(labelTable);
		speedSlider.setPaintLabels(true);
		speedSlider.setEnabled(true);
		speedSlider.addChangeListener(this);

		final JPanel algBut = new JPanel();
		algBut.setLayout(new BoxLayout(algBut, BoxLayout.LINE_AXIS));
		algBut.add(playButton);
		algBut.add(pauseButton);
		algBut.add(oneStepButton);

		algPanel.setBorder(BorderFactory.createTitledBorder("Controller"));
		algPanel.setLayout(new BorderLayout());
		algPanel.add(algBut, BorderLayout.CENTER);
		algPanel.add(speedSlider, BorderLayout.SOUTH);

		exitPanel.setLayout(new BoxLayout(exitPanel, BoxLayout.LINE_AXIS));
		exitPanel.add(exitButton);

		panel.add(exitPanel, BorderLayout.EAST);
		panel.add(algPanel, BorderLayout.WEST);

		return panel;
	}

	private void play() {
		// changes buttons
		playButton.setEnabled(false);
		pauseButton.setEnabled(true);
		oneStepButton.setEnabled(false);

		controller.eventController.play();
	}

	private void pause() {
		// changes buttons
		playButton.setEnabled(true);
		pauseButton.setEnabled(false);
		oneStepButton.setEnabled(true);

		controller.eventController.pause();
	}

	public void actionPerformed(ActionEvent e) {
		final Object o = e.getSource();
		if (o == playButton) {
			play();
		} else if (o == pauseButton) {
			pause();
		} else if (o == oneStepButton) {
			// Single step and exit both send next to the event controller; exit is only visible
			// after endAlgorithm has paused the run.
			controller.eventController.next();
		} else if (o == exitButton) {
			controller.eventController.next();
		}
	}

	private void propagateSpeed() {
		// The slider value is the array index, and the slider range SLOW..FAST keeps every value
		// inside the array.
		controller.eventController.setSleepTime(FATEventController.SleepTime
				.values()[speedSlider.getValue()]);

	}

	public void stateChanged(ChangeEvent e) {
		propagateSpeed();
	}
}
