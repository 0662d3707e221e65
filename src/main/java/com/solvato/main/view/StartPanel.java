package com.solvato.main.view;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import solvato.DemoTask;

/**
 * The activation dialog's frame: the background picture with the card panel and the button bar
 * on it. Once built, the licence check picks the first card.
 */
final class StartPanel extends DemoTask
{
    private final ActivationDialog dialog;

    StartPanel(ActivationDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    protected final void buildContent()
    {
        setLayout(new BorderLayout());
        JPanel background = dialog.createBackgroundPanel();
        dialog.cardPanel = ActivationDialog.createCardPanel(dialog);
        dialog.buttonPanel = ActivationDialog.createButtonPanel(dialog);
        background.add(dialog.cardPanel, "0, 1, 0, 5");
        background.add(dialog.buttonPanel, "0, 6, 0, 7");
        add(background, BorderLayout.CENTER);
        validate();
        dialog.checkLicence();
    }
}
