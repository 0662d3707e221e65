package com.solvato.widgets.filearchive;

/** An entry of the search bar's type box: its label and mode (0 search, 1 filter, 2 highlight). */
final class SearchTypeItem
{
    final FileArchiveSearchPanel panel;
    final String label;
    final int mode;

    SearchTypeItem(FileArchiveSearchPanel panel, String label, int mode)
    {
        this.panel = panel;
        this.label = label;
        this.mode = mode;
    }

    @Override
    public String toString()
    {
        return label;
    }
}
