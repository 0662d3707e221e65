/*
 * Sets up an open dialog that accepts only files. A localised filter for the uky extension is both
 * added and made the active filter.
 */
package solvato;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Chooses the licence file (*.uky) to activate with.
 */
public final class LicenceFileChooser extends AbstractFileChooser
{
    public LicenceFileChooser()
    {
        super();
    }

    @Override
    protected void initUI()
    {
        setDialogType(JFileChooser.OPEN_DIALOG);
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                MenuManager.getInstance().createMessageNew("activation/filechooser/filter[@id='licence_file']"),
                "uky");
        addChoosableFileFilter(filter);
        // Making it the active filter means the dialog first lists only uky files instead of all
        // files.
        setFileFilter(filter);
    }
}
