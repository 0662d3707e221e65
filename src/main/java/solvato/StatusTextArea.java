package solvato;

import javax.swing.JTextArea;

/**
 * Read-only text area showing the state of a connection.
 */
final class StatusTextArea extends JTextArea
{
    StatusTextArea()
    {
        setEditable(false);
        setOpaque(false);
    }
}
