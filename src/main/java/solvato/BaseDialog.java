package solvato;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Top-level window of the program: a frame carrying the program icon.
 */
public class BaseDialog extends JFrame
{
    public BaseDialog()
    {
        this("");
    }

    public BaseDialog(String title)
    {
        super(title);
        URL icon = BaseDialog.class.getResource("/res/pics/icon_frame.gif");
        if (icon != null)
        {
            Image image = new ImageIcon(icon).getImage();
            setIconImage(image);
        }
    }
}
