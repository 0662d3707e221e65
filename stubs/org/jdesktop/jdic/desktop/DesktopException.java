/*
 * Stand-in for JDIC's desktop integration (not served by any registry): its error type.
 */
package org.jdesktop.jdic.desktop;

public class DesktopException extends Exception
{
    public DesktopException(String message)
    {
        super(message);
    }
}
