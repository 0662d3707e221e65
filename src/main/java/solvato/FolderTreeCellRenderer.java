/*
 * Renders folder tree nodes with the default look but picks the icon from the node's file. The
 * home path gets the home icon, a file with no parent (a filesystem root) gets the drive icon, and
 * any other file gets the folder icon.
 */
package solvato;

import java.awt.Component;
import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The renderer used for the folder tree.
 * 
 */
public final class FolderTreeCellRenderer extends DefaultTreeCellRenderer
{

	public FolderTreeCellRenderer()
	{
		super();
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	@Override
	public final Component getTreeCellRendererComponent(
	    JTree tree,
	    Object value,
	    boolean sel,
	    boolean expanded,
	    boolean leaf,
	    int row,
	    boolean hasFocus)
	{

		Component c = super.getTreeCellRendererComponent(tree,
		                                                 value,
		                                                 sel,
		                                                 expanded,
		                                                 leaf,
		                                                 row,
		                                                 hasFocus);

		// Values that are not a FileTreeNode keep the default renderer's icon.
		if (value == null)
			return this;
		else
		if (!(value instanceof FileTreeNode))
			return this;

		FileTreeNode node = (FileTreeNode) value;
		File o = (File) node.getUserObject();

		// The home check comes first, so a home path that is also a root still shows the home
		// icon.
		if (o.equals(new File(FolderTree.HOME_PATH)))
			this.setIcon(FolderTree.HOME_ICON);
		else
		if (o.getParent() == null)
			this.setIcon(FolderTree.DRIVE_ICON);
		else
			this.setIcon(FolderTree.FOLDER_ICON);

		return c;

	}

}
