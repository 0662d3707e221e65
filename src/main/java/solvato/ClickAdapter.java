package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A MouseListener for FolderTrees
 * 
 */
final class ClickAdapter extends MouseAdapter
{
   private FolderTree owner;
   
   ClickAdapter(FolderTree owner)
   {
      super();
      this.owner = owner;
   }
   
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
    *
    * delegates to the owner's handleClick method.
	 */
	@Override
	public final void mouseClicked(MouseEvent e)
	{
	   // Only completed clicks reach the owner; presses and releases on their own are ignored.
	   owner.handleClick(e);
	}
	
	@Override
	public final void mousePressed(MouseEvent e)
	{
	   
	}
	
	@Override
	public final void mouseReleased(MouseEvent e)
	{
	   
	}

}
