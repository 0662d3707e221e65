package solvato;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

/** Jobs 5 and 6: the sampler the main window shows, its slots, slot menu, volume, help and banks. */
public class SamplerTest
{
    /** A file in the test's home folder (set up by Gui). */
    static File home(String name)
    {
        return new File(System.getProperty("user.home"), name);
    }

    /** A showing button or menu item with that text, in any window. */
    static AbstractButton item(String text)
    {
        return Gui.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && Gui.button(w, text) != null)
                    return Gui.button(w, text);
            return null;
        }, text);
    }

    /** The program's player that has the file loaded and plays it, or null. */
    static MediaPlayer playing(File file)
    {
        for (Object m : PlayerModelFactory.getInstance().getModels())
            if (file.getPath().equals(((MediaPlayer) m).getLoadedFile()) && ((MediaPlayer) m).isStreaming())
                return (MediaPlayer) m;
        return null;
    }

    static void mouse(Component c, int id, int button) throws Exception
    {
        Gui.onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false, button)));
    }

    static void click(Component c) throws Exception
    {
        mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
        mouse(c, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1);
    }

    static <T> T find(Container root, Class<T> type)
    {
        for (Component c : root.getComponents())
        {
            T t = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container) c, type) : null;
            if (t != null)
                return t;
        }
        return null;
    }

    /** Writes a bank file: slot number to sound file, slots in the set play while held. */
    static File bank(String name, Object... slotFileDirect) throws Exception
    {
        Properties p = new Properties();
        for (int i = 0; i < slotFileDirect.length; i += 3)
        {
            p.setProperty("slot" + slotFileDirect[i] + ".file", ((File) slotFileDirect[i + 1]).getPath());
            p.setProperty("slot" + slotFileDirect[i] + ".direct", String.valueOf(slotFileDirect[i + 2]));
        }
        File file = home(name);
        try (FileOutputStream w = new FileOutputStream(file))
        {
            p.store(w, null);
        }
        return file;
    }

    /** Clicks the sampler's BANK label and then the menu item. */
    private static void bankMenu(SamplePlayerPanel sampler, String text) throws Exception
    {
        mouse(find(sampler, UnderlinedLinkLabel.class), MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1);
        AbstractButton item = item(text);
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Job 5. */
    @Test
    public void slotsPlayTheSampleChosenInTheirMenuAtTheSamplerVolumeWithHelp() throws Exception
    {
        Gui.grantedStart();
        SamplePlayerPanel sampler = ApplicationContext.getInstance().getSamplePlayer();
        assertTrue(sampler.isShowing());
        assertEquals(16, sampler.getSlotButtons().length);
        LearnToggleButton slot = sampler.getSlotButtons()[2];
        assertTrue(slot.isShowing());
        assertFalse("empty", slot.isEnabled());
        File wav = TestAudio.wav("pad", 5);
        mouse(slot, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3);
        AbstractButton choose = item("Choose sample...");
        SwingUtilities.invokeLater(choose::doClick);
        FileChooserTest.approve(wav);
        Gui.waitFor(slot::isEnabled, "sample assigned");
        assertEquals("pad.wav", slot.getToolTipText());
        // a click plays, the next stops; the sampler volume reaches the slot's player
        click(slot);
        assertNotNull(playing(wav));
        Gui.onEdt(() -> sampler.getControls().setValue(40));
        assertEquals(40, playing(wav).getVolume(), 0);
        click(slot);
        assertNull(playing(wav));
        // a slot set to play while held stops when released
        bankMenu(sampler, "Configure slots...");
        Dialog config = Gui.dialog("Slots that play only while held");
        Gui.click(config, "pad.wav");
        Gui.waitFor(() -> Gui.button(config, "pad.wav").isSelected(), "checked");
        Gui.click(config, "OK");
        Gui.waitFor(() -> sampler.sampleBank.getSelectedCollection().getSamples().get(2).isDirectPlay(), "direct play");
        mouse(slot, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
        assertNotNull("held", playing(wav));
        mouse(slot, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1);
        assertNull("released", playing(wav));
        assertFalse(slot.isSelected());
        // help covers the slots until clicked
        Gui.onEdt(sampler.helpButton::doClick);
        HelpPanel help = find(sampler, HelpPanel.class);
        assertTrue(help.isShowing());
        assertTrue(find(help, HeaderLabel.class).getText().contains("width:120px"));
        assertFalse(slot.isEnabled());
        mouse(help, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1);
        assertFalse(help.isShowing());
        assertTrue(slot.isEnabled());
    }

    /** The sampler volume follows a drag from its press; with shift held it moves half as far. */
    @Test
    public void volumeDragWithShiftTakesTheFineStep() throws Exception
    {
        Gui.grantedStart();
        VolumeSlider volume = ApplicationContext.getInstance().getSamplePlayer().getControls();
        int[] values = new int[2];
        Gui.onEdt(() -> {
            for (int i = 0; i < 2; i++)
            {
                int keys = i == 1 ? InputEvent.SHIFT_DOWN_MASK : 0;
                volume.setValue(40);
                volume.dispatchEvent(new MouseEvent(volume, MouseEvent.MOUSE_PRESSED, 0, keys | InputEvent.BUTTON1_DOWN_MASK, 5, 2, 1, false, MouseEvent.BUTTON1));
                volume.dispatchEvent(new MouseEvent(volume, MouseEvent.MOUSE_DRAGGED, 0, keys | InputEvent.BUTTON1_DOWN_MASK, 25, 2, 0, false));
                volume.dispatchEvent(new MouseEvent(volume, MouseEvent.MOUSE_RELEASED, 0, keys, 25, 2, 1, false, MouseEvent.BUTTON1));
                values[i] = volume.getValue();
            }
        });
        // range 99: 20 px give 1% of it each, or 0.5% with shift
        assertEquals(59, values[0]);
        assertEquals(49, values[1]);
    }

    /** Job 6. */
    @Test
    public void banksLoadSaveSaveAsAndResetFromTheBankMenu() throws Exception
    {
        Gui.grantedStart();
        SamplePlayerPanel sampler = ApplicationContext.getInstance().getSamplePlayer();
        LearnToggleButton[] slots = sampler.getSlotButtons();
        File a = TestAudio.wav("a"), b = TestAudio.wav("b");
        bankMenu(sampler, "Load sample bank...");
        // an Open dialog that shows the bank files; the library export's chooser keeps its *.ufa filter
        javax.swing.JFileChooser fc = FileChooserTest.chooser();
        File my = bank("my.bank", 0, a, false, 5, b, true);
        assertEquals(javax.swing.JFileChooser.OPEN_DIALOG, fc.getDialogType());
        assertTrue(fc.getFileFilter().accept(my));
        FileChooserTest.approve(my);
        Gui.waitFor(slots[5]::isEnabled, "bank loaded");
        assertEquals(javax.swing.JFileChooser.SAVE_DIALOG, fc.getDialogType());
        assertTrue(fc.getFileFilter() instanceof UfaFileFilter);
        assertTrue(slots[0].isEnabled());
        assertFalse(slots[1].isEnabled());
        File copy = home("copy.bank");
        bankMenu(sampler, "Save sample bank as...");
        FileChooserTest.approve(copy);
        Gui.waitFor(copy::exists, "saved as");
        bankMenu(sampler, "Reset sample bank");
        Gui.waitFor(() -> !slots[5].isEnabled(), "reset");
        assertFalse(slots[0].isEnabled());
        bankMenu(sampler, "Load sample bank...");
        FileChooserTest.approve(copy);
        Gui.waitFor(slots[5]::isEnabled, "copy loaded");
        SampleSlot five = sampler.sampleBank.getSelectedCollection().getSamples().get(5);
        assertEquals(b.getPath(), five.getSampleFile());
        assertTrue(five.isDirectPlay());
        // save writes to the bank last loaded, without asking
        assertTrue(copy.delete());
        bankMenu(sampler, "Save sample bank");
        Gui.waitFor(copy::exists, "saved");
    }

    /** Rule: a bank file lists the slots' sounds and play modes; what is saved loads back as it was. */
    @Test
    public void bankFileRoundTrip() throws Exception
    {
        Gui.grantedStart();
        SampleBank bank = ApplicationContext.getInstance().getSamplePlayer().sampleBank;
        File odd = home("Ärger & Co = 1.wav"), plain = TestAudio.wav("plain");
        File file = bank("round.bank", 3, odd, true, 15, plain, false);
        Gui.onEdt(() -> {
            bank.loadSampleBank(file);
            file.delete();
            bank.saveSampleBank();
            bank.resetSampleBank();
            bank.loadSampleBank(file);
        });
        java.util.List<SampleSlot> slots = bank.getSelectedCollection().getSamples();
        for (SampleSlot slot : slots)
            assertEquals(slot.getSlotNr() == 3 ? odd.getPath() : slot.getSlotNr() == 15 ? plain.getPath() : null, slot.getSampleFile());
        assertTrue(slots.get(3).isDirectPlay());
        assertFalse(slots.get(15).isDirectPlay());
        assertEquals(file.getPath(), SystemPreferences.getInstance().getSamplePlayerLastSampleBank());
        // a bank that cannot be read changes nothing
        Gui.onEdt(() -> bank.loadSampleBank(home("missing.bank")));
        assertEquals(plain.getPath(), slots.get(15).getSampleFile());
        assertEquals(file.getPath(), SystemPreferences.getInstance().getSamplePlayerLastSampleBank());
    }
}
