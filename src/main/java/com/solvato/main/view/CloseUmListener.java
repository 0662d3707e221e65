/*
 * Handles the close button on the valid card by calling the main frame's quit with true; the
 * dialog argument is not kept.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseUmListener implements ActionListener {

	CloseUmListener(ActivationDialog dialog) {	}

	public final void actionPerformed(ActionEvent e) {
		MainFrame.getInstance().quit(true);
	}

}
