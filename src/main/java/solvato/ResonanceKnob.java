package solvato;

import javax.swing.event.ChangeEvent;

/**
 * A resonance knob passing its scaled value to the MediaPlayer.
 */
public class ResonanceKnob extends Knob
{

	public final void reset()
	{
		
	}
	public ResonanceKnob(MediaPlayer player)
	{
		super(player);

      // Mode and skin configuration apply only when LicenseChecker.isEnabled(1) holds. The value
      // starts at 0 either way.
      if (LicenseChecker.hasFeature(1))
      {
      	setControlMode(0);
			configure("mixer,knob", "resonance");
      }
		
		setValue(0);
	}

	@Override
	public final void release()
	{
	}

	/**
	 * Resets the Value of this knob to it's standard value. (0) <BR>		
	 */
	@Override
	public final void resetValue()
	{
		setValue(0);
	}

	/**
	 * Is called if the value of the knob changes.
	 *
	 * @param e The change-event.
	 */
	@Override
	public void stateChanged(ChangeEvent e)
	{
		// Sent scaled by 50, like getScaledValue: a value of 3 sets 150.
		player.setHighShelf(getValue() * 50);
	}

	@Override
	public final int getScaledValue()
	{
		return getValue() * 50;
	}
}
