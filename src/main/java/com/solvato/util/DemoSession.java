package com.solvato.util;

import com.solvato.main.view.DemoView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.Timer;

/**
 * The demo edition's session: it lasts 60 minutes from its creation, then the demo view ends it.
 */
public final class DemoSession implements ActionListener
{
    /** Length of a demo session in milliseconds (60 minutes). */
    static final int SESSION_LENGTH = 60 * 60 * 1000;

    private final Timer timer;
    private final Logger logger = Logger.getLogger(getClass().getName());

    public DemoSession()
    {
        timer = new Timer(SESSION_LENGTH, this);
        timer.setRepeats(false);
        timer.start();
        logger.info("Demo session started, ends in " + SESSION_LENGTH / 60000 + " minutes");
    }

    public void actionPerformed(ActionEvent e)
    {
        logger.info("Demo session over");
        DemoView.showSessionEnd();
    }
}
