package solvato;

import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.ArchiveTableView;

/** Sets focus on file archive panel. */
final class FileArchiveFocusTask implements Runnable
{

  /**
   * The dialog argument is not kept; the task only uses the shared file archive panel.
   */
  FileArchiveFocusTask( AboutDialog d )
  {
  }

  /** Switch to the filearchive table. */
  public final void run()
  {
    ArchiveTableView fat;
    fat = FileArchivePanel.getInstance().getTable();
    fat.requestFocus();
  }

}
