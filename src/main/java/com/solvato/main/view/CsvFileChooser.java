/*
 * Single save chooser for CSV files, built on first request with the last save directory from the
 * system preferences and a CSV file filter.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import solvato.CsvFileFilter;
import solvato.FileSaveChooser;

/**
 * Chooses the CSV file a play history is exported to.
 */
public final class CsvFileChooser extends FileSaveChooser
{
    private static CsvFileChooser instance;

    private CsvFileChooser()
    {
        super(SystemPreferences.getInstance().getLastSaveDirectory(), new CsvFileFilter(true));
    }

    public static CsvFileChooser getInstance()
    {
        // The preference is read only here, when the chooser is first created.
        if (instance == null)
            instance = new CsvFileChooser();
        return instance;
    }
}
