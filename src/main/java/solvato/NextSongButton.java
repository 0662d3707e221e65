package solvato;

import java.awt.event.ActionEvent;

import javax.swing.DefaultButtonModel;

/**
 * Button to skip forward to the next song.
 */
public final class NextSongButton extends PlayerActionButton {

	private boolean dualDeck;
	
	
	/**
	 * Shared button model
	 */
	private static DefaultButtonModel sharedButtonModel = new DefaultButtonModel();

	
	public NextSongButton( MixerChannel mixerChannel, boolean dualDeck ){
		super( "mixer,b_next", "playNextSong" );

		this.dualDeck = dualDeck; 
		
		// set new shared button model
		this.setModel(sharedButtonModel);
		
		if ( this.dualDeck ){
			this.applySkin("dualsoundplayer/middleconsole/panel2/cards/fadingpanel/button[@id='next']");
		}
		else {
			this.applySkin("mixer/switchable_panel/fadingpanel/button[@id='next']");	
		}
	}
	
	
	/**
	 * 
	 * @param ev
	 */
	public final void actionPerformed( ActionEvent ev ){
		
		
		// Dual-deck buttons do nothing here; only the single-deck button starts the next song.
		if ( !dualDeck ){
			DeckManager.getInstance().playNext();
		}
	}
}
