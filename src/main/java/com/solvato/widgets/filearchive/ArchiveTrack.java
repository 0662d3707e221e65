package com.solvato.widgets.filearchive;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import solvato.PlayerModelFactory;

/**
 * One audio file of the music library (a row of FA_FILE): its path, the tags read from the file
 * (artist and title from the file name "artist - title.ext" where the file has none) and the
 * library's own values (hits, rating, ReplayGain 999 = none). In a group it has a position.
 */
public class ArchiveTrack
{
    private static final Logger logger = Logger.getLogger(ArchiveTrack.class.getName());

    String path;
    boolean stream;
    String artist = "", title = "", version = "", album = "", genre = "", label = "", composer = "", key = "", comment = "";
    double bpm;
    long duration;
    int year = -1, energy = -1, bitrate = -1, trackNumber, rating, hits;
    double replayGain = 999;
    private int position = -1;
    private ArchiveGroup group;
    /** The id the track had before its file was renamed, until the library has moved it. */
    String formerId;

    /** Reads the tags of the file. */
    public ArchiveTrack(File file)
    {
        path = file.getPath();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        title = (dot > 0 ? name.substring(0, dot) : name).trim();
        int dash = title.indexOf(" - ");
        if (dash > 0)
        {
            artist = title.substring(0, dash).trim();
            title = title.substring(dash + 3).trim();
        }
        try
        {
            AudioFile audio = AudioFileIO.read(file);
            bitrate = (int) audio.getAudioHeader().getBitRateAsNumber();
            Tag tag = audio.getTag();
            if (tag != null)
            {
                artist = first(tag, FieldKey.ARTIST, artist);
                title = first(tag, FieldKey.TITLE, title);
                album = first(tag, FieldKey.ALBUM, album);
                genre = first(tag, FieldKey.GENRE, genre);
                composer = first(tag, FieldKey.COMPOSER, composer);
                label = first(tag, FieldKey.RECORD_LABEL, label);
                key = first(tag, FieldKey.KEY, key);
                comment = first(tag, FieldKey.COMMENT, comment);
                bpm = parse(tag.getFirst(FieldKey.BPM), 0);
                year = (int) parse(tag.getFirst(FieldKey.YEAR), -1);
                trackNumber = (int) parse(tag.getFirst(FieldKey.TRACK), 0);
            }
        }
        catch (Exception e)
        {
            logger.fine("No tags read from " + file + ": " + e);
        }
        duration = PlayerModelFactory.getFileDuration(path);
    }

    /** Reads a row of FA_FILE / FA_FILE_VIEW. */
    ArchiveTrack(ResultSet rs) throws SQLException
    {
        read(rs);
    }

    /** Takes the values of a row of FA_FILE / FA_FILE_VIEW. */
    void read(ResultSet rs) throws SQLException
    {
        path = rs.getString("path");
        stream = rs.getBoolean("stream");
        artist = text(rs, "artist");
        title = text(rs, "title");
        version = text(rs, "version");
        album = text(rs, "album");
        genre = text(rs, "genre");
        label = text(rs, "label");
        composer = text(rs, "composer");
        key = text(rs, "music_key");
        comment = text(rs, "comment");
        bpm = rs.getDouble("bpm");
        duration = rs.getLong("duration");
        year = rs.getInt("year");
        energy = rs.getInt("energy");
        bitrate = rs.getInt("bitrate");
        trackNumber = rs.getInt("track_number");
        rating = rs.getInt("rating");
        replayGain = rs.getDouble("replay_gain");
        hits = rs.getInt("hits");
    }

    private static String first(Tag tag, FieldKey field, String fallback)
    {
        String value = tag.getFirst(field);
        return value == null || value.length() == 0 ? fallback : value;
    }

    private static double parse(String value, double fallback)
    {
        try
        {
            return Double.parseDouble(value.trim().replaceAll("/.*", ""));
        }
        catch (RuntimeException e)
        {
            return fallback;
        }
    }

    private static String text(ResultSet rs, String column) throws SQLException
    {
        String value = rs.getString(column);
        return value == null ? "" : value;
    }

    /** @return the 32-char hex id of a file path (FA_FILE.id) */
    public static String toId(String path)
    {
        try
        {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public String getFileId()
    {
        return toId(path);
    }

    public File getFile()
    {
        return new File(path);
    }

    public String getFilePath()
    {
        return path;
    }

    public boolean isStream()
    {
        return stream;
    }

    public String getArtist()
    {
        return artist;
    }

    public String getTitle()
    {
        return title;
    }

    public String getVersion()
    {
        return version;
    }

    public String getAlbum()
    {
        return album;
    }

    public String getGenre()
    {
        return genre;
    }

    public void setGenre(String genre)
    {
        this.genre = genre;
    }

    public String getLabel()
    {
        return label;
    }

    public String getComposer()
    {
        return composer;
    }

    public String getKey()
    {
        return key;
    }

    /** @return the BPM, 0 if unknown */
    public double getBpm()
    {
        return bpm;
    }

    /** @return the length as "m:ss" */
    public String getDuration()
    {
        long s = Math.max(0, duration) / 1000;
        return String.format("%d:%02d", s / 60, s % 60);
    }

    /** The length as "m:ss" (name used by the deck displays). */
    public String getDurationText()
    {
        return getDuration();
    }

    /** @return the length in ms */
    public long getLength()
    {
        return duration;
    }

    /** @return the year, -1 if unknown */
    public int getYear()
    {
        return year;
    }

    public int getEnergy()
    {
        return energy;
    }

    /** @return the bit rate in kbit/s, -1 if unknown */
    public int getBitrate()
    {
        return bitrate;
    }

    public int getTrackNumber()
    {
        return trackNumber;
    }

    public String getComment()
    {
        return comment;
    }

    public int getRating()
    {
        return rating;
    }

    /** @return the ReplayGain in dB, 999 if none */
    public double getReplayGain()
    {
        return replayGain;
    }

    public int getHits()
    {
        return hits;
    }

    /** @return the index in its group, -1 outside a group */
    public int getPosition()
    {
        return position;
    }

    public ArchiveGroup getGroup()
    {
        return group;
    }

    void setGroup(ArchiveGroup group, int position)
    {
        this.group = group;
        this.position = position;
    }

    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setAlbum(String album)
    {
        this.album = album;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    /** @param year the year as text; empty or invalid = unknown (-1) */
    public void setYear(String year)
    {
        this.year = (int) parse(year, -1);
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public void setTrackNumber(int trackNumber)
    {
        this.trackNumber = trackNumber;
    }

    public void setBpm(double bpm)
    {
        this.bpm = bpm;
    }

    public void setRating(int rating)
    {
        this.rating = rating;
    }

    public void setReplayGain(double replayGain)
    {
        this.replayGain = replayGain;
    }

    /** Moves the track to another file path (after a rename); its id follows the path. */
    public void setFilePath(String path)
    {
        if (formerId == null && !path.equals(this.path))
            formerId = getFileId();
        this.path = path;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ArchiveTrack && ((ArchiveTrack) o).path.equals(path);
    }

    @Override
    public int hashCode()
    {
        return path.hashCode();
    }

    @Override
    public String toString()
    {
        return artist.length() > 0 ? artist + " - " + title : title;
    }
}
