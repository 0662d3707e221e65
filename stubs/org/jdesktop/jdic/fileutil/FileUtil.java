/*
 * Stand-in for JDIC's file utilities (not served by any registry): moves files to the
 * platform's trash through java.awt.Desktop, or where it has none (Linux) to the freedesktop.org
 * trash of the user (~/.local/share/Trash).
 */
package org.jdesktop.jdic.fileutil;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

public class FileUtil
{
    /** @return whether the file went to the trash */
    public boolean recycle(File file) throws IOException
    {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MOVE_TO_TRASH))
        {
            return Desktop.getDesktop().moveToTrash(file);
        }
        if (!file.exists())
        {
            return false;
        }
        File trash = new File(System.getProperty("user.home"), ".local/share/Trash");
        new File(trash, "files").mkdirs();
        new File(trash, "info").mkdirs();
        String name = file.getName();
        for (int i = 2; new File(trash, "files/" + name).exists(); i++)
        {
            name = i + "." + file.getName();
        }
        Files.write(new File(trash, "info/" + name + ".trashinfo").toPath(), Arrays.asList("[Trash Info]",
            "Path=" + file.getAbsolutePath(), "DeletionDate=" + LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)));
        Files.move(file.toPath(), new File(trash, "files/" + name).toPath());
        return true;
    }
}
