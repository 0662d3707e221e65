/*
 * Key action that clicks the deck's play button for the player key bindings.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PlayAction extends AbstractAction {

	/**
	 * Key action: clicks the deck's play button.
	 */
	public final void actionPerformed(final ActionEvent e) {
		// doClick runs the button's own action, automix fading included.
		owner.getDeck().getPlayButton().doClick();
	}

	private PlayerKeyBindings owner;

	PlayAction(final PlayerKeyBindings owner) {
		this.owner = owner;
	}
}
