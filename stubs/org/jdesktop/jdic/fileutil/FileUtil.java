/*
 * Stand-in for JDIC's file utilities (not served by any registry): moves files to the
 * platform's trash through java.awt.Desktop.
 */
package org.jdesktop.jdic.fileutil;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class FileUtil
{
    /** @return whether the file went to the trash; false where the platform has none */
    public boolean recycle(File file) throws IOException
    {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.MOVE_TO_TRASH))
        {
            return false;
        }
        return Desktop.getDesktop().moveToTrash(file);
    }
}
