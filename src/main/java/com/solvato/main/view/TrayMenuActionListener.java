package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Items of the tray menu: "restore" shows the main window again, "quit" quits the program.
 */
final class TrayMenuActionListener implements ActionListener
{
    private final TrayIconManager manager;

    TrayMenuActionListener(TrayIconManager manager)
    {
        this.manager = manager;
    }

    public void actionPerformed(ActionEvent event)
    {
        String name = event.getActionCommand();
        if ("restore".equals(name))
        {
            manager.setTrayMode(false);
        }
        else if ("quit".equals(name))
        {
            manager.setTrayMode(false);
            MainFrame.getInstance().quit(false);
        }
    }
}
