package solvato;

/**
 * A toggle that the right mouse button selects too, while it is held; rightClickSelection tells
 * whether the last selection change came from the right button.
 */
public class SelectableItem extends ToggleButton
{
    public boolean rightClickSelection;

    public SelectableItem()
    {
        addMouseListener(new RightClickSelectListener(this));
    }
}
