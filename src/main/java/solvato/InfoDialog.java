/*
 * Reads the tracks of an audio CD from a chosen drive into a PlayListData, shows them in a table
 * through PlaylistTableModel and adds them to a playlist. Listener classes call back into the
 * package-private methods: updateFields rereads the disc, and queryCDDB starts a CDDBQueryWorker
 * when there are tracks. queryCddbOnBackgroundThread fetches the disc's entry over HTTP into
 * cddbResponse, and processCDDBResponse applies its titles on the event thread. discInfo and
 * cddbResponse are volatile because different threads write and read them, and discInfo is
 * replaced as a whole on each reread, never emptied in place.
 */
package solvato;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.solvato.main.view.MainFrame;
import com.solvato.preferences.SystemPreferences;

/**
 * Audio CD dialog: pick a drive, read its tracks, name them from the CDDB server and add them to
 * a deck's playlist (the given one, else the current deck's).
 */
public final class InfoDialog extends JDialog {

    private static final Logger LOG = Logger.getLogger(InfoDialog.class.getName());

    final SystemPreferences cdSettings = SystemPreferences.getInstance();
    final JComboBox deviceCombo;
    CDDevice selectedDevice;
    /**
     * Starts as an empty disc, so the table model has a PlayListData to read before any drive has
     * been read.
     */
    volatile PlayListData discInfo = new PlayListData(Collections.<File>emptyList());
    private volatile List<String> cddbResponse;
    private final PlayListTable target;
    private final PlaylistTableModel model;
    private final JLabel discLabel = new JLabel(" ");

