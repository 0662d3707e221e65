package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Popup menu for the sample bank.
 */
public final class SampleBankPopupMenu extends AbstractPopupMenu
	implements ActionListener {
	// Singleton
	private static SampleBankPopupMenu instance;

	// sample bank controlled by this menu
	private SampleBank controller;

	/**
	 * Creates instance of this popup menu.
	 * @return the created instance
	 */
	public static SampleBankPopupMenu getInstance(SampleBank controller) {
		// Singleton: only the first caller's controller is kept. Later calls return the same menu
		// and ignore the controller they pass.
		if (instance == null) {
			instance = new SampleBankPopupMenu(controller);
		}

		return instance;
	}

	/** 
	 * Constructor. 
	 * Creates the popup with several menu items depending on the type which has been read 
	 * from config file.
	 */
	private SampleBankPopupMenu(SampleBank controller) {
		// set controller
		this.controller = controller;

		// create popupmenu
		// get prefs id for this popup
		final String menuid = "middleconsole,sampleplayer,popupmenu";
		// The menu items come from the configuration entry under this id. This menu is passed in
		// both roles, so it also receives the item actions.
		MenuManager.getInstance().createJPopupMenu(menuid, this, this);
	}

	/** Handles performed actions */
	public final void actionPerformed(ActionEvent actionEvent) {
		// get command
		Component source = (Component) actionEvent.getSource();
		// The command is the clicked component's name. A source without a name gives null here,
		// and the comparisons below then throw NullPointerException.
		String id = source.getName();

		// check command
		if (id.equals("load_sample_bank")) {
			// get last loaded sample bank
			String fileName = SystemPreferences.getInstance().getSamplePlayerLastSampleBank();
			// create file
			File samplePlayerDirectory = null;
			// The chooser opens at the last loaded bank if one was recorded. Otherwise it opens at
			// the default sample directory.
			if (fileName != null) {
				samplePlayerDirectory = new java.io.File(fileName);
			}
			else {
				samplePlayerDirectory = new java.io.File(SystemPreferences.
					getInstance().getSamplePlayerDefaultSampleDir());

			}
			File file = FileSaveChooser.getInstance(samplePlayerDirectory).
				chooseFileIn(samplePlayerDirectory);
			// A null result from the chooser loads nothing.
			if (file != null) {
				controller.loadSampleBank(file);
			}
		}
		else if (id.equals("save_sample_bank")) {
			controller.saveSampleBank();
		}
		else if (id.equals("save_sample_bank_as")) {
			controller.saveSampleBankAs();
		}
		else if (id.equals("reset_sample_bank")) {
			controller.resetSampleBank();
		}
		else if (id.equals("config")) {
			controller.showConfigDialog();
		}

		// hide popup at last
		setVisible(false);
	}

	/**
	 * Fired if popupmenu will be canceled
	 */
	@Override
	protected final void firePopupMenuCanceled() {
		super.firePopupMenuCanceled();
	}

	/**
	 * Fired if popupmenu will become invisible
	 */
	@Override
	protected final void firePopupMenuWillBecomeInvisible() {
		super.firePopupMenuWillBecomeInvisible();
	}

	/**
	 * Fired if popupmenu will become visible
	 */
	@Override
	protected final void firePopupMenuWillBecomeVisible() {
		super.firePopupMenuWillBecomeVisible();
	}
}
