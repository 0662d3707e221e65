package solvato;

import com.solvato.main.view.SkinManager;

import javax.swing.JPanel;

/**
 * A panel in the skin's background colour; base of the program's own panels.
 */
public class BasePanel extends JPanel
{
	public BasePanel()
	{
		super();
		setBackground(SkinManager.BACKGROUND_COLOR);
	}
}
