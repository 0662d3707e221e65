/*
 * Starts the program with user.dir pointing at a folder that does not exist, so it has no write
 * access. The test answers the resulting dialog and expects the start to end with exit status 0.
 */
package com.solvato.main.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import solvato.Main;

public class NoWriteAccessTest
{
    @Test
    public void anInstallFolderWithoutWriteAccessEndsTheStart() throws Exception
    {
        Gui.catchExit();
        System.setProperty("user.dir", "/nonexistent/install");
        Main.main(new String[0]);
        Gui.click(Gui.dialog("No write access"), "OK");
        assertEquals(Integer.valueOf(0), Gui.waitFor(() -> Gui.exitStatus, "exit"));
    }
}
