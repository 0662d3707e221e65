/*
 * Links a TimedCellEditor's focus to FocusKeyManager: gaining focus enables that manager and
 * restarts the editor's idle timer, and losing focus disables the manager again without touching
 * the timer.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import solvato.FocusKeyManager;

final class CellEditFocusListener implements FocusListener /*{{{*/ {
    private TimedCellEditor editor;
    
    CellEditFocusListener(TimedCellEditor editor) /*{{{*/ {
        this.editor = editor;
    } //}}}

    public final void focusGained(FocusEvent e) /*{{{*/ {
        FocusKeyManager.getInstance().enable();

        // Restart the idle timer
        this.editor.idleTimer.restart();
    } //}}}

    public final void focusLost(FocusEvent e) /*{{{*/ {
        FocusKeyManager.getInstance().disable();
    } //}}}
} //}}}