    public InfoDialog(PlayListTable target) {
        super(MainFrame.getInstance(), MenuManager.getInstance().createMessageNew("cd/dialog/title"));
        this.target = target;
        MenuManager mm = MenuManager.getInstance();
        deviceCombo = new JComboBox(CDDevice.list(cdSettings.getCDFolder()));
        // With no drives listed the combo is empty and the selected device is null, which
        // updateFields treats as a disc without tracks.
        selectedDevice = (CDDevice) deviceCombo.getSelectedItem();
        deviceCombo.addItemListener(new CDDeviceSelectionListener(this));
        model = new PlaylistTableModel(this, target);
        JTable table = new JTable(model);
        model.installHeader(table.getTableHeader());
        table.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent e) {
                int c = table.columnAtPoint(e.getPoint());
                // A click outside any column gives -1 from columnAtPoint, and sortByColumn then
                // receives null.
                model.sortByColumn(c < 0 ? null : table.getColumnModel().getColumn(c));
            }
        });
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(mm.getLabel("cd/jlabel[@id='drive']"));
        top.add(deviceCombo);
        top.add(discLabel);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("refresh", new CDDialogRefreshListener(this)));
        buttons.add(button("query", new CDDialogQueryListener(this)));
        buttons.add(button("add", e -> addTracks()));
        buttons.add(button("close", new CDDialogCloseListener(this)));
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setSize(480, 360);
        setLocationRelativeTo(getOwner());
        // Restoring the drive selection runs on the event thread after the constructor has
        // returned.
        SwingUtilities.invokeLater(new CDDeviceIndexRestorer(this));
        // Called directly with a null event, so the dialog starts its lookup while it is being
        // built.
        new CddbLookupAction(this).actionPerformed(null);
    }

    private JButton button(String id, java.awt.event.ActionListener l) {
        JButton b = new JButton();
        b.addActionListener(l);
        // Each button is set up from its message path, e.g. "add" uses cd/jbutton[@id='add'].
        MenuManager.getInstance().updateJButton(b, "cd/jbutton[@id='" + id + "']");
        return b;
    }

    PlayListData getPlaylistData() {
        return discInfo;
    }

    void clearTracks() {
        // A fresh empty PlayListData replaces the reference; the label goes blank and the table
        // redraws with no rows.
        discInfo = new PlayListData(Collections.<File>emptyList());
        discLabel.setText(" ");
        model.fireTableDataChanged();
    }

    /** Reads the tracks of the disc in the selected drive. */
    void updateFields() {
        // A null device gives an empty track list instead of a read from the drive.
        discInfo = new PlayListData(selectedDevice == null ? Collections.<File>emptyList() : selectedDevice.getTracks());
        discLabel.setText(discInfo.getDiscId());
        model.fireTableDataChanged();
    }

    /** Rereads the disc and names its tracks from the CDDB server. */
    void refreshTracks() {
        updateFields();
        queryCDDB();
    }

    void queryCDDB() {
        // A disc without tracks has nothing to look up, so no worker is started.
        if (!discInfo.getRows().isEmpty()) {
            new CDDBQueryWorker(this).execute();
        }
    }

    /** Asks the CDDB server (protocol 6 over HTTP) for the disc; keeps the entry's lines. */
    void queryCddbOnBackgroundThread() {
        // Reset first, so a failed query leaves null, which processCDDBResponse takes as no
        // result.
        cddbResponse = null;
        // The command is "cddb query", the disc id, the track count and each track offset, e.g.
        // "cddb query <id> 3 <o1> <o2> <o3>" for three tracks.
        StringBuilder q = new StringBuilder("cddb query ").append(discInfo.getDiscId()).append(' ')
                .append(discInfo.getRows().size());
        for (int o : discInfo.getOffsets()) {
            q.append(' ').append(o);
        }
        try {
            List<String> found = cddb(q.toString());
            String[] head = found.get(0).split(" ");
            // 200 is a single match with category and id on the status line itself, e.g. "200 rock
            // <id> Title" gives i = 1 and "cddb read rock <id>"; 210 and 211 put the matches on
            // the following lines, whose first line starts with the category, so i = 0.
            if (head[0].equals("200") || head[0].equals("210") || head[0].equals("211")) {
                String[] match = head[0].equals("200") ? head : found.get(1).split(" ");
                int i = head[0].equals("200") ? 1 : 0;
                cddbResponse = cddb("cddb read " + match[i] + " " + match[i + 1]);
            }
        } catch (Exception ex) {
            LOG.log(Level.WARNING, "CDDB query failed", ex);
        }
    }

    private List<String> cddb(String cmd) throws Exception {
        // The command is URL-encoded into cmd; proto=6 asks for the protocol level whose replies
        // are UTF-8, which matches the reader below.
        URL url = new URL("http://" + cdSettings.getCddbServer() + "/~cddb/cddb.cgi?cmd="
                + URLEncoder.encode(cmd, "UTF-8") + "&hello=user+localhost+DJ+1&proto=6");
        List<String> lines = new ArrayList<String>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            // Reading stops at end of stream or at the lone "." that ends a CDDB multi-line reply;
            // the dot itself is not kept.
            for (String l; (l = in.readLine()) != null && !l.equals(".");) {
                lines.add(l);
            }
        }
        return lines;
    }

    /** Names the disc and its tracks from the xmcd lines read (DTITLE, TTITLEn). */
    void processCDDBResponse() {
        final List<String> lines = cddbResponse;
        // A read reply starts with 210 when the entry follows; any other status leaves the titles
        // unchanged.
        if (lines == null || !lines.get(0).startsWith("210")) {
            return;
        }
        // Captured now, so the titles go to the disc current at this call even if discInfo is
        // replaced before the event thread runs.
        final PlayListData disc = discInfo;
        // Titles, the label and the table event are changed on the event thread, not on the thread
        // that called this method.
        SwingUtilities.invokeLater(() -> {
            for (String l : lines) {
                int eq = l.indexOf('=');
                if (l.startsWith("DTITLE=")) {
                    disc.setTitle(l.substring(eq + 1));
                    discLabel.setText(disc.getTitle());
                } else if (l.startsWith("TTITLE") && eq > 6) {
                    // TTITLE numbers count from 0 and track numbers from 1: "TTITLE0=Intro" gives
                    // n = 0 and names the entry with track number 1 "Intro"; eq > 6 makes sure a
                    // number sits between "TTITLE" and "=".
                    int n = Integer.parseInt(l.substring(6, eq));
                    for (Object e : disc.getRows()) {
                        if (((PlayListEntry) e).getTrackNumber() == n + 1) {
                            ((PlayListEntry) e).setTitle(l.substring(eq + 1));
                        }
                    }
                }
            }
            // One table refresh after all lines have been applied.
            model.fireTableDataChanged();
        });
    }

    private void addTracks() {
        // Without a target table, the current deck's file navigator is used; it has to be a
        // PlayListTable for the cast to hold.
        PlayListTable table = target != null ? target
                : (PlayListTable) DeckManager.getInstance().getCurrentPlayer().getFileNavigator().getNavigator();
        for (Object e : discInfo.getRows()) {
            // Each entry's file is added in disc order.
            table.addFile(((PlayListEntry) e).getFile(), true);
        }
    }
}
