package solvato;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

/**
 * A track in a deck's list: the audio file, its library entry, its place in the list and what
 * the deck learns about it (play count, ReplayGain, silence end, cue points).
 */
public final class TrackInfo
{
    /** ReplayGain value meaning "not known". */
    static final float NO_GAIN = 999f;

    private final String path;
    private final ArchiveTrack fileEntry;
    private int listIndex = -1;
    private int playCount;
    private float replayGain = Float.NaN;
    private volatile long silenceEnd = -1;
    private Map<Integer, Long> cuePoints;
    private long forwardPosition, backwardPosition;
    /** place in a table playlist (PlaylistStore keeps midpoints between neighbours) */
    private float position;

    /**
     * @throws FileNotFoundException if the path names no file
     */
    public TrackInfo(String path) throws FileNotFoundException
    {
        this(new File(path));
    }

    /**
     * @throws FileNotFoundException if the file does not exist
     */
    public TrackInfo(File file) throws FileNotFoundException
    {
        if (!file.isFile())
            throw new FileNotFoundException(file.getPath());
        this.path = file.getPath();
        fileEntry = new ArchiveTrack(file);
    }

    private TrackInfo(ArchiveTrack entry)
    {
        path = entry.getFilePath();
        fileEntry = entry;
    }

    /** @return a track over the library entry (its tags as the library has them) */
    public static TrackInfo fromEntry(ArchiveTrack entry)
    {
        return new TrackInfo(entry);
    }

    public String getPath()
    {
        return path;
    }

    public String getFilePath()
    {
        return path;
    }

    public File getFile()
    {
        return new File(path);
    }

    public String getFileName()
    {
        return getFile().getName();
    }

    /** @return the library id of the path (FA_FILE.id, 32 hex digits) */
    public String getFileId()
    {
        return ArchiveTrack.toId(path);
    }

    /** @return "Artist - Title", or the file name where the tags give none */
    public String getDisplayName()
    {
        String a = getArtist(), t = getTitle();
        boolean hasA = a != null && a.length() > 0, hasT = t != null && t.length() > 0;
        return hasA && hasT ? a + " - " + t : hasT ? t : getFileName();
    }

    /** @return true if the file still exists and is of a playable type */
    public boolean isValid()
    {
        return getFile().isFile() && new AudioFileFilter(false, false).accept(getFile());
    }

    public ArchiveTrack getFileEntry()
    {
        return fileEntry;
    }

    public float getPosition()
    {
        return position;
    }

    public void setPosition(float position)
    {
        this.position = position;
    }

    public void setArtist(String artist)
    {
        fileEntry.setArtist(artist);
    }

    public String getArtist()
    {
        return fileEntry.getArtist();
    }

    public String getTitle()
    {
        return fileEntry.getTitle();
    }

    public String getGenre()
    {
        return fileEntry.getGenre();
    }

    public void setGenre(String genre)
    {
        fileEntry.setGenre(genre);
    }

    /** @return the BPM known for the track, 0 if none */
    public double getBpm()
    {
        return fileEntry.getBpm();
    }

    /** @return the index in the deck's file list, -1 if not known */
    public int getListIndex()
    {
        return listIndex;
    }

    public void setListIndex(int listIndex)
    {
        this.listIndex = listIndex;
    }

    public int getPlayCount()
    {
        return playCount;
    }

    public void incrementPlayCount()
    {
        playCount++;
    }

    /** @return ReplayGain in dB, computed from the samples on first use; 999 if the file can't be read */
    public synchronized float getReplayGain()
    {
        if (Float.isNaN(replayGain))
            replayGain = PlayerModelFactory.readSamples(path, null, null);
        return replayGain;
    }

    /** @return the position in ms after which the track is silent, -1 until detected */
    public long getSilenceEnd()
    {
        return silenceEnd;
    }

    void setSilenceEnd(long silenceEnd)
    {
        this.silenceEnd = silenceEnd;
    }

    /** @return the stored cue points: slot (0-5) to position in ms */
    public synchronized Map<Integer, Long> getCuePoints()
    {
        if (cuePoints == null)
            cuePoints = FileArchiveDatabase.getInstance().getCuePoints(this);
        return cuePoints;
    }

    /** @return where the last forward search started, in ms; 0 = none */
    public long getForwardPosition()
    {
        return forwardPosition;
    }

    /** @return where the last backward search started, in ms; 0 = none */
    public long getBackwardPosition()
    {
        return backwardPosition;
    }

    /** Notes the search marker positions (ms, 0 = none) shown on event 12. */
    void setSearchPositions(long forward, long backward)
    {
        forwardPosition = forward;
        backwardPosition = backward;
    }

    public String toString()
    {
        return path;
    }
}
