/*
 * Starts the program through Main with exits caught, picks the demo edition in the invalid-licence
 * dialog, confirms the restart message, and expects the program to exit with status 0.
 */
package com.solvato.main.view;

import static org.junit.Assert.assertEquals;

import java.awt.Dialog;

import org.junit.Test;

import solvato.Main;

public class DemoChoiceTest
{
    @Test
    public void useDemoFindsNoDemoKeyAndAsksForARestart() throws Exception
    {
        Gui.catchExit();
        Main.main(new String[0]);

        Gui.click(Gui.dialog("Invalid licence"), "Use demo edition");
        // The restart message is taken to be any showing dialog that has an OK button, whatever
        // its title.
        Dialog restart = Gui.waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
            {
                if (w instanceof Dialog && w.isShowing() && Gui.button((Dialog) w, "OK") != null)
                {
                    return (Dialog) w;
                }
            }
            return null;
        }, "restart message");
        Gui.click(restart, "OK");
        // exitStatus is set by the security manager that catchExit installs, when the program
        // calls System.exit.
        assertEquals(Integer.valueOf(0), Gui.waitFor(() -> Gui.exitStatus, "exit"));
    }
}
