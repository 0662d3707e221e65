/*
 * Drives drag and drop through the playlist tables' own drag gesture and drop targets, without a
 * native drag session. drag() selects one row and captures the Transferable the table passes to a
 * recording DragSource. drop() hands that data, or library or desktop data, to a component's drop
 * target with a synthetic event at a row. The main test moves and copies rows between deck lists 1
 * and 2, inserts library tracks, a library group and files, drops onto the right deck's LCD, and
 * then rebuilds ItemList 1 and 2 to show the order was stored. The second test drops files onto a
 * plain panel.
 */
package solvato;

import static org.junit.Assert.assertEquals;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorMap;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.widgets.filearchive.ArchiveGroup;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.ArchiveTreeFlavor;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

/** Drag and drop between the decks' playlists and onto a deck's LCD; the order kept in table playlist. */
public class PlaylistDragTest
{
    /**
     * Both actions together are offered as the source actions of every drag and drop; each drop
     * then picks one of them.
     */
    private static final int MOVE = DnDConstants.ACTION_MOVE, COPY = DnDConstants.ACTION_COPY;

    private static PlayListTable table(int deck)
    {
        return DeckManager.getInstance().getDeck(deck).getFileNavigator().getNavigator();
    }

    /** Selects the row and lets the table's drag gesture start a drag; returns what it hands over. */
    private static Transferable drag(PlayListTable t, int row) throws Exception
    {
        Transferable[] dragged = new Transferable[1];
        // startDrag only records the Transferable and never begins a real drag, so the test can
        // read what the table hands over.
        DragSource source = new DragSource()
        {
            @Override
            public void startDrag(DragGestureEvent e, Cursor c, Image i, Point p, Transferable tr, DragSourceListener l, FlavorMap m)
            {
                dragged[0] = tr;
            }
        };
        // Listener registration is left empty so real mouse input never triggers this recognizer;
        // it exists only as the source of the synthetic gesture event.
        DragGestureRecognizer recognizer = new DragGestureRecognizer(source, t, COPY | MOVE, t)
        {
            protected void registerListeners()
            {
            }

            protected void unregisterListeners()
            {
            }
        };
        Gui.onEdt(() -> {
            // The selection is cleared first so the drag carries exactly the one row.
            t.clearSelection();
            t.changeSelection(row, 0, false, false);
            // The gesture's event list holds a single MOUSE_DRAGGED event on the table, which
            // serves as the trigger of the gesture.
            t.dragGestureRecognized(new DragGestureEvent(recognizer, MOVE, new Point(),
                List.of(new MouseEvent(t, MouseEvent.MOUSE_DRAGGED, 0, 0, 0, 0, 0, false))));
        });
        return dragged[0];
    }

    /** Drops onto the component's drop target over the row (-1: below the rows). */
    private static void drop(JComponent c, int row, Transferable t, int action) throws Exception
    {
        Gui.onEdt(() -> {
            // A row of -1 drops at y 100000, below every row, so the drop lands after the last
            // one; on a table the drop point is the row's cell corner, and on any other component
            // it is the origin.
            Point p = row < 0 ? new Point(1, 100000) : c instanceof PlayListTable ? ((PlayListTable) c).getCellRect(row, 0, true).getLocation() : new Point();
            // getTransferable is overridden to return the given data, since no drag session exists
            // to supply it.
            c.getDropTarget().drop(new DropTargetDropEvent(c.getDropTarget().getDropTargetContext(), p, action, COPY | MOVE)
            {
                @Override
                public Transferable getTransferable()
                {
                    return t;
                }
            });
        });
    }

    /** Files dragged from the desktop. */
    private static Transferable files(File... files)
    {
        // Offers only the file-list flavor, and returns the files whichever flavor is asked for.
        return new Transferable()
        {
            public DataFlavor[] getTransferDataFlavors()
            {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor)
            {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor)
            {
                return Arrays.asList(files);
            }
        };
    }

    private static String names(ItemList list)
    {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getTrackCount(); i++)
            s.append(list.getTrack(i).getFileName().replace(".wav", "")).append(' ');
        return s.toString().trim();
    }

    private static String names(PlayListTable t)
    {
        return names(t.getPlayList().getItemList());
    }

    @Test
    public void reorderMoveCopyAndDropLibraryGroupAndFilesOntoListsAndLcdKeptOverRestart() throws Exception
    {
        Gui.grantedStart();
        PlayListTable a = table(1), b = table(2);
        File[] abc = {TestAudio.wav("a"), TestAudio.wav("b"), TestAudio.wav("c")};
        Gui.onEdt(() -> Arrays.stream(abc).forEach(f -> a.addFile(f, true)));

        // a holds a b c; moving row 2 (c) onto row 0 gives "c a b" and leaves the moved row
        // selected at 0.
        drop(a, 0, drag(a, 2), MOVE);
        assertEquals("c a b", names(a));
        assertEquals(0, a.getSelectedRow());
        // Moving a's row 0 (c) below b's rows removes it from a, so a is "a b" and b is "c".
        drop(b, -1, drag(a, 0), MOVE);
        assertEquals("a b", names(a));
        assertEquals("c", names(b));
        // Copying a's row 1 (b) onto b's row 0 leaves a as it was and puts b ahead of c.
        drop(b, 0, drag(a, 1), COPY);
        assertEquals("a b", names(a));
        assertEquals("b c", names(b));

        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        ArchiveTrack d = new ArchiveTrack(TestAudio.wav("d"));
        db.addTrack(d);
        // d inserted at row 0 gives "d a b", the group's track e appended gives "d a b e", and
        // file f at row 1 gives "d f a b e".
        drop(a, 0, new ArchiveFlavor(new ArchiveTrack[] {d}), COPY);
        ArchiveGroup group = new ArchiveGroup("group");
        db.addGroup(db.getRootGroup(), group);
        db.addTrack(group, new ArchiveTrack(TestAudio.wav("e")));
        drop(a, -1, new ArchiveTreeFlavor(group), COPY);
        drop(a, 1, files(TestAudio.wav("f")), COPY);
        assertEquals("d f a b e", names(a));

        LcdScreenPanel lcd = DeckManager.getInstance().getRightPlayer().getTimeLabels();
        // With no row selected, g and d are appended (b c g d); with row 1 selected, h goes in
        // before it (b h c g d); the moved f lands last and leaves list a.
        Gui.onEdt(b::clearSelection);
        drop(lcd, -1, files(TestAudio.wav("g")), COPY);
        drop(lcd, -1, new ArchiveFlavor(new ArchiveTrack[] {d}), COPY);
        Gui.onEdt(() -> b.changeSelection(1, 0, false, false));
        drop(lcd, -1, files(TestAudio.wav("h")), COPY);
        drop(lcd, -1, drag(a, 1), MOVE);
        assertEquals("d a b e", names(a));
        assertEquals("b h c g d f", names(b));

        // Freshly built ItemLists read the stored lists, so matching names show the order outlasts
        // the tables.
        assertEquals(names(a), names(new ItemList(1)));
        assertEquals(names(b), names(new ItemList(2)));
    }

    @Test
    public void filesDroppedOntoAComponentWithoutATableEndTheDropWithoutAnError() throws Exception
    {
        // The panel has a DropHandler but no playlist table; the test passes as long as the drop
        // raises nothing.
        JPanel panel = new JPanel();
        panel.setDropTarget(new DropHandler(panel));
        drop(panel, -1, files(new File("p.wav")), COPY);
    }
}
