package com.bley.javax.swing;

import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JTable;

/**
 * Keeps the bounds of the registered windows in swing.properties of a folder: a window gets its
 * stored bounds when registered, and saveSwingProperties stores the bounds of all of them. A
 * window is known by its class name.
 */
public final class SwingProperties
{
    private static SwingProperties instance;

    private final File file;

    private final Properties properties = new Properties();

    private final List<Window> windows = new ArrayList<Window>();

    private final List<JTable> tables = new ArrayList<JTable>();

    private final Logger logger = Logger.getLogger(getClass().getName());

    public static synchronized SwingProperties getInstance(File directory)
    {
        if (instance == null)
        {
            instance = new SwingProperties(new File(directory, "swing.properties"));
        }
        return instance;
    }

    public static synchronized SwingProperties getInstance()
    {
        return instance;
    }

    private SwingProperties(File file)
    {
        this.file = file;
        if (file.exists())
        {
            try (InputStream in = new FileInputStream(file))
            {
                properties.load(in);
            }
            catch (IOException e)
            {
                logger.log(Level.WARNING, "Couldn't read " + file, e);
            }
        }
    }

    public void addJFrame(JFrame frame)
    {
        addWindow(frame);
    }

    public void addWindow(Window window)
    {
        windows.add(window);
        String bounds = properties.getProperty(window.getClass().getName() + ".bounds");
        if (bounds != null)
        {
            String[] v = bounds.split(",");
            window.setLocation(Integer.parseInt(v[0]), Integer.parseInt(v[1]));
            if (window.getWidth() == 0 || (window instanceof java.awt.Frame && ((java.awt.Frame) window).isResizable()))
            {
                window.setSize(Math.max(window.getWidth(), Integer.parseInt(v[2])), Math.max(window.getHeight(), Integer.parseInt(v[3])));
            }
        }
    }

    /** Registers a table: its column widths are restored now and saved with the windows. */
    public void addJTable(JTable table)
    {
        tables.add(table);
        String widths = properties.getProperty(table.getClass().getName() + ".columns");
        if (widths != null)
        {
            String[] w = widths.split(",");
            for (int i = 0; i < w.length && i < table.getColumnCount(); i++)
            {
                table.getColumnModel().getColumn(i).setPreferredWidth(Integer.parseInt(w[i]));
            }
        }
    }

    public void saveSwingProperties()
    {
        for (Window window : windows)
        {
            Rectangle r = window.getBounds();
            properties.setProperty(window.getClass().getName() + ".bounds", r.x + "," + r.y + "," + r.width + "," + r.height);
        }
        for (JTable table : tables)
        {
            StringBuilder widths = new StringBuilder();
            for (int i = 0; i < table.getColumnCount(); i++)
            {
                widths.append(i == 0 ? "" : ",").append(table.getColumnModel().getColumn(i).getWidth());
            }
            properties.setProperty(table.getClass().getName() + ".columns", widths.toString());
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file))
        {
            properties.store(out, "window properties");
        }
        catch (IOException e)
        {
            logger.log(Level.WARNING, "Couldn't write " + file, e);
        }
    }
}
