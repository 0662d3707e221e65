/*
 * Turns button actions into multifire calls on the owner: the right button fires 5 and every other
 * command fires 1.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MultifireButtonListener implements ActionListener {

	private PreviewPlayer owner;


	MultifireButtonListener( PreviewPlayer owner ){
		this.owner = owner;
	}
	

	public void actionPerformed( ActionEvent ev ) {
	
		if ( ev.getActionCommand().equals("multifire_right_button") ){
			owner.multifire.fire( 5 );
		}
		else {
			owner.multifire.fire( 1 );
		}
	}
}
