package solvato;

/**
 *	Interface to realise button mode listeners.
 */
public interface ButtonModeListener
{
	/**
	 * Mode is selected.
	 * @param mode the selected mode
	 */
	void buttonModeChanged(int mode);	
}
