package solvato;

import com.solvato.main.view.SkinManager;
import com.solvato.main.view.SkinRepository;

import java.util.logging.Logger;


import org.jdom.Element;

/**
 * The skinned toggle of the decks: bounds from the skin, colours after its display state.
 */
public class ToggleButton extends LearnToggleButton
{
    /** Names the button's function (context menus, actions). */
    protected String actionToken;

    private boolean autoToggle = true;

    public ToggleButton()
    {
        setFocusable(false);
    }

    /**
     * Sets the bounds from the <code>settings</code> (x, y, width, height) of the skin element;
     * a missing element hides the button.
     *
     * @param path comma form of the skin element, the last one with the given id
     */
    protected final void applySkin(String path, String id)
    {
        Element e = SkinRepository.getInstance().getSkinElement(path, id);
        Element s = e == null ? null : e.getChild("settings");
        setVisible(s != null);
        try
        {
            setBounds(Integer.parseInt(s.getAttributeValue("x")), Integer.parseInt(s.getAttributeValue("y")),
                    Integer.parseInt(s.getAttributeValue("width")), Integer.parseInt(s.getAttributeValue("height")));
        }
        catch (RuntimeException ex)
        {
            Logger.getLogger(ToggleButton.class.getName()).warning("No skin settings for " + path + "#" + id);
        }
    }

    /**
     * Shows a display state: 1 on (selected colours), 2 off.
     */
    /** @param auto false: the button toggles when pressed, not on the click's release (sampler pads) */
    public void setAutoToggle(boolean auto)
    {
        autoToggle = auto;
    }

    @Override
    public void processMouseEvent(java.awt.event.MouseEvent e)
    {
        if (!autoToggle && e.getID() == java.awt.event.MouseEvent.MOUSE_PRESSED && isEnabled()
                && javax.swing.SwingUtilities.isLeftMouseButton(e))
        {
            setSelected(!isSelected());
        }
        else if (!autoToggle && e.getID() == java.awt.event.MouseEvent.MOUSE_RELEASED)
        {
            // the release does not toggle again; its mouse listeners still hear it
            getModel().setArmed(false);
        }
        super.processMouseEvent(e);
    }

    /** Places the button where the skin element (path form a/b[@id='x']/c) sets it. */
    public void setSkinPath(String path)
    {
        Element s = com.solvato.main.view.Skin.getInstance().getElement(path + "/settings");
        setVisible(s != null);
        if (s != null)
        {
            setBounds(Integer.parseInt(s.getAttributeValue("x")), Integer.parseInt(s.getAttributeValue("y")),
                    Integer.parseInt(s.getAttributeValue("width")), Integer.parseInt(s.getAttributeValue("height")));
        }
    }

    protected final void fireState(int state)
    {
        setBackground(state == 1 ? SkinManager.TOGGLE_SELECTED_BACKGROUND : SkinManager.TOGGLE_BACKGROUND);
        setForeground(state == 1 ? SkinManager.TOGGLE_SELECTED_FOREGROUND : SkinManager.TOGGLE_FOREGROUND);
        repaint();
    }
}
