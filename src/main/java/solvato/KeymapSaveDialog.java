/*
 * Provides one shared save dialog for exporting a keymap. initUI fills in the localised title and
 * approve text, the save type, files-only selection and the keymap file filter. chooseFile shows
 * the dialog over the main frame and returns the target file with the .ufa extension added. If
 * that file already exists, the result of confirmOverwrite is returned instead.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainFrame;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Save dialog for a keymap file; ".ufa" is appended when the name lacks it.
 */
public final class KeymapSaveDialog extends AbstractFileChooser
{
    private static KeymapSaveDialog instance;

    private KeymapSaveDialog(File startdir)
    {
        super(startdir);
    }

    public static KeymapSaveDialog getInstance()
    {
        // The dialog is built on the first call and starts in the last save directory; later calls
        // reuse it, so that directory is read only once.
        if (instance == null)
            instance = new KeymapSaveDialog(SystemPreferences.getInstance().getLastSaveDirectory());
        return instance;
    }

    @Override
    protected void initUI()
    {
        SwingFactory_HC messages = SwingFactory_HC.getInstance();
        setDialogTitle(messages.createMessageNew("setup/keymap/fc_export/jlabel[@id='fc_title']/text"));
        setDialogType(JFileChooser.SAVE_DIALOG);
        addChoosableFileFilter(new UfaFileFilter());
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        setApproveButtonText(messages.createMessageNew("setup/keymap/fc_export/jbutton[@id='export']/text"));
    }

    @Override
    public File chooseFile()
    {
        // Cancelling or closing returns null, so callers must treat null as "no file".
        if (showSaveDialog(MainFrame.getInstance()) != JFileChooser.APPROVE_OPTION)
            return null;
        File file = getSelectedFile();
        // For example, "set1" becomes "set1.ufa" and "set1.ufa" stays unchanged. The check is
        // case-sensitive, so "set1.UFA" becomes "set1.UFA.ufa".
        if (!file.getName().endsWith(".ufa"))
            file = new File(file.getPath() + ".ufa");
        // Existence is checked after the extension is added, so the overwrite prompt concerns the
        // file that will actually be written.
        return file.exists() ? confirmOverwrite(file) : file;
    }
}
