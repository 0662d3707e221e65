/*
 * Modal session-end dialog of the demo. showSessionEnd stops every player, then opens the view for
 * the pro or standard edition. A SwingWorker from DemoBackgroundTask prepares the background while
 * TaskDoneListener watches its property changes. The buttons go to DemoResetListener and
 * DemoCloseListener, and Escape goes to DemoExitListener. These helpers reach the view through the
 * static accessors, resetDemo and closeDemo, and the title-bar close does nothing.
 */
package com.solvato.main.view;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.swingworker.SwingWorker;

import solvato.AbstractPlayerButton;
import solvato.LicenseChecker;
import solvato.MediaPlayer;
import solvato.MenuManager;
import solvato.PlayerModelFactory;

/**
 * Ends a demo session: a modal view over the main window with the edition's background and two
 * buttons, both of which end the program. "card0" shows while the background loads, "card1" holds
 * it.
 */
public final class DemoView extends JDialog
{
    String edition;
    JPanel backgroundPanel;
    CardLayout cardLayout;
    JPanel cardPanel;
    JPanel contentPanel;
    private AbstractPlayerButton firstPlayerButton;
    private AbstractPlayerButton secondPlayerButton;

    /** Stops the players and shows the view until the user ends the program. */
    public static void showSessionEnd()
    {
        // With a null view, only the players are stopped and no card is switched.
        resetDemo(null);
        // Pro when LicenseChecker reports a pro demo, otherwise standard; the value is kept in the
        // edition field.
        DemoView view = new DemoView(LicenseChecker.isProDemo() ? "pro" : "standard");
        view.setVisible(true);
    }

    private DemoView(String edition)
    {
        super(MainFrame.getInstance(), true);
        this.edition = edition;
        MenuManager messages = MenuManager.getInstance();
        setTitle(messages.createMessageNew("demo/jdialog/title"));
        setResizable(false);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        contentPanel = new JPanel(new BorderLayout());
        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);
        // The loading label is the first card added, so CardLayout shows it until another card is
        // chosen.
        cardPanel.add("card0", new JLabel(messages.createMessageNew("demo/jdialog/jlabel[@id='loading']"),
                SwingConstants.CENTER));
        backgroundPanel = new JPanel();
        cardPanel.add("card1", backgroundPanel);
        contentPanel.add(cardPanel, BorderLayout.CENTER);
        JLabel notice = new JLabel(messages.createMessageNew("demo/jdialog/jlabel[@id='session_over']"),
                SwingConstants.CENTER);
        contentPanel.add(notice, BorderLayout.SOUTH);
        setContentPane(contentPanel);

        firstPlayerButton = new DemoButton("demo/jdialog/jbutton[@id='stop_and_quit']", "demo_reset");
        // Places the two 140 by 30 buttons side by side at y 240, one from x 100 to 240 and the
        // other from 260 to 400, inside the 500-wide view.
        firstPlayerButton.setBounds(100, 240, 140, 30);
        firstPlayerButton.addActionListener(new DemoResetListener(this));
        secondPlayerButton = new DemoButton("demo/jdialog/jbutton[@id='quit']", "demo_close");
        secondPlayerButton.setBounds(260, 240, 140, 30);
        secondPlayerButton.addActionListener(new DemoCloseListener(this));
        // Escape does what the close button does.
        contentPanel.registerKeyboardAction(new DemoExitListener(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Sets the content's preferred size and then packs, so the dialog fits 500 by 347 of
        // content plus its decorations.
        resizeView(500, 347);
        setLocationRelativeTo(MainFrame.getInstance());

        // The build starts before the dialog is shown, so the loading card is visible while the
        // background is prepared.
        SwingWorker worker = new DemoBackgroundTask(this).startBuilding();
        worker.addPropertyChangeListener(new TaskDoneListener(this));
    }

    final void resizeView(int width, int height)
    {
        contentPanel.setPreferredSize(new java.awt.Dimension(width, height));
        pack();
    }

    /**
     * These static accessors give the package helpers access to the private buttons.
     */
    static AbstractPlayerButton getFirstPlayerButton(DemoView view)
    {
        return view.firstPlayerButton;
    }

    static AbstractPlayerButton getSecondPlayerButton(DemoView view)
    {
        return view.secondPlayerButton;
    }

    /** Stops every player; the view, if given, goes back to its first card. */
    static void resetDemo(DemoView view)
    {
        // Raw iterator: every model from PlayerModelFactory is cast to MediaPlayer and stopped.
        for (Iterator it = PlayerModelFactory.getInstance().getModels().iterator(); it.hasNext();)
        {
            ((MediaPlayer) it.next()).stop();
        }
        if (view != null)
        {
            // Going back to card0 shows the loading label again.
            view.cardLayout.show(view.cardPanel, "card0");
        }
    }

    /** Closes the view and ends the program without asking. */
    static void closeDemo(DemoView view)
    {
        // Disposing first removes the modal view before the forced quit runs.
        view.dispose();
        MainFrame.getInstance().quit(true);
    }

    /**
     * Subclass that only passes the message prefix and name through to AbstractPlayerButton.
     */
    private static final class DemoButton extends AbstractPlayerButton
    {
        DemoButton(String prefix, String name)
        {
            super(prefix, name);
        }
    }
}
