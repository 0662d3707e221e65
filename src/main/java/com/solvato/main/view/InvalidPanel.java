/*
 * Builds the content card shown when activation fails. It places a read-only HTML text pane in a
 * single white cell and publishes it as dialog.messageArea, where
 * ActivationDialog.updateMessageText writes the failure text. dialog.cardPanel must already exist
 * when this card is built.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JTextPane;

import solvato.DemoTask;

/**
 * The panel added if the installation is not valid.
 */
final class InvalidPanel extends DemoTask {

    /**
     * Creates an instance of the panel.
     *
     */
    InvalidPanel(ActivationDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected final void buildContent() {
        setBackground(Color.white);
        double[][] sides = new double[][] {{TableLayout.FILL}, {TableLayout.FILL}};
        setLayout(new TableLayout(sides));

        // This overwrites the dialog's messageArea, so later message updates go to this pane.
        dialog.messageArea = new JTextPane();
        dialog.messageArea.setEditable(false);
        dialog.messageArea.setContentType("text/html");
        add(dialog.messageArea, "0, 0");
        // The card is added to cardPanel before its content is built, so cardPanel is validated
        // again to lay out the new pane.
        dialog.cardPanel.validate();
        
    }

    private ActivationDialog dialog;

}
