package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: sets the deck's tempo so that its BPM matches the other deck's BPM.
 */
final class SyncBpmAction extends DeckKeyAction
{
    SyncBpmAction(PlayerKeyBindings bindings)
    {
        super(bindings);
    }

    public void actionPerformed(ActionEvent e)
    {
        DeckManager dm = DeckManager.getInstance();
        LcdScreenPanel me = deck().getTimeLabels();
        LcdScreenPanel other = (deck() == dm.getLeftPlayer() ? dm.getRightPlayer() : dm.getLeftPlayer()).getTimeLabels();
        if (me.getBpm() <= 0 || other.getScaledBpm() <= 0)
            return;
        double speed = 100 * other.getScaledBpm() / me.getBpm();
        deck().getPlayerModel().setSpeed(speed);
        me.setTempo(speed - 100);
    }
}
