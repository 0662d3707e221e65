package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * MultifireActionListener fires actions each time the repeatTimer fires and passes
 * the actionPerformed to the MultifireButton.
 * 
 * @implements ActionListener
 * 
 *
 */
final class MultifireActionListener implements ActionListener
	{
		// Member
		private MultifireButton button;
		
		/**
		 * Constructor of MultifireActionListener
		 * 
		 * @param button A MultifireButton
		 */
		MultifireActionListener(MultifireButton button)
		{
			this.button = button;
		}

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public final void actionPerformed(ActionEvent e)
		{		
			ActionEvent actionEvent = null;
			
			// The command string tells receivers which mouse button started the repeat.
			// rightButton is set by MultifireButton.mousePressed.
			if(button.rightButton)	
				actionEvent = new ActionEvent(button, (int)System.currentTimeMillis(), "multifire_right_button");
			else
				actionEvent = new ActionEvent(button, (int)System.currentTimeMillis(), "multifire_left_button");
	
			// Goes through fireRepeatAction so each timer tick reaches the button's registered
			// action listeners.
			button.fireRepeatAction(actionEvent);
		}
	}
