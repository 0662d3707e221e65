package solvato;

/**
 * A window or panel that can be dismissed by a button (ActionDelegate) or by its window's close
 * box (CloseWindowAdapter).
 */
public interface Dismissable
{
	void dismiss();
}
