package solvato;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Runs a {@link PlayerAction} from a MIDI controller on the addressed deck: fires the deck's
 * keyboard action "p" + deck + "_" + key from its action map ({@link PlayerKeyBindings#bindTo}).
 * Buttons act on press; the pitch bend buttons act on press and release.
 */
public final class PlayerMidiAction extends OverridableAction
{
    private final PlayerAction key;

    public PlayerMidiAction(PlayerAction key)
    {
        this.key = key;
    }

    @Override
    public void actionPerformed(PlayerEvent event, int deck)
    {
        boolean released = event != null && event.isReleased();
        String name = key.key;
        if (key == PlayerAction.ACTION_SP_PITCH_BEND_UP || key == PlayerAction.ACTION_SP_PITCH_BEND_DOWN)
        {
            name += released ? "_released" : "_pressed";
        }
        else if (released)
        {
            return;
        }
        SoundPlayerPanel sp = deck == 2 ? DeckManager.getInstance().getRightPlayer()
            : DeckManager.getInstance().getLeftPlayer();
        Action action = sp == null ? null : sp.getActionMap().get("p" + (deck == 2 ? 2 : 1) + "_" + name);
        if (action != null)
        {
            action.actionPerformed(new ActionEvent(sp, ActionEvent.ACTION_PERFORMED, name));
        }
    }
}
