/*
 * Two buttons side by side on a deck, previous on the left and next on the right, each handing its
 * click to the deck's load methods; the panel's place comes from the skin.
 */
package solvato;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Buttons that load the previous and the next track of the deck's list.
 */
public final class TransportControls extends JPanel implements ActionListener
{
    private final SoundPlayerPanel deck;
    private final JButton previous = new JButton();
    private final JButton next = new JButton();

    TransportControls(SoundPlayerPanel deck)
    {
        super(new GridLayout(1, 2));
        this.deck = deck;
        setOpaque(false);
        MenuManager.getInstance().updateJButton(previous, "soundplayer,b_previous");
        MenuManager.getInstance().updateJButton(next, "soundplayer,b_next");
        // Not focusable, so clicking a button leaves keyboard focus where it was.
        previous.setFocusable(false);
        next.setFocusable(false);
        previous.addActionListener(this);
        next.addActionListener(this);
        add(previous);
        add(next);
        DeckSkin.place(this, "transport");
    }

    public void actionPerformed(ActionEvent e)
    {
        // Any source other than the next button, which in practice is previous, loads the previous
        // track.
        if (e.getSource() == next)
            deck.loadNextFile();
        else
            deck.loadPreviousFile();
    }
}
