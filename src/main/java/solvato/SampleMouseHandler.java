package solvato;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * This class represents a mouseHandler for mouse events in SampleSlots.
 * It shows popup-menus and changes the look of the slots.
 */
final class SampleMouseHandler extends MouseAdapter {

    /**
     * The SampleSlot button as mouse event source.
     */
    private ToggleButton slotButton;

    /**
     * The SamplePlayerPanel instance as owner of the SampleSlots.
     */
    private SamplePlayerPanel owner;

    /**
     * Constructor for the SampleMouseHandler.
     *
     * @param samplePanel owner of the slot
     * @param sampleSlot  the slot button whose mouse events are handled
     */
    SampleMouseHandler(SamplePlayerPanel samplePanel, ToggleButton sampleSlot) {
        super();
        this.owner = samplePanel;
        this.slotButton = sampleSlot;
    }

    /**
     * Called when a mouse button is released.
     * If the slot is in directPlay mode, the button gets deselected.
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
        // -1 means the button is not a known slot, and the release is ignored.
        int row = owner.getSlotIndex(this.slotButton);
        if (row != -1) {
            SampleSlot slot = owner.sampleBank.getSelectedCollection().getSamples().get(row);
            if (slot != null) {
                // Direct-play slots act as momentary buttons: selected while pressed and
                // deselected on release.
                if (slot.isDirectPlay()) {
                    this.slotButton.setSelected(false);
                }
            }
        }
    }

    /**
     * Called when a mouse button is pressed. A right click shows the popup
     * menu of the slot. Otherwise the slot gets highlighted and, in
     * directPlay mode, selected.
     */
    @Override
    public final void mousePressed(MouseEvent e) {
        // A right click only opens the popup and skips highlighting and selection.
        if (SwingUtilities.isRightMouseButton(e)) {
            int row = owner.getSlotIndex(this.slotButton);
            if (row != -1) {
                Point mousePoint = e.getPoint();
                // Converted in place to screen coordinates before it is handed to showSamplePopup.
                SwingUtilities.convertPointToScreen(mousePoint, this.slotButton);

                // Show popup triggered by the SampleSlot.
                owner.showSamplePopup(mousePoint, row);
            }
            return;
        }

        // The highlight is set on every other press, even when the slot lookup then fails.
        slotButton.setForeground(com.solvato.main.view.SkinManager.sampleActiveColor);
        int row = owner.getSlotIndex(this.slotButton);
        if (row != -1) {
            SampleSlot slot = owner.sampleBank.getSelectedCollection().getSamples().get(row);
            if (slot != null) {
                if (slot.isDirectPlay()) {
                    this.slotButton.setSelected(true);
                }
            }
        }
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        // Selected slots keep their active color; hover colors apply only to unselected ones.
        if (!this.slotButton.isSelected()) {
            this.slotButton.setForeground(com.solvato.main.view.SkinManager.sampleHoverColor);
        }
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        if (!this.slotButton.isSelected()) {
            this.slotButton.setForeground(com.solvato.main.view.SkinManager.sampleColor);
        }
    }
}
