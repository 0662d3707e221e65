/*
 * A single shared modal dialog that asks for a search text and turns it into a SearchQuery.
 * Showing it clears the previous result. The OK button, Enter in the field and the cancel button
 * all go to actionPerformed, which stores a query or null and hides the dialog. Because the dialog
 * is modal, a caller's setVisible(true) returns only after that, so getQuery can be read right
 * away.
 */
package com.solvato.widgets.filearchive;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.solvato.main.view.MainFrame;

import solvato.MenuManager;

/**
 * Modal dialog asking for the text to search the library for.
 */
public final class FileArchiveDialog extends JDialog implements ActionListener
{
    /**
     * Created once and reused, so the field keeps the text typed last between showings.
     */
    private static FileArchiveDialog instance;

    final JTextField queryField = new JTextField(24);
    final JButton okButton;
    private SearchQuery query;

    public static synchronized FileArchiveDialog getInstance()
    {
        if (instance == null)
            instance = new FileArchiveDialog();
        return instance;
    }

    private FileArchiveDialog()
    {
        super(MainFrame.getInstance(), MenuManager.getInstance().createMessageNew("filearchive/search/label"), true);
        okButton = MenuManager.getInstance().createButton("general/jbutton[@id='ok']");
        JButton cancelButton = MenuManager.getInstance().createButton("general/jbutton[@id='cancel']");
        okButton.setActionCommand("ok");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Enter in the field sends the same command as OK; the cancel button is given no such
        // command.
        queryField.setActionCommand("ok");
        queryField.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JPanel content = new JPanel(new BorderLayout(4, 4));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(queryField, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        addWindowListener(new WindowActivationHandler(this));
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** Clears the last query before showing. */
    @Override
    public void setVisible(boolean visible)
    {
        // Closing the window without a button leaves null, so it reads as a cancel.
        if (visible)
            query = null;
        super.setVisible(visible);
    }

    public void actionPerformed(ActionEvent e)
    {
        String text = queryField.getText().trim();
        // For example, "  jazz " with OK gives a query for "jazz"; a blank text with OK, or any
        // cancel, gives null.
        query = "ok".equals(e.getActionCommand()) && text.length() > 0 ? new SearchQuery(text) : null;
        setVisible(false);
    }

    /** @return the search the user confirmed, null if cancelled */
    public SearchQuery getQuery()
    {
        return query;
    }
}
