package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClickAction extends AbstractAction {

	/**
	 * Forwards the key binding to the deck's action button, acting as if it were clicked.
	 */
	public final void actionPerformed(final ActionEvent e) {
		owner.getDeck().getPlayButton().doClick();
	}

	private PlayerKeyBindings owner;

	ClickAction(final PlayerKeyBindings owner) {
		this.owner = owner;
	}
}
