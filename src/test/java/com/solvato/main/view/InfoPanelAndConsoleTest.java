/*
 * Three GUI tests, each after a licensed-style start. The first opens the advertising dialog's
 * info panel and checks that its page shows the loading text and still shows it 1.5 seconds later.
 * The second fetches from an HTTPS address on a closed local port and checks that the default SSL
 * socket factory and host name verifier of HttpsURLConnection are unchanged. The third types into
 * the debug console, presses Debug, and waits for the text to reach the log area and for the input
 * to clear.
 */
package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.solvato.widgets.advertising.AdvertisingDialog;
import com.solvato.widgets.advertising.InfoPanelSwingXWS;

import solvato.DebugConsoleFrame;

public class InfoPanelAndConsoleTest
{
    @Test
    public void infoPanelShowsTheLoadingTextAndTheHiddenAddressLoadsNothing() throws Exception
    {
        Gui.grantedStart();
        AdvertisingDialog ads = new AdvertisingDialog();
        Gui.onEdt(() -> ads.setVisible(true));
        // Searches the dialog's components for the info panel.
        InfoPanelSwingXWS panel = Gui.waitFor(() -> find(ads), "info panel");
        // init runs on the EDT, after which the panel's first child is expected to be the page.
        Gui.onEdt(panel::init);
        // Waits until the panel has a child and takes it as the editor pane.
        javax.swing.JEditorPane page = Gui.waitFor(() -> panel.getComponentCount() > 0 ? (javax.swing.JEditorPane) panel.getComponent(0) : null, "page");
        Gui.waitFor(() -> page.getText().contains("Loading..."), "loading text");
        // The pause gives any load time to replace the text; the assertion then checks that it did
        // not.
        Thread.sleep(1500);
        assertTrue(page.getText().contains("Loading..."));
    }

    @Test
    public void infoPanelLeavesTheCertificateAndHostChecksInForce() throws Exception
    {
        Gui.grantedStart();
        // Captures the process-wide defaults before the panel fetches, so they can be compared
        // afterwards.
        javax.net.ssl.SSLSocketFactory factory = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        javax.net.ssl.HostnameVerifier verifier = javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier();
        AdvertisingDialog ads = new AdvertisingDialog();
        InfoPanelSwingXWS panel = Gui.waitFor(() -> find(ads), "info panel");
        int port;
        // Binding to port 0 and closing at once gives a local port with nothing listening, so the
        // fetch can't connect.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0))
        {
            port = closed.getLocalPort();
        }
        // After the fetch attempt, both defaults must still equal the captured ones.
        panel.getContentFromURL(new java.net.URL("https://localhost:" + port + "/"));
        assertEquals(factory, javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory());
        assertEquals(verifier, javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier());
    }

    @Test
    public void debugConsoleLogsWhatIsTyped() throws Exception
    {
        Gui.grantedStart();
        DebugConsoleFrame console = DebugConsoleFrame.getInstance();
        Gui.onEdt(() -> console.setVisible(true));
        assertEquals("UM Debugging Console", console.getTitle());
        // The array lets the EDT lambda hand the found areas back to the calling thread.
        javax.swing.JTextArea[] areas = new javax.swing.JTextArea[2];
        Gui.onEdt(() -> {
            java.util.List<javax.swing.JTextArea> found = new java.util.ArrayList<>();
            // Text areas are collected depth-first; the first is taken as the input and the second
            // as the log.
            collect(console.getContentPane(), found);
            areas[0] = found.get(0);
            areas[1] = found.get(1);
            areas[0].setText("hello");
        });
        Gui.click(console, "Debug");
        // Both conditions are checked together: the log holds the typed text and the input is
        // empty.
        Gui.waitFor(() -> areas[1].getText().contains("hello") && areas[0].getText().isEmpty(), "text logged and the field cleared");
    }

    private static void collect(java.awt.Container root, java.util.List<javax.swing.JTextArea> found)
    {
        for (java.awt.Component c : root.getComponents())
        {
            // Text areas aren't searched into; any other container is.
            if (c instanceof javax.swing.JTextArea)
            {
                found.add((javax.swing.JTextArea) c);
            }
            else if (c instanceof java.awt.Container)
            {
                collect((java.awt.Container) c, found);
            }
        }
    }

    /**
     * Searches depth-first and returns the first panel found, whether or not it is showing.
     */
    private static InfoPanelSwingXWS find(java.awt.Container root)
    {
        for (java.awt.Component c : root.getComponents())
        {
            if (c instanceof InfoPanelSwingXWS)
            {
                return (InfoPanelSwingXWS) c;
            }
            if (c instanceof java.awt.Container)
            {
                InfoPanelSwingXWS found = find((java.awt.Container) c);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
