package solvato;

import java.awt.event.ActionEvent;

/**
 * Key action: pitch bend up or down while the key is held. Up drives the deck's bend button;
 * down lowers the speed by 0.5 % per key event, and its release restores the pitch slider's speed.
 */
class PitchBendAction extends DeckKeyAction
{
    private final boolean up;
    private final boolean pressed;

    PitchBendAction(PlayerKeyBindings bindings, boolean up, boolean pressed)
    {
        super(bindings);
        this.up = up;
        this.pressed = pressed;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (up && pressed)
            deck().getPitchBendUpButton().startBend();
        else if (up)
            deck().getPitchBendUpButton().stopBend();
        else if (pressed)
        {
            MediaPlayer m = deck().getPlayerModel();
            m.setSpeed(m.getTempo() - 0.5);
        }
        else
            deck().getPitchSlider().stateChanged(null);
    }
}
