/*
 * Swing file-chooser filter for comma separated text files, also giving its extension through
 * DescribedFileFilter so a save dialog can append it. The description is fixed when the
 * constructor calls buildDescription. accept passes any directory, since acceptDirectories is
 * true, and any file whose FileUtils.getExtension result equals an entry of extensions.
 */
package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final public class CsvFileFilter extends FileFilter implements DescribedFileFilter
{
	public CsvFileFilter( boolean includeDirectories )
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
		return "*.csv (comma separated text file)";
	}

	public String getExtension()
	{
		return "csv";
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
	private String[] extensions = {"csv"};
	private boolean acceptDirectories = true;
}
