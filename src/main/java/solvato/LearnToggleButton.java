package solvato;

import javax.swing.JToggleButton;

/**
 * The program's toggle button (pitch range, sampler slots, the keymap "learn" button).
 */
public class LearnToggleButton extends JToggleButton
{
	public LearnToggleButton()
	{
		super();
	}

	public LearnToggleButton(String text)
	{
		super(text);
	}

	/** Open to the MIDI and key actions, which press and release the button. */
	@Override
	public void processMouseEvent(java.awt.event.MouseEvent e)
	{
		super.processMouseEvent(e);
	}
}
