package solvato;

import java.util.Comparator;

/** Orders the disc's tracks with the model's active comparator, by number while it has none. */
final class DefaultRowComparator implements Comparator<PlayListEntry> {

    private final PlaylistTableModel model;

    DefaultRowComparator(PlaylistTableModel model) {
        this.model = model;
    }

    public int compare(PlayListEntry a, PlayListEntry b) {
        Comparator<PlayListEntry> active = model.activeComparator;
        return active != null ? active.compare(a, b) : a.compareTo(b);
    }
}
