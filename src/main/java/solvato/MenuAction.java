package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action "menu": opens the program's settings menu, the setup dialog.
 */
final class MenuAction extends DeckKeyAction
{
    MenuAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        SetupDialog.getInstance().setVisible(true);
    }
}
