package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import solvato.AbstractFileChooser;
import solvato.DescribedFileFilter;
import solvato.FileUtils;
import solvato.M3uFileFilter;

/**
 * SessionFileChooser
 * Provides an interface to choose a file to save a session to
 */
public final class SessionFileChooser extends AbstractFileChooser
{
	/**
	 * The instance to be used for this SessionFileChooser
	 */
	private static SessionFileChooser instance;

    /**
     * Date format for the suggested file name
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyyMMdd");

    /**
     * Constructor
     * @param startPath  The initial directory set for this FileChooser
     */
	private SessionFileChooser( File startPath)
	{
		super( startPath);

		// set last selected file as current
		File lastSaveFile = this.preferences.getLastSaveDirectory();
		// Preselects the last save location when one is stored.
		if ( lastSaveFile != null)
			this.setSelectedFile( lastSaveFile);
	}

	/**
	 * Returns the instance to be used for this SessionFileChooser
	 * @return  The instance to be used for this SessionFileChooser
	 */
	public static SessionFileChooser getInstance()
	{
		 // Not synchronized. The instance is created on the first call.
		 if ( instance == null)
		 {
			instance = new SessionFileChooser( SystemPreferences.getInstance().getSessionHistoryLastSaveDirectory());
		 }

		 // update suggested filename
		 String casual_dest_filename = "session_" + SessionFileChooser.dateFormat.format( new Date ());
		 // The name is refreshed on every call.
		 instance.setFileName( casual_dest_filename);

		return instance;
	}

	/**
	 * Initializes the UI used for this SessionFileChooser
	 */
	@Override
	protected final void initUI()
	{
		this.addChoosableFileFilter( new M3uFileFilter( true));
		this.setFileSelectionMode( JFileChooser.FILES_ONLY);
	}

	@Override
	public final File chooseFile()
	{
		File file = null;
		int returnVal = this.showSaveDialog( MainFrame.getInstance());
		// Every result other than cancel or error is treated as approval.
		if ( (returnVal != JFileChooser.CANCEL_OPTION) && (returnVal != JFileChooser.ERROR_OPTION))
		{
			file = this.getSelectedFile();
			FileFilter currentFilter = this.getFileFilter();

			String filext = null;
			if ( currentFilter instanceof DescribedFileFilter)
			{
				filext = ( ( DescribedFileFilter)( currentFilter)).getExtension();
				String fileext = FileUtils.getExtension( file);

				// Adds the filter extension when it is missing or different: "set" becomes
				// "set.m3u", and "set.txt" becomes "set.txt.m3u".
				if (( fileext == null) || ( !( fileext.equals( filext))))
				{
					 file = new File( file.getAbsolutePath().concat( ".".concat( filext)));
				}
			}

			if (file.exists())
			{
				// The file returned by confirmOverwrite replaces the chosen one.
				file = this.confirmOverwrite( file);
			}

			// store the directory for next time
			if ( file != null)
			SystemPreferences.getInstance().setSessionHistoryLastSaveDirectory( file.getParentFile());
		}
		// Null when the dialog was cancelled or failed. Otherwise its parent directory has been
		// stored for next time.
		return file;
	}

}
