package solvato;

import com.bley.javax.swing.JTable_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.MainFrame;
import com.solvato.main.view.SkinManager;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveCellEditor;
import com.solvato.widgets.filearchive.ArchiveCellRenderer;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.InputMap;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.jdic.fileutil.FileUtil;
import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Playlist view of one deck. It mirrors the deck's ItemList through TrackTableModel, offers drag
 * and drop and key actions, and persists hidden columns per deck.
 */
public final class PlayListTable extends ExtendedTable implements DragGestureListener, Observer, PreferenceChangeListener {

    private PlayList playList;

    private ItemList playListModel;

    Logger log;

    private SwingFactory_HC factory;

    /**
     * Der Header ist fuer z.B. das Einfaerben zustaendig.
     */
    private JTableHeader header;

    private PlaylistMouseAdapter mouseHandler;

    /**
     * Bei der DnD erste selektiert, dass noch nicht ausgewaehlte Eintraege
     * nicht unnoetig deselectiert werden muessen. Dadurch werden auch
     * langwierige Berechungnen vermieden, die dass rendern der
     * Selection behindern.
     */
    private boolean ignoreSelection = false;

    private FileUtil fileUtil;

    private SoundPlayerPanel player;

    public PlayListTable(SoundPlayerPanel player, PlayList playList) {
        this.player = player;

        factory = MenuManager.getInstance();
        log = Logger.getLogger(this.getClass().getName());
        this.playList = playList;
        playListModel = playList.getItemList();

        // The name includes the player id, so each deck's table has a distinct component name.
        setName("playlisttable" + player.getPlayerId());

        // einmal für alle Models
        setModel(new TrackTableModel(this.playList.getItemList(), this));
        // One renderer serves both Object and Integer cells, so numeric columns look like the
        // rest.
        PlayListCellRenderer cr = new PlayListCellRenderer(this, this.playList.getItemList());
        setDefaultRenderer(Object.class, cr);
        setDefaultRenderer(Integer.class, cr);

        // Model column 5 holds the archive flag and gets its own renderer and editor; it is the
        // same column sized below as archiveWidthColumn.
        TableColumnExt archiveColumn = getColumnExtAt(5);
        ArchiveCellRenderer cellRenderer = new ArchiveCellRenderer();
        archiveColumn.setCellRenderer(cellRenderer);

        ArchiveCellEditor cellEditor = new ArchiveCellEditor();
        archiveColumn.setCellEditor(cellEditor);

        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        applyFont(SystemPreferences.getInstance().getPlayListFont());
        
        TableColumnExt bpmColumn = getColumnExtAt(0);
        TableColumnExt pitchColumn = getColumnExtAt(4);
        TableColumnExt vstColumn = getColumnExtAt(3);
        TableColumnExt archiveWidthColumn = getColumnExtAt(5);
        TableColumnExt moodColumn = getColumnExtAt(6);
        TableColumnExt qualityColumn = getColumnExtAt(7);
        JTable_HC.setTableColumnWidth(bpmColumn, 25, 55, 25);
        JTable_HC.setTableColumnWidth(pitchColumn, 40, 60, 40);
        JTable_HC.setTableColumnWidth(vstColumn, 45, 80, 45);
        JTable_HC.setTableColumnWidth(archiveWidthColumn, 65, 80, 65);
        JTable_HC.setTableColumnWidth(moodColumn, 65, 180, 65);
        JTable_HC.setTableColumnWidth(qualityColumn, 30, 80, 50);

        
        header = getTableHeader();
        header.setReorderingAllowed(true);
        header.setFont(SkinManager.getInstance().font.deriveFont(9.0F));
        header.addMouseListener(new HeaderMouseListener(this));

        // The original header renderer is taken before it is replaced, so HeaderCellRenderer can
        // delegate to it.
        TableCellRenderer r = header.getDefaultRenderer();
        header.setDefaultRenderer(new HeaderCellRenderer(this, r));

        PlayingRowHighlighter playingHighlighter = new PlayingRowHighlighter(this);
        setHighlighters(new Highlighter[]{
                    playingHighlighter
                });

        // Called again once header is assigned, so the skin colours reach the header as well.
        updateUI();

        // an der ItemList lauschen, ob sich die PlayList geändert hat
        playListModel.addObserver(this);

        // Spezielle Maus-Klick-Lauscher
        mouseHandler = new PlaylistMouseAdapter(this);
        addMouseListener(mouseHandler);

        SystemPreferences.getInstance().addPreferencesChangeListener(this);

        PlaylistDropTarget playlistDropTarget = new PlaylistDropTarget(this);
        this.setDropTarget(playlistDropTarget);

        /*
         * 1. DragSource.getDefaultDragSource()
         * 2. DragGestureRecognizer createDefaultDragGestureRecognizer(Component c, int actions,
         * DragGestureListener dgl)
         */
        DragSource dragSource = DragSource.getDefaultDragSource();
        // This table is both the drag source component and the gesture listener.
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

        // Bindings fire while focus is in the table or any descendant, such as an open cell
        // editor.
        InputMap inputMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Enter-Key
        LoadTrackAction loadTrackAction = new LoadTrackAction(this, "loadTrack");
        getActionMap().put("loadTrack", loadTrackAction);
        inputMap.put(KeyStroke.getKeyStroke("ENTER"), "loadTrack");

        // Delete-Key
        RemoveTrackAction removeTrackAction = new RemoveTrackAction(this, "removeTrack");
        getActionMap().put("removeTrack", removeTrackAction);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "removeTrack");

