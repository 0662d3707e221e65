package solvato;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class ImagePanel extends JPanel {

    /**
     * The onscreen image.
     */
    private Image image;

    /**
     * Constructor for the ImagePanel. The given image will be painted on the
     * panel when the paintComponent method is used.
     */
    ImagePanel(SetupDialog setup, Image img) {

        image = img;
    }

    /**
     * Fills the panel with the background color and paints the image at its top left corner.
     */
    @Override
    public final void paintComponent(Graphics g) {

        super.paintComponent(g);

        // Without an image only the default background from super.paintComponent is shown.
        if (image == null) {

            return;
        }

        g.setColor(com.solvato.main.view.SkinManager.backgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Drawn unscaled at its natural size; with a null observer, no repaint follows if the
        // image finishes loading later.
        g.drawImage(image, 0, 0, null);
    }
}
