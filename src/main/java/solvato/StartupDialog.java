/*
 * Small unowned dialog showing the product name with start and quit buttons. Both buttons and the
 * close box lead into actionPerformed. Start disposes the dialog, then shows and raises the main
 * frame. Any other command asks the main frame to quit and disposes the dialog only if that call
 * returns true.
 */
package solvato;

import com.solvato.main.view.MainFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Stands in for the hidden main window: "start" brings the main window back, "quit" ends the
 * program, as does closing this dialog.
 */
public final class StartupDialog extends JDialog implements ActionListener
{
    public StartupDialog()
    {
        // A null frame owner makes the dialog independent of the main frame.
        super((java.awt.Frame) null, LicenseChecker.getProductName());
        MenuManager messages = MenuManager.getInstance();
        // The close box is handled by the listener, so it takes the same quit path as the button,
        // and the dialog stays open if quitting is refused.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e)
            {
                actionPerformed(new ActionEvent(StartupDialog.this, ActionEvent.ACTION_PERFORMED, "quit"));
            }
        });

        JLabel label = new JLabel(LicenseChecker.getProductName(), SwingConstants.CENTER);
        label.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
        getContentPane().add(label, BorderLayout.CENTER);

        ButtonBarPanel buttons = new ButtonBarPanel();
        MultifireButton start = new MultifireButton(messages.createMessageNew("main/l_start"));
        start.setActionCommand("start");
        start.addActionListener(this);
        buttons.add(start);
        MultifireButton quit = messages.createButton("main/jbutton[@id='quit']");
        quit.setActionCommand("quit");
        quit.addActionListener(this);
        buttons.add(quit);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter triggers start rather than quit.
        getRootPane().setDefaultButton(start);
        pack();
        setLocationRelativeTo(null);
    }

    public void actionPerformed(ActionEvent e)
    {
        if ("start".equals(e.getActionCommand()))
        {
            dispose();
            MainFrame.getInstance().setVisible(true);
            MainFrame.getInstance().toFront();
        }
        else if (MainFrame.getInstance().quit(false))
        {
            dispose();
        }
    }
}
