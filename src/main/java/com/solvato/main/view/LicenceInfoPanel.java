/*
 * Builds the licence info card when DemoTask calls buildContent: a single TableLayout cell filled
 * by a read-only HTML text pane. The text joins the localized notice with the product name and
 * licence version, the stored purchase ID and the system ID.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;
import com.solvato.util.LicenseUtil;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JTextPane;

import solvato.DemoTask;
import solvato.LicenseChecker;

/**
 * The licence info card: the licence in force is not registered yet; shows what identifies it.
 */
final class LicenceInfoPanel extends DemoTask
{
    private final ActivationDialog dialog;

    LicenceInfoPanel(ActivationDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    protected final void buildContent()
    {
        setBackground(Color.white);
        setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
        // Shared start of the label keys; each use appends the id and then the closing quote and
        // bracket.
        String prefix = "activation/jdialog/jlabel[@id='";
        String info = dialog.messages.createMessageNew("activation/messages/message[@id='licence_info']")
                + "<br><br>" + dialog.messages.createMessageNew(prefix + "product']") + " "
                + LicenseChecker.getProductName() + " " + LicenseChecker.getLicenseVersion()
                + "<br>" + dialog.messages.createMessageNew(prefix + "purchase_id']") + " "
                + SystemPreferences.getInstance().getPurchaseID()
                + "<br>" + dialog.messages.createMessageNew(prefix + "system_id']") + " "
                + LicenseUtil.getSystemId();
        JTextPane text = new JTextPane();
        text.setEditable(false);
        text.setContentType("text/html");
        // The wrapping div sets a sans-serif 11pt font for all of the HTML text in the pane.
        text.setText("<div style=\"font-family:sans-serif;font-size:11pt;\">" + info + "</div>");
        add(text, "0, 0");
        validate();
    }
}
