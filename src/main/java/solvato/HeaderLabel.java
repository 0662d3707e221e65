package solvato;

import com.solvato.main.view.SkinManager;

import javax.swing.JLabel;

/**
 * A label in the skin's header font, used for captions and for labels placed by the skin.
 */
public class HeaderLabel extends JLabel
{
	public HeaderLabel()
	{
		this(null);
	}

	public HeaderLabel(String text)
	{
		super(text);
		setFont(SkinManager.getInstance().headerFont);
	}
}
