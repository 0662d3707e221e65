package solvato;

import javax.swing.JLabel;

/**
 * Info line of the deck: artist and title of the current track, and a cue point when shown.
 */
public class LeftInfoPanel extends JLabel
{
    final SoundPlayerPanel deck;
    private boolean showCue;
    private long cuePoint;

    LeftInfoPanel(SoundPlayerPanel deck)
    {
        this.deck = deck;
        setForeground(com.solvato.main.view.SkinManager.textColor);
        DeckSkin.place(this, infoId());
    }

    String infoId()
    {
        return "leftinfo";
    }

    /** @return the text about the track */
    String describe(TrackInfo track)
    {
        return track.getArtist() + " - " + track.getTitle();
    }

    public void setCuePoint(boolean show, long position)
    {
        showCue = show;
        cuePoint = position;
        refresh();
    }

    public void refresh()
    {
        TrackInfo track = deck.getCurrentFile();
        setText((track == null ? "" : describe(track)) + (showCue ? "  Cue " + DeckSkin.time(cuePoint) : ""));
    }
}
