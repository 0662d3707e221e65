/*
 * Single shared save dialog for preset files. initUI sets a localized title and button text from
 * SwingFactory_HC, offers the UpsFileFilter and allows files only. chooseFile shows the dialog
 * over the main frame, forces the chosen filter's extension onto the name and passes an existing
 * file through confirmOverwrite.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainFrame;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final public class PresetSaveChooser extends AbstractFileChooser
{

	@Override
	protected void initUI()
	{
		System.out.println( "init master eq fc" );
		messages = SwingFactory_HC.getInstance();
		String title = messages.createMessageNew("master/equalizer/jdialog[@id='presetdialog_save']/title");
		System.out.println( "title = " + title );
		addChoosableFileFilter( new UpsFileFilter() );
		setFileSelectionMode( FILES_ONLY );
		setApproveButtonText(messages.createMessageNew("master/equalizer/jdialog[@id='presetdialog_save']/jbutton[@id='save']/text"));
		setDialogTitle( title );
		setDialogType( SAVE_DIALOG );
	}

	@Override
	public File chooseFile()
	{
		File selectedFile = null;
		int returnCode = -1;
		// Any result other than cancel or error counts as approval; otherwise null is returned.
		if ( ( returnCode = showSaveDialog( MainFrame.getInstance() ) ) != CANCEL_OPTION &&
			 returnCode != ERROR_OPTION )
		{
			selectedFile = getSelectedFile();
			FileFilter fileFilter = getFileFilter();
			String extension;
			if ( fileFilter instanceof DescribedFileFilter )
			{
				extension = ( (DescribedFileFilter) fileFilter ).getExtension();
				String fileExtension;
				// A missing or different extension is appended, not replaced: with UpsFileFilter,
				// bass becomes bass.ups and bass.txt becomes bass.txt.ups.
				if ( ( fileExtension = FileUtils.getExtension( selectedFile ) ) == null ||
					 !fileExtension.equals( extension ) )
				{
					selectedFile = new File( selectedFile.getAbsolutePath().concat( "." ).concat( extension ) );
				}
			}
			if ( selectedFile.exists() )
				selectedFile = confirmOverwrite( selectedFile );
		}
		return selectedFile;
	}

	private PresetSaveChooser( File initialDirectory )
	{
		super( initialDirectory );

		File lastDir = preferences.getLastSaveDirectory();
		if ( lastDir != null )
			setSelectedFile( lastDir );
	}

	/**
	 * Created on first call with the last save directory from SystemPreferences; later calls
	 * return the same chooser with its settings kept.
	 */
	public static PresetSaveChooser getInstance()
	{
		if ( instance == null )
			instance = new PresetSaveChooser( SystemPreferences.getInstance().getLastSaveDirectory() );
		return instance;
	}

	private static PresetSaveChooser instance;
	private SwingFactory_HC messages;
}
