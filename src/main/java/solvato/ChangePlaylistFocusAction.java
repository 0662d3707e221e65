/*
 * Swaps keyboard focus between the two decks' playlist views: the right view is asked for focus
 * when the left one holds it, otherwise the left.
 */
package solvato;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Key action: moves the keyboard focus to the other deck's playlist.
 */
final class ChangePlaylistFocusAction extends DeckKeyAction
{
    ChangePlaylistFocusAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        DeckManager dm = DeckManager.getInstance();
        Component left = dm.getLeftPlayer().getFileNavigator().getViewport().getView();
        Component right = dm.getRightPlayer().getFileNavigator().getViewport().getView();
        Component target = left != null && left.isFocusOwner() ? right : left;
        // When the left viewport shows no view, the target is null and no focus request is made.
        if (target != null)
            target.requestFocusInWindow();
    }
}
