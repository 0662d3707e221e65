package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Disables the given label once an action has been performed.
 *
 */
final class DisableOnClickListener implements ActionListener
{
	private JLabel label;
	
	DisableOnClickListener(LinkPanel panel, JLabel label) 
	{
		this.label = label;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e)
	{
		// Every action disables the label. Nothing in this listener enables it again.
		label.setEnabled(false);
	}

}
