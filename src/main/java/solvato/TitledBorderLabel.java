package solvato;

import com.solvato.main.view.SkinManager;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * The titled line border of the effect panels, in the skin's colours.
 */
final class TitledBorderLabel extends TitledBorder
{
    TitledBorderLabel(String title)
    {
        super(BorderFactory.createLineBorder(SkinManager.BORDER_COLOR), title);
        setTitleColor(SkinManager.textColor);
    }
}
