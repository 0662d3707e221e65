package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.bley.javax.swing.JTree_HC;

import solvato.GroupScanTask;
import solvato.ProgressDialog;

/**
 * Follows a group scan: shows its progress in the dialog and cancels it when the dialog was
 * cancelled; at the end closes the dialog, rebuilds the tree with its former expansion and
 * selects the scanned group again (which reloads its tracks).
 */
final class ScanTaskListener implements PropertyChangeListener
{
    private final FileArchivePanel panel;
    private final ProgressDialog dialog;
    private final GroupScanTask task;
    private final ArchiveGroup group;
    private final String treeState;

    ScanTaskListener(FileArchivePanel panel, ProgressDialog dialog, GroupScanTask task, ArchiveGroup group, String treeState)
    {
        this.panel = panel;
        this.dialog = dialog;
        this.task = task;
        this.group = group;
        this.treeState = treeState;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        if ("progress".equals(e.getPropertyName()))
        {
            dialog.setProgress(((Integer) e.getNewValue()).intValue());
            if (dialog.isCancelled())
                task.cancel(false);
        }
        else if ("task_done".equals(e.getPropertyName()))
        {
            dialog.dispose();
            DefaultMutableTreeNode root = panel.getGroupStore().getRootNode();
            panel.tree.setModel(new FileArchiveTreeModel(root));
            JTree_HC.restoreExpansionState(panel.tree, 0, treeState);
            for (Enumeration<?> en = root.breadthFirstEnumeration(); en.hasMoreElements();)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) en.nextElement();
                if (node.getUserObject() == group)
                    panel.tree.setSelectionPath(new TreePath(node.getPath()));
            }
        }
    }
}
