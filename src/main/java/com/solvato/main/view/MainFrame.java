package com.solvato.main.view;

import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.KeyBlacklistCheckWorker;
import com.solvato.util.PlatformUtil;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.ID3SavingQueue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

import solvato.BaseDialog;
import solvato.DialogUtils;
import solvato.DeckManager;
import solvato.LicenseChecker;
import solvato.MediaPlayer;
import solvato.MenuManager;
import solvato.PlayerModelFactory;
import solvato.StartupDialog;
import solvato.SystemInfo;

/**
 * MainFrame
 * Singleton main window class
 */
public final class MainFrame extends BaseDialog
{
	/**
	 * The singleton instance of the MainFrame
	 */
    private static MainFrame instance;

    /**
     * The Dimension to be used for the MainFrame
     */
    public Dimension size;

    /**
     * The path of the picture resources
     */
    private String picsPath = "/res/pics/";

    /**
     * Vector for storing ArchiveEntries with pending ID3 tag updates
     */
    private Vector pendingTagUpdates;

    /**
     * The logger to be used for logging statements in this class
     */
    Logger logger = Logger.getLogger(getClass().getName());

    /**
	 * Manages the tray icon
	 */
	private TrayIconManager trayController;

	/**
	 * The DisplayMode of the screen before the last possible DisplayMode change
	 * initiated by the program
	 */
	private DisplayMode originalDisplayMode;

	/**
	 * The screen device to be used by this application
	 */
	private GraphicsDevice screenDevice;

	/**
	 * The DisplayMode requested for fullscreen mode
	 */
	private DisplayMode currentDisplayMode;

	/**
	 * Indicates whether the GUI appears in Fullscreen mode
	 */
	private boolean fullscreen = false;

	/**
	 * Observable object of this class
	 */
	private Observable observable = new Observable();

	/**
	 * The location of the main window before last fullscreen move
	 */
	private Point savedLocation;

	/**
	 * The currently applied skin
	 */
	private Skin skin;

	/**
	 * The content panel of the main window
	 */
	ContentPanel content;

	/**
	 * Returns the singleton instance of the MainFrame class
	 * @return  The singleton instance of the MainFrame class
	 */
	public static synchronized MainFrame getInstance()
    {
        // Created lazily on the first call. The method is synchronized, so concurrent first calls
        // still share one window.
        if (instance == null)
            instance = new MainFrame();
        return instance;
    }

    /**
	 * Returns the deck manager of the content panel
	 * @return    The DeckManager of the content panel
	 */
	public final DeckManager getPlayer()
	{
		// Delegates to the content panel, which the constructor creates after loading the skin.
		return content.getDeckManager();
	}

	/**
	 * Returns a reference to ContentPanel contained by the main window
	 * @return  The ContentPanel instance of the MainFrame
	 */
	public final ContentPanel getContentPanel()
    {
        return content;
    }

	/**
	 * Returns the minimum space
	 * @return  The minimum dimension
	 */
	@Override
	public final Dimension getMinimumSize()
    {
        // Minimum and preferred size both return the skin size set in loadSkin. Without a skin
        // this is null.
        return size;
    }

	/**
	 * Returns the preferred space
	 * @return  The preferred dimension
	 */
	@Override
	public final Dimension getPreferredSize()
    {
        return size;
    }

	/**
	 * Refreshes the ContentPanel
	 */
	public final void refreshContent()
    {
		content.refresh();
    }

