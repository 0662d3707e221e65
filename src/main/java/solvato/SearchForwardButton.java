/*
 * Player button whose click handler does nothing; activate presses it, starts the owner's timer
 * with true only for non-streaming tracks, then always unpauses the track.
 */
package solvato;

import java.awt.event.ActionEvent;

public final class SearchForwardButton extends PlayerActionButton {

    public SearchForwardButton(SoundPlayerPanel player) {
        super(player, "soundplayer,b_search_forward", "frameSearchForward");

        applySkin("dualsoundplayer,soundplayer,button", "fsf");

        addMouseListener(new ButtonMouseListener(this));
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // does nothing
    }

    public final void activate() {
        doClick();
        if (!track.isStreaming()) {
            owner.startTimer(true);
        }
        track.setPaused(false);
    }
}
