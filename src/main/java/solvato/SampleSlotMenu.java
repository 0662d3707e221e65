package solvato;

import com.solvato.main.view.MainFrame;
import com.solvato.preferences.SystemPreferences;

import java.awt.Point;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popup of one sample slot: choose its sound file, or clear it.
 */
public final class SampleSlotMenu extends JPopupMenu
{
    private final MainFrame frame;
    private final SampleBank bank;
    private SampleSlot slot;

    public SampleSlotMenu(MainFrame frame, SampleBank bank)
    {
        this.frame = frame;
        this.bank = bank;
        MenuManager m = MenuManager.getInstance();
        JMenuItem load = add(m.createMessageNew("middleconsole/sampleplayer/slotmenu/item[@id='load']"));
        load.addActionListener(e -> chooseFile());
        JMenuItem clear = add(m.createMessageNew("middleconsole/sampleplayer/slotmenu/item[@id='clear']"));
        clear.addActionListener(e -> bank.setSample(slot, null));
    }

    /**
     * @param screenPoint where to show it (screen coordinates); ignored when hiding
     * @param show        true shows the menu for the slot, false hides it
     */
    public void display(Point screenPoint, boolean show, SampleSlot slot)
    {
        if (show)
        {
            this.slot = slot;
            setLocation(screenPoint);
        }
        setVisible(show);
    }

    private void chooseFile()
    {
        setVisible(false);
        String dir = slot.getSampleFile() != null ? slot.getSampleFile()
                : SystemPreferences.getInstance().getSamplePlayerDefaultSampleDir();
        JFileChooser chooser = new JFileChooser(dir);
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
            bank.setSample(slot, chooser.getSelectedFile().getPath());
    }
}
