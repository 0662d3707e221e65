package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CellEditStopListener implements ActionListener /*{{{*/ {
    private TimedCellEditor panel;
    
    /**
     * Holds the editor whose cell editing this listener ends.
     */
    CellEditStopListener(TimedCellEditor panel) /*{{{*/ {
        this.panel = panel;
    } //}}}

    public final void actionPerformed(ActionEvent actionEvent) /*{{{*/ {
        // Any action event from the source ends editing in the editor.
        this.panel.stopCellEditing();
    } //}}}
} //}}}
