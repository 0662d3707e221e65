package com.solvato.widgets.filearchive;

import java.io.File;

/**
 * The library track under the name the deck files (TrackInfo, MainFrame, LcdScreenPanel,
 * TrayIconManager, PlaylistDropTarget) use; it is {@link ArchiveTrack}, their owners are asked to
 * point their calls at it.
 */
public class ArchiveEntry extends ArchiveTrack
{
    public ArchiveEntry(File file)
    {
        super(file);
    }
}
