package solvato;

import java.util.Comparator;

/** Orders the disc's tracks by length, in the direction the model asks. */
final class LengthComparator implements Comparator<PlayListEntry> {

    private final PlaylistTableModel model;

    LengthComparator(PlaylistTableModel model) {
        this.model = model;
    }

    public int compare(PlayListEntry a, PlayListEntry b) {
        int c = Long.compare(a.getLengthMs(), b.getLengthMs());
        return model.ascending ? c : -c;
    }
}
