/*
 * A transparent, text-less playlist button, skinned by its skin path, that forwards each click to
 * its owning playlist's addCd.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @extends AbstractPlayerButton
 * Button of the playlist that adds a CD.*/

public final class AddCdButton extends AbstractPlayerButton implements ActionListener
{
	
	private PlayList owner;
	
	public AddCdButton(PlayList owner)
	{
		// The owner's player id is built into the key passed up, e.g. player id 1 gives
		// "p1_add_cd".
		super(owner.getPlayer(), "soundplayer,playlist,b_add_cd", "p"+owner.getPlayer().getPlayerId() + "_add_cd");
		this.owner = owner;
		setOpaque(false);
		setText("");
		applySkin("dualsoundplayer/soundplayer/playlist/button[@id='add_cd']");
		
		// Registering itself makes actionPerformed below run on each click.
		addActionListener(this);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) 
	{
		owner.addCd();
	}

}
