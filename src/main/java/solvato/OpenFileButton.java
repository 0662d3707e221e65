/*
 * Lets the user pick an audio file in a file chooser and passes it to the deck's file load; a file
 * that cannot be found is only logged. The button is its own action listener, registered in the
 * constructor.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;

/**
 * Button that opens an audio file from disk into the deck.
 */
public final class OpenFileButton extends JButton implements ActionListener
{
    private final SoundPlayerPanel deck;

    OpenFileButton(SoundPlayerPanel deck)
    {
        this.deck = deck;
        setFocusable(false);
        MenuManager.getInstance().updateJButton(this, "soundplayer,b_open");
        DeckSkin.place(this, "open");
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new AudioFileFilter(true, false));
        // Cancelling the chooser or an error in it returns without loading anything.
        if (chooser.showOpenDialog(deck) != JFileChooser.APPROVE_OPTION)
            return;
        try
        {
            // A FileNotFoundException from building the TrackInfo leaves the deck unchanged.
            deck.startFileLoad(new TrackInfo(chooser.getSelectedFile().getPath()));
        }
        catch (FileNotFoundException ex)
        {
            Logger.getLogger(getClass().getName()).warning("No such file: " + ex.getMessage());
        }
    }
}
