/*
 * An Observable whose overrides only delegate to the superclass, so observers are notified only
 * after setChanged, as in java.util.Observable.
 */
package solvato;

import java.util.Observable;

public class ObservableNotifier extends Observable 
{
	private boolean changed = false;
	
	public ObservableNotifier() 
	{
		super();
	}
	
	@Override
	protected synchronized void setChanged() 
	{
	    super.setChanged();
	}
	
	@Override
	public void notifyObservers(Object arg) 
	{
	    super.notifyObservers(arg);
	}
	
	@Override
	public void notifyObservers() 
	{
	    super.notifyObservers();
	}
}
