package solvato;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import com.solvato.widgets.filearchive.ArchiveTrack;

/**
 * Library tracks dragged out of the archive table: the ArchiveTrack[] under ENTRIES, the first of
 * them under FLAVOR (a move inside the table); handed over as the very objects (JVM-local flavours).
 */
public final class ArchiveFlavor implements Transferable
{
    public static final DataFlavor ENTRIES = TrackFlavor.local(ArchiveTrack[].class, "Library tracks");
    public static final DataFlavor FLAVOR = TrackFlavor.local(ArchiveTrack.class, "Library track");

    private final ArchiveTrack[] tracks;

    public ArchiveFlavor(ArchiveTrack[] tracks)
    {
        this.tracks = tracks;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] {ENTRIES, FLAVOR};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return ENTRIES.equals(flavor) || FLAVOR.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
        if (ENTRIES.equals(flavor))
            return tracks;
        if (FLAVOR.equals(flavor) && tracks.length > 0)
            return tracks[0];
        throw new UnsupportedFlavorException(flavor);
    }
}
