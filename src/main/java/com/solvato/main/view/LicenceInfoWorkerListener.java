package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows the licence info card and its buttons once the panel is built.
 */
final class LicenceInfoWorkerListener implements PropertyChangeListener
{
    private final ActivationDialog dialog;

    LicenceInfoWorkerListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void propertyChange(PropertyChangeEvent e)
    {
        if ("task_done".equals(e.getPropertyName()))
        {
            dialog.cardLayout.show(dialog.cardPanel, "licenceInfo");
            dialog.buttonLayout.show(dialog.buttonPanel, "licenceInfo");
        }
    }
}
