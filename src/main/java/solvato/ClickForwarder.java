/*
 * Passes each mouse click to the ClickHandler given at construction; all handling happens there.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClickForwarder extends MouseAdapter {
    private ClickHandler owner;
    
    ClickForwarder(ClickHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.handleClick(e);
    }
}