        // Ctrl-Delete-Key
        DeleteFileAction deleteFileAction = new DeleteFileAction(this, "deleteFile");
        getActionMap().put("deleteFile", deleteFileAction);
        // Ctrl+Delete removes the file from disk; plain Delete only removes the entry from the
        // playlist.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK), "deleteFile");

        SwingProperties.getInstance().addJTable(this);
        setSortable(false);
        
        // Sortierung
        setSortOrder(0, SortOrder.ASCENDING);
        
        // The custom table and header UIs are installed last, after renderers, highlighters and
        // listeners are in place.
        setUI(new PlayListTableUI());
        this.getTableHeader().setUI(new PlayListHeaderUI(this));
    }

    private void applyFont(Font font) {
        this.setFont(font);

        // Row height is 1.2 × the font's line height, e.g. 15 px gives 18 px.
        int fontHeight = (int) (this.getFontMetrics(this.getFont()).getHeight() * 1.2);
        this.setRowHeight(fontHeight);
    }

    /**
     * Ein Reload der Farben löst ein updateUI auf dieser JTable aus. Wir wollen
     * unsere eigenen Farben verwenden.
     */
    @Override
    public final void updateUI() {
        super.updateUI();

        // The JTable constructor calls updateUI() before header is assigned, hence the null check.
        if (header != null) {
            header.setBackground(SkinManager.headerBackground);
            header.setForeground(SkinManager.headerForeground);
        }

        setGridColor(SkinManager.gridColor);
        setShowGrid(SkinManager.showHorizontalLines, SkinManager.showVerticalLines);
    }

    /**
     * Bei Doppelklick wird die aktuelle Datei geladen und ggf. der Player
     * gestartet.
     */
    public final void onDoubleClick() {
        SwingWorker currentFileTask = player.loadCurrentFile();
        // A null task means nothing was loaded, so the player must not be started.
        if (currentFileTask == null) {
            return;
        }

        if (SystemPreferences.getInstance().sp_isStartPlayerOnDoubleClick()) {
            // The start task is handed the load task rather than running right away.
            StartPlayerTask startPlayerTask = new StartPlayerTask(this, currentFileTask);
            startPlayerTask.execute();
        }
    }

    /**
     * Spielt die selektierte Zeile ab.
     */
    @Override
    public final void playSelected() {
        int selectedRow = getSelectedRow();

        TrackInfo[] selectedTracks = getSelectedTrackInfos();
        // The selection is pushed to the model even when empty, before the -1 check.
        playListModel.setSelection(selectedTracks);

        if (selectedRow == -1) {
            return;
        }

        // A row beyond getRowCount() falls back to playing everything.
        if (selectedRow < getRowCount()) {
            // es wurde eine Zeile angewählt
            playRow(selectedRow);
        } else {
            playAll();
        }

        FileArchivePanel.getInstance().refresh();
    }

    /**
     * Liefert die selektierten TrackInfo -Datensätze.
     *
     * @return Die selektierten TrackInfo -Datensätze
     */
    @Override
    public final TrackInfo[] getSelectedTrackInfos() {
        int[] selected = getSelectedRows();
        TrackInfo[] selectedTracks = new TrackInfo[selected.length];
        int i = 0;

        for (int row : selected) {
            // Selected rows are view indices and are converted to model indices before lookup.
            selectedTracks[i] = getTrackInfo(convertRowIndexToModel(row));
            i++;
        }
        return selectedTracks;
    }

    /**
     * Liefert einen TrackInfo -Datensatz.
     *
     * @param row
     * @return TrackInfo -Datensatz
     */
    @Override
    public final TrackInfo getTrackInfo(int row) {
        TrackInfo info = null;

        // Negative rows yield null instead of reaching the model.
        if (row >= 0) {
            info = ((TrackTableModel) getModel()).getTrack(row);
        }
        return info;
    }

    /**
     * Löscht die selektierten Dateien von der Platte.
     */
    @Override
    public final void deleteSelectedFiles() {
        if (fileUtil == null) {
            fileUtil = new FileUtil();
        }

        // The tracks are taken before the loop, as each delete shifts the rows after it.
        for (TrackInfo trackInfo : getSelectedTrackInfos()) {

            String title = factory.createMessageNew("general/dialogs/delete_file_confirmation/title");
            String message = factory.createMessageNew("general/dialogs/delete_file_confirmation/message");
            message = message.replace("$1", trackInfo.getDisplayName());

            int selected = DialogUtils.showConfirmDialog(MainFrame.getInstance(),
                    message,
                    title,
                    JOptionPane.YES_NO_OPTION);

            if (selected == JOptionPane.YES_OPTION) {
                // Datei löschen
                boolean deleted = false;

                // A failed delete or recycle, including an IOException, leaves deleted false and
                // shows the error dialog.
                try {
                    if (SystemPreferences.getInstance().isDeleteFilesToTrash()) {
                        deleted = fileUtil.recycle(trackInfo.getFile());
                    } else {
                        deleted = trackInfo.getFile().delete();
                    }
                } catch (IOException ex) {
                    log.log(Level.WARNING, "", ex);
                }

                if (!deleted) {
                    log.info("Delete file " + trackInfo.getDisplayName() + " -> ERROR.");
                    String errorTitle = factory.createMessageNew("general/dialogs/delete_file_error/title");
                    String errorMessage = factory.createMessageNew("general/dialogs/delete_file_error/message");
                    errorMessage = errorMessage.replace("$1", trackInfo.getDisplayName());

                    DialogUtils.showMessageDialog(MainFrame.getInstance(), errorMessage,
                            errorTitle,
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    log.info("Delete file " + trackInfo.getDisplayName() + " -> OK.");

                    // The value is the deck id: the file also leaves the other deck's list (deck 1
                    // clears it from deck B's, any other value from deck A's).
                    int deckId = playListModel.getDeckId();

                    playListModel.removeTrack(trackInfo);

                    if (deckId == 1) {
                        DeckManager.getInstance().getRightPlayer().getFileNavigator().getItemList()
                                .removeArchiveTrack(trackInfo.getFileEntry());
                    } else {
                        DeckManager.getInstance().getLeftPlayer().getFileNavigator().getItemList()
                                .removeArchiveTrack(trackInfo.getFileEntry());
                    }

                    // After a successful delete the track is also dropped from the archive
                    // database, and the archive panel is redrawn.
                    FileArchiveDatabase.getInstance().removeTrack(trackInfo.getFileEntry());
                    FileArchivePanel.getInstance().refresh();
                }
            }
        }
    }

    /**
     * Liefert den speziellen für diese PlayList zuständigen MouseAdpter.
     *
     * @return Der spezielle für diese PlayList zuständige MouseAdapter
     */
    @Override
    public final PlaylistMouseAdapter getMouseHandler() {
        return mouseHandler;
    }

    /**
     * Liefert die PlayList.
     *
     * @return Die PlayList
     */
    @Override
    public final PlayList getPlayList() {
        return playList;
    }

    /**
     * Liefert die anzuzeigene Zeile.
     *
     * @return Die anzuzeigene Zeile
     */
    @Override
    public final int getCurrentRow() {
        TrackInfo currentFileInfo = player.getCurrentFile();

        if (currentFileInfo == null) {
            // -1 when the player has nothing loaded; otherwise the model index of the loaded
            // track, or whatever indexOf returns if it is not in this list.
            return -1;
        }

        return ((TrackTableModel) getModel()).indexOf(currentFileInfo);
    }

    /**
     * Liefert den Player für diese PlayList.
     *
     * @return Der Player für diese PlayList
     */
    @Override
    public final SoundPlayerPanel getPlayer() {
        return player;
    }

    /**
     * Setzt das Ignorieren von Selektiertem.
     *
     * @param ignore
     */
    @Override
    public final void setIgnoreSelection(boolean ignore) {
        ignoreSelection = ignore;
    }

    /**
     * DnD.
     */
    public final void dragGestureRecognized(DragGestureEvent event) {
        TrackInfo[] tracks = getSelectedTrackInfos();
        // The drag carries this playlist's player id along with the selected tracks.
        TrackFlavor flavour = new TrackFlavor(getPlayListId(), tracks);
        event.startDrag(null, flavour);
        // Selection changes were held back while the drag gesture formed; they are allowed again
        // here.
        ignoreSelection = false;    // nun soll auch wieder selektiert werden
    }

    /**
     * Die Inhaltstabelle wurde geändert.
     *
     * @param o
     * @param arg
     */
    public final void update(Observable o, Object arg) {
        if (o instanceof ItemList) {
            // es hat sich was geändert
            log.finer("PlayList has changed! Update view.");
            ((TrackTableModel) getModel()).fireTableDataChanged();
        }
    }

    /*
     * Settings wurden geändert
     */
    public final void preferenceChange(PreferenceChangeEvent event) {
        // Only playlist settings trigger a font reload; other preference changes are ignored.
        if (event.getKey().startsWith("soundplayer.playlist")) {
            applyFont(SystemPreferences.getInstance().getPlayListFont());
            repaint();
        }
    }

    /*
     * Datei-Archiv Interface
     */
    /**
     * Eine Datei hinzufügen.
     *
     * @param file         Hinzuzufügende Datei
     * @param playOnFinish Wird nicht ausgewertet.
     */
    @Override
    public final void addFile(File file, boolean playOnFinish) {
        try {
            // playOnFinish is not passed on; true is always used.
            playListModel.addFile(file, true);
        } catch (IOException ex) {
            log.log(Level.WARNING, "", ex);
        }
    }

    /**
     * Liefert die ID dieser PlayList.
     *
     * @return ID dieser PlayList
     */
    public final int getPlayListId() {
        return playList.getPlayer().getPlayerId();
    }

    /**
     * Einen Datensatz hinzufügen.
     *
     * @param track              Hinzuzufügender Datensatz
     * @param loudnessAdjustment Leistungsangleichung
     */
    @Override
    public final void addTrack(ArchiveTrack track, float loudnessAdjustment) {
        playListModel.addTrack(TrackInfo.fromEntry(track), loudnessAdjustment);
    }

    /**
     * Einen Datensatz hinzufügen.
     *
     * @param trackInfo          Hinzuzufügender Datensatz
     * @param loudnessAdjustment Leistungsangleichung
     */
    public final void addTrack(TrackInfo trackInfo, float loudnessAdjustment) {
        playListModel.addTrack(trackInfo, loudnessAdjustment);
    }

    /**
     * Einen Datensatz hinzufügen.
     */
    public final void addTrack(TrackInfo track, float loudnessAdjustment, int position) {
        playListModel.addTrack(track, loudnessAdjustment, position);
    }

    /**
     * Einen Datensatz hinzufügen.
     *
     * @param track Hinzuzufügender Datensatz
     */
    @Override
    public final void addTrack(ArchiveTrack track) {
        playListModel.addTrack(TrackInfo.fromEntry(track));
    }

    /**
     * Einen Datensatz hinzufügen.
     *
     * @param track Hinzuzufügender Datensatz
     */
    @Override
    public final void addTrack(TrackInfo track) {
        playListModel.addTrack(track);
    }

    /**
     * Einen Datensatz einfügen.
     *
     * @param track
     * @param row
     */
    @Override
    public final void insertTrack(TrackInfo track, int row) {
        playListModel.insertTrack(track, row);
    }

    /**
     * Analysiert die selektierten Dateien neu.
     */
    @Override
    public final void analyzeSelected() {
        ArrayList list = selectedEntries();
        AnalyzeTask task = new AnalyzeTask(list);
        task.execute();
    }

    private ArrayList selectedEntries() {
        int[] rows = getSelectedRows();
        ArrayList files = new ArrayList(rows.length);

        for (int row : rows) {
            // Selected view rows are converted to model rows, so the list follows model order of
            // lookup for each selected row.
            TrackInfo track = getTrackInfo(convertRowIndexToModel(row));
            files.add(track.getFileEntry());
        }

        return files;
    }

    /**
     * Analysiert die selektierten Dateien neu falls die Zeilen selektiert sind.
     */
    @Override
    public final void calcBpmSelected() {
        ArrayList list = selectedEntries();
        CalcBpmTask task = new CalcBpmTask(list);
        task.execute();
    }

    /**
     * Den Fokus auf diese Komponente setzen.
     */
    @Override
    public final void focus() {
        requestFocus();
    }

    /**
     * Wird vor dem DnD aufgerufen, damit bereits selektierte Zeilen nicht
     * deselektiert werden.
     */
    @Override
    public final void changeSelection(int row,
            int column,
            boolean toggle,
            boolean extend) {
        // Clicks below the last row leave the selection unchanged.
        if (row >= getRowCount()) {
            return;
        }

        // A click on an already selected row keeps the whole selection, so a multi-row drag can
        // start from it; ignoreSelection blocks every change.
        if (!isRowSelected(row) && !ignoreSelection) {
            super.changeSelection(row, column, toggle, extend);
        }
    }

    /**
     * Einen Datensatz hinzufügen.
     *
     * @param track
     */
    @Override
    public final void addArchiveTrack(ArchiveTrack track) {
        ((TrackTableModel) getModel()).addArchiveTrack(track);
    }

    /**
     * Liefert alle in der Abspielliste vorhandenen Tracks.
     *
     * @return Liste der Tracks
     */
    @Override
    public final ArrayList getAllTracks() {
        int rows = getRowCount();
        ArrayList tracks = new ArrayList();

        // Tracks are collected in view order, not model order.
        for (int i = 0; i < rows; i++) {
            int index = convertRowIndexToModel(i);
            TrackInfo track = getTrackInfo(index);
            tracks.add(track);
        }

        return tracks;
    }

    /**
     * Liefert den nächsten Track.
     *
     * @return Der nächste Track
     */
    @Override
    public final TrackInfo getNextTrack() {
        int currentRow = getCurrentRow();
        // Steps one row forward in view order and converts back to a model index. Past the last
        // model row it wraps to model row 0.
        int nextRowIndex = convertRowIndexToModel(convertRowIndexToView(currentRow) + 1);

        if (nextRowIndex > ((TrackTableModel) getModel()).getRowCount() - 1) {
            nextRowIndex = 0;
        }

        return getTrackInfo(nextRowIndex);
    }

    /**
     * Liefert den vorherigen Track.
     *
     * @return Der vorherige Track oder null, falls keiner vorhanden
     */
    @Override
    public final TrackInfo getPreviousTrack() {
        int currentRow = getCurrentRow();
        int previousRow = previousRow(currentRow);
        return getTrackInfo(previousRow);
    }

    /**
     * Liefert den Index der vorangehenden Reihe.
     *
     * @param currentRow Aktuelle Reihe
     * @return Index der vorangehenden Reihe
     */
    @Override
    public final int previousRow(int currentRow) {
        // For the first view row this gives -1, which getTrackInfo turns into null in
        // getPreviousTrack.
        int previousRow = convertRowIndexToView(currentRow) - 1;
        int previousRowIndex = convertRowIndexToModel(previousRow);

        if (previousRowIndex < 0) {
            ((TrackTableModel) getModel()).getRowCount();
        }

        return previousRow;
    }

    /**
     * Liefert den selektierten Track.
     *
     * @return Der selektierte Track
     */
    @Override
    public final TrackInfo getCurrentTrack() {
        int row = getSelectedRow();
        row = convertRowIndexToModel(row);
        TrackInfo track = getTrackInfo(row);
        return track;
    }

    /**
     * Liefert alle selektierten TrackInfo-Datensätze.
     *
     * @return Liste mit allen selektierten TracklInfo-Datensätzen
     */
    @Override
    public final ArrayList getSelectedTrackList() {
        int[] rows = getSelectedRows();
        ArrayList list = new ArrayList(rows.length);

        for (int row : rows) {
            TrackInfo item = getTrackInfo(convertRowIndexToModel(row));
            list.add(item);
        }

        return list;
    }

    /**
     * Liefert den Index des Datensatzes.
     *
     * @param track
     *
     * @return Index des Datensatzes
     */
    @Override
    public final int indexOfTrack(TrackInfo track) {
        return ((TrackTableModel) getModel()).indexOf(track);
    }

    /**
     * Liest aus den Settings die versteckten Spalten ein.
     */
    public final void restoreHiddenColumns() {
        // Hidden columns are stored per deck id as an array of byte column indexes.
        byte[] hiddenColumnModelIndexes = SystemPreferences.getInstance().getPlayListTableHiddenColumns(
                playListModel.getDeckId());

        for (byte index : hiddenColumnModelIndexes) {
            TableColumnExt column = getColumnExtAt(index);

            // Stored indexes with no matching column are skipped.
            if (column != null) {
                column.setVisible(false);
            }
        }
        
        // The column control lets the user show hidden columns again.
        setColumnControlVisible(true);
        setFillsViewportHeight(false);
    }

    /**
     * A column shown or hidden (column control or header menu) is stored at once.
     */
    @Override
    public final void columnPropertyChange(PropertyChangeEvent event) {
        super.columnPropertyChange(event);
        if ("visible".equals(event.getPropertyName())) {
            saveHiddenColumns();
        }
    }

    /**
     * Datensatz entfernen.
     *
     * @param track
     */
    @Override
    public final void removeTrack(TrackInfo track) {
        boolean removed = playListModel.removeTrack(track);

        if (!removed) {
            log.warning("Player " +
                    playList.getPlayer().getPlayerId() +
                    ": Couldn't remove File " + track +
                    " from playlist!");
        }
    }

    /**
     * Speichert die versteckten Spalten als Byte-Array.
     */
    public final void saveHiddenColumns() {
        ArrayList hiddenColumns = new ArrayList();
        // true includes hidden columns; only those are stored.
        List columns = getColumns(true);

        for (Iterator it = columns.iterator(); it.hasNext();) {
            TableColumnExt ext = (TableColumnExt) it.next();

            if (!ext.isVisible()) {
                Integer index = Integer.valueOf(ext.getModelIndex());
                // Model indexes are narrowed to byte, which holds values up to 127.
                hiddenColumns.add(Byte.valueOf(index.byteValue()));
            }
        }

        byte[] hiddenColumnModelIndex = new byte[hiddenColumns.size()];

        for (int i = 0; i < hiddenColumnModelIndex.length; i++) {
            hiddenColumnModelIndex[i] = (Byte) hiddenColumns.get(i);
        }

        SystemPreferences.getInstance().setPlayListTableHiddenColumns(
                playListModel.getDeckId(), hiddenColumnModelIndex);
    }

    /**
     * Selektiere letzten Eintrag.
     */
    @Override
    public final void selectLastRow() {
        int row = getRowCount() - 1;

        // Scrolls to the last row before selecting it.
        scrollRectToVisible(getCellRect(row, 0, true));
        clearSelection();
        setRowSelectionInterval(row, row);
    }

    /**
     * Die Anzeigetabelle neu zeichnen.
     */
    @Override
    public final void refresh() {
        ((TrackTableModel) getModel()).fireTableDataChanged();
    }

    /**
     * Liefert das zur JTable gehörige TableModel.
     *
     * @return Das zur JTable gehörige TableModel
     */
    @Override
    public final ItemTableModel getTableModel() {
        return (TrackTableModel) getModel();
    }
}
