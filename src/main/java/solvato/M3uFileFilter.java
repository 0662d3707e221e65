/*
 * Swing file-chooser filter for m3u playlists, also giving "m3u" through DescribedFileFilter so a
 * save dialog can append it. The description is set once in the constructor. accept passes every
 * directory, because acceptDirectories is true, and files whose FileUtils.getExtension result
 * equals an entry of extensions.
 */
package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final public class M3uFileFilter extends FileFilter implements DescribedFileFilter
{
	public M3uFileFilter( boolean includeDirectories )
	{
		description = buildDescription();
	}

	private String buildDescription()
	{
		String buf = "";

		for ( int i = 0; i < extensions.length; i++ )
		{
			buf = buf.concat( "*." + extensions[i] );
			if ( ( i + 1 ) < extensions.length )
			{
				buf = buf.concat( "; " );
			}
		}

		return "*.m3u (Winamp Playlist)";
	}

	public String getExtension()
	{
		return "m3u";
	}

	public String getDescription()
	{
		return description;
	}

	public boolean accept( File f )
	{
		if ( f.isDirectory() )
		{
			return acceptDirectories;
		}
		else
		{
			String suffix = FileUtils.getExtension( f );

			if ( suffix != null )
			{
				for ( int i = 0; i < extensions.length; i++ )
				{
					if ( suffix.equals( extensions[i] ) )
					{
						return true;
					}
				}
			}
			return false;
		}
	}

	private String description;
	private String[] extensions = {"m3u"};
	private boolean acceptDirectories = true;
}
