package com.bley.javax.swing;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Saves and restores which rows of a tree are expanded.
 */
public final class JTree_HC
{
    private JTree_HC()
    {
    }

    /** @return the expanded rows below the row, as a comma list of row offsets */
    public static String getExpansionState(JTree tree, int row)
    {
        TreePath path = tree.getPathForRow(row);
        StringBuilder state = new StringBuilder();
        for (int i = row; i < tree.getRowCount(); i++)
        {
            TreePath p = tree.getPathForRow(i);
            if (i != row && (path == null || !path.isDescendant(p)))
            {
                break;
            }
            if (tree.isExpanded(i))
            {
                state.append(state.length() == 0 ? "" : ",").append(i - row);
            }
        }
        return state.toString();
    }

    public static void restoreExpansionState(JTree tree, int row, String state)
    {
        if (state == null || state.isEmpty())
        {
            return;
        }
        for (String offset : state.split(","))
        {
            tree.expandRow(row + Integer.parseInt(offset.trim()));
        }
    }
}
