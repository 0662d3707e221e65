package solvato;

import javax.swing.event.ChangeEvent;

public final class PanKnob extends Knob {

    /**
     * Constructor
     */
    public PanKnob(MediaPlayer player) {
        super(player);
        configure("mixer,knob", "pan");
        resetValue();
    }

    /**
     * Puts the knob to the middle of its range.
     */
    @Override
    public final void resetValue() {
        // Integer middle of the range, e.g. a range of 101 gives 50.
        setValue(getRange() / 2);
    }

    /**
     * Invoked when the knob value changes; passes the scaled value to the player.
     */
    @Override
    public final void stateChanged(ChangeEvent e) {
        player.setBalance(getValue() * 50);
    }

    @Override
    public final int getScaledValue() {
        // Uses the same factor of 50 that stateChanged passes to the player; keep the two in step.
        return getValue() * 50;
    }

    public final void loadFromMixer() {
        setValue(mixer.getMixerPan(player.getPlayerNumber()));
    }

    @Override
    public final void saveToMixer() {
        mixer.setMixerPan(player.getPlayerNumber(), getValue());
    }
}
