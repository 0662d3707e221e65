package com.solvato.util;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import solvato.MenuManager;

/**
 * Shows the log of an activation; its button ends the program, which must be started again to
 * use the licence.
 */
final class ActivationLog extends JDialog
{
    ActivationLog(Frame owner, String log)
    {
        super(owner, true);
        JTextArea area = new JTextArea(log, 12, 50);
        area.setEditable(false);
        add(new JScrollPane(area), BorderLayout.CENTER);
        JButton exit = MenuManager.getInstance().getButton("general/jbutton[@id='ok']");
        exit.addActionListener(new ExitListener(this));
        add(exit, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }
}
