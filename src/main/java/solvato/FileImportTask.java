/*
 * Runs a two-stage import for a playlist. A FileScanWorker collects files from the source,
 * recursively if asked, and this thread blocks until the scan ends. The found files then go to an
 * ImportFilesWorker that adds them to the playlist's track list in the background. Its property
 * events reach an ImportProgressListener, which moves a ProgressMonitor on the main frame and
 * refreshes the playlist when the import is done. A failed or interrupted scan is logged to the
 * playlist's logger.
 */
package solvato;

import com.solvato.main.view.MainFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.ProgressMonitor;

/**
 * FileImportTask is a Runnable.<br>
 * It scans the given source for files and imports them with a progress monitor.
 * 
 *
 */
final class FileImportTask implements Runnable
{
	private File source;
	private boolean recursive;	
	
	final PlayList owner;
	
	
	FileImportTask(PlayList parentOwner, File importFile, boolean importRecursively)
	{
            this.owner = parentOwner;
            this.source = importFile;
            this.recursive = importRecursively;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run()
	{
            ArrayList<File> selectedFiles = null;
            // Proceed import to filearchive
            FileScanWorker worker = new FileScanWorker(MainFrame.getInstance(),source, recursive, true);
            // Start worker
            try
            {
                // get() blocks this thread until the scan completes and rethrows a scan failure as
                // an ExecutionException.
                worker.execute();
                // ...and wait for the scan to finish
                worker.get();
	      
                selectedFiles = worker.getFiles();
            }
            catch (InterruptedException e)
            {
                // something went wrong
                owner.log.log(Level.WARNING, "", e);
            }
            catch (ExecutionException e)
            {
                // something went wrong
                owner.log.log(Level.WARNING, "", e);
            }

            // selectedFiles stays null when the scan failed, so both a failure and an empty result
            // skip the import.
            if (selectedFiles != null && selectedFiles.size() > 0)
            {
                File[] files = new File[selectedFiles.size()];
                selectedFiles.toArray(files);

                MenuManager mm = MenuManager.getInstance();
                String progressAddTxt = mm.createMessage("filearchive,table,progress_add");

                // The monitor spans 0 to 100, the values the listener passes to setProgress; "$1"
                // in the message becomes the file count, e.g. 12 files gives "12".
                ProgressMonitor progressMonitor = new ProgressMonitor(MainFrame.getInstance(),progressAddTxt.replace("$1",String.valueOf(files.length)), "", 0, 100);  
                ImportFilesWorker importFiles = new ImportFilesWorker(progressMonitor, owner.trackList, files,true);

                ImportProgressListener progressListener = new ImportProgressListener(owner,progressMonitor);
                importFiles.addPropertyChangeListener(progressListener);
                // execute returns at once, so run ends while the import continues.
                importFiles.execute();
                
            }                                            
	}		
}
