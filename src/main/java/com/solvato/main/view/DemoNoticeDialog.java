/*
 * Singleton notice dialog owned by the splash frame, showing a localized title and an HTML-wrapped
 * message above one OK button. Any press of that button disposes it. Each showing chooses its own
 * modality, so a modal call blocks until OK or the window is closed.
 */
package com.solvato.main.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

import solvato.ButtonBarPanel;
import solvato.MenuManager;
import solvato.MultifireButton;

/**
 * Tells the user at start-up that the demo edition runs in sessions of limited length.
 */
public final class DemoNoticeDialog extends JDialog implements ActionListener
{
    /**
     * Created on the first request; later requests return this same dialog even when they pass
     * another splash screen.
     */
    private static DemoNoticeDialog instance;

    public static synchronized DemoNoticeDialog getInstance(SplashScreen splash)
    {
        if (instance == null)
            instance = new DemoNoticeDialog(splash);
        return instance;
    }

    private DemoNoticeDialog(SplashScreen splash)
    {
        super(splash.getFrame());
        MenuManager messages = MenuManager.getInstance();
        setTitle(messages.createMessageNew("demo/notice/title"));
        setResizable(false);
        // Wrapping the text in html lets the label wrap the message and render any markup it
        // holds.
        JLabel message = new JLabel("<html>" + messages.createMessageNew("demo/notice/message") + "</html>");
        message.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        getContentPane().add(message, BorderLayout.CENTER);
        ButtonBarPanel buttons = new ButtonBarPanel();
        MultifireButton ok = messages.getButton("general/jbutton[@id='ok']");
        ok.addActionListener(this);
        buttons.add(ok);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // As default button, OK is pressed by Enter.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(splash);
    }

    /** @param modal whether the call waits until the notice is closed */
    public void showDialog(boolean modal)
    {
        setModal(modal);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        dispose();
    }
}
