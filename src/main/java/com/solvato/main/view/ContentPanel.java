package com.solvato.main.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import org.jdom.Element;

import com.solvato.widgets.filearchive.FileArchivePanel;

import solvato.ApplicationContext;
import solvato.BaseDialog;
import solvato.DeckManager;
import solvato.FocusKeyManager;
import solvato.LicenseChecker;
import solvato.MixerConsole;
import solvato.PlayerKeyBindings;
import solvato.SoundPlayerPanel;

/**
 * Content of the main window, as large as the skin: each part of the program is placed in it
 * where the skin puts it.
 */
public final class ContentPanel extends JPanel
{
    /** Holds the library below the decks. */
    JTabbedPane tabbedPane = new JTabbedPane();

    /** The library part. */
    FileArchivePanel fileArchivePanel = FileArchivePanel.getInstance();

    /** The window of the undocked library; closing it quits the program. */
    Window window;

    public ContentPanel()
    {
        setLayout(null);
        Dimension size = Skin.getInstance().getSize();
        setPreferredSize(size);
        setSize(size);
        setBackground(SkinManager.BACKGROUND_COLOR);
        place(tabbedPane, "filearchive/settings");
        tabbedPane.add(fileArchivePanel, "filearchive");
        add(DeckManager.getInstance().getLeftPlayer());
        add(DeckManager.getInstance().getRightPlayer());
        place(MixerConsole.getInstance(), "dualsoundplayer/middleconsole/settings");
        add(ApplicationContext.getInstance().getSamplePlayer()); // placed by its skin element
        bindKeys(DeckManager.getInstance().getLeftPlayer());
        bindKeys(DeckManager.getInstance().getRightPlayer());
    }

    /** Gives the deck its player's key actions and the keys the keymap assigns to them. */
    private static void bindKeys(SoundPlayerPanel deck)
    {
        PlayerKeyBindings bindings = new PlayerKeyBindings(deck.getPlayerId());
        bindings.bindTo(deck);
        applyKeymap(deck);
    }

    /** Binds the keys of the keymap in force to the deck's key actions, in place of those bound before. */
    public static void applyKeymap(SoundPlayerPanel deck)
    {
        deck.getInputMap(WHEN_IN_FOCUSED_WINDOW).clear();
        for (Object name : deck.getActionMap().keys())
        {
            KeyStroke stroke = FocusKeyManager.getInstance().getKeyStroke((String) name);
            if (stroke != null)
            {
                deck.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(stroke, name);
            }
        }
    }

    /** Adds the part where the skin's settings element puts it. */
    private void place(Component part, String settings)
    {
        Element e = SkinLoader.getInstance().getElement(settings);
        part.setBounds(Integer.parseInt(e.getAttributeValue("x")), Integer.parseInt(e.getAttributeValue("y")),
            Integer.parseInt(e.getAttributeValue("width")), Integer.parseInt(e.getAttributeValue("height")));
        add(part);
    }

    public DeckManager getDeckManager()
    {
        return DeckManager.getInstance();
    }

    public FileArchivePanel getArchivePanel()
    {
        return fileArchivePanel;
    }

    /** Puts the library into the main window (true) or into a window of its own (false). */
    public void setDocked(boolean docked)
    {
        if (docked && window != null)
        {
            tabbedPane.add(fileArchivePanel, "filearchive");
            window.dispose();
            window = null;
        }
        else if (!docked && window == null)
        {
            BaseDialog frame = new BaseDialog(LicenseChecker.getProductName());
            frame.add(fileArchivePanel);
            frame.setSize(tabbedPane.getSize());
            frame.addWindowListener(new WindowClosingHandler(this));
            window = frame;
            frame.setVisible(true);
        }
        refresh();
    }

    /** Lays the parts out anew and repaints them. */
    public void refresh()
    {
        revalidate();
        repaint();
    }

    /** Shows or hides a part of the main window: "mixer" or "filearchive". */
    public void toggleView(String id)
    {
        Component part = "filearchive".equals(id) ? tabbedPane : "mixer".equals(id) ? MixerConsole.getInstance() : null;
        if (part != null)
        {
            part.setVisible(!part.isVisible());
        }
    }

    /** Quits the program through the main window. */
    boolean quit(boolean force)
    {
        return MainFrame.getInstance().quit(force);
    }

    /** Ends the program after the main window has gone. */
    static void shutdown(ContentPanel panel, String reason)
    {
        if (reason != null)
        {
            MainFrame.getInstance().logger.info("Shutdown: " + reason);
        }
        SplashScreen.getInstance().shutdown(true);
    }
}
