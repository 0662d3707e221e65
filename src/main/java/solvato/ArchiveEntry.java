package solvato;

import java.util.Date;

import com.solvato.widgets.filearchive.ArchiveTrack;

/** One played track of a play-history session (PlaylistGroup): the track and when it was played. */
public final class ArchiveEntry
{
    private final ArchiveTrack track;
    private final Date date;

    public ArchiveEntry(ArchiveTrack track, Date date)
    {
        this.track = track;
        this.date = date;
    }

    public ArchiveTrack getTrack()
    {
        return track;
    }

    public Date getDate()
    {
        return date;
    }
}
