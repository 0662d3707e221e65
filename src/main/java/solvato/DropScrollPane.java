/*
 * Scroll pane whose vertical scroll bar arrow buttons act as drop targets: the increase button
 * gets a ScrollDropTarget built with this pane and 1, the decrease button one built with 0.
 */
package solvato;

import com.l2fprod.gui.plaf.skin.SkinScrollBarUI;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Eine ScrollPane, deren Scroll-Buttons Drag and Drop annehmen.
 *
 */
public final class DropScrollPane extends JScrollPane
{
    public DropScrollPane(Component component)
    {
        super(component);
        installDropTargets();
    }

    public DropScrollPane()
    {
        installDropTargets();
    }

    private void installDropTargets()
    {
        ScrollDropTarget incrementDropTarget = new ScrollDropTarget(this, 1);
        ScrollDropTarget decrementDropTarget = new ScrollDropTarget(this, 0);
        // Only a SkinScrollBarUI exposes its arrow buttons here; under any other scroll bar UI
        // both targets are created but never attached.
        if(getVerticalScrollBar().getUI() instanceof SkinScrollBarUI)
        {
            SkinScrollBarUI ui = (SkinScrollBarUI)this.getVerticalScrollBar().getUI();
            ui.incrButton().setDropTarget(incrementDropTarget);
            ui.decrButton().setDropTarget(decrementDropTarget);
        }
    }
}
