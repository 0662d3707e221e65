package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import com.solvato.main.view.PlayerStateNotifier;

public final class CueButton extends ToggleButton implements ActionListener
{
    /**
     * Der linke oder rechte Player
     */
    private SoundPlayerPanel channel;

    /**
     * Ein Button zum Stoppen der Wiedergabe.
     */
    public CueButton(SoundPlayerPanel channel)
    {
       this.channel = channel;

       // Token für das Kontextmenü
       this.actionToken = "cue";
       // The button starts out selected, which is its idle state.
       this.setSelected(true);

       // ActionListener als Buttontyp
       this.addActionListener(this);

       // Decorations
       MenuManager.getInstance().updateJButton(this, "soundplayer,b_cue");
       applySkin("minimode,togglebutton",actionToken);
    }

    /**
     * Stoppt die Wiedergabe und setzt den Button zurück.
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Alles stoppen
        //--------------
        // Pauses, then refreshes the playback window both before and after the button state is
        // reset.
        this.channel.pause(false);

        PlayerStateNotifier.forPlayer(this.channel).refresh();

        // Button direkt wieder zurücksetzen
        //--------------
        this.setRolloverEnabled(false);
        // Clicking a toggle flips its selection, so it is set back to selected right away.
        // Rollover is off while the button rests.
        this.setSelected(true);

        PlayerStateNotifier.forPlayer(this.channel).refresh();

        fireState(1);
    }

    /** Shows the button's popup menu (if one is set) at the given point. */
    final void showPopupAt(java.awt.Point p)
    {
        if (getComponentPopupMenu() != null) getComponentPopupMenu().show(this, p.x, p.y);
    }

    /**
     * Re-enables rollover and unselects the button, then fires state 2.
     */
    public final void deactivate()
    {
        this.setRolloverEnabled(true);
        this.setSelected(false);

        // A synthetic exit at (1,1) clears any rollover highlight left on the button.
        MouseEvent mev =
        new MouseEvent(this,
                       MouseEvent.MOUSE_EXITED,
                       System.currentTimeMillis(),
                       0,
                       1,1,
                       0,
                       false);
        this.processMouseEvent(mev);
        fireState(2);
    }
}
