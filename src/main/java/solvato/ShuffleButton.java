/*
 * Toggle button that passes its selected state to the deck's player as the shuffle mode each time
 * it is clicked.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Toggles the shuffle mode of the deck's engine.
 */
public final class ShuffleButton extends JToggleButton implements ActionListener
{
    private final SoundPlayerPanel deck;

    ShuffleButton(SoundPlayerPanel deck)
    {
        this.deck = deck;
        setFocusable(false);
        MenuManager.getInstance().updateJButton(this, "soundplayer,b_shuffle");
        DeckSkin.place(this, "shuffle");
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The engine receives the button's state after the click, so selected turns shuffle on and
        // unselected turns it off.
        deck.getPlayerModel().setShuffle(isSelected());
    }
}
