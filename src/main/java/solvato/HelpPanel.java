/*
 * Translucent help panel for the sample player: it shows a localized message with $1 filled in
 * from the given width less 80, over a background filled at 80% opacity, framed by a 1-pixel empty
 * margin and a 1-pixel line border.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.SkinManager;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Ein Hilfedialog.
 *
 */
public final class HelpPanel extends JPanel
{
	private SwingFactory_HC factory = SwingFactory_HC.getInstance();
    private int width = 0;

    public HelpPanel(SamplePlayerPanel samplePlayer, int width)
    {
        this.width = width;
        this.setBorder(BorderFactory.createCompoundBorder(
                           BorderFactory.createEmptyBorder(1, 1, 1, 1),
                           BorderFactory.createLineBorder(SkinManager.BORDER_COLOR, 1)));

        // Only the parameter shrinks; the width field keeps the full value, so 400 stores 400 but
        // puts 320 into the message.
        width -= 80;
        String message = factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='help_panel']/message");
        message = message.replace("$1", String.valueOf(width));

        HeaderLabel ml = new HeaderLabel(message);
        ml.setOpaque(false);
        this.add(ml);
    }

    @Override
    protected final void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        // The composite stays on this Graphics, so super.paintComponent also draws at 0.8 alpha.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f));
        g2.setColor(SkinManager.BACKGROUND_COLOR);
        g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        super.paintComponent(g2);
    }

}
