package solvato;

/**
 * Second info line of the deck: genre and length of the current track, and a cue point when shown.
 */
public final class RightInfoPanel extends LeftInfoPanel
{
    RightInfoPanel(SoundPlayerPanel deck)
    {
        super(deck);
    }

    String infoId()
    {
        return "rightinfo";
    }

    String describe(TrackInfo track)
    {
        return track.getGenre() + "  " + track.getFileEntry().getDurationText();
    }
}
