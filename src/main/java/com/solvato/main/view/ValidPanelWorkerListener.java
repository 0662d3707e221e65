package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows the valid card once its panel is built (the panel exists now, so this switches).
 */
final class ValidPanelWorkerListener implements PropertyChangeListener
{
    private final ActivationDialog dialog;

    ValidPanelWorkerListener(ActivationDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void propertyChange(PropertyChangeEvent e)
    {
        if ("task_done".equals(e.getPropertyName()))
        {
            ActivationDialog.showValidPanel(dialog);
        }
    }
}
