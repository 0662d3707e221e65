/*
 * Restarts the TimedCellEditor's idle timer on each key release, so the timer only runs out once
 * typing in the cell has paused.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CellEditKeyAdapter extends KeyAdapter /*{{{*/ {
    private TimedCellEditor editor;
    
    CellEditKeyAdapter(TimedCellEditor editor) /*{{{*/ {
        this.editor = editor;
    } //}}}

    @Override
    public final void keyReleased(KeyEvent e) /*{{{*/ {
        this.editor.idleTimer.restart();
    } //}}}
} //}}}
