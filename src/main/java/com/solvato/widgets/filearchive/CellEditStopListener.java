/*
 * An ActionListener that calls stopCellEditing on its TimedCellEditor each time it receives an
 * action event, whatever the event's source.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CellEditStopListener implements ActionListener /*{{{*/ {
    private TimedCellEditor editor;
    
    CellEditStopListener(TimedCellEditor editor) /*{{{*/ {
        this.editor = editor;
    } //}}}

    public final void actionPerformed(ActionEvent actionEvent) /*{{{*/ {
        this.editor.stopCellEditing();
    } //}}}
} //}}}
