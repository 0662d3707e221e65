package solvato;

import java.awt.event.ItemEvent;
import java.util.function.IntConsumer;

/**
 * An on/off toggle of a mixer channel (cutoff, resonance, pre-listen): on passes its knob's value
 * (1 without a knob) to the player setter and frees the knob, off passes 0 and locks the knob.
 */
final class ChannelToggle extends AbstractFaderToggle
{
    final Knob knob;
    private final IntConsumer setter;

    /** @param name function name; message key "mixer,b_" + name */
    ChannelToggle(SoundPlayerPanel deck, String name, Knob knob, IntConsumer setter)
    {
        super(deck, "mixer,b_" + name, name);
        this.knob = knob;
        this.setter = setter;
        itemStateChanged(null);
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        boolean on = isSelected();
        if (knob != null)
            knob.setEnabled(on);
        setter.accept(!on ? 0 : knob == null ? 1 : knob.getScaledValue());
        fireState(on ? 1 : 2);
    }
}