	/**
	 * Exits the application
	 * @param force  Exit the application without displaying a prompt asking whether
	 * to terminate it
	 * @return       <code>true</code> if the shutdown was started,
	 * <code>false</code> if the user cancelled it
	 */
	public final boolean quit(boolean force)
    {
        // Any streaming player forces the quit prompt, even when the confirmation preference is
        // off.
        boolean checkForRunningServices = false;
        {
            ListIterator listModels = PlayerModelFactory.getInstance().getModels().listIterator();
            while (listModels.hasNext())
            {
                MediaPlayer model = (MediaPlayer) listModels.next();
                if (model.isStreaming())
                {
                    checkForRunningServices = true;
                    break;
                } // end of if ()
            } // end of while
        }
        // The prompt is skipped only when nothing is streaming and the preference is off, or when
        // force is true.
        if ((checkForRunningServices == false
                && SystemPreferences.getInstance().isShowConfirmationOnQuit() == false)
                || force == true)
        {
            // skip confirmation dialog
        }
        else
        {
            String messageText;
            messageText = MenuManager.getInstance().createMessageNew("main/quit_confirmation/message");
            String title = MenuManager.getInstance().createMessageNew("main/quit_confirmation/title");
            int answer = DialogUtils.showConfirmation(this,
                                                     messageText,
                                                     title,
                                                     JOptionPane.YES_NO_OPTION,
                                                     JOptionPane.INFORMATION_MESSAGE);
            // Only yes continues the shutdown. Any other answer cancels it and returns false.
            if (answer != JOptionPane.YES_OPTION)
            {
                return false;
            }
        }
        {
            String message = MenuManager.getDefault().createMessageNew("main/shutdown_dialog/label[@id='shutdown_solvato']");
            ProgressMonitor pm;
            // The monitor runs from 0 to 100.
            pm = new ShutdownProgressMonitor(this,
                                             MainFrame.getInstance(),
                                             message,
                                             "",
                                             0,
                                             100);
            // Both delays are zero, so the monitor appears at once instead of after the usual
            // wait.
            pm.setMillisToDecideToPopup(0);
            pm.setMillisToPopup(0);
            // The worker runs the shutdown in the background, so this method returns before the
            // shutdown completes.
            ShutdownWorker worker = new ShutdownWorker(this, pm);
            worker.addPropertyChangeListener(new ShutdownProgressListener(this, pm));
            worker.execute();
        }
        {
            // Runs right after the worker is started, not after it has finished.
            SystemInfo systemInfo = new SystemInfo();
            systemInfo.onShutdown();
        }
        return true;
    }

	/**
	 * Adds an ArchiveTrack to the vector of pending ArchiveTrack tag updates
	 * @param entry  The pending ArchiveTrack
	 */
	public final void addPendingTagUpdate(ArchiveTrack entry)
    {
        // Duplicates are not filtered. An entry stays queued until updatePendingTags writes it.
        pendingTagUpdates.add(entry);
    }

	/**
	 * Updates the pending ArchiveTrack tag updates
	 */
	public final void updatePendingTags()
    {
        ID3SavingQueue saver = ID3SavingQueue.getInstance();
        ArchiveTrack entry;

        for (int i = 0; i < pendingTagUpdates.size(); i++)
        {
        	entry = (ArchiveTrack) pendingTagUpdates.get(i);
            // Only a successful write removes the entry. A failed entry stays queued and is
            // retried on the next call.
            if (saver.updateTag(entry))
            {
                pendingTagUpdates.remove(i);
                // the next entry has moved to the current index
                i--;
                logger.info("ID3 tag for " + entry + " successfully updated and removed from IDSavingQueue.");
            }
        }
    }

	/**
	 * Shows the TrayIcon
	 */
	public final void showTrayIcon()
    {
		// Created on first use and reused afterwards.
		if (trayController == null)
			trayController = new TrayIconManager();
		trayController.setTrayMode(true);
    }

	/**
	 * Hides the main window and shows the startup dialog
	 */
	public static void showStartup()
    {
        // Creates the main window if it does not exist yet, only to hide it.
        MainFrame.getInstance().setVisible(false);
        StartupDialog startup = new StartupDialog();
        startup.setVisible(true);
    }

