/*
 * Toggle button that turns a sound player's looping on and off and opens a loop popup menu. Each
 * selection change becomes a player.setLoop call and is then reported through fireState, 1 when
 * the button ends up selected and 2 when not.
 */
package solvato;

import java.util.logging.Logger;

import java.awt.Point;
import java.awt.event.ItemEvent;

public final class LoopButton extends AbstractFaderToggle {

    /**
     * Null until showPopupMenu first runs, then reused.
     */
    LoopPopupMenu popupMenu;

    /**
     * Constructor.
     *
     * @param soundplayer the parent sound player
     */
    public LoopButton(SoundPlayerPanel soundplayer) {
        super(soundplayer, 
            "soundplayer,b_loop", 
            "loop");
        logger = 
            Logger.getLogger(getClass().getName());

        applySkin(
                "dualsoundplayer,soundplayer,togglebutton", 
                "loop");

        addMouseListener(new LoopPopupListener(this));
    }

    @Override
    public final void itemStateChanged(final ItemEvent e) {
        // With the zoom panel visible, turning the loop on passes true as the second setLoop
        // argument only when the play position lies outside the inclusive loop range. For example,
        // with a loop of 1000 to 2000, position 2500 gives setLoop(true, true) and position 1500
        // gives setLoop(true, false).
        if (!soundPlayer.getZoomPanel().isVisible()) {
            player.setLoop(e.getStateChange() == ItemEvent.SELECTED, false);
        } else {
            long loopStart = player.getLoopStart();
            long loopEnd = player.getLoopEnd();

            long position = player.getPosition();

            boolean loopWanted = (e.getStateChange() == ItemEvent.SELECTED); 
            if (loopWanted) {
                if (position >= loopStart
                        && position <= loopEnd) {
                    player.setLoop(true, false);
                } else {
                    player.setLoop(true, true);
                }
            } else {
                player.setLoop(false, false);
            }
        }    
        if (isSelected()) {
            fireState(1);
        } else {
            fireState(2);
        }        
    }

    public final void deselect() {
        player.setLoop(false, false);
        setSelected(false);
    }

    /**
     * Shows the loop popup menu at the given point.
     */
    void showPopupMenu(Point point) {
        if (popupMenu == null) {
            popupMenu = new LoopPopupMenu(soundPlayer);
        }
        popupMenu.show(this, point.x, point.y);
    }

}
