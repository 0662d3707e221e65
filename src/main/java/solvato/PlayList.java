package solvato;

import java.io.File;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.ProgressMonitor;

import com.solvato.main.view.AudioFileChooser;
import com.solvato.main.view.MainFrame;
import com.solvato.preferences.SystemPreferences;

/**
 * The deck's playlist view: a scrolling {@link PlayListTable} over the deck's {@link ItemList};
 * the table is both the file list and the navigator through it.
 */
public final class PlayList extends JScrollPane
{
    final Logger log = Logger.getLogger(getClass().getName());
    private final SoundPlayerPanel deck;
    final ItemList trackList;
    final PlayListTable table;

    PlayList(SoundPlayerPanel deck)
    {
        this.deck = deck;
        trackList = new ItemList(deck.getPlayerId());
        table = new PlayListTable(deck, this);
        table.restoreHiddenColumns();
        setViewportView(table);
        DeckSkin.place(this, "playlist");
        deck.add(new AddCdButton(this));
    }

    public SoundPlayerPanel getPlayer()
    {
        return deck;
    }

    public ItemList getItemList()
    {
        return trackList;
    }

    public PlayListTable getNavigator()
    {
        return table;
    }

    public PlayListTable getFileList()
    {
        return table;
    }

    public PlayListTable getTable()
    {
        return table;
    }

    /** Loads the track selected in the table into the deck. */
    void loadSelectedTrack()
    {
        int row = table.getSelectedRow();
        if (row >= 0)
            deck.startFileLoad(table.getTrackInfo(table.convertRowIndexToModel(row)));
    }

    /** Adds audio files (and the entries of M3U lists) chosen by the user. */
    public void addFiles() {
        File[] files = AudioFileChooser.getInstance(SystemPreferences.getInstance().getLastDirectory()).showFileDialog();
        if (files == null || files.length == 0)
            return;
        ProgressMonitor pm = new ProgressMonitor(MainFrame.getInstance(), MenuManager.getInstance()
                .createMessage("filearchive,table,progress_add").replace("$1", String.valueOf(files.length)), "", 0, 100);
        ImportFilesWorker worker = new ImportFilesWorker(pm, trackList, files, true);
        worker.addPropertyChangeListener(new ImportProgressListener(this, pm));
        worker.execute();
    }

    /** Adds the audio files of a folder chosen by the user, subfolders included. */
    public void addDirectory() {
        JFileChooser chooser = new JFileChooser(SystemPreferences.getInstance().getLastDirectory());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            SystemPreferences.getInstance().setLastLoadDirectory(chooser.getSelectedFile());
            new Thread(new FileImportTask(this, chooser.getSelectedFile(), true)).start();
        }
    }

    /** Opens the audio CD dialog, which adds the disc's tracks to this list. */
    public void addCd() {
        new InfoDialog(table).setVisible(true);
    }

    /** Saves the list in table order as an M3U file chosen by the user. */
    public void save() {
        JFileChooser chooser = new JFileChooser(SystemPreferences.getInstance().getLastSaveDirectory());
        chooser.setFileFilter(new M3uFileFilter(true));
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        File file = chooser.getSelectedFile();
        if (!file.getName().toLowerCase().endsWith(".m3u"))
            file = new File(file.getPath() + ".m3u");
        SystemPreferences.getInstance().setLastSaveDirectory(file);
        new PlaylistExporter().export(table.getAllTracks(), file, 0);
    }

    /** Puts the tracks in random order. */
    public void shuffle() {
        trackList.shuffle();
    }

    /** Clears the selection and scrolls back to the top. */
    public void reset()
    {
        table.clearSelection();
        getVerticalScrollBar().setValue(0);
    }

    /** Lays out and repaints the table after its content changed. */
    public void refresh()
    {
        table.revalidate();
        table.repaint();
    }
}
