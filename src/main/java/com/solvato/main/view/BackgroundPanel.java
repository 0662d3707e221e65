package com.solvato.main.view;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * The activation dialog's central panel, painted with the platform's activation picture.
 */
final class BackgroundPanel extends JPanel
{
    private final ActivationDialog dialog;
    private final Image background;

    BackgroundPanel(ActivationDialog dialog, Image background)
    {
        this.dialog = dialog;
        this.background = background;
    }

    @Override
    protected final void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // The dialog is repainted as the image arrives.
        g.drawImage(background, 0, 0, dialog);
    }
}
