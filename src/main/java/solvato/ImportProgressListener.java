package solvato;

import com.solvato.main.view.MainFrame;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;

/**
 * ImportProgressListener is a {@link PropertyChangeListener}
 * that listen to the progress of an ongoing importing operation.<br>
 * It is being passed a {@link PlayList} instance that is associated with
 * this listeners. This provides a convenient way to refresh the table of
 * the playlist when the import is done.
 * 
 *
 */
final class ImportProgressListener implements PropertyChangeListener
{
	private ProgressMonitor progressMonitor;
	private PlayList owner;
	
	ImportProgressListener(PlayList owner, ProgressMonitor progressMonitor)
	{
		this.owner = owner;
		this.progressMonitor = progressMonitor;
	}
	
	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public final void propertyChange(PropertyChangeEvent changeEvent)
	{
	    if ("progress".equals(changeEvent.getPropertyName()))
	    {
            // SwingWorker progress arrives as an Integer from 0 to 100.
            int progress = (Integer) changeEvent.getNewValue();
            progressMonitor.setProgress(progress);
	    }   
		else if (changeEvent.getPropertyName().equals("task_done"))
		{
			// task_done is not a SwingWorker property, so it must be fired by the import worker
			// itself.
			PlayListTable table = owner.table;
			// refresh table data
			((TrackTableModel)table.getModel()).fireTableDataChanged();
                
            // A track is loaded automatically only when exactly one is in the list, e.g. one file
            // imported into an empty playlist. With more tracks the selection is left alone.
            if (owner.trackList.getTrackCount() == 1) // automatically select first track
            {
                table.selectRow(0);            	
                owner.loadSelectedTrack();                
            }              		
            
            MainFrame.getInstance().getContentPanel().getArchivePanel().refresh();
		}
	}

}
