package com.solvato.widgets.filearchive;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import solvato.PlayListData;
import solvato.PlayListEntry;

/**
 * Reads and writes the tags held in audio files (jaudiotagger). The version of a track is kept
 * in the subtitle field.
 */
public final class TagService
{
    private static TagService instance;

    private final Logger logger = Logger.getLogger(getClass().getName());

    public static synchronized TagService getInstance()
    {
        if (instance == null)
            instance = new TagService();
        return instance;
    }

    private TagService()
    {
    }

    /**
     * Writes the entry's tag fields into its file; empty fields are removed from the file.
     * @return false if the file couldn't be written (missing, in use, no tag support)
     */
    public synchronized boolean writeTags(ArchiveTrack entry)
    {
        // a stream has no file to hold tags; the library keeps them
        if (entry.isStream())
            return true;
        try
        {
            AudioFile file = AudioFileIO.read(entry.getFile());
            Tag tag = file.getTagOrCreateAndSetDefault();
            double bpm = entry.getBpm();
            set(tag, FieldKey.ARTIST, entry.getArtist());
            set(tag, FieldKey.TITLE, entry.getTitle());
            set(tag, FieldKey.ALBUM, entry.getAlbum());
            set(tag, FieldKey.SUBTITLE, entry.getVersion());
            set(tag, FieldKey.YEAR, entry.getYear() > 0 ? String.valueOf(entry.getYear()) : "");
            set(tag, FieldKey.GENRE, entry.getGenre());
            set(tag, FieldKey.COMMENT, entry.getComment());
            set(tag, FieldKey.TRACK, entry.getTrackNumber() > 0 ? String.valueOf(entry.getTrackNumber()) : "");
            set(tag, FieldKey.BPM, bpm <= 0 ? "" : bpm == Math.rint(bpm) ? String.valueOf((long) bpm) : String.valueOf(bpm));
            file.commit();
            return true;
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, "Couldn't write the tags of " + entry.getFile(), e);
            return false;
        }
    }

    private static void set(Tag tag, FieldKey key, String value) throws Exception
    {
        if (value == null || value.trim().length() == 0)
            tag.deleteField(key);
        else
            tag.setField(key, value.trim());
    }

    /**
     * Reads the tags of the entry's file into the entry; fields the file doesn't carry stay as
     * they are.
     * @return false if the file couldn't be read
     */
    public synchronized boolean readTags(ArchiveTrack entry)
    {
        if (entry.isStream())
            return false;
        try
        {
            Tag tag = AudioFileIO.read(entry.getFile()).getTag();
            if (tag == null)
                return true;
            String v;
            if ((v = tag.getFirst(FieldKey.ARTIST)).length() > 0)
                entry.setArtist(v);
            if ((v = tag.getFirst(FieldKey.TITLE)).length() > 0)
                entry.setTitle(v);
            if ((v = tag.getFirst(FieldKey.ALBUM)).length() > 0)
                entry.setAlbum(v);
            if ((v = tag.getFirst(FieldKey.SUBTITLE)).length() > 0)
                entry.setVersion(v);
            if ((v = tag.getFirst(FieldKey.YEAR)).length() > 0)
                entry.setYear(v);
            if ((v = tag.getFirst(FieldKey.GENRE)).length() > 0)
                entry.setGenre(v);
            if ((v = tag.getFirst(FieldKey.COMMENT)).length() > 0)
                entry.setComment(v);
            try
            {
                if ((v = tag.getFirst(FieldKey.TRACK)).length() > 0)
                    entry.setTrackNumber(Integer.parseInt(v.split("/")[0].trim()));
                if ((v = tag.getFirst(FieldKey.BPM)).length() > 0)
                    entry.setBpm(Double.parseDouble(v.trim()));
            }
            catch (NumberFormatException nfe)
            {
                logger.fine("Unreadable track number or BPM in " + entry.getFile() + ": " + v);
            }
            return true;
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, "Couldn't read the tags of " + entry.getFile(), e);
            return false;
        }
    }

    /**
     * Titles the disc's tracks from the tags their files carry ("Artist - Title", or the title
     * alone); tracks without tags keep their titles.
     */
    public synchronized void lookupDisc(PlayListData disc)
    {
        for (Object row : disc.getRows())
        {
            PlayListEntry entry = (PlayListEntry) row;
            try
            {
                Tag tag = AudioFileIO.read(entry.getFile()).getTag();
                String artist = tag == null ? "" : tag.getFirst(FieldKey.ARTIST), title = tag == null ? "" : tag.getFirst(FieldKey.TITLE);
                if (title.length() > 0)
                    entry.setTitle(artist.length() > 0 ? artist + " - " + title : title);
            }
            catch (Exception e)
            {
                logger.fine("No tags in " + entry.getFile() + ": " + e);
            }
        }
    }
}
