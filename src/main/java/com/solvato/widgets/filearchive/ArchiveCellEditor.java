package com.solvato.widgets.filearchive;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/** Toggles the playlist's "in the library" flag with a check box; the model adds or removes the file. */
public final class ArchiveCellEditor extends DefaultCellEditor {

    public ArchiveCellEditor() {
        super(new JCheckBox());
        ((JCheckBox) getComponent()).setHorizontalAlignment(SwingConstants.CENTER);
    }
}
