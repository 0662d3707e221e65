/*
 * Manages sixteen sample slots: each selected slot plays its file through a player created on that
 * slot's first play and kept in players, and slot assignments are loaded from and saved to
 * properties files. The panel, players, volume and bankFile are shared by the synchronized
 * methods; updateButtons does nothing until getSlotPanel has made the panel, so getSlotPanel
 * refreshes every button once on creation.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The sample player: 16 slots, each playing its sound file through a player of its own
 * (PlayerModelFactory) while selected; banks are saved as properties files (slotN.file, slotN.direct).
 */
public final class SampleBank
{
    /**
     * Sizes the collection and bounds the loops over slot numbers; the config dialog's 4 by 4 grid
     * and its checkbox array also hold exactly this many.
     */
    private static final int SLOTS = 16;
    private final Logger logger = Logger.getLogger(getClass().getName());
    private final SampleCollection collection = new SampleCollection(SLOTS);
    /** The slots' players, made on a slot's first play. */
    private final Map<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();
    /**
     * Applied to each player when it starts playing and pushed to all existing players by
     * setVolume, so a newly created player gets it too.
     */
    private double volume = 100;
    /**
     * Null until a load or a successful write, and again after resetSampleBank; saveSampleBank
     * asks for a file while it is null.
     */
    private File bankFile;
    private SamplePlayerPanel panel;

    /** @return the panel with the slot buttons, made on first use */
    public synchronized SamplePlayerPanel getSlotPanel()
    {
        if (panel == null)
        {
            panel = new SamplePlayerPanel(this, 200);
            // Buttons for slots loaded before the panel existed are refreshed here.
            updateButtons();
        }
        return panel;
    }

    public SampleCollection getSelectedCollection()
    {
        return collection;
    }

    /** Plays the slot's sample from the start. */
    public synchronized void selectSample(int row)
    {
        // Stopping first means a press on a slot that is already playing restarts it instead of
        // layering a second playback.
        deselectSample(row);
        // Out-of-range rows and empty slots both give null, so the method returns after the stop.
        String path = row < 0 || row >= SLOTS ? null : collection.getSamples().get(row).getSampleFile();
        if (path == null)
            return;
        MediaPlayer player = players.get(row);
        if (player == null)
            players.put(row, player = PlayerModelFactory.getInstance().createModel());
        // loadFile runs only when the path differs from the loaded one; on failure the player
        // stays stopped and is kept for a later try.
        if (!path.equals(player.getLoadedFile()) && !player.loadFile(new File(path)))
        {
            logger.log(Level.WARNING, "Cannot play sample " + path);
            return;
        }
        player.setVolume(volume);
        player.setPaused(false);
    }

    /** Stops the slot's sample. */
    public synchronized void deselectSample(int row)
    {
        MediaPlayer player = players.get(row);
        if (player != null)
            player.stop();
    }

    /** @param volume 1..100 percent */
    public synchronized void setVolume(double volume)
    {
        this.volume = volume;
        for (MediaPlayer player : players.values())
            player.setVolume(volume);
    }

    public synchronized void loadSampleBank(File file)
    {
        Properties p = new Properties();
        // On an IOException the slots and bankFile keep their earlier values.
        try (InputStream in = new FileInputStream(file))
        {
            p.load(in);
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Cannot load sample bank " + file, e);
            return;
        }
        for (SampleSlot slot : collection.getSamples())
        {
            // A missing key gives null, which empties the slot, and parseBoolean(null) gives
            // false, so a file without a slot's keys clears that slot.
            slot.setSampleFile(p.getProperty("slot" + slot.getSlotNr() + ".file"));
            slot.setDirectPlay(Boolean.parseBoolean(p.getProperty("slot" + slot.getSlotNr() + ".direct")));
        }
        bankFile = file;
        SystemPreferences.getInstance().setSamplePlayerLastSampleBank(file.getPath());
        updateButtons();
    }

    /** Saves to the file last loaded or saved; asks for one if there is none. */
    public synchronized void saveSampleBank()
    {
        if (bankFile == null)
            saveSampleBankAs();
        else
            write(bankFile);
    }

    public synchronized void saveSampleBankAs()
    {
        JFileChooser chooser = new JFileChooser(SystemPreferences.getInstance().getSamplePlayerDefaultSampleDir());
        if (chooser.showSaveDialog(panel) == JFileChooser.APPROVE_OPTION)
            write(chooser.getSelectedFile());
    }

    private void write(File file)
    {
        Properties p = new Properties();
        for (SampleSlot slot : collection.getSamples())
        {
            // Properties rejects null values, so an empty slot writes no file key; loading then
            // reads it back as null.
            if (slot.getSampleFile() != null)
                p.setProperty("slot" + slot.getSlotNr() + ".file", slot.getSampleFile());
            p.setProperty("slot" + slot.getSlotNr() + ".direct", String.valueOf(slot.isDirectPlay()));
        }
        try (OutputStream out = new FileOutputStream(file))
        {
            p.store(out, "sample bank");
            // bankFile and the preference change only after store succeeds, so a failed save keeps
            // the previous target.
            bankFile = file;
            SystemPreferences.getInstance().setSamplePlayerLastSampleBank(file.getPath());
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Cannot save sample bank " + file, e);
        }
    }

    /** Stops every sample and empties every slot. */
    public synchronized void resetSampleBank()
    {
        // Playback stops before the files are cleared, while the players still exist.
        for (int i = 0; i < SLOTS; i++)
            deselectSample(i);
        for (SampleSlot slot : collection.getSamples())
        {
            slot.setSampleFile(null);
            slot.setDirectPlay(false);
        }
        bankFile = null;
        updateButtons();
    }

    /** Lets the user mark the slots that play only while held. */
    public void showConfigDialog()
    {
        JPanel boxes = new JPanel(new java.awt.GridLayout(4, 4));
        JCheckBox[] direct = new JCheckBox[SLOTS];
        for (SampleSlot slot : collection.getSamples())
            boxes.add(direct[slot.getSlotNr()] = new JCheckBox(slot.getName(), slot.isDirectPlay()));
        // Only OK copies the checkboxes back; Cancel leaves every flag as it was.
        if (JOptionPane.showConfirmDialog(panel, boxes, MenuManager.getInstance().createMessageNew(
                "middleconsole/sampleplayer/dialog[@id='config']/title"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
            for (SampleSlot slot : collection.getSamples())
                slot.setDirectPlay(direct[slot.getSlotNr()].isSelected());
    }

    /** The slot's file changed. */
    void setSample(SampleSlot slot, String path)
    {
        // The old sound is stopped before the path changes; the next selectSample sees a new path
        // and reloads.
        deselectSample(slot.getSlotNr());
        slot.setSampleFile(path);
        if (panel != null)
            panel.setSample(slot);
    }

    private void updateButtons()
    {
        if (panel != null)
            for (SampleSlot slot : collection.getSamples())
                panel.updateSlotButton(slot);
    }
}
