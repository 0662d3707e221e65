/*
 * Button that loads the player's previous file. Whether the player was active is read before the
 * load starts and handed, with the worker, to a TrackChangeListener; a null worker ends the action
 * with no listener attached.
 */
package solvato;

import java.awt.event.ActionEvent;

import org.jdesktop.swingworker.SwingWorker;

public final class TrackBackwardButton extends PlayerActionButton
{
	public TrackBackwardButton( SoundPlayerPanel player )
	{
		super(player, "soundplayer,b_track_backward", "trackBackward" );
		applySkin("dualsoundplayer,soundplayer,button", "tb");
	}

    @Override
    public final void actionPerformed( ActionEvent e )
    {
        // Ist der Player gestartet oder gestoppt?
        final boolean wasPlaying  = this.owner.isActive();
        final SwingWorker worker = this.owner.loadPreviousFile();

        // Erfolgreich "bewegt" oder nicht?
        if(worker == null) return;


        worker.addPropertyChangeListener(new TrackChangeListener(this, worker, wasPlaying));
    }
}
