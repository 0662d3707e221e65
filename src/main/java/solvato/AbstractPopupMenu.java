package solvato;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * Base of the program's popup menus, whose items MenuManager.createJPopupMenu builds from the
 * message file.
 */
public class AbstractPopupMenu extends JPopupMenu
{
    /** How many entries a menu shows before the rest go into its "more" submenu. */
    private static final int VISIBLE_ENTRIES = 16;

    /** Moves the entries past the visible ones into a "more" submenu at the end, so a long menu fits the screen. */
    protected final void addMenuExpandItem()
    {
        if (getComponentCount() <= VISIBLE_ENTRIES)
        {
            return;
        }
        JMenu more = new JMenu(MenuManager.getInstance().createMessageNew("general/popupmenu/menuitem[@id='expand']"));
        while (getComponentCount() > VISIBLE_ENTRIES)
        {
            Component entry = getComponent(VISIBLE_ENTRIES);
            remove(VISIBLE_ENTRIES);
            more.add(entry);
        }
        add(more);
    }
}
