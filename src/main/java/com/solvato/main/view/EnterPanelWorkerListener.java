package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows the enter card once its panel is built (the panel exists now, so this switches).
 */
final class EnterPanelWorkerListener implements PropertyChangeListener
{
    private final ActivationDialog dialog;

    EnterPanelWorkerListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void propertyChange(PropertyChangeEvent e)
    {
        if ("task_done".equals(e.getPropertyName()))
        {
            dialog.showEnterPanel();
        }
    }
}
