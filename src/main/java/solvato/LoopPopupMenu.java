/*
 * The menu's items come from the message file through MenuManager, with this menu as their
 * listener, so a click comes back here as the item's id.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * The loop button's menu: sets the loop start or end to the deck's current position.
 */
final class LoopPopupMenu extends JPopupMenu implements ActionListener
{
    private final SoundPlayerPanel soundPlayer;

    LoopPopupMenu(SoundPlayerPanel soundPlayer)
    {
        this.soundPlayer = soundPlayer;
        // Item ids become action commands, so the menu element must hold items with the ids
        // loop_start and loop_end for either branch to run.
        MenuManager.getInstance().createJPopupMenu("soundplayer/popupmenu[@id='loop']", this, this);
    }

    public void actionPerformed(ActionEvent e)
    {
        MediaPlayer player = soundPlayer.getPlayerModel();
        // Any other command is ignored.
        if ("loop_start".equals(e.getActionCommand()))
            player.setLoopStart(player.getPosition());
        else if ("loop_end".equals(e.getActionCommand()))
            player.setLoopEnd(player.getPosition());
    }
}
