/*
 * Runs a scaling job for one of the two labels of a ScaledImagePanel: side 1 picks firstLabel, and
 * any other value picks secondLabel. A null image clears the panel's shared scaledImage and
 * restores both default icons. Otherwise the image is scaled to the label's width, waited for with
 * a MediaTracker and set as the label's icon.
 */
package solvato;

import java.awt.Image;
import java.awt.MediaTracker;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Scales an image to the width of a label and shows it there.
 */
final class ScaledImageLoader implements Runnable {
    private int side;
    private Image image;
    private ScaledImagePanel display;

    ScaledImageLoader(ScaledImagePanel display, int side, Image image) {
        this.display = display;
        this.side = side;
        this.image = image;
    }

    public final void run() {
        JLabel label;

        if (side == 1) {
            label = display.firstLabel;
        } else {
            label = display.secondLabel;
        }
        
        if (image == null) {
            display.scaledImage = null;

            display.firstLabel.setIcon(display.firstDefaultIcon);
            display.secondLabel.setIcon(display.secondDefaultIcon);
            return;
        }

        final int width = label.getWidth();

        // A label that has not been laid out yet has width 0, so nothing is scaled then.
        if (width <= 0) {
            return;
        }

        // A height of -1 keeps the aspect ratio, so an 800x600 image for a 200-pixel label becomes
        // 200x150.
        display.scaledImage = image.getScaledInstance(width,
                -1, Image.SCALE_AREA_AVERAGING);

        MediaTracker mediatracker = new MediaTracker(display);

        mediatracker.addImage(display.scaledImage, 0);
        try {
            mediatracker.waitForID(0);

            if (display.scaledImage != null) {
                label.setIcon(new ImageIcon(display.scaledImage));
            }
        } catch (InterruptedException e) {
            display.logger.log(Level.WARNING, "", e);
        }
    }
}
