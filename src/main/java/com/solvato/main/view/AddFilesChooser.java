package com.solvato.main.view;

import com.bley.javax.swing.SwingFactory_HC;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import solvato.AbstractFileChooser;
import solvato.AudioFileFilter;
import solvato.CheckBoxField;

/**
 * Chooses folders and audio files to add to the library, with two options beside the list: add
 * them to the selected group, and party mode (also queue the tracks in the current deck's
 * playlist).
 */
public final class AddFilesChooser extends AbstractFileChooser
{
    private static AddFilesChooser instance;
    private CheckBoxField toGroup;
    private CheckBoxField partyMode;

    private AddFilesChooser()
    {
        super();
    }

    public static AddFilesChooser getInstance()
    {
        if (instance == null)
            instance = new AddFilesChooser();
        return instance;
    }

    @Override
    protected void initUI()
    {
        setDialogType(JFileChooser.OPEN_DIALOG);
        setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        addChoosableFileFilter(new AudioFileFilter(true, true));
        SwingFactory_HC f = SwingFactory_HC.getInstance();
        toGroup = new CheckBoxField(f.createMessageNew("filearchive/dialogs/dialog[@id='add_files']/jcheckbox[@id='add_to_group']"));
        partyMode = new CheckBoxField(f.createMessageNew("filearchive/dialogs/dialog[@id='add_files']/jcheckbox[@id='party_mode']"));
        JPanel options = new JPanel(new GridLayout(2, 1));
        options.add(toGroup);
        options.add(partyMode);
        setAccessory(options);
    }

    /** @return the chosen folders and files, null if cancelled */
    public File[] chooseFiles(Component parent)
    {
        if (showOpenDialog(parent) != APPROVE_OPTION)
            return null;
        File[] files = isMultiSelectionEnabled() ? getSelectedFiles() : new File[] {getSelectedFile()};
        if (files.length > 0)
            preferences.setLastLoadDirectory(files[0]);
        return files;
    }

    public boolean isAddToSelectedGroup()
    {
        return toGroup.isSelected();
    }

    public boolean isPartyMode()
    {
        return partyMode.isSelected();
    }
}
