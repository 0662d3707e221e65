package com.solvato.main.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

import solvato.ButtonBarPanel;
import solvato.MenuManager;
import solvato.MultifireButton;

/**
 * Asks how to go on when the program's settings and file archive were made for another edition:
 * 1 = reset to the bundled licence and default skin, 2 = keep them, 3 (or closing) = quit.
 */
public final class FileArchiveController extends JDialog implements ActionListener
{
    private static FileArchiveController instance;

    private int selection = 3;

    public static synchronized FileArchiveController getInstance(SplashScreen splash)
    {
        if (instance == null)
            instance = new FileArchiveController(splash);
        return instance;
    }

    private FileArchiveController(SplashScreen splash)
    {
        super(splash.getFrame());
        MenuManager messages = MenuManager.getInstance();
        String key = "main/jdialog[@id='environment_selection']";
        setTitle(messages.createMessageNew(key + "/title"));
        setResizable(false);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JLabel message = new JLabel("<html>" + messages.createMessageNew(key + "/message") + "</html>");
        message.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        getContentPane().add(message, BorderLayout.CENTER);
        ButtonBarPanel buttons = new ButtonBarPanel();
        String[] ids = { "reset", "keep", "quit" };
        for (int i = 0; i < ids.length; i++)
        {
            MultifireButton button = messages.getButton(key + "/jbutton[@id='" + ids[i] + "']");
            button.setActionCommand(String.valueOf(i + 1));
            button.addActionListener(this);
            buttons.add(button);
        }
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(splash);
    }

    /** @param modal whether the call waits for the choice */
    public void showDialog(boolean modal)
    {
        selection = 3;
        setModal(modal);
        setVisible(true);
    }

    /** @return the last choice: 1 reset, 2 keep, 3 quit */
    public int getSelection()
    {
        return selection;
    }

    public void actionPerformed(ActionEvent e)
    {
        selection = Integer.parseInt(e.getActionCommand());
        dispose();
    }
}
