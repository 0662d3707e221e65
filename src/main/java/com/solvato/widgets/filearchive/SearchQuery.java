package com.solvato.widgets.filearchive;

/**
 * A library search: the text looked for in artist, title, album and genre.
 */
public final class SearchQuery
{
    private final String query;

    public SearchQuery(String query)
    {
        this.query = query;
    }

    public String getQuery()
    {
        return query;
    }
}
