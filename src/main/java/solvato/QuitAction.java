package solvato;

import com.solvato.main.view.MainFrame;

import java.awt.event.ActionEvent;

/**
 * Key action: quits the program (asks as the main window does).
 */
final class QuitAction extends DeckKeyAction
{
    QuitAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        MainFrame.getInstance().quit(false);
    }
}
