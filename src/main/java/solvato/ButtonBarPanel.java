package solvato;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The row of buttons at the bottom of a dialog: right-aligned unless the owner sets another
 * layout, with a small margin.
 */
public class ButtonBarPanel extends JPanel
{
    public ButtonBarPanel()
    {
        super(new FlowLayout(FlowLayout.RIGHT));
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    }
}
