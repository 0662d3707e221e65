package solvato;

import java.util.Comparator;

/** Orders the disc's tracks by title, in the direction the model asks. */
final class TitleComparator implements Comparator<PlayListEntry> {

    private final PlaylistTableModel model;

    TitleComparator(PlaylistTableModel model) {
        this.model = model;
    }

    public int compare(PlayListEntry a, PlayListEntry b) {
        int c = a.getTitle().compareToIgnoreCase(b.getTitle());
        return model.ascending ? c : -c;
    }
}
