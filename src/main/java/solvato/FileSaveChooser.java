package solvato;

import com.solvato.main.view.MainFrame;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Chooses the file a library export is saved to (*.ufa); the filter's extension is added when the
 * name lacks it, an existing file needs confirmation, and its folder is remembered. The same
 * chooser opens a sample bank (chooseFileIn), in an Open dialog that shows all files.
 */
public class FileSaveChooser extends AbstractFileChooser
{
    private static FileSaveChooser instance;

    protected FileSaveChooser(File directory, FileFilter filter)
    {
        super(directory);
        addChoosableFileFilter(filter);
        setFileFilter(filter);
    }

    public static FileSaveChooser getInstance(File directory)
    {
        if (instance == null)
            instance = new FileSaveChooser(directory, new UfaFileFilter());
        return instance;
    }

    @Override
    protected void initUI()
    {
        setDialogType(JFileChooser.SAVE_DIALOG);
        setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    /** Picks a file to open in the folder (a sample bank): an Open dialog that shows all files. */
    @Override
    public File chooseFileIn(File directory)
    {
        FileFilter filter = getFileFilter();
        setDialogType(JFileChooser.OPEN_DIALOG);
        setFileFilter(getAcceptAllFileFilter());
        try
        {
            return super.chooseFileIn(directory);
        }
        finally
        {
            setDialogType(JFileChooser.SAVE_DIALOG);
            setFileFilter(filter);
        }
    }

    @Override
    public File chooseFile()
    {
        File file = showChooser(null, MainFrame.getInstance());
        if (file != null && getFileFilter() instanceof DescribedFileFilter)
        {
            String extension = ((DescribedFileFilter) getFileFilter()).getExtension();
            if (!extension.equals(FileUtils.getExtension(file)))
                file = new File(file.getPath() + "." + extension);
        }
        if (file != null && file.exists())
            file = confirmOverwrite(file);
        if (file != null)
            preferences.setLastSaveDirectory(file);
        return file;
    }
}
