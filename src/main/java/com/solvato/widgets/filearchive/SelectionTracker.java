package com.solvato.widgets.filearchive;

/**
 * Knows the library group that is selected.
 */
interface SelectionTracker
{
    /** @return the selected group, null if none */
    ArchiveGroup getSelectedItem();
}
