package com.solvato.main.view;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import org.jdesktop.jdic.tray.SystemTray;
import org.jdesktop.jdic.tray.TrayIcon;

import com.solvato.widgets.filearchive.ArchiveTrack;

import solvato.AbstractPopupMenu;
import solvato.DeckManager;
import solvato.FocusKeyManager;
import solvato.MenuManager;
import solvato.PlayerStateEvent;
import solvato.ScreenListener;

/**
 * TrayIconManager
 *
 * Handles the system tray for the application.
 */
public final class TrayIconManager implements ScreenListener
{
	/**
	 * The icon to be used for the TrayIcon
	 */
	TrayIcon trayIcon = null;

	/**
	 * The system tray
	 */
	SystemTray systemTray = null;

	/**
	 * Constructor
	 */
	public TrayIconManager()
	{
		 // Get the SystemTray instance
		this.systemTray = SystemTray.getDefaultSystemTray();
		// Get the image used as tray icon with a file path
		URL tiURL = this.getClass().getResource("/res/pics/icon_frame.gif");
		ImageIcon trayIconImage = new ImageIcon(tiURL);
		// Prepare a popup menu
		AbstractPopupMenu popup = new AbstractPopupMenu();
		// Create menu items.
		TrayMenuActionListener listener = new TrayMenuActionListener(this);
		// Menu items are built from the "tray,menu" entry, and all of them share one listener.
		MenuManager.getDefault().createJPopupMenu("tray,menu", popup, listener);

		// Append the shortcuts to the menu item texts
		Component[] comps = popup.getComponents();
		String name, shortcut;
		for ( int i = 0, len = comps.length; i < len; i ++)
		{
			Component component = comps[ i];
			if ( component instanceof JMenuItem)
			{
				name = component.getName();
				// getShortcutFor must not return null. Items with an empty shortcut keep their
				// text. Otherwise "Play" with shortcut "F5" becomes "Play (F5)".
				if ( ( shortcut = ( FocusKeyManager.getInstance().getShortcutFor( name))).equals( ""))
				{

				}
				else
				{
					String text = ( ( JMenuItem) component).getText();
					text = text.concat( " (".concat( shortcut).concat( ")"));
					( ( JMenuItem) component).setText( text);
				}
			}
		}

		// Create a tray icon
		this.trayIcon =
			new TrayIcon( trayIconImage, "SoundDesk", popup);
		// Set tool tip text for the tray icon
		this.trayIcon.setToolTip( "Click on the icon to show SoundDesk");
		// Set the tray icon auto size mode
		this.trayIcon.setIconAutoSize( /*on*/true);
		this.trayIcon.addActionListener( new TrayIconActionListener( this));
	}

	/**
	 * Switches the application into or out of Tray Mode
	 *
	 */
	public final void setTrayMode( boolean active)
	{
		// Entering tray mode registers this listener and sets the caption from the current
		// player. Leaving tray mode unregisters it again.
		if ( active)
		{
			// updates displayed Title when switching to tray mode
			PlayerStateNotifier.getInstance().addListener( this);
			this.playerStateChanged( new PlayerStateEvent( DeckManager.getInstance().getCurrentPlayer(), 1, DeckManager.getInstance().getCurrentPlayer().getCurrentFile()));

			// Add the tray icon to the system tray
			this.systemTray.addTrayIcon(this.trayIcon);
			// The main window is hidden only after the icon has been added to the tray.
			MainFrame.getInstance().setVisible( false);
		}
		else
		{
			// Leaving tray mode does not remove the tray icon.
			PlayerStateNotifier.getInstance().removeListener( this);
			MainFrame.getInstance().setVisible( /*visible*/true);
		}
	}

	/**
	 * Performs an action if a PlayerState changed => currently only updating the title
	 * to be displayed by the SysTray
	 * @see ScreenListener
	 */
	public final void playerStateChanged( PlayerStateEvent event) 
	{
		// Only type 1 events, like the one built in setTrayMode, change the caption.
		if ( event.getType() == 1)
		{
			ArchiveTrack entry = event.getTrack() == null ? null : event.getTrack().getFileEntry();
			// Without an archive entry the caption falls back to the bare name.
			if ( entry == null)
			{
				this.trayIcon.setCaption( "SoundDesk");
			}
			else
			{
				this.trayIcon.setCaption( "SoundDesk" + " - " + entry.getArtist() + " - " + entry.getTitle() + " (" + entry.getDurationText() + ")");
			}
		}
	}
}
