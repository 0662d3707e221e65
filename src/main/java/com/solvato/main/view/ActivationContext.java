package com.solvato.main.view;

/**
 * Joins an online activation panel to its listeners: typing in the licence number or purchase ID
 * field re-checks the input, Enter in the number field submits it, the button runs the activation.
 */
final class ActivationContext
{
    final ActivationPanel panel;

    ActivationContext(ActivationPanel panel, ActivationDialog dialog)
    {
        this.panel = panel;
        KeyReleaseHandler keyHandler = new KeyReleaseHandler(this);
        panel.textField.addKeyListener(keyHandler);
        dialog.state.addKeyListener(keyHandler);
        dialog.state.addActionListener(new ToggleEnableActionListener(this));
        panel.textField.addActionListener(new SubmitTextActionListener(this));
        panel.actionButton.addActionListener(new OwnerActionListener(this));
    }
}
