package solvato;

/**
 * A control that keeps firing while it is held down (see MultifireButton). The main window's
 * TooltipOverlay paints the tooltip of every showing RepeatableControl.
 */
public interface RepeatableControl
{
	/** Makes the control fire repeatedly while the mouse is held on it. */
	void enableRepeat(boolean needRepeat);

	void onPress();

	void onRelease();

	/** The tooltip text, including the shortcut if one is bound; null if none. */
	String getToolTipText();
}
