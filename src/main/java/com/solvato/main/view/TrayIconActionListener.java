package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A click on the tray icon shows the main window again.
 */
final class TrayIconActionListener implements ActionListener
{
    private final TrayIconManager manager;

    TrayIconActionListener(TrayIconManager manager)
    {
        this.manager = manager;
    }

    public void actionPerformed(ActionEvent event)
    {
        manager.setTrayMode(false);
    }
}
