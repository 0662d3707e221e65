package com.solvato.widgets.filearchive;

import java.io.File;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

import com.solvato.main.view.MainFrame;

import solvato.MenuManager;

/**
 * Imports a file or folder into the library's default group on a SingleFileImportTask with its
 * own progress monitor; started on a plain thread by the library panel.
 */
final class FileImportTask implements Runnable
{
    private final FileArchivePanel panel;
    private final File source;
    private final boolean partyMode;

    FileImportTask(FileArchivePanel panel, File source, boolean partyMode)
    {
        this.panel = panel;
        this.source = source;
        this.partyMode = partyMode;
    }

    public void run()
    {
        SwingUtilities.invokeLater(() -> {
            String msg = MenuManager.getInstance().createMessage("filearchive,table,progress_add");
            ProgressMonitor pm = new ProgressMonitor(MainFrame.getInstance(), msg.replace("$1", ""), "", 0, 100);
            SingleFileImportTask task = new SingleFileImportTask(panel, pm, FileArchiveDatabase.getInstance().getDefaultGroup(), source, partyMode);
            task.addPropertyChangeListener(new ImportProgressListener(panel, pm));
            task.execute();
        });
    }
}
