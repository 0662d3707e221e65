package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.ToolSwitchPopupMenu;

/** The library's menu button: opens the library tools menu above the button. */
final class MenuActionListener implements ActionListener
{
    private final FileArchivePanel panel;

    MenuActionListener(FileArchivePanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        ToolSwitchPopupMenu menu = ToolSwitchPopupMenu.getInstance(panel);
        menu.show(panel.menuButton, 0, -menu.getPreferredSize().height);
    }
}
