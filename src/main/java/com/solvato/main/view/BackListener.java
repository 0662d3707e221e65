/*
 * Handles the back button of the invalid card, returning the activation dialog to its enter card
 * through showEnterPanel.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackListener implements ActionListener {

	BackListener(ActivationDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.showEnterPanel();
	}

	private ActivationDialog dialog;

}
