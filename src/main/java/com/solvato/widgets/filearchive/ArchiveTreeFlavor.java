/*
 * Carries one dragged library group through drag and drop: it offers the single GROUP flavour, and
 * a drop target asking for it gets back the group object held here.
 */
package com.solvato.widgets.filearchive;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import solvato.TrackFlavor;

/** A library group dragged out of the archive tree (GROUP; NODES is the same flavour). */
public final class ArchiveTreeFlavor implements Transferable {

    public static final DataFlavor GROUP = TrackFlavor.local(ArchiveGroup.class, "Library group");
    /**
     * NODES is the same object as GROUP, so a check against either name matches the one flavour
     * offered.
     */
    public static final DataFlavor NODES = GROUP;

    private final ArchiveGroup group;

    public ArchiveTreeFlavor(ArchiveGroup group) {
        this.group = group;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {GROUP};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return GROUP.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        // Any other flavour is refused with the exception that Transferable specifies.
        if (!GROUP.equals(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return group;
    }
}
