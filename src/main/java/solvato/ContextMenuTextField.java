/*
 * Adds a right-click cut, copy, paste and select-all menu to a text field. A mouse listener builds
 * the menu from the message file the first time it is needed and adjusts its items to the field's
 * state. It then shows the menu, and chosen items come back to actionPerformed as commands.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * A text field with a right-click menu for cut, copy, paste and select all. The menu items come
 * from the message file; their ids are the commands compared below.
 */
public class ContextMenuTextField extends JTextField implements ActionListener
{
    private JPopupMenu contextMenu;

    public ContextMenuTextField()
    {
        this("");
    }

    public ContextMenuTextField(String text)
    {
        super(text);
        addMouseListener(new ContextMenuTrigger());
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        // A command that matches none of these ids is ignored.
        if ("cut".equals(command))
            cut();
        else if ("copy".equals(command))
            copy();
        else if ("paste".equals(command))
            paste();
        else if ("select_all".equals(command))
            selectAll();
    }

    /** Shows the menu on the platform's popup trigger; cut and paste only in an editable field. */
    private final class ContextMenuTrigger extends MouseAdapter
    {
        @Override
        public void mousePressed(MouseEvent e)
        {
            show(e);
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            show(e);
        }

        private void show(MouseEvent e)
        {
            // Both press and release call this, because platforms differ in which of the two is
            // the popup trigger. A disabled field shows no menu.
            if (!e.isPopupTrigger() || !isEnabled())
                return;
            // The menu is built once on the first trigger and then reused, with this field as the
            // listener of its items.
            if (contextMenu == null)
            {
                contextMenu = new JPopupMenu();
                MenuManager.getInstance().createJPopupMenu("general/popupmenu[@id='textfield']",
                        contextMenu, ContextMenuTextField.this);
            }
            // Focus moves here first so the clipboard actions work on this field.
            requestFocusInWindow();
            boolean hasSelection = getSelectedText() != null;
            // Items are matched by component name. The select-all item, and any other item, keeps
            // its enabled state as it is.
            for (int i = 0; i < contextMenu.getComponentCount(); i++)
            {
                String name = contextMenu.getComponent(i).getName();
                if ("cut".equals(name))
                    contextMenu.getComponent(i).setEnabled(isEditable() && hasSelection);
                else if ("copy".equals(name))
                    contextMenu.getComponent(i).setEnabled(hasSelection);
                else if ("paste".equals(name))
                    contextMenu.getComponent(i).setEnabled(isEditable());
            }
            // The position is the click point in the field's coordinates.
            contextMenu.show(ContextMenuTextField.this, e.getX(), e.getY());
        }
    }
}