	/**
	 * Switches between fullscreen mode and normal mode
	 * @param fullscreen  Indicates whether fullscreen mode should
	 * be activated;
	 * if fullscreen parameter is <code>true</code>, fullscreen mode will be
	 * activated, otherwise it will be deactivated
	 */
	public final void setFullscreen(boolean fullscreen)
    {
		if (fullscreen)
		{
			// The location is saved before the mode switch so that leaving fullscreen can put the
			// window back.
			this.savedLocation = getLocation();

			switchDisplayMode(true);
			setExtendedState(Frame.MAXIMIZED_VERT | Frame.MAXIMIZED_BOTH);
			String message = SwingFactory_HC.getInstance().createMessageNew("errors/jdialog[@id='switch_fullscreen_confirmation']/message");
			String title = SwingFactory_HC.getInstance().createMessageNew("errors/jdialog[@id='switch_fullscreen_confirmation']/title");
			// This one-element array is shared by the confirmation call and the timeout listener,
			// so the listener can reach the dialog.
			final JDialog returnedDialog[] = new JDialog[1];
			ActionListener taskPerformer = new FullscreenTimeoutListener(this, returnedDialog);
			// Fires once after 5000 ms if the user has not answered yet.
			Timer t = new Timer(/*delay*/5000, taskPerformer);
			t.setRepeats(false);
			t.start();
			int answer = DialogUtils.showConfirmation(/*parent*/this,
			                                          returnedDialog,
			                                          /*message*/message,
			                                          /*title*/title,
			                                          JOptionPane.YES_NO_OPTION,
			                                          JOptionPane.QUESTION_MESSAGE);
			// Stopped once the dialog returns, so the timer cannot fire after an answer.
			t.stop();
			// exit fullscreen mode if the user canceled or timeout of 5s has been reached
			if (answer != JOptionPane.YES_OPTION)
			{
				// The recursive call takes the other branch: it restores the display mode, the
				// window state and the saved location.
				setFullscreen(/*fullscreen*/false);
			}
		}
		else
		{
			switchDisplayMode(/*fullscreen*/false);
			setExtendedState(Frame.NORMAL);
			// The constructor already sets savedLocation, so a location exists even if fullscreen
			// was never entered.
			MainFrame.getInstance().setLocation(savedLocation);
		}
    }

	/**
	 * Returns whether the application is currently in fullscreen mode
	 * @return  Whether the application is currently in fullscreen mode
	 */
	public final boolean isFullscreen()
    {
        return fullscreen;
    }

	/**
	 * Switches the display mode
	 * @param fullscreen  <code>true</code> if fullscreen mode should be
	 * activated, <code>false</code> for exiting fullscreen mode
	 * @return  <code>true</code> if the display mode was changed
	 */
	private boolean switchDisplayMode(boolean fullscreen)
    {
    	boolean result = false;
    	Skin skin = Skin.getInstance();
    	Dimension size = skin.getSize();
    	int width = size.width;
    	int height = size.height;

		// The screen mode is captured only on the first call. Every later restore returns to the
		// mode from before the first switch.
		if (originalDisplayMode == null)
		{
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		    screenDevice = env.getDefaultScreenDevice();
		    originalDisplayMode = screenDevice.getDisplayMode();
		}

		// Uses the skin size but keeps the original bit depth and refresh rate. A 1024x768 skin on
		// a 32-bit, 60 Hz screen asks for 1024x768, 32 bit, 60 Hz.
		currentDisplayMode = new DisplayMode(width, height, originalDisplayMode.getBitDepth(), originalDisplayMode.getRefreshRate());

		if (fullscreen)
		{
			// If the screen already has the skin size, nothing changes: the fullscreen flag is
			// left as is and the method returns false.
			if (originalDisplayMode.getWidth() == width   && originalDisplayMode.getHeight() == height)
			{
			}
			else if (PlatformUtil.changeDisplayMode(currentDisplayMode, true))
			{
				this.fullscreen = true;
				result = true;
			}
			else
			{
				logger.warning("Couldn't change DisplayMode to " + currentDisplayMode.getWidth() + " " + currentDisplayMode.getHeight() + " " + currentDisplayMode.getBitDepth() + " " + currentDisplayMode.getRefreshRate());
			}
		}
		else
		{
			// Leaving fullscreen always tries to restore the original mode, even if entering made
			// no change.
			if (PlatformUtil.changeDisplayMode(originalDisplayMode, false))
			{
				this.fullscreen = false;
				result = true;
			}
			else
			{
				logger.warning("Couldn't change DisplayMode to " + currentDisplayMode.getWidth() + " " + currentDisplayMode.getHeight() + " " + currentDisplayMode.getBitDepth() + " " + currentDisplayMode.getRefreshRate());
			}
		}
    	return result;
    }

