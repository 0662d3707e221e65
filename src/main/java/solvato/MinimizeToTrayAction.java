package solvato;

import com.solvato.main.view.MainFrame;

import java.awt.event.ActionEvent;

/**
 * Key action: minimizes the program to the system tray.
 */
final class MinimizeToTrayAction extends DeckKeyAction
{
    MinimizeToTrayAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        MainFrame.getInstance().showTrayIcon();
    }
}
