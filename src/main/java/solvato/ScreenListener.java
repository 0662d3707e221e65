package solvato;

/**
 * Receives the deck state changes posted to {@link com.solvato.main.view.PlayerStateNotifier}.
 */
public interface ScreenListener
{
    void playerStateChanged(PlayerStateEvent event);
}
