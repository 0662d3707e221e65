package com.solvato.widgets.filearchive;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A group of the music library (a row of FA_GROUP): title, colour, parent and subgroups; its
 * tracks are kept in FA_GROUP_ITEM in their order. Special ids: "0" root, "1" holds the search
 * results, "2" the tracks of the decks' playlists (its subgroups are the play-history sessions,
 * solvato.PlaylistGroup), "3" the default group for imports.
 */
public class ArchiveGroup
{
    private final String id;
    private String title;
    private Color color;
    private ArchiveGroup parent;
    final List<ArchiveGroup> children = new ArrayList<ArchiveGroup>();
    /** Whether the group is in the database, so that changes are written through. */
    boolean stored;

    public ArchiveGroup(String title)
    {
        this(UUID.randomUUID().toString().replace("-", ""), title, null);
    }

    protected ArchiveGroup(String id, String title, Color color)
    {
        this.id = id;
        this.title = title;
        this.color = color;
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
        if (stored)
            FileArchiveDatabase.getInstance().updateGroup(this);
    }

    /** @return the text colour in the tree, null for the default */
    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
        if (stored)
            FileArchiveDatabase.getInstance().updateGroup(this);
    }

    public ArchiveGroup getParent()
    {
        return parent;
    }

    /** Hangs the group below the parent (the database follows with FileArchiveDatabase.moveGroup). */
    public void setParent(ArchiveGroup parent)
    {
        if (this.parent != null)
            this.parent.children.remove(this);
        this.parent = parent;
        if (parent != null && !parent.children.contains(this))
            parent.children.add(this);
    }

    public boolean hasChildren()
    {
        return !children.isEmpty();
    }

    /** Puts the track at the index of the group's track list. */
    public void insertItemAt(int index, ArchiveTrack track)
    {
        List<ArchiveTrack> items = FileArchiveDatabase.getInstance().getItems(this, false);
        items.add(Math.max(0, Math.min(index, items.size())), track);
        FileArchiveDatabase.getInstance().storeItems(this, items);
    }

    /** Takes the track at the index out of the group's track list. */
    public void removeItemAt(int index)
    {
        List<ArchiveTrack> items = FileArchiveDatabase.getInstance().getItems(this, false);
        if (index >= 0 && index < items.size())
        {
            items.remove(index);
            FileArchiveDatabase.getInstance().storeItems(this, items);
        }
    }

    @Override
    public String toString()
    {
        return title;
    }
}
