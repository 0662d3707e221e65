/*
 * Derives the artist and title from a file name at construction and keeps them in memory. The
 * artist and title setters only change those fields and log an info line. Most other SongInfo
 * members return fixed empty values or do nothing. saveFile renames the file only when the stored
 * path differs from the file's absolute path.
 */
package solvato;

import java.io.File;
import java.util.logging.Logger;

/**
 * Song information taken from a file name of the form "artist-title.ext".
 */
public final class SongFileInfo implements SongInfo {
    private File file;
    private String path;
    private String title = "";
    private String artist = "";
    private Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Creates a new <code>SongFileInfo</code> object.
     *
     * @param path Path to the file
     */
    public SongFileInfo(String path) {
        this.path = path;

        try {
            file = new File(path);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            parseArtist();
            parseTitle();
        }
    }

    /**
     * Without a dash, the whole name including the extension becomes the artist; "Band-Song.mp3"
     * gives "Band".
     */
    private void parseArtist() {
        // The artist is the part of the file name before the first dash
        artist = file.getName();        

        int index = artist.indexOf("-");
        if (index >= 0) {
            artist = artist.substring(0, index);
        }
    }

    /**
     * Takes everything after the first dash up to the next dot, so "A-B-C.x.mp3" gives "B-C".
     * Without a dash the whole file name is kept, and with a dash but no dot the rest after the
     * dash is kept.
     */
    private void parseTitle() {
        // The title lies between the first dash and the following dot
        title = file.getName();

        int index;
        index = title.indexOf("-");
        if (index >= 0) {
            title = title.substring(index+1);

            index = title.indexOf(".");
            if (index >= 0) {
                title = title.substring(0,
                        index);
            }
        }
    }

    public final String getComment() {
        return "";
    }

    public final void setGenre(String s) {
    }

    public final String getArtist() {
        return artist;
    }

    /**
     * Changes only the in-memory value, since saveFile does not write it.
     */
    public final void setArtist(String s) {
        artist = s;
        logNotImplemented();
    }

    private void logNotImplemented() {
        logger.info("Not yet implemented");
    }

    public final double getDuration() {
        return 0;
    }

    public final void setDuration(double d) {
    }

    public final String getAlbum() {
        return "";
    }    

    public final void setTrackNumber(int trackNumber) {
    }

    public final int getTrackNumber() {
        return -1;
    }

    public final void setAlbum(String s) {
    }

    public final String getComposer() {
        return "";
    }

    public final void setComposer(String s) {
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String s) {
        title = s;
        logNotImplemented();
    }

    public final String getLyrics() {
        return "";
    }

    public final void setLyrics(String s) {
    }

    /**
     * Returns the result of renameTo, or true when the paths already match and nothing is done.
     */
    public final boolean saveFile() {
        if (!path.equals(file.getAbsolutePath()))
            return file.renameTo(new File(path));
        return true;
    }

    public final void setYear(String s) {
        logger.info("Not yet implemented");
    }

    public final double getBpm() {
        logger.info("Not yet implemented");
        return 0.0;
    }

    public final void setBpm(double d) {
        logger.info("Not yet implemented");
    }

    public final int getBitrate() {
        logger.info("Not yet implemented");
        return -1;        
    }    
}
