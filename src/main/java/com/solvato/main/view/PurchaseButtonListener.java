package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the purchase page from the activation popup; the popup stays.
 */
final class PurchaseButtonListener implements ActionListener
{
    private final ActivationPopup popup;

    PurchaseButtonListener(ActivationPopup popup)
    {
        this.popup = popup;
    }

    public final void actionPerformed(ActionEvent e)
    {
        PurchaseListener.openPurchasePage(popup.logger);
    }
}
