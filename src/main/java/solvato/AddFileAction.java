/*
 * A value holder pairing a track with the archive group it is added to; toString prints the group
 * first, then the file.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.ArchiveGroup;

/**
 * Describes adding a file to an archive group.
 * 
 *
 */
public final class AddFileAction implements ActionItem 
{
	/**
	 * Both fields are public and not final, so they can be read or replaced directly.
	 */
	public ArchiveTrack file;
	public ArchiveGroup group;
		
	public AddFileAction(ArchiveTrack srcFile, ArchiveGroup srcGroup) 
	{
		file=srcFile;
		group=srcGroup;
	}
	
	@Override
	public final String toString()
	{
		return "AddFileAction: Group:" + group + " - File:" + file;
	}
}
