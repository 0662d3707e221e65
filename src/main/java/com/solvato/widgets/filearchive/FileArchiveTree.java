/*
 * A single-selection tree of library groups whose selected group drives the panel's track list. An
 * unselected group with its own colour is drawn in that colour. Dragging moves the selected group
 * under the group it is dropped on, through the panel's moveNode. A right click picks a
 * FileArchiveContextMenu state from the selected group's type and id. saveTreeState and
 * restoreTreeState keep the indices of expanded rows in SystemPreferences.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;

import com.solvato.preferences.SystemPreferences;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The library's group tree. Selecting a group shows its tracks in the table; the popup trigger
 * shows the group menu (FileArchiveContextMenu) in the state fitting the group. The expanded and selected rows are kept between sessions.
 */
public final class FileArchiveTree extends JTree implements SelectionTracker
{
    public FileArchiveTree(final FileArchivePanel panel)
    {
        super(new FileArchiveTreeModel(panel.getGroupStore().getRootNode()));
        // With single selection, the last selected node is the only group that dragging and the
        // popup act on.
        getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        setCellRenderer(new DefaultTreeCellRenderer()
        {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean focus)
            {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, focus);
                Object group = ((DefaultMutableTreeNode) value).getUserObject();
                // Selected rows keep the renderer's selection colour; only unselected ones take
                // the group's colour.
                if (!sel && group instanceof ArchiveGroup && ((ArchiveGroup) group).getColor() != null)
                    setForeground(((ArchiveGroup) group).getColor());
                return this;
            }
        });
        addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                // Runs on every selection change, including the popup's setSelectionPath; when the
                // selection is cleared, getSelectedItem passes null.
                panel.loadGroupContents(getSelectedItem(), false, false);
            }
        });
        // a group dragged onto another group moves below it (the lock box switches dragging off)
        setDragEnabled(true);
        setDropMode(javax.swing.DropMode.ON);
        setTransferHandler(new javax.swing.TransferHandler()
        {
            @Override
            public int getSourceActions(javax.swing.JComponent c)
            {
                return COPY_OR_MOVE;
            }

            @Override
            protected java.awt.datatransfer.Transferable createTransferable(javax.swing.JComponent c)
            {
                ArchiveGroup g = getSelectedItem();
                // With no selection, or with the root (no parent) selected, there is nothing to
                // transfer, so no drag starts.
                return g == null || g.getParent() == null ? null : new ArchiveTreeFlavor(g);
            }

            @Override
            public boolean canImport(TransferSupport s)
            {
                TreePath from = getSelectionPath();
                TreePath to = s.isDrop() ? ((JTree.DropLocation) s.getDropLocation()).getPath() : null;
                // isDescendant is also true when the paths are equal, so a group can't be dropped
                // onto itself or into its own subtree; a paste has no drop path and is refused.
                return s.isDataFlavorSupported(ArchiveTreeFlavor.GROUP) && to != null && from != null && !from.isDescendant(to);
            }

            @Override
            public boolean importData(TransferSupport s)
            {
                if (!canImport(s))
                    return false;
                // The drag source is the selected node, because createTransferable only ever packs
                // the selected group.
                panel.moveNode((DefaultMutableTreeNode) getLastSelectedPathComponent(), (DefaultMutableTreeNode) ((JTree.DropLocation) s.getDropLocation()).getPath().getLastPathComponent());
                return true;
            }
        });
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                popup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                popup(e);
            }

            private void popup(MouseEvent e)
            {
                TreePath path = getPathForLocation(e.getX(), e.getY());
                // Some platforms report the popup trigger on press and others on release, which is
                // why both handlers call this; a Mac right click with meta down also counts.
                if (!e.isPopupTrigger() && !(javax.swing.SwingUtilities.isRightMouseButton(e) && e.isMetaDown() && com.l2fprod.util.OS.isMacintosh()))
                    return;
                // Right-clicking a row selects it first, which also loads its tracks;
                // right-clicking empty space keeps the old selection.
                if (path != null)
                    setSelectionPath(path);
                FileArchiveContextMenu menu = FileArchiveContextMenu.getInstance(panel);
                ArchiveGroup g = getSelectedItem();
                // Order matters: PlaylistGroup wins over any id; "2" gets the play-history state;
                // "1" and its direct children get the search state; "0" and "3" get the playlist
                // state. For example, a group whose parent has id "1" gets the search state.
                if (g == null)
                    menu.applyIdleState();
                else if (g instanceof solvato.PlaylistGroup)
                    menu.applyDefaultGroupState();
                else if (g.getId().equals("2"))
                    menu.applyPlayHistoryState();
                else if (g.getId().equals("1") || g.getParent() != null && g.getParent().getId().equals("1"))
                    menu.applySearchState();
                else if (g.getId().equals("0") || g.getId().equals("3"))
                    menu.applyPlaylistState();
                else
                    menu.applyNormalState();
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        });
    }

    public ArchiveGroup getSelectedItem()
    {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
        return node == null ? null : (ArchiveGroup) node.getUserObject();
    }

    /** Groups whose track lists are ordinary lists (not the search results, the playlists or root). */
    public static boolean isFolderLike(ArchiveGroup group)
    {
        // For example, a child of group "1" gives false, while group "3" gives true unless it is a
        // smart group.
        return group != null && !FileArchivePanel.isSmartGroup(group) && !group.getId().equals("0") && !group.getId().equals("1")
            && (group.getParent() == null || !group.getParent().getId().equals("1"));
    }

    public void saveTreeState()
    {
        StringBuilder rows = new StringBuilder();
        // Row indices count the visible rows, so they describe the tree as it is laid out now.
        for (int i = 0; i < getRowCount(); i++)
            if (isExpanded(i))
                rows.append(i).append(',');
        // With rows 0 and 3 expanded, "0,3," is stored; the trailing comma yields no empty piece
        // when split.
        SystemPreferences.getInstance().setFileArchiveTreeState(rows.toString());
    }

    public void restoreTreeState()
    {
        // Indices are expanded in stored order, so each earlier expansion brings back the rows
        // above a later index. The row count grows as rows open. Pieces that aren't numbers, or
        // that are past the current rows, are skipped.
        for (String row : SystemPreferences.getInstance().getFileArchiveTreeState().split(","))
            if (row.matches("\\d+") && Integer.parseInt(row) < getRowCount())
                expandRow(Integer.parseInt(row));
    }
}
