package solvato;

import javax.swing.JPanel;

/**
 * The settings panel of a MIDI controller in the MIDI setup card. Controllers without settings
 * use it as it is.
 */
@SuppressWarnings("serial")
public class ControllerSetupPanel extends JPanel
{
    public ControllerSetupPanel()
    {
        setOpaque(false);
    }

    /** Shows the stored settings. */
    public void init()
    {
        readState();
    }

    /** Stores the shown settings. */
    public void apply()
    {
        saveState();
    }

    /** Drops the changes not yet applied. */
    public void cancel()
    {
        readState();
    }

    public void readState()
    {
    }

    public void saveState()
    {
    }
}
