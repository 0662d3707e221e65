/*
 * Shared helpers for the GUI tests. Loading the class gives the JVM a fresh user home and removes
 * the program's preference node, so each test class starts clean. waitFor polls a supplier until
 * it yields a value that is neither null nor false, or until 20 seconds pass. dialog, button and
 * click build on it to find windows and buttons by title or text and press them. catchExit turns
 * System.exit into a recorded status, and grantedStart brings up the main frame as a licensed
 * start does.
 */
package com.solvato.main.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.security.Permission;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.bley.javax.swing.SwingProperties;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveDatabase;

import solvato.ApplicationContext;
import solvato.PlayerModelFactory;

/** Test helpers for windows: waiting, finding, clicking, catching System.exit. */
public final class Gui
{
    /**
     * Runs once per JVM before any helper is used; the folder name joins the pid and nanoTime, so
     * separate runs get separate folders.
     */
    static
    {
        // each test class runs in a JVM of its own and starts from the default settings and an
        // empty user folder
        System.setProperty("user.home", System.getProperty("user.home") + "/run-" + ProcessHandle.current().pid() + "-" + System.nanoTime());
        new java.io.File(System.getProperty("user.home")).mkdirs();
        try
        {
            // Drops the whole solvato preference node so settings from earlier runs don't carry
            // over; if the store can't be reached, the class fails to load.
            java.util.prefs.Preferences.userRoot().node("solvato").removeNode();
        }
        catch (java.util.prefs.BackingStoreException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** The status of the last System.exit, or null. */
    public static volatile Integer exitStatus;

    /** Whether the library's database was open when the program exited. */
    public static volatile boolean archiveOpenAtExit;

    private Gui()
    {
    }

    /** Turns the program's System.exit into a SecurityException that records the status. */
    @SuppressWarnings("removal")
    public static void catchExit()
    {
        // Every permission is allowed; only exit is intercepted.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(Permission perm)
            {
            }

            @Override
            public void checkExit(int status)
            {
                // Exits coming from surefire's own shutdown, and the exit check made by
                // setDefaultCloseOperation, are allowed through unchanged.
                for (StackTraceElement e : Thread.currentThread().getStackTrace())
                {
                    // surefire ends its JVM; a frame closing on exit is checked when it is set up
                    if (e.getClassName().startsWith("org.apache.maven.surefire") || e.getMethodName().equals("setDefaultCloseOperation"))
                    {
                        return;
                    }
                }
                // The database state and the status are recorded before the throw, so waiters can
                // see them once the exit has been attempted.
                archiveOpenAtExit = com.solvato.widgets.filearchive.FileArchiveManager.isOpen();
                exitStatus = status;
                // Throwing stops the exit, and the code that called System.exit receives the
                // exception instead.
                throw new SecurityException("exit " + status);
            }
        });
    }

    public static <T> T waitFor(Supplier<T> supplier, String what)
    {
        // Times out after 20 seconds and polls every 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end)
        {
            T value = supplier.get();
            // Boolean.FALSE counts as not ready, so suppliers of booleans work as conditions; the
            // first other non-null value is returned.
            if (value != null && !Boolean.FALSE.equals(value))
            {
                return value;
            }
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                throw new IllegalStateException(e);
            }
        }
        // The message names what was awaited, so a timeout points to the failing step.
        throw new AssertionError("Timed out waiting for " + what);
    }

    public static Dialog dialog(String title)
    {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
            {
                // Matches a showing dialog by its exact title.
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
                {
                    return (Dialog) w;
                }
            }
            return null;
        }, "dialog " + title);
    }

    /**
     * Searches depth-first for a showing button whose text equals the given text; returns null if
     * none is found.
     */
    public static AbstractButton button(Container root, String text)
    {
        for (Component c : root.getComponents())
        {
            if (c instanceof AbstractButton && c.isShowing() && text.equals(((AbstractButton) c).getText()))
            {
                return (AbstractButton) c;
            }
            if (c instanceof Container)
            {
                AbstractButton b = button((Container) c, text);
                if (b != null)
                {
                    return b;
                }
            }
        }
        return null;
    }

    public static void click(Container root, String text)
    {
        AbstractButton b = waitFor(() -> button(root, text), "button " + text);
        // The click is queued on the EDT without waiting, so a click that opens a modal dialog
        // doesn't block the caller.
        SwingUtilities.invokeLater(b::doClick);
    }

    public static void onEdt(Runnable r) throws Exception
    {
        // Runs r on the EDT and blocks until it finishes; exceptions come back wrapped by
        // invokeAndWait.
        SwingUtilities.invokeAndWait(r);
    }

    /** Does what SplashScreen does at start and, after a granted licence, in startApplication. */
    public static MainFrame grantedStart() throws Exception
    {
        // The steps run in this order on the EDT: folders, look and feel and skinning, then the
        // player and library singletons, then the frame is filled and the context initialized
        // before the frame is shown and the player activated.
        onEdt(() -> {
            SystemPreferences prefs = SystemPreferences.getInstance();
            prefs.getCurrentFileArchiveDirectory().mkdirs();
            SkinManager.getInstance().initLookAndFeel();
            SwingProperties.getInstance(prefs.getUMDataDirectory());
            SkinManager.getInstance().initSkinning();
            PlayerModelFactory.getInstance();
            FileArchiveDatabase.getInstance();
            if (prefs.isCheckFAConsistencyEnabled())
                FileArchiveDatabase.getInstance().checkConsistency();
            MainFrame frame = MainFrame.getInstance();
            frame.updateTitle();
            frame.refreshContent();
            ApplicationContext.getInstance().initialize();
            frame.setVisible(true);
            frame.getPlayer().activate();
        });
        // Returns the same singleton that was created inside the EDT block.
        return MainFrame.getInstance();
    }
}
