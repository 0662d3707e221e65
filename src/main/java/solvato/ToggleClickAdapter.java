package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Handles the mouse events which changes the toggle states.
 */
final class ToggleClickAdapter extends MouseAdapter {

	/**
	 * Reference to the toggle button
	 */
	private SquareButton owner;


	/**
	 * Constructor
	 * 
	 * @param owner
	 */
	ToggleClickAdapter( SquareButton owner ){
		super();

		this.owner = owner;
	}


	/**
     * Invoked when a mouse button has been released on a component.
	 */
	public final void mouseReleased( MouseEvent ev ){
		if ( SwingUtilities.isLeftMouseButton( ev ) ){

			// A left release from state 0 switches on only after mousePressed has counted at least
			// two left presses in leftPressCount. From state 1 it switches back to 0.
			if ( owner.state == 0 && owner.leftPressCount >= 2 ) {
				owner.state = 1;
        		owner.leftPressCount = 0;
        		owner.onPressed();
			}

			else if ( owner.state == 1 ){
				owner.state = 0;
				owner.onPressed();
			}
		}
		else {
			// Any other mouse button forces state 1, regardless of the press count.
			owner.state = 1;
			owner.leftPressCount = 0;
    		owner.onPressed();
		}

		owner.repaint();
	}


	/**
     * Invoked when a mouse button has been pressed on a component.
     * 
	 * @param ev -
	 */
	public final void mousePressed( MouseEvent ev ){

		owner.state = 0;


		// left mouse button is used
		if ( SwingUtilities.isLeftMouseButton( ev ) ){
			owner.leftPressCount++;
		}
		
		owner.onPressed();

		owner.repaint();
	}
}
