/*
 * Setup card for talk-over. buildLayout places six labelled number spinners in one collapsible
 * pane and then fills them from the system preferences. discardChanges copies the stored values
 * into the spinners, and applyChanges writes the spinner values back. Both need buildLayout to
 * have run first, because it creates the spinners.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;

import javax.swing.SpinnerNumberModel;

/**
 * Setup card of the talk-over: level threshold, reduced music volume, release delay, output
 * volume and the devices.
 */
final class TalkOverOptionsPanel extends AbstractSetupPanel
{
    private final MenuManager messages = MenuManager.getInstance();
    private final SystemPreferences preferences = SystemPreferences.getInstance();
    private NumberSpinner threshold, reduced, releaseDelay, outputVolume, recordingDevice, outputDevice;

    TalkOverOptionsPanel()
    {
        initialize();
    }

    @Override
    protected void buildLayout()
    {
        setLayout(new BorderLayout());
        DialogContent content = new DialogContent();
        CollapsibleTaskPane pane = new CollapsibleTaskPane(content);
        pane.setTitle(messages.createMessageNew("setup/talkover/jlabel[@id='talkover']/label"));
        double p = TableLayout.PREFERRED;
        // The columns are a label, a 15-pixel gap, a 70-pixel spinner column and then fill; there
        // is one preferred-height row per spinner, rows 0 to 5.
        pane.setLayout(new TableLayout(new double[][] {{p, 15, 70, TableLayout.FILL}, {p, p, p, p, p, p}}));
        // threshold and reduced use double models from 0.0 to 1.0, in steps of 0.01 and 0.05. The
        // other four spinners use integer models.
        threshold = addSpinner(pane, "threshold", 0, new SpinnerNumberModel(0.0, 0.0, 1.0, 0.01));
        reduced = addSpinner(pane, "reducedValue", 1, new SpinnerNumberModel(0.0, 0.0, 1.0, 0.05));
        // Release delay runs from 0 to 10000 in steps of 50, output volume from 0 to 100, and both
        // device indices from 0 to 99.
        releaseDelay = addSpinner(pane, "releaseDelay", 2, new SpinnerNumberModel(0, 0, 10000, 50));
        outputVolume = addSpinner(pane, "outputVolume", 3, new SpinnerNumberModel(0, 0, 100, 1));
        recordingDevice = addSpinner(pane, "recordingDevice", 4, new SpinnerNumberModel(0, 0, 99, 1));
        outputDevice = addSpinner(pane, "outputDevice", 5, new SpinnerNumberModel(0, 0, 99, 1));
        pane.setExpanded(true);
        content.addTaskPane(pane);
        add(content, BorderLayout.CENTER);
        // Runs last, so every spinner exists before it is filled from the preferences.
        discardChanges();
    }

    private NumberSpinner addSpinner(CollapsibleTaskPane pane, String id, int row, SpinnerNumberModel model)
    {
        // The id builds the message key, and the row builds the TableLayout constraints; row 2
        // puts the label at "0,2" and the spinner at "2,2".
        pane.add(new HeaderLabel(messages.createMessageNew("setup/talkover/jlabel[@id='" + id + "']/label")), "0," + row);
        NumberSpinner spinner = new NumberSpinner();
        spinner.setModel(model);
        pane.add(spinner, "2," + row);
        return spinner;
    }

    void applyChanges()
    {
        // Casting to Number handles both the Double and the Integer values the models hold.
        preferences.setTOVParamThreshold(((Number) threshold.getValue()).doubleValue());
        preferences.setTOVParamReducedValue(((Number) reduced.getValue()).doubleValue());
        preferences.setTOVParamReleaseDelay(((Number) releaseDelay.getValue()).intValue());
        preferences.setTOVParamOutputVolume(((Number) outputVolume.getValue()).intValue());
        preferences.setTOVRecordingDevice(((Number) recordingDevice.getValue()).intValue());
        preferences.setTOVOutputDevice(((Number) outputDevice.getValue()).intValue());
    }

    void discardChanges()
    {
        threshold.setValue(preferences.getTOVParamThreshold());
        reduced.setValue(preferences.getTOVParamReducedValue());
        releaseDelay.setValue(preferences.getTOVParamReleaseDelay());
        outputVolume.setValue(preferences.getTOVParamOutputVolume());
        recordingDevice.setValue(preferences.getTOVRecordingDevice());
        outputDevice.setValue(preferences.getTOVOutputDevice());
    }
}
