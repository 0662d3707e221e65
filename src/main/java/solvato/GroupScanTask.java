package solvato;

import com.solvato.widgets.filearchive.ArchiveGroup;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;
import com.solvato.widgets.filearchive.TagService;

import java.util.ArrayList;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Synchronises a library group (with its subgroups; the root group: the whole library) with the
 * disk: tracks whose files are gone leave the library, the others get the tags their files carry
 * now. Progress runs from 0 to 100; fires "task_done" at the end, also after a cancel.
 */
public final class GroupScanTask extends SwingWorker<Object, Object>
{
    private final ArchiveGroup group;

    public GroupScanTask(ArchiveGroup group)
    {
        this.group = group;
    }

    @Override
    protected Object doInBackground()
    {
        FileArchiveDatabase db = FileArchiveDatabase.getInstance();
        ArrayList<ArchiveTrack> items = group.getId().equals("0") ? db.collectItems(false, false) : db.getItems(group, true);
        for (int i = 0; i < items.size() && !isCancelled(); i++)
        {
            ArchiveTrack track = items.get(i);
            if (!track.isStream())
            {
                if (!track.getFile().exists())
                    db.removeTrack(track);
                else if (TagService.getInstance().readTags(track))
                    db.storeRecord(track);
            }
            setProgress((i + 1) * 100 / items.size());
        }
        firePropertyChange("task_done", false, true);
        return null;
    }
}
