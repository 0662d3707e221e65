/*
 * Runs the demo flow after a licensed-style start. It covers the demo notice, then the activation
 * popup, which keeps the main frame disabled and its close button disabled until its countdown
 * ends. Last comes the end of a trial session, where choosing Quit must exit with status 0.
 */
package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.solvato.util.DemoSession;

public class DemoTest
{
    @Test
    public void demoNoticePopupCountdownAndSessionEnd() throws Exception
    {
        Gui.catchExit();
        MainFrame frame = Gui.grantedStart();

        SwingUtilities.invokeLater(() -> DemoNoticeDialog.getInstance(SplashScreen.getInstance()).showDialog(true));
        Gui.click(Gui.dialog("Demo edition"), "OK");

        ActivationPopup popup = ActivationPopup.getInstance();
        // A short countdown keeps the wait brief; the popup must bring it down to 0 before close
        // is enabled.
        popup.countdown = 2;
        Gui.onEdt(popup::showPopup);
        // While the popup is showing, the main frame stays disabled.
        assertFalse(frame.isEnabled());
        assertFalse(popup.closeButton.isEnabled());
        Gui.waitFor(() -> popup.closeButton.isEnabled(), "countdown");
        assertEquals(0, popup.countdown);
        Gui.onEdt(popup.closeButton::doClick);
        Gui.waitFor(() -> !popup.isShowing(), "popup closed");
        assertTrue(frame.isEnabled());

        // the trial session's end shows the demo view; quitting there ends the program
        SwingUtilities.invokeLater(() -> new DemoSession().actionPerformed(null));
        Gui.click(Gui.dialog("Demo session over"), "Quit");
        assertEquals(Integer.valueOf(0), Gui.waitFor(() -> Gui.exitStatus, "exit"));
    }
}
