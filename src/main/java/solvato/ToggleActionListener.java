package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The compressor's enable box: sends the new state to the player.
 */
final class ToggleActionListener implements ActionListener
{
    private final CompressorPanel panel;

    ToggleActionListener(CompressorPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.updateEnabled(0);
    }
}
