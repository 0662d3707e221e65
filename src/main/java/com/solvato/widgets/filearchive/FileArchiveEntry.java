package com.solvato.widgets.filearchive;

/**
 * A library search: the text looked for in artist, title, album and genre.
 */
public final class FileArchiveEntry
{
    private final String query;

    public FileArchiveEntry(String query)
    {
        this.query = query;
    }

    public String getQuery()
    {
        return query;
    }
}
