/*
 * A single shared Open dialog limited to files, with the export filter both offered and
 * preselected.
 */
package solvato;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Chooses a library export (*.ufa) to import.
 */
public final class FileLoadChooser extends AbstractFileChooser
{
    private static FileLoadChooser instance;

    private FileLoadChooser(File directory)
    {
        super(directory);
    }

    public static FileLoadChooser getInstance(File directory)
    {
        // The folder counts only on the first call; later calls return the existing chooser
        // whatever directory they pass, and the check is unsynchronized.
        if (instance == null)
            instance = new FileLoadChooser(directory);
        return instance;
    }

    @Override
    protected void initUI()
    {
        setDialogType(JFileChooser.OPEN_DIALOG);
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        UfaFileFilter filter = new UfaFileFilter();
        addChoosableFileFilter(filter);
        setFileFilter(filter);
    }
}
