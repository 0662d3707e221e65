package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyAdapter extends KeyAdapter /*{{{*/ {
    private TimedCellEditor panel;
    
    /**
     * Holds the editor whose idle timer is restarted.
     */
    SearchKeyAdapter(TimedCellEditor panel) /*{{{*/ {
        this.panel = panel;
    } //}}}

    @Override
    public final void keyReleased(KeyEvent e) /*{{{*/ {
        // Every key release restarts the timer, so it can only fire after a pause in typing.
        this.panel.idleTimer.restart();
    } //}}}
} //}}}
