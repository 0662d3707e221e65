package solvato;

/**
 * A change of a deck's state, sent to the {@link ScreenListener}s. Types: 0 track loaded, 1 play,
 * 2 play state set, 3 pause/cue, 5 next song started, 7/8 track loaded on deck A/B (after 0),
 * 9 finish warning, 10 end reached, 11 cue points changed,
 * 12 search markers changed.
 */
public final class PlayerStateEvent
{
    private final SoundPlayerPanel player;
    private final int type;
    private final TrackInfo track;

    /** The track is the deck's current file. */
    public PlayerStateEvent(SoundPlayerPanel player, int type)
    {
        this(player, type, player == null ? null : player.getCurrentFile());
    }

    public PlayerStateEvent(SoundPlayerPanel player, int type, TrackInfo track)
    {
        this.player = player;
        this.type = type;
        this.track = track;
    }

    public SoundPlayerPanel getPlayer()
    {
        return player;
    }

    public int getType()
    {
        return type;
    }

    public TrackInfo getTrack()
    {
        return track;
    }

    public String toString()
    {
        return "PlayerStateEvent[type=" + type + ", player=" + (player == null ? 0 : player.getPlayerId()) + ", track=" + track + "]";
    }
}
