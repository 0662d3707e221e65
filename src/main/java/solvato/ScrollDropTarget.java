package solvato;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Drop target on a scroll bar arrow: while something is dragged over it, the pane scrolls by one
 * unit, down for direction 1, up for 0. Nothing can be dropped on it.
 */
final class ScrollDropTarget extends DropTarget {

    private final JScrollPane pane;
    private final int direction;

    ScrollDropTarget(JScrollPane pane, int direction) {
        this.pane = pane;
        this.direction = direction;
    }

    @Override
    public synchronized void dragOver(DropTargetDragEvent event) {
        JScrollBar bar = pane.getVerticalScrollBar();
        int d = direction == 1 ? 1 : -1;
        bar.setValue(bar.getValue() + d * bar.getUnitIncrement(d));
        event.rejectDrag();
    }

    @Override
    public synchronized void drop(DropTargetDropEvent event) {
        event.rejectDrop();
    }
}
