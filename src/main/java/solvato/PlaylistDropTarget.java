/*
 * Handles drops onto a playlist table, either the table itself or a JScrollPane whose viewport
 * holds it. drop finds the table and picks one helper by the first data flavour the transfer
 * supports: file-archive entries, then archive tree nodes, then deck playlist tracks, then files
 * from the operating system. It then refreshes the table model, adjusts the selection and finishes
 * the drop. Each helper appends when the cursor is over no row, and otherwise inserts at the
 * position value of the row under the cursor. Tracks moved from a deck table also refresh that
 * source table, and dropping into an empty playlist starts loading its first track.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.ArchiveGroup;
import com.solvato.widgets.filearchive.ArchiveTreeFlavor;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public final class PlaylistDropTarget extends DropTarget implements DropTargetListener {

    /**
     * The component's type decides in drop how the PlayListTable is reached and whether source and
     * destination rows are tracked.
     */
    public PlaylistDropTarget(JComponent target) {
        this.target = target;
    }

    public final synchronized void dragEnter(DropTargetDragEvent dropTargetDragEvent) {
        super.dragEnter(dropTargetDragEvent);
    }

    public final synchronized void dragExit(DropTargetEvent dropTargetEvent) {
        super.dragExit(dropTargetEvent);
    }

    public final void drop(DropTargetDropEvent e) {
        logger.info("Drop! " + e);
        // Both copy and move are accepted before the flavour is checked.
        e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        PlayListTable playListTable = null;
        PlaylistDropTarget tableDropTargetFrom = null;
        int srcRow = -1;
        int destRow = -1;
        tableDropTargetFrom = (PlaylistDropTarget) e.getSource();
        logger.info("tableDropTargetFrom=" + tableDropTargetFrom);
        // Through a scroll pane only the table is found; srcRow and destRow stay -1, so the
        // selection is not adjusted after the drop.
        if (target instanceof JScrollPane)

        {
            playListTable = (PlayListTable) ((JScrollPane) target).getViewport().getView();
            logger.info("playListTableTo = " + playListTable);
        } else

        if (target instanceof PlayListTable)

        {
            playListTable = (PlayListTable) target;
            logger.info("tableDropTargetFrom = " + tableDropTargetFrom.getComponent());
            // srcRow is the table's current selection, taken as the dragged row, and destRow is
            // the row under the drop point, or -1 when no row is there.
            srcRow = playListTable.getSelectedRow();
            destRow = playListTable.rowAtPoint(e.getLocation());
        }
        // Any other target component ends the drop as failed without reading the transfer.
        if (playListTable == null) {
            e.dropComplete(false);
            return;
        }
        // Counted before any insertion so that an empty playlist can still be recognised after the
        // helpers have added tracks.
        int rowCount = ((TrackTableModel) playListTable.getModel()).getRowCount();
        logger.info("component: " + target);
        Transferable transferable;
        if ((transferable = e.getTransferable()) != null) {
            // Flavours are tested in this order and only the first supported one is used, so a
            // transfer offering several is handled by the earliest match.
            if (transferable.isDataFlavorSupported(ArchiveFlavor.ENTRIES)) {
                dropArchiveItems(transferable, playListTable, e);
            } else if (transferable.isDataFlavorSupported(ArchiveTreeFlavor.NODES)) {
                dropArchiveNodes(transferable, playListTable, e);
            } else if (transferable.isDataFlavorSupported(TrackFlavor.TRACKS)) {
                // A track transfer is handled only with a SOURCE_DECK id of 1 or 2; without it, or
                // with another id, nothing is added but the drop still ends as successful below.
                if (transferable.isDataFlavorSupported(TrackFlavor.SOURCE_DECK)) {
                    PlayListTable sourceTable = null;
                    try {
                        int sourceDeckId = 0;
                        // Deck 1 maps to the left player's navigator and deck 2 to the right one;
                        // that table becomes the source for the refresh and the move id.
                        if ((sourceDeckId = ((Integer) transferable.getTransferData(TrackFlavor.SOURCE_DECK)).intValue()) == 1) {
                            sourceTable = (PlayListTable) DeckManager.getInstance().getLeftPlayer().getFileNavigator().getNavigator();
                            dropTrackEntries(transferable, sourceTable, playListTable, e);
                        } else if (sourceDeckId == 2) {
                            sourceTable = (PlayListTable) DeckManager.getInstance().getRightPlayer().getFileNavigator().getNavigator();
                            dropTrackEntries(transferable, sourceTable, playListTable, e);
                        }
                    } catch (UnsupportedFlavorException unsupportedflavorexception) {
                        logger.log(Level.WARNING, "", unsupportedflavorexception);
                    } catch (IOException ioexception) {
                        logger.log(Level.WARNING, "", ioexception);
                    }
                }
            } else if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                dropOsFiles(transferable, e, playListTable);
            } else {

                // Unknown flavours complete the drop as failed and skip the refresh and selection
                // steps.
                logger.info("Drag from unknown source. drop-action = " + e.getDropAction());
                e.dropComplete(false);
                return;
            }
            // After any handled flavour the whole model reports its data changed so the table
            // redraws the added or moved rows.
            playListTable.getDefaultRenderer(Object.class);
            ((TrackTableModel) playListTable.getModel()).fireTableDataChanged();
            // When the drop row lies below the dragged row, the row above it is selected; e.g.
            // dragging row 2 onto row 5 selects row 4, while dragging row 5 onto row 2 selects row
            // 2.
            if (destRow != -1 && srcRow != -1) {
                if (destRow > srcRow)
                    playListTable.selectRow(destRow - 1);
                else
                    playListTable.selectRow(destRow);
            }
            // If the playlist had no rows before this drop, the first track now in it is handed to
            // the table's player to start loading.
            if (rowCount == 0) {
                playListTable.getPlayer().startFileLoad(playListTable.getTrackInfo(0));
            }
            e.dropComplete(true);
            return;
        }
        // A drop with no transferable is rejected and reported as failed.
        e.rejectDrop();
        e.dropComplete(false);
    }

    /**
     * Adds every item of the dropped archive group and returns the last item, or null when the
     * group cannot be read, is null or has no items.
     */
    private ArchiveTrack dropArchiveNodes(Transferable transferable, PlayListTable playListTable, DropTargetDropEvent dropTargetDropEvent) {
        ArchiveGroup archiveGroup = null;
        logger.info("dnd from FileArchive-Tree to playlist " + playListTable.getPlayListId());
        try {
            archiveGroup = (ArchiveGroup) transferable.getTransferData(ArchiveTreeFlavor.GROUP);
        } catch (UnsupportedFlavorException unsupportedFlavorException) {
            logger.log(Level.WARNING, "", unsupportedFlavorException);
            return null;
        } catch (IOException ioexception) {
            logger.log(Level.WARNING, "", ioexception);
            return null;
        }
        if (archiveGroup == null) {
            return null;
        }

        // Items are fetched from FileArchiveDatabase by group rather than carried in the transfer
        // itself.
        ArrayList arraylist = FileArchiveDatabase.getInstance().getItems(archiveGroup, true);
        int rowToPos = -1;



        if ((rowToPos = playListTable.rowAtPoint(dropTargetDropEvent.getLocation())) == -1) {

            for (Iterator<ArchiveTrack> iter = arraylist.iterator(); iter.hasNext();) {

                ArchiveTrack track = iter.next();
                playListTable.addTrack(track);
            }
        } else {

            for (Iterator<ArchiveTrack> iter = arraylist.iterator(); iter.hasNext();) {

                ArchiveTrack track = iter.next();
                // Each pass reads the position of the row under the cursor, gives that same time
                // to a new TrackInfo built from the item, and passes both to addTrack.
                float time = playListTable.getTrackInfo(rowToPos).getPosition();
                TrackInfo trackInfoTo = TrackInfo.fromEntry(track);
                trackInfoTo.setPosition(time);

                playListTable.addTrack(trackInfoTo, time);
            }
        }
        if (arraylist != null && arraylist.size() != 0) {
            return (ArchiveTrack) arraylist.get(arraylist.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Imports files dropped from the operating system: each plain file becomes a new ArchiveTrack
     * registered in FileArchiveDatabase before it is added, and anything else, such as a
     * directory, goes to addFile. Returns the last ArchiveTrack created, or null when none was
     * created or the file list could not be read.
     */
    private ArchiveTrack dropOsFiles(Transferable transferable, DropTargetDropEvent e, PlayListTable playListTable) {
        ArchiveTrack trackInfoTo = null;
        List filesDropped = null;
        try {
            filesDropped = (List) transferable.getTransferData(DataFlavor.javaFileListFlavor);
            int rowToPos = -1;
            if ((rowToPos = playListTable.rowAtPoint(e.getLocation())) == -1) {
                File file;

                for (Iterator iter = filesDropped.iterator(); iter.hasNext(); ) {
                if ((file = (File) iter.next()).isFile()) {
                        trackInfoTo = new ArchiveTrack(file);
                        FileArchiveDatabase.getInstance().addTrack(trackInfoTo);
                        playListTable.addTrack(trackInfoTo);
                    } else {
                        playListTable.addFile(file, true);
                    }
                }
            } else {
                int i = 0;
                for (Iterator iter = filesDropped.iterator(); iter.hasNext();) {
                    File file = (File) iter.next();
                    if (file.isFile()) {
                        trackInfoTo = new ArchiveTrack(file);
                        FileArchiveDatabase.getInstance().addTrack(trackInfoTo);
                        // The i-th dropped entry takes the position of row rowToPos + i, e.g.
                        // three files dropped on row 3 use the positions of rows 3, 4 and 5.
                        playListTable.addTrack(trackInfoTo, playListTable.getTrackInfo(rowToPos + i)
                                .getPosition());
                    } else {
                        playListTable.addFile(file, true);
                    }
                    // Counted for non-files too, so a directory still uses up one row offset.
                    i++;
                }
            }
        } catch (UnsupportedFlavorException unsupportedflavorexception) {
            logger.log(Level.WARNING, "", unsupportedflavorexception);
        } catch (IOException ioexception) {
            logger.log(Level.WARNING, "", ioexception);
        }
        return trackInfoTo;
    }

    /**
     * Adds the ArchiveTrack array carried by the ENTRIES flavour and returns its last element, or
     * null if the array is empty or could not be read.
     */
    private ArchiveTrack dropArchiveItems(Transferable transferable, PlayListTable playListTable, DropTargetDropEvent e) {

        logger.info("dnd from FileArchive!");
        ArchiveTrack trackInfoFrom[] = null;
        try {
            int rowToPos = -1;
            if (transferable.isDataFlavorSupported(ArchiveFlavor.ENTRIES))
                trackInfoFrom = (ArchiveTrack[]) transferable.getTransferData(ArchiveFlavor.ENTRIES);
            // Entries are appended unchanged when the cursor is over no row; over a row each entry
            // is wrapped in a TrackInfo carrying that row's position.
            if ((rowToPos = playListTable.rowAtPoint(e.getLocation())) == -1) {

                for (ArchiveTrack track : trackInfoFrom) {

                    playListTable.addTrack(track);
                }
            } else {

                for (ArchiveTrack track : trackInfoFrom) {

                    float time = playListTable.getTrackInfo(rowToPos).getPosition();
                    TrackInfo trackInfoTo = TrackInfo.fromEntry(track);
                    trackInfoTo.setPosition(time);

                    playListTable.addTrack(trackInfoTo, time);
                }
            }
        } catch (UnsupportedFlavorException unsupportedflavorexception) {

            logger.log(Level.WARNING, "", unsupportedflavorexception);
            return null;
        } catch (IOException ioexception) {

            logger.log(Level.WARNING, "", ioexception);
            return null;
        }
        if (trackInfoFrom.length - 1 >= 0) {
            return trackInfoFrom[trackInfoFrom.length - 1];
        } else {
            return null;
        }
    }

    /**
     * Moves or copies tracks dragged from a deck playlist. The source deck id is passed to
     * moveTrack when appending.
     */
    private ArchiveTrack dropTrackEntries(Transferable transferable, PlayListTable sourceTable, PlayListTable playListTable, DropTargetDropEvent e) {
        TrackInfo trackInfoSet[] = null;
        TrackInfo selectedTrackInfo = null;
        // Stays -1 when the transfer has no SOURCE_DECK flavour.
        int sourceDeckId = -1;

        try {
            int rowToPos = -1;
            if (transferable.isDataFlavorSupported(TrackFlavor.SOURCE_DECK))

                sourceDeckId = ((Integer) transferable.getTransferData(TrackFlavor.SOURCE_DECK)).intValue();
            if (transferable.isDataFlavorSupported(TrackFlavor.TRACKS)) {

                trackInfoSet = (TrackInfo[]) transferable.getTransferData(TrackFlavor.TRACKS);
            }
            if ((rowToPos = playListTable.rowAtPoint(e.getLocation())) == -1) {

                for (TrackInfo track : trackInfoSet) {

                    int dropAction = e.getDropAction();
                    // A dragged track equal to the player's current file is remembered so it can
                    // be set as current again once all tracks are placed.
                    if (track.equals(playListTable.getPlayer().getCurrentFile())) {

                        selectedTrackInfo = track;
                    }
                    // Only an exact MOVE or COPY action changes the playlist; any other drop
                    // action skips the track.
                    if (dropAction == DnDConstants.ACTION_MOVE) {
                        playListTable.moveTrack(track, sourceDeckId);
                    }
                    if (dropAction == DnDConstants.ACTION_COPY) {
                        playListTable.addTrack(track.getFileEntry());
                    }
                }
            } else {

                for (TrackInfo track : trackInfoSet) {

                    int dropAction = e.getDropAction();
                    if (track.equals(playListTable.getPlayer().getCurrentFile())) {

                        selectedTrackInfo = track;
                    }
                    float time = playListTable.getTrackInfo(rowToPos).getPosition();
                    if (dropAction == DnDConstants.ACTION_MOVE) {
                        // In insert mode the origin is given by the source table's playlist id,
                        // and copies get a fresh TrackInfo built from the file entry.
                        playListTable.moveTrack(track, time, sourceTable.getPlayListId());
                    }
                    if (dropAction == DnDConstants.ACTION_COPY) {
                        playListTable.addTrack(TrackInfo.fromEntry(track.getFileEntry()), time);
                    }
                }
            }
        } catch (UnsupportedFlavorException unsupportedflavorexception) {
            logger.log(Level.WARNING, "", unsupportedflavorexception);
            return null;
        } catch (IOException ioexception) {
            logger.log(Level.WARNING, "", ioexception);
            return null;
        }
        if (selectedTrackInfo != null) {
            playListTable.getPlayer().setCurrentFile(selectedTrackInfo);
        }
        // The source table is refreshed only when it differs from the target, since drop itself
        // refreshes the target.
        if (!sourceTable.equals(playListTable)) {
            ((TrackTableModel) sourceTable.getModel()).fireTableDataChanged();
        }
        // Returns the file entry of the last dragged track, or null for an empty track array.
        if (trackInfoSet.length != 0) {
            return trackInfoSet[trackInfoSet.length - 1].getFileEntry();
        } else {
            return null;
        }
    }

    private JComponent target;
    private Logger logger = Logger.getLogger(getClass().getName());


}
