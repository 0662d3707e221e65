/*
 * Builds a folder tree whose hidden root holds the home directory followed by one node per entry
 * of File.listRoots(), and turns a double click on one of those nodes into library imports. The
 * constructor fills the model and registers a ClickAdapter built on this ClickHandler. handleClick
 * resolves the clicked path, lists every file below the folder recursively through
 * FileUtils.listFiles, adds each file as a track to the panel's selected group or the database's
 * default group, and then refreshes the panel.
 */
package solvato;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import com.solvato.widgets.filearchive.ArchiveGroup;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchiveDatabase;
import com.solvato.widgets.filearchive.FileArchivePanel;

/**
 * The library's EXPLORER view: the folders of the home directory and the drives. A double click
 * on a folder adds its files (with subfolders) to the selected library group.
 */
public final class FolderTree extends JTree implements ClickHandler
{
    public static final String HOME_PATH = System.getProperty("user.home");
    public static final Icon HOME_ICON = UIManager.getIcon("FileView.computerIcon");
    public static final Icon DRIVE_ICON = UIManager.getIcon("FileView.hardDriveIcon");
    public static final Icon FOLDER_ICON = UIManager.getIcon("FileView.directoryIcon");

    private final FileArchivePanel panel;

    public FolderTree(FileArchivePanel panel)
    {
        // The "/" root is only a container; setRootVisible(false) hides it and the root handles
        // let the home and drive nodes expand.
        super(new DefaultTreeModel(new DefaultMutableTreeNode("/")));
        this.panel = panel;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
        root.add(new FileTreeNode(new DirectoryFile(HOME_PATH)));
        for (File drive : File.listRoots())
            root.add(new FileTreeNode(drive));
        setRootVisible(false);
        setShowsRootHandles(true);
        setCellRenderer(new FolderTreeCellRenderer());
        addMouseListener(new ClickAdapter(this));
    }

    public void handleClick(MouseEvent e)
    {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        // Only double clicks on a FileTreeNode pass: a click on empty space gives a null path, and
        // the root itself is a plain DefaultMutableTreeNode.
        if (e.getClickCount() != 2 || path == null || !(path.getLastPathComponent() instanceof FileTreeNode))
            return;
        File folder = (File) ((FileTreeNode) path.getLastPathComponent()).getUserObject();
        // With no group selected in the panel, the tracks go to the database's default group.
        ArchiveGroup group = panel.getSelectedGroup() != null ? panel.getSelectedGroup() : FileArchiveDatabase.getInstance().getDefaultGroup();
        // An unreadable folder gives FileUtils.listFiles a null array, so nothing is added and the
        // panel is still refreshed.
        for (File f : FileUtils.listFiles(folder, true))
            FileArchiveDatabase.getInstance().addTrack(group, new ArchiveTrack(f));
        // One refresh after all tracks are added, not one per track.
        panel.refresh();
    }
}
