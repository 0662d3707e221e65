package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: moves the deck's play position by a fixed number of ms (negative = backward),
 * kept within the track.
 */
class SeekAction extends DeckKeyAction
{
    private final long delta;

    SeekAction(PlayerKeyBindings bindings, long delta)
    {
        super(bindings);
        this.delta = delta;
    }

    public void actionPerformed(ActionEvent e)
    {
        MediaPlayer m = deck().getPlayerModel();
        long pos = Math.max(0L, Math.min(m.getLength(), m.getPosition() + delta));
        m.seekTo(pos);
        m.setLatency(pos);
        deck().updateProgress(true);
    }
}
