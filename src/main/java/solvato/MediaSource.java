package solvato;

/**
 * A media file opened by a player without loading it into the deck: its path and its length in
 * milliseconds.
 */
public final class MediaSource {
    private final String path;
    private final long length;

    public MediaSource(String path, long length) {
        this.path = path;
        this.length = length;
    }

    public String getPath() {
        return path;
    }

    public long getLength() {
        return length;
    }
}
