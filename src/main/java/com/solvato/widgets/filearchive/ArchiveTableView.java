package com.solvato.widgets.filearchive;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.table.TableColumnExt;

import org.jdesktop.jdic.fileutil.FileUtil;
import solvato.DialogUtils;
import com.solvato.main.view.MainFrame;
import com.solvato.preferences.SystemPreferences;

import solvato.ColumnAwareTable;
import solvato.DeckManager;
import solvato.FileArchiveCellRenderer;
import solvato.TrackInfo;

/**
 * The library's track table (also called FileArchiveTable): the tracks of the selected group.
 * Tracks are dragged out of it to the decks and, in ordinary groups, reordered.
 */
public final class ArchiveTableView extends ColumnAwareTable
{
    final FileArchivePanel controller;
    final Logger logger = Logger.getLogger(getClass().getName());
    boolean dragging;
    private final DragGestureRecognizer dragRecognizer;

    public ArchiveTableView(FileArchivePanel controller)
    {
        super(new ArchiveTableModel());
        this.controller = controller;
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setColumnControlVisible(true);
        // unselected rows: the skin's text on its row colours (RowHighlighter)
        setForeground(com.solvato.main.view.SkinManager.textColor);
        setDefaultRenderer(Object.class, new FileTableCellRenderer(this));
        setDefaultEditor(Object.class, new TimedCellEditor(new javax.swing.JTextField()));
        getColumnByModelIndex(0).setCellRenderer(new FileArchiveCellRenderer(this));
        getColumnByModelIndex(0).setMaxWidth(20);
        getTableHeader().setDefaultRenderer(new AlignedHeaderRenderer(this, getTableHeader().getDefaultRenderer()));
        getTableHeader().addMouseListener(new SortColumnMouseListener(this));
        addMouseListener(new TableSelectionMouseListener(this));
        // the context menu key or Shift+F10 shows the table menu at the selected cell
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0), "cellPopup");
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_DOWN_MASK), "cellPopup");
        getActionMap().put("cellPopup", new CellPopupAction(this, "cellPopup", 0, controller));
        dragRecognizer = DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, new FileDragGestureListener(this));
    }

    public FileArchivePanel getController()
    {
        return controller;
    }

    /** Hides the columns saved as hidden. */
    public void restoreTableState()
    {
        for (byte index : SystemPreferences.getInstance().getFileArchiveHiddenTableColumns())
        {
            TableColumnExt column = getColumnByModelIndex(index);
            if (column != null)
                column.setVisible(false);
        }
    }

    /** @return the track of the model row */
    public ArchiveTrack getTrackAt(int modelRow)
    {
        return ((ArchiveTableModel) getModel()).getTrackAt(modelRow);
    }

    public ArrayList<ArchiveTrack> getSelectedItems()
    {
        ArrayList<ArchiveTrack> list = new ArrayList<ArchiveTrack>();
        for (int row : getSelectedRows())
        {
            ArchiveTrack t = getTrackAt(convertRowIndexToModel(row));
            if (t != null)
                list.add(t);
        }
        return list;
    }

    public ArrayList<ArchiveTrack> getSelectedTrackList()
    {
        return getSelectedItems();
    }

    public ArchiveTrack[] getSelectedTracks()
    {
        return getSelectedItems().toArray(new ArchiveTrack[0]);
    }

    public ArchiveTrack[] getSelectedTrackArray()
    {
        return getSelectedTracks();
    }

    /** Takes the selected tracks out of the group shown (they stay in the library). */
    public void removeSelectedTracks()
    {
        ArchiveGroup group = controller.getSelectedGroup();
        if (!FileArchiveTree.isFolderLike(group))
            return;
        ArrayList<ArchiveTrack> items = FileArchiveDatabase.getInstance().getItems(group, false);
        items.removeAll(getSelectedItems());
        FileArchiveDatabase.getInstance().storeItems(group, items);
        controller.refresh();
    }

    /**
     * Deletes the files of the selected tracks, each after confirmation (to the trash when the
     * preference says so), and removes them from the library and the decks' playlists.
     */
    public void deleteSelectedTracks()
    {
        solvato.MenuManager messages = solvato.MenuManager.getInstance();
        for (ArchiveTrack t : getSelectedItems())
        {
            File file = new File(t.getFilePath());
            String name = file.getName();
            if (DialogUtils.showConfirmDialog(MainFrame.getInstance(),
                    messages.createMessageNew("general/dialogs/delete_file_confirmation/message").replace("$1", name),
                    messages.createMessageNew("general/dialogs/delete_file_confirmation/title"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                continue;
            boolean deleted = false;
            try
            {
                deleted = SystemPreferences.getInstance().isDeleteFilesToTrash() ? new FileUtil().recycle(file) : file.delete();
            }
            catch (IOException e)
            {
                logger.log(Level.WARNING, "Couldn't delete " + file, e);
            }
            if (!deleted)
            {
                DialogUtils.showMessageDialog(MainFrame.getInstance(),
                        messages.createMessageNew("general/dialogs/delete_file_error/message").replace("$1", name),
                        messages.createMessageNew("general/dialogs/delete_file_error/title"), JOptionPane.ERROR_MESSAGE);
                continue;
            }
            FileArchiveDatabase.getInstance().removeTrack(t);
            DeckManager.getInstance().getLeftPlayer().getFileNavigator().getItemList().removeArchiveTrack(t);
            DeckManager.getInstance().getRightPlayer().getFileNavigator().getItemList().removeArchiveTrack(t);
        }
        controller.refresh();
    }

    /** Dragging rows out of the table on. */
    public void setDncEnabled()
    {
        dragRecognizer.setComponent(this);
    }

    public void setDncDisabled()
    {
        dragRecognizer.setComponent(null);
    }

    /** Shows the stored values of the track again. */
    public void reloadRecord(ArchiveTrack track)
    {
        ((ArchiveTableModel) getModel()).fireTableDataChanged();
    }

    /** Shows the new statistics of a track a deck has played (called by the deck's load task). */
    public void updateTrack(TrackInfo track)
    {
        if (track.getFileEntry() != null)
            javax.swing.SwingUtilities.invokeLater(() -> reloadRecord(track.getFileEntry()));
    }
}
