package com.solvato.widgets.filearchive;

/**
 * Lets the library panel ask for folders and files to add (popup item "add_dir").
 */
final class AddFilesRunnable implements Runnable
{
    private final FileArchivePanel panel;

    AddFilesRunnable(FileArchivePanel panel)
    {
        this.panel = panel;
    }

    public void run()
    {
        panel.addSelectedFiles();
    }
}
