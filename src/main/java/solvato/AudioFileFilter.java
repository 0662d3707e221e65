package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter implementation to display Audio files in the FileChooser
 * <BR><BR>
 * Accepts files with one of the supported extensions except m3u, and optionally directories.
 * 
 */
public final class AudioFileFilter extends FileFilter implements java.io.FileFilter
{

	private String[] extensions;
	private String description;
	private boolean acceptDirectories;

	/**
	 * Creates a new AudioFileFilter.
	 *
	 * @param acceptDirectories flag if directories should also be displayed.
	 * @param validate not used.
	 */
	public AudioFileFilter(boolean acceptDirectories, boolean validate)
	{
		this.acceptDirectories = acceptDirectories;
		PlayerModelFactory.getInstance();
		extensions = PlayerModelFactory.getPlayerNames();
		description = buildDescription();
	}

	/**
	 * Compiles a description of the filter from the extensions.
	 *
	 * @return the description.
	 */
	private String buildDescription()
	{
		// For extensions {mp3, wav} this gives "*.mp3; *.wav"; with no extensions it gives an
		// empty string.
		String ret = "";

		for (int i = 0; i < extensions.length; i++)
		{
			ret = ret.concat("*.");
			ret = (ret.concat(extensions[i]));

			if (((i + 1) < extensions.length))
				ret = ret.concat("; ");
		}

		return ret;
	}

	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	@Override
	public final String getDescription()
	{
		return description;
	}

	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	@Override
	public final boolean accept(File f)
	{
		if (f.isDirectory())
		{
			// Directories pass only when acceptDirectories is set, and "System Volume Information"
			// is always hidden.
			if (acceptDirectories && (!f.getName().equals("System Volume Information")))
				return true;
			else
				return false;
		}

		String extension = FileUtils.getExtension(f);

		// Files without an extension are rejected.
		if (extension != null)
		{
			// The match against the list is case sensitive, but m3u is refused in any letter case,
			// even when it is listed.
			for (int i = 0; i < extensions.length; i++)
				if (extension.equals(extensions[i]) && !extension.toLowerCase().equals("m3u"))
					return true;
		}

		return false;
	}

}
