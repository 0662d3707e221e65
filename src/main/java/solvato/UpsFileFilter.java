package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final public class UpsFileFilter extends FileFilter implements DescribedFileFilter
{

    public UpsFileFilter()
    {
    }

    public boolean accept( final File f )
    {
        // Matches files with the extension ".ups". All directories are accepted so the chooser can
        // navigate.
        if ( f.getAbsolutePath().endsWith( ".ups" ) || f.isDirectory() )
            return true;
        else
            return false;
    }

    public String getDescription()
    {
        return "*.ups (SolvaTo Preset)";
    }

    public String getExtension()
    {
        // The bare extension that PresetSaveChooser appends to file names lacking it.
        return "ups";
    }
}
