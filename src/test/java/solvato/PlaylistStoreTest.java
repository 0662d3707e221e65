/*
 * Checks PlaylistStore against playlists 7, 8 and 9 of the file archive database; each test first
 * creates the archive directory and opens the database. The first test traces the float positions
 * used for inserts, moves between players and appends. The second wraps the store's connection in
 * a recording proxy to check that both position lookups close the statements they make.
 */
package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

/** The rules of table playlist: midpoint positions, moves between players, appending. */
public class PlaylistStoreTest
{
    private static TrackInfo add(ItemList list, String name) throws Exception
    {
        TrackInfo track = new TrackInfo(TestAudio.wav(name));
        list.addTrack(track);
        return track;
    }

    private static String stored(int player)
    {
        StringBuilder s = new StringBuilder();
        ItemList list = new ItemList(player);
        for (int i = 0; i < list.getTrackCount(); i++)
            s.append(list.getTrack(i).getFileName().replace(".wav", "")).append(list.getTrack(i).getPosition()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void positionsAreMidpointsBeforeTheGivenOneAndMovesAndAppendsKeepTheOrder() throws Exception
    {
        Gui.onEdt(() -> SystemPreferences.getInstance().getCurrentFileArchiveDirectory().mkdirs());
        FileArchiveDatabase.getInstance();
        ItemList seven = new ItemList(7), eight = new ItemList(8);
        PlaylistStore store = new PlaylistStore(seven);
        // On an empty list the maximum is 0, and inserting before 1 gives the midpoint 0.5.
        assertEquals(0f, store.getMaxPosition(), 0);
        assertEquals(0.5f, store.getInsertPosition(1f), 0);

        add(seven, "a");
        add(seven, "b");
        add(seven, "c");
        TrackInfo x = add(eight, "x"), y = add(eight, "y"), z = add(eight, "z");
        // a, b and c sit at 1, 2 and 3; moving x from player 8 to before 2 gives 1.5, and y to
        // before 4 gives 3.5.
        store.moveItem(x, 2f, 8);
        store.moveItem(y, 4f, 8);
        assertEquals(1.5f, x.getPosition(), 0);
        // the maximum is read as an int (documented): 3.5 gives 3, an append still goes last
        assertEquals(3f, store.getMaxPosition(), 0);
        // z is appended after the maximum of 3 and gets 4.0, above y's 3.5, and leaves player 8
        // empty.
        store.appendItem(z, 8);
        assertEquals("a1.0 x1.5 b2.0 c3.0 y3.5 z4.0", stored(7));
        assertEquals("", stored(8));
    }

    @Test
    public void maximumAndInsertPositionLookupsCloseTheirStatements() throws Exception
    {
        Gui.onEdt(() -> SystemPreferences.getInstance().getCurrentFileArchiveDirectory().mkdirs());
        FileArchiveDatabase.getInstance();
        PlaylistStore store = new PlaylistStore(new ItemList(9));
        // the store's connection, recording the statements it makes
        Field field = PlaylistStore.class.getDeclaredField("connection");
        field.setAccessible(true);
        Connection connection = (Connection) field.get(store);
        List<Statement> made = new ArrayList<>();
        // The proxy forwards every call to the real connection and records each Statement it
        // returns.
        field.set(store, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class}, (proxy, method, args) -> {
            Object result = method.invoke(connection, args);
            if (result instanceof Statement)
                made.add((Statement) result);
            return result;
        }));
        store.getMaxPosition();
        store.getInsertPosition(1f);
        // Each lookup must make exactly one statement and have closed it by the time it returns.
        assertEquals(2, made.size());
        for (Statement statement : made)
            assertTrue(statement.isClosed());
    }
}
