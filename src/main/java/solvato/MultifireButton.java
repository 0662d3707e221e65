package solvato;

import com.solvato.main.view.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * MultifireButton implements the RepeatableControl interface. It can be used to programmatically
 * "make" a JButton repeatable, i.e. it is repeatedly sending actionPerformed strokes as long as
 * the mouse is pressed and at short intervals. This in contrast to a plain JButton where the action
 * is only fired once when the user releases the button.
 * 
 * @extends JButton
 * @implements MouseListener, RepeatableControl
 *
 */
public class MultifireButton extends JButton implements MouseListener, RepeatableControl {

	/** The shortcutText of the action associated with this button, if any. */
	private String shortcutText = null;
	/** The action key for this button. Used to look up the shortcut shown in the tooltip. */
        protected String actionKey;

	/**
	 * Created only by enableRepeat, which also registers the mouse handlers below. Those handlers
	 * use it without a null check.
	 */
	private Timer repeatTimer = null;
	/**
	 * The first repeat comes after 500 ms of holding, then one every 120 ms. Holding for one
	 * second gives five repeats, at 500, 620, 740, 860 and 980 ms.
	 */
	private int initialDelay = 500;
    private int repeatDelay = 120;
	boolean rightButton;
	

	/**
	 * Constructor of MultifireButton
	 * 
	 */
	public MultifireButton() {
		super();
                // Only this constructor makes the button non-focusable. The others keep the
                // JButton default.
                this.setFocusable(false);
	}
	
	/* (non-Javadoc)
	 * @see RepeatableControl#enableRepeat(boolean)
	 */
	public final void enableRepeat(boolean needRepeat) 
	{
		if (repeatTimer == null)
		{
			repeatTimer = new Timer(repeatDelay, new MultifireActionListener(this));
			repeatTimer.setInitialDelay(initialDelay);
		}
		
		// Removed first, so the handlers are registered at most once; false leaves them off.
		this.removeMouseListener(this);
		if (needRepeat)
			this.addMouseListener(this);
		else
			repeatTimer.stop();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) 
	{

	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) 
	{
		// Remembered so the repeat listener can tag each repeated event with the button that
		// started it.
		rightButton = SwingUtilities.isRightMouseButton(e);
		// Timer.start does nothing on a running timer, so a second press while held does not
		// restart the delay.
		repeatTimer.start();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) 
	{
		repeatTimer.stop();		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) 
	{

	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) 
	{

	}

	/**
	 * Constructor of MultifireButton
	 * @param text string
	 */
	public MultifireButton(String text) {
		super(text);
	}
	
	/**
	 * Constructor of MultifireButton
	 * @param icon Icon
	 */
	public MultifireButton(Icon icon) {
		super(icon);
	}

	/**
	 * 
	 * @param path The resource path used to set up the button
	 * @param id The action key of this button
	 */
	public MultifireButton(String path, String id) {
		super();
		this.actionKey = id;
		MenuManager.getInstance().updateJButton(this, path);
	}
        
        
        
        /**
         * Overrides the default paintComponent by adding rendering hints.
         * 
         */
        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            // Activate antialiasing if enabled
            if (SystemPreferences.getInstance().isAntialiased()) {
                g2.addRenderingHints(SkinManager.getInstance().renderingHints);
            }
            super.paintComponent(g2);
        }
        
        
        
        /**
         * Gets the registered shortcut text, returns null if none exists
         * @return The shortcut text, or null
         */
        public final String getShortcutText()
        {
            if (shortcutText == null)
            {                
                // Computed once, then cached. If no keystroke is bound yet, null remains and the
                // lookup runs again on the next call.
                KeyStroke stroke = FocusKeyManager.getInstance().getKeyStroke(actionKey);
                if (stroke!=null) {
                    String keyText = KeyEvent.getKeyText(stroke.getKeyCode());
                    String keyModifierText = KeyEvent.getKeyModifiersText(stroke.getModifiers());
                    // Example: Ctrl plus P gives "Ctrl+P". With no modifiers the modifier text is
                    // empty, giving "+P".
                    shortcutText = keyModifierText+"+"+keyText;              
                    // shortcutText is already set here, so the getToolTipText call does not
                    // re-enter this method, and the suffix is appended only once.
                    // Without a tooltip text the tooltip shows only the shortcut, e.g. "(Ctrl+P)".
                    String toolTip = this.getToolTipText();
                    this.setToolTipText((toolTip == null ? "" : toolTip + " ") + "("+shortcutText+")");
                }             
            }
            return shortcutText;
        }
        
        
	/* (non-Javadoc)
	 * @see javax.swing.AbstractButton#getToolTipText()
	 */
	@Override
	public String getToolTipText() 
	{		
            // The tooltip is completed the first time Swing asks for it.
            if (shortcutText==null) {                
                getShortcutText();
            }
            return super.getToolTipText();
	}



	public void onPress() {
		// do nothing
	}

	public void onRelease() {
		// do nothing
	}	

	/**
	 * Fires the given action event to the registered listeners.
	 */
	void fireRepeatAction(ActionEvent event) {
		// Exposes the protected fireActionPerformed to MultifireActionListener in this package.
		fireActionPerformed(event);
	}

}
