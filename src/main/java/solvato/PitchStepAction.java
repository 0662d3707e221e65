package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;

/**
 * Key action: moves the pitch slider up (sign 1) or down (sign -1) by the minor pitch increment.
 */
class PitchStepAction extends DeckKeyAction
{
    private final int sign;

    PitchStepAction(PlayerKeyBindings bindings, int sign)
    {
        super(bindings);
        this.sign = sign;
    }

    public void actionPerformed(ActionEvent e)
    {
        PitchSlider v = deck().getPitchSlider();
        SystemPreferences p = SystemPreferences.getInstance();
        v.setValue(v.getValue() + sign * (int) Math.round(p.getPitchMinorIncrement() * v.getMaximum() / p.getPitchRange(deck().getPlayerId())));
    }
}
