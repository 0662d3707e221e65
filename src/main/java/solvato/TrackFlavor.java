package solvato;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Tracks dragged out of a deck's playlist: the tracks (TRACKS, also named FLAVOR) and the deck they
 * come from (SOURCE_DECK). JVM-local flavours, so a move takes the very objects out of the source list.
 */
public final class TrackFlavor implements Transferable {

    public static final DataFlavor TRACKS = local(TrackInfo[].class, "Playlist tracks");
    public static final DataFlavor FLAVOR = TRACKS;
    public static final DataFlavor SOURCE_DECK = local(Integer.class, "Source deck");

    /** @return a flavour handing the object itself to a drop in this program (no serialised copy) */
    public static DataFlavor local(Class<?> type, String name) {
        try {
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=\"" + type.getName() + "\"", name, TrackFlavor.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private final int deckId;
    private final TrackInfo[] tracks;

    public TrackFlavor(int deckId, TrackInfo[] tracks) {
        this.deckId = deckId;
        this.tracks = tracks;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {TRACKS, SOURCE_DECK};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return TRACKS.equals(flavor) || SOURCE_DECK.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (TRACKS.equals(flavor)) {
            return tracks;
        }
        if (SOURCE_DECK.equals(flavor)) {
            return Integer.valueOf(deckId);
        }
        throw new UnsupportedFlavorException(flavor);
    }
}
