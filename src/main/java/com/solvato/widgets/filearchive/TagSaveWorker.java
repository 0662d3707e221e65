package com.solvato.widgets.filearchive;

import com.solvato.main.view.MainFrame;

import java.util.logging.Logger;

import javax.swing.JTextField;

import org.jdesktop.swingworker.SwingWorker;

import solvato.CheckBoxField;
import solvato.TagEditDialog;

/**
 * Saves the ticked fields of the tag dialog into several records: into the library, into the
 * files if "save to file" is ticked; records that couldn't be saved go to the main window's
 * pending tag updates. Fires "task_done" at the end.
 */
public final class TagSaveWorker extends SwingWorker<Object, Object>
{
    private final Logger logger = Logger.getLogger(getClass().getName());
    private final TagEditDialog dialog;
    private final ArchiveTrack[] records;

    public TagSaveWorker(TagEditDialog dialog, ArchiveTrack[] records)
    {
        this.dialog = dialog;
        this.records = records;
    }

    /** @return the field's text if its box is ticked, else null */
    private static String value(CheckBoxField box, JTextField field)
    {
        return box.isSelected() ? field.getText().trim() : null;
    }

    @Override
    protected Object doInBackground()
    {
        TagEditDialog d = dialog;
        String artist = value(d.artistCheckBox, d.artistField), title = value(d.titleCheckBox, d.titleField),
            album = value(d.albumCheckBox, d.albumField), version = value(d.versionCheckBox, d.versionField),
            year = value(d.yearCheckBox, d.yearField), genre = value(d.genreCheckBox, d.genreField),
            comment = value(d.commentCheckBox, d.commentField), track = value(d.trackNumberCheckBox, d.trackNumberField),
            bpm = value(d.bpmCheckBox, d.bpmField), gain = value(d.replayGainCheckBox, d.replayGainField);
        boolean toFile = d.saveToFileCheckBox.isSelected();
        for (int i = 0; i < records.length && !isCancelled(); i++)
        {
            ArchiveTrack r = records[i];
            if (artist != null) r.setArtist(artist);
            if (title != null) r.setTitle(title);
            if (album != null) r.setAlbum(album);
            if (version != null) r.setVersion(version);
            if (year != null) r.setYear(year);
            if (genre != null) r.setGenre(genre);
            if (comment != null) r.setComment(comment);
            if (track != null) r.setTrackNumber(parse(track, -1).intValue());
            if (bpm != null) r.setBpm(parse(bpm, 0).doubleValue());
            if (gain != null) r.setReplayGain(parse(gain, 999).doubleValue());
            if (d.ratingCheckBox.isSelected()) r.setRating(d.ratingWidget.getRating());
            boolean saved = (!toFile || TagService.getInstance().writeTags(r)) & FileArchiveDatabase.getInstance().storeRecord(r);
            if (!saved)
            {
                logger.info("Couldn't save the tags of " + r.getFile() + ", queued.");
                MainFrame.getInstance().addPendingTagUpdate(r);
            }
            setProgress((i + 1) * 100 / records.length);
        }
        firePropertyChange("task_done", false, true);
        return null;
    }

    /** @return the number in text, or the default if there is none */
    private static Double parse(String text, double def)
    {
        try
        {
            return Double.valueOf(text);
        }
        catch (NumberFormatException nfe)
        {
            return Double.valueOf(def);
        }
    }
}
