/*
 * Builds the activation dialog's enter card when DemoTask calls buildContent. The card is a white
 * TableLayout grid with a purchase ID field, a read-only licence file field that
 * ChooserActionListener fills, and an ActivationPanel in the bottom row. The purchase ID field is
 * handed to the dialog as its state field, and RequiredFieldKeyListener watches it together with
 * the file field.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JLabel;

import solvato.ContextMenuTextField;
import solvato.DemoTask;
import solvato.MenuManager;
import solvato.MultifireButton;

/**
 * The enter card: purchase ID and licence file for activation from a file, and the online
 * activation with a licence number.
 */
final class EnterPanel extends DemoTask
{
    final ActivationDialog dialog;

    EnterPanel(ActivationDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    protected final void buildContent()
    {
        MenuManager messages = dialog.messages;
        setBackground(Color.white);
        // Columns: 10 margin, 130 labels, fill for fields, 5 gap, preferred button, 10 margin.
        // Rows 1, 3 and 5 are 25 high, and the last row fills.
        double[][] sides = new double[][] {
                { 10, 130, TableLayout.FILL, 5, TableLayout.PREFERRED, 10 },
                { 10, 25, 5, 25, 10, 25, TableLayout.FILL } };
        setLayout(new TableLayout(sides));

        add(new JLabel(messages.createMessageNew("activation/jdialog/jlabel[@id='purchase_id']")), "1, 1");
        dialog.state = new ContextMenuTextField();
        add(dialog.state, "2, 1, 4, 1");

        add(new JLabel(messages.createMessageNew("activation/jdialog/jlabel[@id='licence_file']")), "1, 3");
        // Only the chooser fills the file field, so dialog.licenceFile always matches it.
        ContextMenuTextField fileField = new ContextMenuTextField();
        fileField.setEditable(false);
        add(fileField, "2, 3");
        MultifireButton chooseButton = messages.getButton("activation/jdialog/jbutton[@id='choose_file']");
        chooseButton.addActionListener(new ChooserActionListener(this, fileField));
        add(chooseButton, "4, 3");
        dialog.state.addKeyListener(new RequiredFieldKeyListener(this, fileField));

        add(new ActivationPanel(dialog), "1, 5, 4, 5");
        validate();
    }
}
