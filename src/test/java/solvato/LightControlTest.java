/*
 * Runs a local MadrixRemoteServer and saves its host and port in the light preferences. The first
 * test checks that the light control page connects and that a track loaded on deck A becomes the
 * upper-case ticker "artist - title". It also checks that playNextSong sends SetNext, and that a
 * stopped server unticks the box with a message. The second test connects through
 * SetupDialog.connectLightControl with "enabled" saved, then clears SetupDialog.instance to act as
 * a new start against a stopped server.
 */
package solvato;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.LightPreferences;

import madrix.MadrixRemoteServer;

/** Job 9: the light control page connects to MADRIX; deck events send their remote commands. */
public class LightControlTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Runs once before both tests, ahead of the program start.
        Gui.catchExit();
        Gui.grantedStart();
    }

    @Test
    public void enableConnectsAndDeckEventsSendCommands() throws Exception
    {
        // Port 0 lets the server take a free port, read back with getPort.
        MadrixRemoteServer madrix = new MadrixRemoteServer(0);
        // host and port as the page saves them (its fields are gated by feature 4)
        LightPreferences.getInstance().setMadrixHost("localhost");
        LightPreferences.getInstance().setMadrixPort(madrix.getPort());
        // A one-element array carries the panel built on the event thread out of the lambda, which
        // cannot assign a local.
        LightControllerPanel[] page = new LightControllerPanel[1];
        Gui.onEdt(() -> page[0] = new LightControllerPanel());
        LightControllerPanel panel = page[0];
        // The box exists but is disabled by the feature gate; the test ticks it in code.
        Gui.waitFor(() -> panel.enableBox != null && !panel.enableBox.isEnabled(), "page built, gated");

        // ticking the (gated) box connects
        Gui.onEdt(() -> panel.enableBox.setSelected(true));
        // Once connected, the status text ends with "localhost:" and the port.
        Gui.waitFor(() -> panel.statusArea.getText().endsWith("localhost:" + madrix.getPort()), "connected");
        assertTrue(panel.enableBox.isSelected());

        // a track loaded on deck A goes to the ticker, the next song sends SetNext
        SoundPlayerPanel a = DeckManager.getInstance().getLeftPlayer();
        TrackInfo track = new TrackInfo(TestAudio.wav("light", 20));
        // get() waits for the load to finish before the ticker is polled.
        a.startFileLoad(track).get();
        // For artist "ab" and title "cd" the expected ticker is "AB - CD".
        String ticker = (track.getArtist() + " - " + track.getTitle()).toUpperCase();
        Gui.waitFor(() -> madrix.getTickerText().equals(ticker), "ticker " + ticker);
        Gui.onEdt(() -> a.getActionMap().get("playNextSong").actionPerformed(new ActionEvent(a, 0, "playNextSong")));
        Gui.waitFor(() -> madrix.getCommands().contains("SetNext"), "SetNext");

        // no answer: the message shows and the box is unticked
        madrix.stop();
        Gui.onEdt(() -> {
            // Unticking first makes the next tick a real change, so a new connection attempt is
            // made.
            panel.enableBox.setSelected(false);
            panel.enableBox.setSelected(true);
        });
        Gui.waitFor(() -> !panel.enableBox.isSelected(), "box unticked");
        assertEquals("No connection to the lighting software.", panel.statusArea.getText());
    }

    @Test
    public void aSavedEnabledConnectsAtStartOrReportsTheFailure() throws Exception
    {
        MadrixRemoteServer madrix = new MadrixRemoteServer(0);
        LightPreferences.getInstance().setMadrixHost("localhost");
        LightPreferences.getInstance().setMadrixPort(madrix.getPort());
        LightPreferences.getInstance().setMadrixEnabled(true);
        // Connects from the saved enabled flag, host and port without opening the page.
        Gui.onEdt(SetupDialog::connectLightControl); // what the start does behind feature 4
        TrackInfo track = new TrackInfo(TestAudio.wav("start light", 20));
        DeckManager.getInstance().getLeftPlayer().startFileLoad(track).get();
        Gui.waitFor(() -> madrix.getTickerText().equals((track.getArtist() + " - " + track.getTitle()).toUpperCase()), "ticker");

        madrix.stop();
        // A null instance makes getInstance build a new dialog and page.
        SetupDialog.instance = null; // the next start
        Gui.onEdt(SetupDialog::connectLightControl);
        LightControllerPanel page = SetupDialog.getInstance().lightOptions;
        // Polls until the page's status area exists.
        Gui.waitFor(() -> page.statusArea, "page built");
        Gui.waitFor(() -> "No connection to the lighting software.".equals(page.statusArea.getText()), "failure reported");
        assertFalse(page.enableBox.isSelected());
        // Clears the saved flag so later starts do not try to connect.
        LightPreferences.getInstance().setMadrixEnabled(false);
    }
}
