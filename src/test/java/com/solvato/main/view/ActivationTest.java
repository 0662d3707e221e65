/*
 * Drives the activation dialog after a licensed-style start, with the licence URL preference
 * pointed at a local LicenceServer. It walks through the required-field checks, a refused licence
 * file and a refused online registration, and after each step checks that the program is not
 * activated. The helpers type on the EDT with a synthetic key release, and they search every
 * showing window for a component of a given class.
 */
package com.solvato.main.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

import server.LicenceServer;

public class ActivationTest
{
    /**
     * After setting the text, a KEY_RELEASED event is dispatched so that listeners reacting to key
     * events run as they would after real typing.
     */
    private static void type(ContextMenuFieldAccess field, String text) throws Exception
    {
        Gui.onEdt(() -> {
            field.get().setText(text);
            field.get().dispatchEvent(new KeyEvent(field.get(), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        });
    }

    /**
     * Supplies the field lazily, so it is read on the EDT inside type rather than when the lambda
     * is created.
     */
    private interface ContextMenuFieldAccess
    {
        solvato.ContextMenuTextField get();
    }

    @Test
    public void noKeyIsAcceptedByFileOrOnline() throws Exception
    {
        MainFrame frame = Gui.grantedStart();
        // Port 0 lets the server pick a free port, which getPort then reads back for the URL.
        LicenceServer server = new LicenceServer(0);
        // Written to the user preferences, so activation requests go to the local server.
        Preferences.userRoot().node("solvato/system").put("g.licence_url", "http://localhost:" + server.getPort() + "/activate");
        ActivationDialog dialog = ActivationDialog.getInstance(frame);
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        // Waits until the dialog is showing and its fields have been built.
        Gui.waitFor(() -> dialog.isShowing() && dialog.activateButton != null && dialog.state != null, "enter panel");

        // required fields: the activate button waits for the purchase ID and the licence file
        assertFalse(dialog.activateButton.isEnabled());
        type(() -> dialog.state, "12345");
        assertFalse(dialog.activateButton.isEnabled());
        // A file whose content isn't a licence, placed in the per-run user home that Gui sets up.
        File licence = new File(System.getProperty("user.home"), "my.uky");
        Files.write(licence.toPath(), "not a licence".getBytes());
        Gui.click(dialog, "Choose...");
        // The chooser opens in a window of its own, so all windows are searched for it.
        JFileChooser chooser = Gui.waitFor(() -> find(JFileChooser.class), "file chooser");
        Gui.onEdt(() -> {
            chooser.setSelectedFile(licence);
            chooser.approveSelection();
        });
        // With both required inputs set, the activate button should become enabled.
        Gui.waitFor(() -> dialog.activateButton.isEnabled(), "activate enabled");

        // the licence file is refused: the invalid panel names the failed check
        Gui.click(dialog, "Activate");
        Gui.waitFor(() -> dialog.messageArea != null && dialog.messageArea.isShowing(), "invalid panel");
        // The refusal message must name the purchase-ID check that failed.
        assertTrue(dialog.messageArea.getText().contains("does not match the purchase ID"));
        assertFalse(dialog.isActivated());

        // back to the input; online registration is refused by the licence server
        Gui.click(dialog, "Back");
        Gui.waitFor(() -> !dialog.messageArea.isShowing(), "enter panel again");
        // The online registration panel is found among the showing windows once the input panel is
        // back.
        ActivationPanel online = Gui.waitFor(() -> find(ActivationPanel.class), "online panel");
        type(() -> online.textField, "LIC-1");
        Gui.waitFor(() -> online.actionButton.isEnabled(), "online button");
        // doClick runs on the EDT and the call waits for it, so the request has started before the
        // polling below begins.
        Gui.onEdt(online.actionButton::doClick);
        Gui.waitFor(() -> dialog.messageArea.isShowing(), "refused");
        assertFalse(dialog.isActivated());
        // Stopped before the dialog closes, which frees its port.
        server.stop();

        Gui.click(dialog, "Close");
        Gui.waitFor(() -> !dialog.isShowing(), "closed");
    }

    /**
     * Returns the first showing component of the given type in any showing window, searching
     * depth-first; null if none is found.
     */
    private static <T> T find(Class<T> type)
    {
        for (java.awt.Window w : java.awt.Window.getWindows())
        {
            if (w.isShowing())
            {
                T found = find(w, type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T find(java.awt.Container root, Class<T> type)
    {
        for (java.awt.Component c : root.getComponents())
        {
            // A match that isn't showing is skipped, but it is still searched into through the
            // Container branch below.
            if (type.isInstance(c) && c.isShowing())
            {
                return type.cast(c);
            }
            if (c instanceof java.awt.Container)
            {
                T found = find((java.awt.Container) c, type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
