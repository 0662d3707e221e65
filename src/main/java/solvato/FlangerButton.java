/*
 * Toggle that switches the player's flanger on or off, passing the current parameters from the
 * flanger panel of the given controls, and reports state 1 when selected and 2 when not.
 */
package solvato;

import java.awt.event.ItemEvent;

public final class FlangerButton extends AbstractFaderToggle
{
    private FlangerControls effects;

    public FlangerButton(SoundPlayerPanel effectsPanel, FlangerControls effects)
    {
        super(effectsPanel,
              "mixer,b_flanger_on_off",
              "");

        this.effects = effects;
        this.addMouseListener(new FlangerMouseListener(this));

        // Token für Kontextmenüs und Actions
        actionToken = "p" + effectsPanel.getPlayerId() + "_flanger_on";

        applySkin("mixer,togglebutton","flanger_on_off");
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        // The on/off state for the player comes from the event, while the state fired below is
        // read from isSelected.
        boolean selected = (e.getStateChange() == ItemEvent.SELECTED);
        player.setFlanger(selected,effects.getFlangerPanel().getParameters());

        if(isSelected())
        {
            fireState(1);
        }
        else
        {
            fireState(2);
        }
    }

    public final void deactivate()
    {
        player.setFlanger(false,effects.getFlangerPanel().getParameters());
        setSelected(false);
    }
}
