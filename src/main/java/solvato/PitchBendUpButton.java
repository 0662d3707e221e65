package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The bend up button of the stereo player.
 * Pressing the button starts a timer driven bend; releasing it restores the saved tempo.
 * <BR><BR>
 * The right mouse button sets a gain level of 10.
 * 
 */
public final class PitchBendUpButton extends PlayerActionButton implements MouseListener
{
	private boolean pressed = false;
	private Timer timer;
	double multiplier = 1;
	private double savedValue = 100;
	private long holdDelayMs = 500;
	double accumulator = 0;
	/**
	 * elapsed starts at the hold delay until startBend resets it to 0.
	 */
	double elapsed = holdDelayMs;

   public PitchBendUpButton(SoundPlayerPanel soundPlayerPanel)
   {
      super(soundPlayerPanel, "soundplayer,b_pitchbend_up","pitchBendUp_pressed");
	  // While the bend runs, the timer fires every 30 ms.
	  timer = new Timer(30, new BendTimerListener(this));
	  addMouseListener(this);
			
		applySkin("dualsoundplayer,soundplayer,button", "pitchbendup");
   }
   
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(MouseEvent e)
	{
	}

	/**
	 * A left click starts the bend.
	 * <BR>
	 * A right click saves the tempo if not yet pressed, marks the button pressed and sets the gain level to 10.
	 *
	 * @param e the mouse event that triggered this method.
	 */
	@Override
	public final void mousePressed(MouseEvent e)
	{
		if (SwingUtilities.isRightMouseButton(e))
		{	  
			  // A right click saves the tempo only when not already pressed, so a running bend
			  // keeps its saved tempo. It does not start the timer.
			  if (!pressed)
			  {
			  	  savedValue = track.getTempo();
			  	  markPressed();
			  }
		    track.setGainLevel(10.0);
		}
		else
		{
			startBend();
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		stopBend();
	}

	@Override
	public final void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public final void mouseExited(MouseEvent e)
	{
	}

	/**
	 * Saves the current tempo, resets the bend state and starts the bend timer.
	 */
	public final void startBend()
	{
		// While pressed, repeated starts neither overwrite the saved tempo nor restart the timer.
		if (!pressed)
		{
			  savedValue = track.getTempo();
			  multiplier = 0;
			  accumulator = 0;
		     elapsed = 0;
		     timer.start();
			 markPressed();
		}
	}

	private void markPressed()
	{
		pressed = true;
		this.setSelected(true);
	}

	/**
	 * Resets the tempo to the saved value from before the bend up button was pressed.
	 */
	 public final void stopBend()
		 {
		    // Every release restores savedValue, even without a prior press; before any press this
		    // is 100.
		    pressed = false;
		    timer.stop();
			 track.setSpeed(savedValue);
	     this.setSelected(false);
			}
		
		/**
		 * Action events are ignored; the button is driven by its mouse listener.
		 */
		@Override
		public final void actionPerformed(ActionEvent e)
		{
		}

}
