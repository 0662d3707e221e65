package solvato;

import java.awt.event.MouseEvent;

/** A component that handles the mouse clicks a ClickForwarder passes on (the explorer's FolderTree). */
interface ClickHandler
{
    void handleClick(MouseEvent e);
}
