package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class handles mouse clicks on the BankLabel and shows the
 * according popup menu.
 */
final class PopupMouseListener extends MouseAdapter {

    /**
     * The BankLabel that shows the popup.
     */
    private HeaderLabel bankLabel;

    /**
     * The SamplePlayer as parent for the BankLabel.
     */
    private SamplePlayerPanel owner;

    /**
     * Constructor for the PopupMouseListener.
     * 
     * @param samplePlayerPanel as parent of BankLabel-objects
     * @param bankLabel         which shows this menu
     */
    PopupMouseListener(SamplePlayerPanel samplePlayerPanel, HeaderLabel bankLabel) {
        super();
        this.owner = samplePlayerPanel;
        this.bankLabel = bankLabel;
    }

    /**
     * Shows the popup menu of the current SampleBank.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        // Show popup triggered by the BankLabel for the current SampleBank
        SampleBankPopupMenu bankPopupMenu = SampleBankPopupMenu.getInstance(owner.sampleBank);
        // The menu is looked up for the bank that is current at click time and opens at the click
        // point relative to the clicked component.
        bankPopupMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Changes the color of the bank-label while the mouse is placed over it.
     */
    @Override
    public final void mouseEntered(MouseEvent e) {

        bankLabel.setForeground(com.solvato.main.view.SkinManager.bankLabelHoverColor);
    }

    /**
     * Restores the color of the bank-label when the mouse leaves it.
     */
    @Override
    public final void mouseExited(MouseEvent e) {
        bankLabel.setForeground(com.solvato.main.view.SkinManager.bankLabelColor);
    }
}
