package com.solvato.widgets.filearchive;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import solvato.FocusKeyManager;

/** While the search field has the focus, keys go to it (FocusKeyManager) and the idle timer runs. */
final class SearchEntryFocusListener implements FocusListener
{
    private final FileArchiveSearchPanel panel;

    SearchEntryFocusListener(FileArchiveSearchPanel panel)
    {
        this.panel = panel;
    }

    public void focusGained(FocusEvent e)
    {
        FocusKeyManager.getInstance().enable();
        panel.restartTimer.restart();
    }

    public void focusLost(FocusEvent e)
    {
        FocusKeyManager.getInstance().disable();
        panel.restartTimer.stop();
    }
}
