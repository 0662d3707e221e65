package solvato;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The disc in a drive: its tracks and its CDDB disc id, computed from the track lengths. */
public final class PlayListData {

    private final ArrayList<PlayListEntry> rows = new ArrayList<PlayListEntry>();
    private String title = "";

    PlayListData(List<File> tracks) {
        for (File f : tracks) {
            rows.add(new PlayListEntry(rows.size() + 1, f));
        }
    }

    public ArrayList getRows() {
        return rows;
    }

    String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    /** @return the start frames (1/75 s, 2 s lead-in) of the tracks, then the disc length in s */
    int[] getOffsets() {
        int[] o = new int[rows.size() + 1];
        long frames = 150;
        for (int i = 0; i < rows.size(); i++) {
            o[i] = (int) frames;
            frames += rows.get(i).getLengthMs() * 75 / 1000;
        }
        o[rows.size()] = (int) (frames / 75);
        return o;
    }

    /** @return the CDDB disc id (8 hex digits), "" for an empty disc */
    public String getDiscId() {
        if (rows.isEmpty()) {
            return "";
        }
        int[] o = getOffsets();
        int n = 0;
        for (int i = 0; i < rows.size(); i++) {
            for (int s = o[i] / 75; s > 0; s /= 10) {
                n += s % 10;
            }
        }
        int t = o[rows.size()] - o[0] / 75;
        return String.format("%08x", ((n % 0xff) << 24) | (t << 8) | rows.size());
    }
}
