package solvato;

import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.event.ActionEvent;

/**
 * Key action: puts the keyboard focus into the archive search field.
 */
final class SearchAction extends DeckKeyAction
{
    SearchAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        FileArchivePanel.getInstance().focusSearch();
    }
}
