package solvato;

import java.util.Comparator;

/** Orders the disc's tracks by number, in the direction the model asks. */
final class NumberComparator implements Comparator<PlayListEntry> {

    private final PlaylistTableModel model;

    NumberComparator(PlaylistTableModel model) {
        this.model = model;
    }

    public int compare(PlayListEntry a, PlayListEntry b) {
        int c = Integer.compare(a.getTrackNumber(), b.getTrackNumber());
        return model.ascending ? c : -c;
    }
}
