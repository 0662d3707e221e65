/*
 * Static helpers that show JOptionPane dialogs. The message variants differ only in the title and
 * icon they pass. Every confirmation path ends in the six-argument showConfirmation, which builds
 * the pane itself so that the showing dialog can be reached from outside.
 */
package solvato;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Modal message and confirmation dialogs on top of JOptionPane.
 */
public final class DialogUtils
{
    private DialogUtils()
    {
    }

    public static void showMessage(Component parent, String message)
    {
        JOptionPane.showMessageDialog(parent, message);
    }

    public static void showMessage(Component parent, String message, String title)
    {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessage(Component parent, String message, String title, int optionType, int messageType)
    {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

    public static Object showInputDialog(Component parent, Object message, String title, int messageType, Icon icon, Object[] values, Object initial)
    {
        return JOptionPane.showInputDialog(parent, message, title, messageType, icon, values, initial);
    }

    /** @return the index of the chosen option, or JOptionPane.CLOSED_OPTION */
    public static int showConfirm(Component parent, String message, String title, int optionType)
    {
        // Confirmations asked through this overload always show the question icon.
        return showConfirmation(parent, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
    }

    public static void showMessageDialog(Component parent, String message, String title)
    {
        showMessage(parent, message, title);
    }

    public static void showMessageDialog(Component parent, String message, String title, int messageType)
    {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

    public static void showErrorDialog(Component parent, String message, String title)
    {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /** @return the index of the chosen option, or JOptionPane.CLOSED_OPTION */
    public static int showConfirmation(Component parent, String message, String title, int optionType, int messageType)
    {
        // A fresh one-element array is used only as a holder nobody else reads, so callers of this
        // overload cannot close the dialog from outside.
        return showConfirmation(parent, new JDialog[1], message, title, optionType, messageType);
    }

    /**
     * Like showConfirmation, handing the dialog out in dialog[0] while it shows, so that others
     * (a timeout) can close it; a dialog closed that way answers CLOSED_OPTION.
     */
    public static int showConfirmation(Component parent, JDialog[] dialog, String message, String title, int optionType, int messageType)
    {
        JOptionPane pane = new JOptionPane(message, messageType, optionType);
        // createDialog returns a modal dialog. It is stored before showing so that code holding
        // the array can reach it while setVisible blocks.
        dialog[0] = pane.createDialog(parent, title);
        // Blocks until the user answers or the dialog is hidden, either by its close box or by
        // code holding dialog[0].
        dialog[0].setVisible(true);
        // Frees the hidden window's resources; the pane keeps its value, so reading it afterwards
        // still works.
        dialog[0].dispose();
        Object value = pane.getValue();
        // A button click leaves its Integer index as the value; closing without a button leaves a
        // non-Integer, which maps to CLOSED_OPTION. Example: with YES_NO_OPTION, clicking No
        // returns 1.
        return value instanceof Integer ? ((Integer) value).intValue() : JOptionPane.CLOSED_OPTION;
    }

    public static int showConfirmDialog(Component parent, String message, String title, int optionType)
    {
        return showConfirm(parent, message, title, optionType);
    }

    public static int showConfirmDialog(Component parent, String message, String title, int optionType, int messageType)
    {
        return showConfirmation(parent, message, title, optionType, messageType);
    }
}
