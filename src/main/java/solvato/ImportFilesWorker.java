/*
 * Adds user-selected files to a playlist and the file archive database on a background thread.
 * Each file is handled in turn: directories are skipped, .m3u files are expanded into their
 * entries only when includeM3uEntries is set, and any other file becomes a TrackInfo. Before each
 * file its 1-based index is published, and process turns it into a note on the ProgressMonitor.
 * Progress is set as a percentage, and a "task_done" property change fires once the loop ends.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchiveDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ProgressMonitor;

import org.jdesktop.swingworker.SwingWorker;

public final class ImportFilesWorker 
extends SwingWorker
{

   private ItemList playlist;
   private File[] files;

   private Logger logger = Logger.getLogger(getClass().getName());

   /**
    * Set once the last file has been handled and ends the loop.
    */
   private boolean done;

   private boolean includeM3uEntries;
   private ProgressMonitor progressMonitor;

   public ImportFilesWorker(ProgressMonitor pm, ItemList playlist, File[] selectedFiles, boolean includeM3uEntries)
   {
      this.progressMonitor = pm;
      this.playlist = playlist;
      this.files = selectedFiles;
      this.includeM3uEntries = includeM3uEntries;

      // make sure the file archive instance exists
      FileArchiveDatabase.getInstance();
   }

   protected final Object doInBackground()
   {
      this.logger.info("add files " + (this.files == null ? 0 : this.files.length) + " to playlist " + playlist.getName());
      // With a null or empty selection nothing is published, progress is not set and no
      // "task_done" event fires.
      if (this.files != null && this.files.length > 0) {

         int currentPlace = 0;

         PlaylistExporter exporter = new PlaylistExporter();

         // A worker cancel or a cancel on the monitor stops before the next file; the files left
         // are skipped, but progress is still forced to 100 and "task_done" still fires.
         while (!this.done && !this.isCancelled() && !this.progressMonitor.isCanceled()) {

            // The index is 1-based for display; process subtracts 1 to find the file.
            this.publish(new Object[] { Integer.valueOf(currentPlace + 1) });

            if (!this.files[currentPlace].isDirectory()) {

               // String.valueOf turns a null extension into the text "null", and equals is
               // case-sensitive, so only a lowercase "m3u" takes the playlist branch.
               String extension = String.valueOf(FileUtils.getExtension(this.files[currentPlace]));

               if (extension.equals("m3u")) {

                  // With the flag off, an m3u file is skipped entirely rather than added as a
                  // track.
                  if (this.includeM3uEntries) { 
                     
                     Vector<String> entries = exporter.readEntries(this.files[currentPlace]);

                     for (String trackPath : entries) {
                        try {
                           TrackInfo track = new TrackInfo(trackPath);

                           // Entries read from an m3u are added only when valid, while directly
                           // chosen files are added without this check.
                           if (track.isValid()) {
                              FileArchiveDatabase.getInstance().addTrack(track);
                              this.playlist.add(track);
                           }

                        }
                        catch (FileNotFoundException fnfe) {
                           // A missing entry is logged and the loop goes on with the next entry.
                           this.logger.log(Level.WARNING, "", fnfe);
                        }
                     }
                     
                  }
               }
               else {
                  try {
                     TrackInfo track = new TrackInfo(this.files[currentPlace]);
                     FileArchiveDatabase.getInstance().addTrack(track);
                     this.playlist.add(track);
                  }
                  catch (FileNotFoundException fnfe) {
                     this.logger.log(Level.WARNING, "", fnfe);
                  }
               }
            }

            currentPlace++;
            // Example: after the 3rd of 8 files, 300 / 8 = 37.
            setProgress(currentPlace * 100 / this.files.length);
            if (currentPlace >= this.files.length) {
               this.done = true;
            }
         }
         
         // Set again after the loop, so observers see 100 even when the run was cancelled.
         setProgress(100);
         this.firePropertyChange("task_done", false, true); 
      }
      return "Adding Files done.";
   }
   
   protected final void process(Object... chunks)
   {
      int i = ((Integer) chunks[0]).intValue();
      // Only the first chunk of each batch is shown; later indexes in the same batch are dropped.
      File f = this.files[i - 1];
      this.progressMonitor.setNote("File " + i + "/" + this.files.length + ": " + f.getAbsolutePath());
   }

}
