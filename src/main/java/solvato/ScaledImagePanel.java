package solvato;

import java.awt.GridLayout;
import java.awt.Image;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Two labels side by side, each showing an image scaled to its width by a ScaledImageLoader,
 * or its default icon.
 */
class ScaledImagePanel extends JPanel
{
    final Logger logger = Logger.getLogger(ScaledImagePanel.class.getName());
    final JLabel firstLabel = new JLabel();
    final JLabel secondLabel = new JLabel();
    final Icon firstDefaultIcon;
    final Icon secondDefaultIcon;
    /** The last scaled image. */
    Image scaledImage;

    ScaledImagePanel(Icon firstDefaultIcon, Icon secondDefaultIcon)
    {
        super(new GridLayout(1, 2));
        this.firstDefaultIcon = firstDefaultIcon;
        this.secondDefaultIcon = secondDefaultIcon;
        firstLabel.setIcon(firstDefaultIcon);
        secondLabel.setIcon(secondDefaultIcon);
        add(firstLabel);
        add(secondLabel);
    }
}
