package com.solvato.widgets.filearchive;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The library's group tree: nodes hold ArchiveGroups.
 */
public final class FileArchiveTreeModel extends DefaultTreeModel
{
    public FileArchiveTreeModel(TreeNode root)
    {
        super(root, true);
    }
}
