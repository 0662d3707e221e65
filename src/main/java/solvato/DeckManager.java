package solvato;

import com.solvato.main.view.PlayerStateNotifier;

/**
 * Holds the two decks, each a {@link SoundPlayerPanel} over its own engine model, and knows the
 * deck last loaded or started.
 */
public final class DeckManager implements ScreenListener
{
    private static DeckManager instance;

    private final SoundPlayerPanel leftPlayer;
    private final SoundPlayerPanel rightPlayer;
    private SoundPlayerPanel currentPlayer;

    private DeckManager()
    {
        PlayerModelFactory factory = PlayerModelFactory.getInstance();
        leftPlayer = new SoundPlayerPanel(factory.createModel());
        rightPlayer = new SoundPlayerPanel(factory.createModel());
        currentPlayer = leftPlayer;
        PlayerStateNotifier.getInstance().addListener(this);
    }

    public static synchronized DeckManager getInstance()
    {
        if (instance == null)
            instance = new DeckManager();
        return instance;
    }

    /** Deck A (player 1). */
    public SoundPlayerPanel getLeftPlayer()
    {
        return leftPlayer;
    }

    /** Deck B (player 2). */
    public SoundPlayerPanel getRightPlayer()
    {
        return rightPlayer;
    }

    /** @return deck A for player id 1, else deck B */
    public SoundPlayerPanel getDeck(int playerId)
    {
        return playerId == 1 ? leftPlayer : rightPlayer;
    }

    /** @return the deck that last loaded or started a track */
    public SoundPlayerPanel getCurrentPlayer()
    {
        return currentPlayer;
    }

    /** Loads each deck's last track; called once the main window shows. */
    public void activate()
    {
        leftPlayer.restoreLastSound();
        rightPlayer.restoreLastSound();
    }

    /** Starts the deck that is not the current one (the next song), unless it plays already. */
    public void playNext()
    {
        SoundPlayerPanel next = currentPlayer == leftPlayer ? rightPlayer : leftPlayer;
        if (!next.isActive())
        {
            next.play(true);
            PlayerStateNotifier.getInstance().post(new PlayerStateEvent(next, 5));
        }
    }

    public void playerStateChanged(PlayerStateEvent event)
    {
        if (event.getType() == 0 || event.getType() == 1)
            currentPlayer = event.getPlayer();
        if (event.getType() == 0)
            PlayerStateNotifier.getInstance().post(new PlayerStateEvent(event.getPlayer(), event.getPlayer() == leftPlayer ? 7 : 8, event.getTrack()));
    }
}
