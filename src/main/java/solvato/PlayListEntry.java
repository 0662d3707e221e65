package solvato;

import java.io.File;

/** One track of a disc: its number, title (file name until CDDB names it), length and file. */
public final class PlayListEntry implements Comparable<PlayListEntry> {

    private final int number;
    private String title;
    private final long lengthMs;
    private final File file;

    PlayListEntry(int number, File file) {
        this.number = number;
        this.file = file;
        this.title = file.getName();
        this.lengthMs = PlayerModelFactory.getFileDuration(file.getPath());
    }

    String getNumber() {
        return String.valueOf(number);
    }

    int getTrackNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** @return the length as m:ss */
    String getLength() {
        long s = lengthMs / 1000;
        return s / 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60;
    }

    long getLengthMs() {
        return lengthMs;
    }

    public File getFile() {
        return file;
    }

    public int compareTo(PlayListEntry other) {
        return Integer.compare(number, other.number);
    }
}
