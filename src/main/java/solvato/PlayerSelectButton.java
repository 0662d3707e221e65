package solvato;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The deck's select button: selecting it selects the deck for the keys, by giving its playlist
 * the keyboard focus.
 */
final class PlayerSelectButton extends ToggleButton implements ItemListener
{
    private final SoundPlayerPanel deck;

    PlayerSelectButton(SoundPlayerPanel deck)
    {
        this.deck = deck;
        addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e)
    {
        Component list = deck.getFileNavigator().getViewport().getView();
        if (e.getStateChange() == ItemEvent.SELECTED && list != null)
            list.requestFocusInWindow();
        fireState(isSelected() ? 1 : 2);
    }
}
