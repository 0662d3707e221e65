package solvato;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

import com.solvato.preferences.SystemPreferences;

/**
 * File helpers: resources as files, extensions, the preset folder.
 */
public final class FileUtils
{
    private FileUtils()
    {
    }

    /** @return the file of a class path resource, or null when it is missing or not a file */
    public static File findResourceFile(String path)
    {
        URL url = FileUtils.class.getResource(path);
        if (url == null || !"file".equals(url.getProtocol()))
        {
            return null;
        }
        try
        {
            return new File(url.toURI());
        }
        catch (URISyntaxException e)
        {
            return null;
        }
    }

    /** @return the lower-case text after the last dot of the name, or null when it has none */
    public static String getExtension(File file)
    {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? null : name.substring(dot + 1).toLowerCase();
    }

    /** @return the files (not folders) below the folder, descending into subfolders when recursive */
    public static ArrayList<File> listFiles(File dir, boolean recursive)
    {
        ArrayList<File> result = new ArrayList<File>();
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isFile())
                {
                    result.add(file);
                }
                else if (recursive && file.isDirectory())
                {
                    result.addAll(listFiles(file, true));
                }
            }
        }
        return result;
    }

    /** @return the preset files (.ups) of the presets folder in the data directory */
    public static Vector getPresetList()
    {
        Vector presets = new Vector();
        File[] files = new File(SystemPreferences.getInstance().getUMDataDirectory(), "presets").listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                if ("ups".equals(getExtension(file)))
                {
                    presets.add(file);
                }
            }
        }
        return presets;
    }
}
