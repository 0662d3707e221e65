/*
 * Draws a small two-state square button from two off-screen images, one raised and one sunken,
 * both rendered once at construction; painting only copies the image that matches state.
 * setPressed stores the state, calls the onPressed hook that subclasses may override, and
 * repaints. A ToggleClickAdapter is registered as the component's mouse listener.
 */
package solvato;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class SquareButton extends JComponent {

    /**
     * 0 is the normal state and 1 the pressed state; paintComponent draws nothing for any other
     * value.
     */
    int state;
    int leftPressCount;
    private final BufferedImage pressedImage = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);
    private final BufferedImage normalImage = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);

    public SquareButton() {
        state = 0;
        leftPressCount = 1;
        // Prepare
        renderIcon(0);
        renderIcon(1);
        addMouseListener(new ToggleClickAdapter(this));
    }

    /**
     * Prepares an image for the icon. Necessary for fast paint.
     */
    private void renderIcon(int state) {
        Graphics2D g = null;
        switch (state) {
            case 0:
                g = (Graphics2D) normalImage.getGraphics();
                break;
            case 1:
                g = (Graphics2D) pressedImage.getGraphics();
                break;
        }
        g.setRenderingHints(com.solvato.main.view.SkinManager.getInstance().renderingHints);
        g.setColor(Color.black);
        // Only a 15 by 15 black square at the image's top left is filled; the rest of the 30 by 30
        // ARGB image stays transparent.
        g.fillRect(0, 0, 15, 15);
        // State 0 draws the bottom and right edges in grey 100 and the top and left in the darker
        // 60; state 1 swaps them, with a lighter 140 on top and left, and stretches the gradient
        // to 6,6.
        if (state == 0) {
            GradientPaint gp = new GradientPaint(-1, -1, Color.white, 5, 5, Color.black);
            g.setPaint(gp);
            g.fillRect(2, 2, 10, 10);
            g.setColor(new Color(100, 100, 100));
            g.drawLine(12, 2, 12, 12);
            g.drawLine(12, 12, 2, 12);
            g.setColor(new Color(60, 60, 60));
            g.drawLine(2, 2, 2, 12);
            g.drawLine(2, 2, 12, 2);
        } else {
            GradientPaint gp = new GradientPaint(-1, -1, Color.white, 6, 6, Color.black);
            g.setPaint(gp);
            g.fillRect(2, 2, 10, 10);
            g.setColor(new Color(140, 140, 140));
            g.drawLine(2, 2, 2, 12);
            g.drawLine(2, 2, 12, 2);
            g.setColor(new Color(60, 60, 60));
            g.drawLine(12, 2, 12, 12);
            g.drawLine(12, 12, 2, 12);
        }
        g.dispose();
    }

    public void onPressed() {
    }

    public final int getState() {
        return state;
    }

    public final void setPressed(boolean pressed) {
        state = pressed ? 1 : 0;
        onPressed();
        repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        switch (state) {
            case 0:
                // The image is offset by 2 pixels, so the square covers pixels 2 to 16 of the
                // component.
                g2d.drawImage(normalImage, 2, 2, null);
                break;
            case 1:
                g2d.drawImage(pressedImage, 2, 2, null);
                break;
        }

    }
}
