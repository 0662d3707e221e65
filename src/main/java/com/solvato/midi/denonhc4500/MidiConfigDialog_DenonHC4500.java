/*
 * Setup panel for the HC-4500 that lets the user choose whether the pitch buttons act as pitch
 * bend or pitch value. The constructor builds two grouped radio buttons under a header. init and
 * cancel load the stored mode into them, and apply writes the selection back and then calls
 * preferencesChanged on the preferences singleton. A stored mode of 0 means bend and 1 means
 * value.
 */
package com.solvato.midi.denonhc4500;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import solvato.HeaderLabel;
import solvato.OptionButton;
import solvato.PitchConfigPanel;
import solvato.ControllerSetupPanel;

public class MidiConfigDialog_DenonHC4500 extends ControllerSetupPanel {
	
	private MidiPreferences_DenonHC4500 preferences;
	
	private OptionButton pitchValueButton, pitchBendButton;

	public MidiConfigDialog_DenonHC4500() {
		SwingFactory_HC.getInstance();
		preferences = MidiPreferences_DenonHC4500.getInstance();
		// Must run in the constructor, because readState and saveState dereference the two buttons
		// created here.
		setupUI();
	}

	public static void main(String[] args) {
		PitchConfigPanel.getInstance(-1).showAt(true, new Point(100,100));
	}
	
	protected void setupUI() {
		
		double[][] size = { { TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
		
		this.setLayout(new TableLayout(size));
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		//header label
		final HeaderLabel label = new HeaderLabel("pitch_buttons_behaviour");			
		SwingFactory_HC.getInstance().updateJLabelNew(label, "setup/midi/device[@id='denonhc4500']/jlabel[@id='pitch_buttons_behaviour']");
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		final JPanel panel = new JPanel();
		panel.setOpaque(false);
		// The TableLayout constraint "0,1" places the panel in column 0 of the second row, leaving
		// the first row empty.
		add(panel, "0,1");
		panel.add(label);
		
		//pitch value button
		pitchValueButton = new OptionButton(" Pitch Value");
		SwingFactory_HC.getInstance().updateJRadioButton(pitchValueButton, "setup/midi/device[@id='denonhc4500']/jradiobutton[@id='pitch_value']");
		panel.add(pitchValueButton);
		
		//pitch bend button
		pitchBendButton = new OptionButton(" Pitch Bend");
		SwingFactory_HC.getInstance().updateJRadioButton(pitchBendButton, "setup/midi/device[@id='denonhc4500']/jradiobutton[@id='pitch_bend']");
		panel.add(pitchBendButton);
		
		// Grouping keeps at most one of the two buttons selected, which the branches in readState
		// and saveState rely on.
		ButtonGroup groupP = new ButtonGroup();
		groupP.add(pitchBendButton);
		groupP.add(pitchValueButton);
	}
	
	/* (non-Javadoc)
	 * @see solvato.ControllerSetupPanel#init()
	 */
	@Override
	public void init() {
		readState();
	}
	
	/* (non-Javadoc)
	 * @see solvato.ControllerSetupPanel#cancel()
	 */
	@Override
	public void cancel() {
		readState();
	}
	
	/* (non-Javadoc)
	 * @see solvato.ControllerSetupPanel#apply()
	 */
	@Override
	public void apply() {
		saveState();
		// Runs after saveState, so whatever it triggers reads the mode that was just written.
		MidiPreferences_DenonHC4500.getInstance().preferencesChanged();
	}
	
	@Override
	public void readState() {
		switch (preferences.getPitchButtonMode()) {
		case 0: // pitch bend
			pitchBendButton.setSelected(true);
			break;
		case 1: // pitch value
			pitchValueButton.setSelected(true);
			break;
		// A stored value other than 0 or 1 is shown as pitch value.
		default:
			pitchValueButton.setSelected(true);
			break;
		}	
	}

	@Override
	public void saveState() {		
		if (pitchBendButton.isSelected()) {
			preferences.setPitchButtonMode(0);
		} else if (pitchValueButton.isSelected()) {
			preferences.setPitchButtonMode(1);
		} else {
			preferences.setPitchButtonMode(0);
		}
	}
}
