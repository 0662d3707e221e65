package solvato;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * The file chooser UI of the program's choosers. It opens up the approve button so that a chooser
 * can make it the default button of its dialog.
 */
public class CustomFileChooserUI extends MetalFileChooserUI
{
    public CustomFileChooserUI(JFileChooser chooser)
    {
        super(chooser);
    }

    @Override
    public JButton getApproveButton(JFileChooser chooser)
    {
        return super.getApproveButton(chooser);
    }
}
