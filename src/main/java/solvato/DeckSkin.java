package solvato;

import java.awt.Component;
import java.util.logging.Logger;

import org.jdom.Element;

import com.solvato.main.view.Skin;

/**
 * Places a deck part at the bounds of its skin element
 * <code>dualsoundplayer/soundplayer/panel[@id=...]/settings</code> (x, y, width, height).
 */
final class DeckSkin
{
    private DeckSkin()
    {
    }

    static void place(Component part, String id)
    {
        Element s = Skin.getInstance().getElement("dualsoundplayer/soundplayer/panel[@id='" + id + "']/settings");
        try
        {
            part.setBounds(s.getAttribute("x").getIntValue(), s.getAttribute("y").getIntValue(),
                    s.getAttribute("width").getIntValue(), s.getAttribute("height").getIntValue());
        }
        catch (Exception e)
        {
            // no element, a missing attribute or not a number
            Logger.getLogger(DeckSkin.class.getName()).warning("Skin is corrupt! No bounds for deck part " + id + ": " + e);
        }
    }

    /** @return "m:ss" of a time in ms */
    static String time(long ms)
    {
        long s = Math.max(0, ms) / 1000;
        return String.format("%d:%02d", s / 60, s % 60);
    }
}
