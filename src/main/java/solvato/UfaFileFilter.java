package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final public class UfaFileFilter extends FileFilter implements DescribedFileFilter
{

    public UfaFileFilter()
    {
    }

    public boolean accept( final File f )
    {
        // Matches files with the extension ".ufa". All directories are accepted so the chooser can
        // navigate.
        if ( f.getAbsolutePath().endsWith( ".ufa" ) || f.isDirectory() )
            return true;
        else
            return false;
    }

    public String getDescription()
    {
        return "*.ufa";
    }

    public String getExtension()
    {
        // The bare extension that PresetSaveChooser appends to file names lacking it.
        return "ufa";
    }
}
