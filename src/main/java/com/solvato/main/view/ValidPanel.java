/*
 * Builds the card shown after a successful activation: a read-only HTML text pane, filling the
 * whole white panel, shows the activation message from the dialog's messages.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JTextPane;

import solvato.DemoTask;

/**
 * The valid card: the licence was accepted; the program must be started again to use it.
 */
final class ValidPanel extends DemoTask
{
    private final ActivationDialog dialog;

    ValidPanel(ActivationDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    protected final void buildContent()
    {
        setBackground(Color.white);
        // One FILL column and one FILL row make a single cell that takes all the space; the
        // constraint "0, 0" below puts the text pane in it.
        setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
        JTextPane text = new JTextPane();
        text.setEditable(false);
        text.setContentType("text/html");
        text.setText("<div style=\"font-family:sans-serif;font-size:11pt;\">"
                + dialog.messages.createMessageNew("activation/messages/message[@id='activation_successful']")
                + "</div>");
        add(text, "0, 0");
        validate();
    }
}