	/**
	 * Restores the original DisplayMode
	 */
	public final void restoreDisplayMode()
    {
		// Acts only after switchDisplayMode has run and the program's own change set fullscreen.
		// Otherwise the screen is left as it is.
		if (currentDisplayMode != null && this.fullscreen == true)
		{
			setExtendedState(Frame.NORMAL);
			switchDisplayMode(/*fullscreen*/false);
		}
    }

	/**
	 * Adds an Observer to the locally stored Observable instance
	 * @param obs  The observer to be added
	 */
	public final void addObserver(Observer obs)
    {
        observable.addObserver(obs);
    }

	/**
	 * Starts the update check, if enabled for startup, and the key blacklist check
	 */
	public final void checkForUpdates()
    {
        // The update check runs on its own thread only when enabled for startup. The blacklist
        // check always runs.
        if (SystemPreferences.getInstance().isCheckForUpdatesOnStartup() == true)
        {
            Thread thread;
            thread = new Thread(new UpdateCheckRunnable(this));
            thread.start();
        }
        {
            KeyBlacklistCheckWorker worker = new KeyBlacklistCheckWorker();
            worker.execute();
        }
    }

	/**
	 * Updates the window title to display the version and product name
	 */
	public final void updateTitle()
    {
        String version = SystemPreferences.getInstance().getSolvaToVersion();
        // With version 2.1 the title reads "<product name> - V.2.1".
        setTitle(LicenseChecker.getProductName()+ " - V." + version);
    }

	/**
	 * Constructor
	 */
	private MainFrame()
    {
        updateTitle();
        // Turns the resource path into a file path. A missing resource makes getResource return
        // null, and this line throws NullPointerException.
        picsPath = getClass().getResource(picsPath).getFile();
        pendingTagUpdates = new Vector(2);

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        skin = Skin.getInstance();
        // Must run before the bounds below, since they read size.
        loadSkin();

        content = new ContentPanel();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content, BorderLayout.CENTER);

        setResizable(/*resizable*/true);
        // Maximized bounds, maximum size and minimum size all equal the skin size, which pins the
        // window to that size.
        setMaximizedBounds(new Rectangle(size.width, size.height));
        setMaximumSize(new Dimension(size.width, size.height));
        setMinimumSize(new Dimension(size.width, size.height));

        // One listener object receives window, component and window-state events.
        MainFrameListener listener = new MainFrameListener(this);
        addWindowListener(listener);
        addComponentListener(listener);
        addWindowStateListener(listener);
        // Centred on the screen before that location is saved below as the restore point.
        setLocationRelativeTo(null);

        SwingProperties.getInstance().addJFrame(this);
        this.savedLocation = getLocation();
        // The glass pane paints tooltip texts above the content panel.
        this.setGlassPane(new TooltipOverlay(content));
    }

	/**
	 * Loads the currently set skin used for the GUI
	 */
	private void loadSkin()
    {
        // Without a skin, size stays null.
        if (skin == null)
        {
            logger.warning("No skin loaded!");
            return;
        }

        logger.info("Creating Main GUI Skin...");

        try
        {
            // Errors while reading the skin are logged and swallowed, and size keeps its previous
            // value.
            this.size = skin.getSize();
            setSize(this.size);
            setMinimumSize(this.size);
            setMaximumSize(this.size);
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING,
                       "Skin is corrupt! Couldn't read all settings",
                       e);
        }

    }

	/**
	 * Reloads the skin
	 */
	public final void reloadSkin()
    {
        // Does nothing when no skin was loaded at construction.
        if (skin != null)
        {
            loadSkin();
        }
    }

	/**
	 * Opens the demo page in the desktop browser; failures are ignored
	 * @param frame  The main window
	 */
	static void openDemoPage(MainFrame frame)
    {
        // Browser and URL errors end the call silently.
        try
        {
            Desktop.browse(new URL("http://www.sounddesk.example/demo"));
        }
        catch (DesktopException e)
        {
            return;
        }
        catch (MalformedURLException e)
        {
            return;
        }
    }

}
