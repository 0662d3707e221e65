/*
 * Child nodes come from the folder's visible subfolders, sorted, and are added once by
 * getChildCount. isLeaf stays false so every folder looks expandable.
 */
package solvato;

import java.io.File;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

/** A folder in the explorer's FolderTree; its subfolders are read when first asked for. */
public final class FileTreeNode extends DefaultMutableTreeNode
{
    private boolean loaded;

    public FileTreeNode(File folder)
    {
        super(folder, true);
    }

    @Override
    public boolean isLeaf()
    {
        return false;
    }

    @Override
    public int getChildCount()
    {
        if (!loaded)
        {
            // Set first, so a folder whose listing returns null is not read again.
            loaded = true;
            File[] dirs = ((File) getUserObject()).listFiles(File::isDirectory);
            if (dirs != null)
            {
                Arrays.sort(dirs);
                for (File dir : dirs)
                    if (!dir.isHidden())
                        add(new FileTreeNode(dir));
            }
        }
        return super.getChildCount();
    }

    @Override
    public String toString()
    {
        File f = (File) getUserObject();
        // A file-system root has an empty name, so its path is shown instead.
        return f.getName().length() > 0 ? f.getName() : f.getPath();
    }
}
