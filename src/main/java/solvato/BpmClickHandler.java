package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on a deck's BPM sets the other deck's tempo so that its BPM matches this one.
 */
final class BpmClickHandler extends MouseAdapter
{
    private final LcdScreenPanel screen;

    BpmClickHandler(LcdScreenPanel screen)
    {
        this.screen = screen;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        SoundPlayerPanel other = screen.getPlayerPanel().getPlayerId() == 2 ? DeckManager.getInstance().getLeftPlayer() : DeckManager.getInstance().getRightPlayer();
        LcdScreenPanel otherScreen = other == null ? null : other.getTimeLabels();
        if (otherScreen == null || otherScreen.getBpm() <= 0 || screen.getScaledBpm() <= 0)
            return;
        double speed = 100 * screen.getScaledBpm() / otherScreen.getBpm();
        other.getPlayerModel().setSpeed(speed);
        otherScreen.setTempo(speed - 100);
    }
}
