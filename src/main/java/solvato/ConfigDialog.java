package solvato;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A small modeless settings dialog over the main window.
 */
final class ConfigDialog extends JDialog
{
    ConfigDialog(Frame owner, String title)
    {
        super(owner, title, false);
        setResizable(false);
    }
}
