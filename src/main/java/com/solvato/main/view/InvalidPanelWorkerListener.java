package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows the invalid card with its message once the panel is built.
 */
final class InvalidPanelWorkerListener implements PropertyChangeListener
{
    private final ActivationDialog dialog;

    InvalidPanelWorkerListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void propertyChange(PropertyChangeEvent e)
    {
        if ("task_done".equals(e.getPropertyName()))
        {
            ActivationDialog.showInvalidPanel(dialog);
        }
    }
}
