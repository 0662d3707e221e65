package solvato;

import com.solvato.main.view.MainFrame;
import com.solvato.main.view.SkinManager;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveDatabase;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.StarRating;
import com.solvato.widgets.filearchive.TagSaveWorker;
import com.solvato.widgets.filearchive.TagService;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog for editing the ID3 tags
 */
public final class TagEditDialog extends 
	JDialog {

	/** the only instance of this dialog */
	private static TagEditDialog instance;

	/** text fields */
	public ContextMenuTextField artistField;
	public ContextMenuTextField titleField;
	public ContextMenuTextField trackNumberField;
	public ContextMenuTextField albumField;
	public ContextMenuTextField versionField;
	public ContextMenuTextField yearField;
	public ContextMenuTextField genreField;
	public ContextMenuTextField commentField;
	public ContextMenuTextField bpmField;
	/**
	 * Unlike the other fields, the filename field and its checkbox are private. getInstance
	 * toggles them in its own way.
	 */
	private ContextMenuTextField filenameField;
	public ContextMenuTextField replayGainField;

	/** check boxes */
	public CheckBoxField artistCheckBox;
	public CheckBoxField titleCheckBox;
	public CheckBoxField albumCheckBox;
	public CheckBoxField versionCheckBox;
	public CheckBoxField yearCheckBox;
	public CheckBoxField genreCheckBox;
	public CheckBoxField commentCheckBox;
	public CheckBoxField bpmCheckBox;
	private CheckBoxField filenameCheckBox;
	public CheckBoxField replayGainCheckBox;
	public CheckBoxField trackNumberCheckBox;
	public CheckBoxField ratingCheckBox;

	/** for validating BPM edit field */
	private BpmInputVerifier bpmInputVerifier;

	private MenuManager messageProvider;

	/** array contains all files which should be tagged */
	ArchiveTrack[] files;

	/** panel containing all labels, edit fields and checkboxes */
	private JPanel fieldsPanel;

	/** panel containing the buttons */
	private JPanel buttonPanel;

	/** Rating widget. */
	public StarRating ratingWidget;

	/** check box for saving the tags also to the file */
	public CheckBoxField saveToFileCheckBox;

	private JPanel leftPanel;

	/** default font */
	private final Font defaultFont;

	/** ok button */
	private MultifireButton okButton;

	private Logger logger = Logger.getLogger(getClass().getName());

	/**
	 * public access to only instance of this class
	 */
	public static TagEditDialog getInstance(ArchiveTrack[] files) {
		// get instance
		if (instance == null) {
			// The constructor runs only once, with the first array. Later calls keep the built
			// components and only replace files and refill the fields.
			instance = new TagEditDialog(files);
		}

		// backup new records
		instance.files = files;

		// set default button for RootPane
		if (instance.getRootPane() != null) {
			// This is set again on every call, so Enter always triggers OK.
			instance.getRootPane().setDefaultButton(instance.okButton);
		}

		// A null array fails here. An empty array goes to the else branch and fails on files[0].
		// With several records, every field starts empty and unticked, and the checkboxes are
		// shown so each field can be ticked one by one.
		if (instance.files.length > 1) {

			// clear all text fields
			instance.artistField.setText("");
			instance.titleField.setText("");
			instance.trackNumberField.setText("");
			instance.albumField.setText("");
			instance.versionField.setText("");
			instance.yearField.setText("");
			instance.genreField.setText("");
			instance.commentField.setText("");
			instance.bpmField.setText("");
			instance.filenameField.setText("");
			instance.filenameField.setToolTipText("");
			instance.ratingWidget.setRating(0);
			instance.replayGainField.setText("");

			// deselect all checkboxes
			instance.artistCheckBox.setSelected(false);
			instance.titleCheckBox.setSelected(false);
			instance.bpmCheckBox.setSelected(false);
			instance.commentCheckBox.setSelected(false);
			instance.albumCheckBox.setSelected(false);
			instance.filenameCheckBox.setSelected(false);
			// filename checkbox is a special case, disable also it
			instance.filenameCheckBox.setEnabled(false);
			instance.genreCheckBox.setSelected(false);
			instance.replayGainCheckBox.setSelected(false);
			instance.trackNumberCheckBox.setSelected(false);
			instance.yearCheckBox.setSelected(false);
			instance.versionCheckBox.setSelected(false);
			instance.ratingCheckBox.setSelected(false);

			// visible all checkboxes
			instance.artistCheckBox.setVisible(true);
			instance.titleCheckBox.setVisible(true);
			instance.bpmCheckBox.setVisible(true);
			instance.commentCheckBox.setVisible(true);
			// filename checkbox is a special case, enable also it
			instance.filenameCheckBox.setVisible(true);
			instance.filenameCheckBox.setEnabled(true);
			instance.genreCheckBox.setVisible(true);
			instance.albumCheckBox.setVisible(true);
			instance.replayGainCheckBox.setVisible(true);
			instance.trackNumberCheckBox.setVisible(true);
			instance.yearCheckBox.setVisible(true);
			instance.versionCheckBox.setVisible(true);
			instance.ratingCheckBox.setVisible(true);
		}
		else {
			// fill all text fields
			ArchiveTrack record = instance.files[0];
			instance.artistField.setText(record.getArtist());
			instance.titleField.setText(record.getTitle());
			instance.trackNumberField.setText(record.getTrackNumber() <= 0 ? "" : String.valueOf(record.getTrackNumber()));
			instance.albumField.setText(record.getAlbum());
			instance.versionField.setText(record.getVersion());
			instance.yearField.setText(record.getYear() < 0 ? "" : String.valueOf(record.getYear()));
			instance.genreField.setText(record.getGenre());
			instance.commentField.setText(record.getComment());
			instance.bpmField.setText(record.getBpm() > 0 ? String.valueOf(record.getBpm()) : "");
			// For a stream, the filename field shows the full path and getFile() is not called.
			if (!record.isStream()) {
				// show filename of the selected file
				instance.filenameField.setText(record.getFile().getName());
			}
			else {
				instance.filenameField.setText(record.getFilePath());
			}
			instance.filenameField.setToolTipText(record.getFilePath());
			instance.ratingWidget.setRating(record.getRating());

			// 999 means no ReplayGain value
			double replayGain = record.getReplayGain();
			// 999 is the "no value" marker. saveTags writes it back when this field is empty or
			// cannot be parsed.
			if (replayGain == TrackInfo.NO_GAIN) {
				instance.replayGainField.setText("");
			}
			else {
				// The float cast undoes the widening from saveTags. For example, 0.1f stored as a
				// double prints as 0.10000000149011612, but after the cast it prints as 0.1.
				instance.replayGainField.setText(String.valueOf((float) replayGain));
			}

			// select all checkboxes
			instance.artistCheckBox.setSelected(true);
			instance.titleCheckBox.setSelected(true);
			instance.bpmCheckBox.setSelected(true);
			instance.commentCheckBox.setSelected(true);
			instance.filenameCheckBox.setSelected(true);
			// filename checkbox is a special case, enable also it
			instance.filenameCheckBox.setEnabled(true);
			instance.genreCheckBox.setSelected(true);
			instance.albumCheckBox.setSelected(true);
			instance.replayGainCheckBox.setSelected(true);
			instance.trackNumberCheckBox.setSelected(true);
			instance.yearCheckBox.setSelected(true);
			instance.versionCheckBox.setSelected(true);
			instance.ratingCheckBox.setSelected(true);

			// invisible all checkboxes
			instance.artistCheckBox.setVisible(false);
			instance.titleCheckBox.setVisible(false);
			instance.bpmCheckBox.setVisible(false);
			instance.commentCheckBox.setVisible(false);
			instance.filenameCheckBox.setVisible(false);
			// filename checkbox is a special case, disable also it
			instance.filenameCheckBox.setEnabled(false);
			instance.genreCheckBox.setVisible(false);
			instance.albumCheckBox.setVisible(false);
			instance.replayGainCheckBox.setVisible(false);
			instance.trackNumberCheckBox.setVisible(false);
			instance.yearCheckBox.setVisible(false);
			instance.versionCheckBox.setVisible(false);
			instance.ratingCheckBox.setVisible(false);
		}

		// set if saveToFileCheckBox is selected related to sp file archive settings
		instance.saveToFileCheckBox.setSelected(SystemPreferences.
			getInstance().isSaveMetaInformationToFile());

		return instance;
	}

	/**
	 * Class constructor.
	 * Creates the dialog with all user interface elements.
	 */
	private TagEditDialog(ArchiveTrack[] files) {
		// The dialog is owned by the main frame.
		super(MainFrame.getInstance());
		// lookup messages from setup.xml
		messageProvider = MenuManager.getDefault();
		// set record
		this.files = files;

		// set dialog caption
		this.setTitle(messageProvider.createMessageNew("soundplayer/playlist/jdialog[@id='edit_dialog']/title"));

		// set dialog size
		setSize(500, 440);

		// set default font
		defaultFont = this.getFont();

		// create input verifier for bpm edit field
		bpmInputVerifier = new BpmInputVerifier(this);

		// set layout manager
		this.getContentPane().setLayout(null);
		// Column 0 is the fixed 114 px strip for the side image and column 1 takes the rest. Row 1
		// holds the button bar, and the left panel spans both rows.
		double[][] tl1Layout = {
			{
				114, TableLayout.FILL
			},
			{
				TableLayout.FILL, -3
			}
		};

		// The skin panel replaces the content pane. The TableLayout is therefore set on this new
		// pane.
		setContentPane(new SkinPanel(this));
		this.getContentPane().setLayout(new TableLayout(tl1Layout));

		// create left panel with grey background
		leftPanel = new JPanel();
		// 114 matches the width of layout column 0.
		leftPanel.setSize(114, 412);
		leftPanel.setLayout(null);
		leftPanel.setBackground(SkinManager.DIALOG_SIDE_BACKGROUND);

		JLabel sideFill = new JLabel(new ImageIcon(this.getClass().
			getResource(
				"/res/pics/widgets/soundplayer/playlist/dl_tags_left.png")));
		sideFill.setSize(114, 412);
		sideFill.setLocation(0, 0);
		leftPanel.add(sideFill);

		// insert component
		this.getContentPane().add(this.leftPanel, "0,0,0,1");

		// create fields panel
		fieldsPanel = new SkinPanel(this);
		fieldsPanel.setOpaque(false);
		fieldsPanel.setBackground(new Color(209, 215, 218));
		fieldsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		double paddingWidth = 10;
		double paddingHeight = 10;
		// The columns are label, a 10 px gap, the field (fills) and the checkbox. Rows 0-2 are
		// artist, title and rating. Row 3 is padding. Rows 4-12 are track number to filename. Row
		// 13 is padding and row 14 is the save-to-file option.
		double[][] tl2Layout = {
			{
				TableLayout.PREFERRED, paddingWidth, TableLayout.FILL, TableLayout.PREFERRED
			},
			{
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, paddingHeight, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED, paddingHeight, // padding
				TableLayout.PREFERRED
			}
		};

		// create layout manager
		TableLayout tl2 = new TableLayout(tl2Layout);
		tl2.setVGap(3);
		fieldsPanel.setLayout(tl2);

		// create labels
		HeaderLabel artistLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='artist']");
		HeaderLabel titleLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='title']");
		HeaderLabel trackNumberLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='track_nr']");
		HeaderLabel albumLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='album']");
		HeaderLabel versionLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='version']");
		HeaderLabel yearLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='year']");
		HeaderLabel genreLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='genre']");
		HeaderLabel commentLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='comment']");
		HeaderLabel bpmLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='bpm']");
		HeaderLabel replayGainLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='replaygain']");
		HeaderLabel filenameLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='filename']");
		HeaderLabel ratingLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='rating']");

		// Create text fields
		artistField = createTextField();
		titleField = createTextField();
		trackNumberField = createTextField();
		albumField = createTextField();
		versionField = createTextField();
		yearField = createTextField();
		genreField = createTextField();
		commentField = createTextField();
		bpmField = createTextField();
		replayGainField = createTextField();
		filenameField = createTextField();
		// set normal font
		filenameField.setFont(defaultFont);

		// create rating field
		ratingWidget = new StarRating(0, true);
		// The rating widget starts disabled, like the text fields.
		ratingWidget.setEnabled(false);
		ratingWidget.setEditable(true);
		ratingWidget.setBackground(Color.white);
		Dimension ratingWidgetDimension = new Dimension(70, 15);
		ratingWidget.setPreferredSize(ratingWidgetDimension);
		ratingWidget.setMaximumSize(ratingWidgetDimension);
		ratingWidget.setSize(ratingWidgetDimension);
		ratingWidget.setOpaque(false);
		// ratingPanel has no layout manager, so the widget keeps its fixed 70x15 size at a 3 px
		// downward offset.
		ratingWidget.setLocation(0, 3);
		JPanel ratingPanel = new JPanel();
		ratingPanel.setOpaque(false);
		ratingPanel.setLayout(null);
		ratingPanel.add(ratingWidget);

		// create check boxes
		artistCheckBox = createCheckBox(artistField);
		titleCheckBox = createCheckBox(titleField);
		trackNumberCheckBox = createCheckBox(trackNumberField);
		albumCheckBox = createCheckBox(albumField);
		versionCheckBox = createCheckBox(versionField);
		yearCheckBox = createCheckBox(yearField);
		genreCheckBox = createCheckBox(genreField);
		commentCheckBox = createCheckBox(commentField);
		bpmCheckBox = createCheckBox(bpmField);
		replayGainCheckBox = createCheckBox(replayGainField);
		filenameCheckBox = createCheckBox(filenameField);
		// The rating checkbox is bound to the widget itself, not to ratingPanel.
		ratingCheckBox = createCheckBox(ratingWidget);

		// add components to panel
		fieldsPanel.add(artistLabel, "0,0");
		fieldsPanel.add(artistField, "2,0");
		fieldsPanel.add(artistCheckBox, "3,0");
		fieldsPanel.add(titleLabel, "0,1");
		fieldsPanel.add(titleField, "2,1");
		fieldsPanel.add(titleCheckBox, "3,1");
		fieldsPanel.add(ratingLabel, "0,2");
		fieldsPanel.add(ratingPanel, "2,2");
		fieldsPanel.add(ratingCheckBox, "3,2");

		// Row 3 stays empty as the padding row.
		fieldsPanel.add(trackNumberLabel, "0,4");
		fieldsPanel.add(trackNumberField, "2,4");
		fieldsPanel.add(trackNumberCheckBox, "3,4");
		fieldsPanel.add(albumLabel, "0,5");
		fieldsPanel.add(albumField, "2,5");
		fieldsPanel.add(albumCheckBox, "3,5");
		fieldsPanel.add(versionLabel, "0,6");
		fieldsPanel.add(versionField, "2,6");
		fieldsPanel.add(versionCheckBox, "3,6");
		fieldsPanel.add(yearLabel, "0,7");
		fieldsPanel.add(yearField, "2,7");
		fieldsPanel.add(yearCheckBox, "3,7");
		fieldsPanel.add(genreLabel, "0,8");
		fieldsPanel.add(genreField, "2,8");
		fieldsPanel.add(genreCheckBox, "3,8");
		fieldsPanel.add(commentLabel, "0,9");
		fieldsPanel.add(commentField, "2,9");
		fieldsPanel.add(commentCheckBox, "3,9");
		fieldsPanel.add(replayGainLabel, "0,10");
		fieldsPanel.add(replayGainField, "2,10");
		fieldsPanel.add(replayGainCheckBox, "3,10");
		fieldsPanel.add(bpmLabel, "0,11");
		fieldsPanel.add(bpmField, "2,11");

		// set size and restrictions for the text field
		bpmField.setColumns(6);
		// The verifier checks BPM input when focus leaves this field.
		bpmField.setMaximumSize(new Dimension(40, 20));
		bpmField.setInputVerifier(bpmInputVerifier);

		// Add BPM checkbox
		fieldsPanel.add(bpmCheckBox, "3,11");

		// add filename fields and its checkbox
		fieldsPanel.add(filenameLabel, "0,12");
		fieldsPanel.add(filenameField, "2,12");
		fieldsPanel.add(filenameCheckBox, "3,12");

		// add save tag to file flag
		saveToFileCheckBox = new CheckBoxField();
		// update save to file checkbox
		saveToFileCheckBox.setForeground(SkinManager.LABEL_FOREGROUND);
		messageProvider.updateJCheckBoxNew(saveToFileCheckBox, "setup/gui/section[@id='filearchive']/jcheckbox[@id='save_to_file']");
		// The option sits under the field column, after the second padding row.
		fieldsPanel.add(saveToFileCheckBox, "2,14");

		// add fieldsPanel to dialog
		this.getContentPane().add(this.fieldsPanel, "1,0");

		// create and add the buttons panel
		buttonPanel = new ButtonBarPanel();
		buttonPanel.setOpaque(false);

		// get ok button
		okButton = messageProvider.createButton("general/jbutton[@id='ok']");
		// OK runs TagEditOkListener and Cancel runs CloseDialogListener.
		okButton.addActionListener(
			new TagEditOkListener(this));
		buttonPanel.add(okButton);

		// get cancel button and add action listener
		MultifireButton cancelButton = messageProvider.createButton("general/jbutton[@id='cancel']");
		cancelButton.addActionListener(
			new CloseDialogListener(this));
		buttonPanel.add(cancelButton);

		// mark okButton as defaultbutton for RootPane
		this.getRootPane().setDefaultButton(this.okButton);

		this.getContentPane().add(buttonPanel, "1,1");

		// set dialog to center of parent
		this.setLocationRelativeTo(MainFrame.getInstance());
	}

	/** Creates a labels with header text style.
	 * Puts caption of label name to label component.
	 * @param labelName	name of the label as defined by MenuManager reference file 
	 * "setup.xml"
	 */
	private HeaderLabel createLabel(String labelName) {
		HeaderLabel label = new HeaderLabel();
		// put caption to label
		messageProvider.updateJLabelNew(label, labelName);
		// move label to the right in the cell
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setForeground(Color.white);
		label.setForeground(SkinManager.LABEL_FOREGROUND);
		label.setFont(defaultFont);

		return label;
	}

	/**
	 * Only files[0] is written. The method returns false if the rename, the tag write or the
	 * database store failed. In that case the record is queued on the main frame as a pending tag
	 * update.
	 */
	final boolean saveTags() {
		boolean storedAndSaved = true;
		ArchiveTrack record = this.files[0];

		// set values to record
		record.setArtist(this.artistField.getText());
		record.setTitle(this.titleField.getText());
		try {
			// An empty or non-numeric track number is stored as -1. For example, "" gives -1.
			record.setTrackNumber(Integer.valueOf(this.trackNumberField.getText()).intValue());
		}
		catch (NumberFormatException nfe) {
			record.setTrackNumber(-1);
		}
		record.setAlbum(this.albumField.getText());
		record.setVersion(this.versionField.getText());
		try {
			// If setting the year fails, the failure is only logged and saving continues.
			record.setYear(this.yearField.getText());
		}
		catch (Exception ex) {
			logger.log(Level.WARNING, "", ex);
		}
		record.setGenre(this.genreField.getText());
		record.setComment(this.commentField.getText());
		try {
			// An empty or non-numeric BPM is stored as 0.0.
			record.setBpm(Double.valueOf(this.bpmField.getText()).doubleValue());
		}
		catch (NumberFormatException nfe) {
			record.setBpm(0.0);
		}
		// set rating
		record.setRating(ratingWidget.getRating());
		try {
			String replayGain = this.replayGainField.getText();
			// An empty field stores the 999 "no value" marker, the same one getInstance shows as
			// empty.
			if (!replayGain.equals("")) {
				record.setReplayGain(Float.valueOf(replayGain).floatValue());
			}
			else {
				record.setReplayGain(TrackInfo.NO_GAIN);
			}
		}
		catch (NumberFormatException nfe) {
			logger.log(Level.INFO, "ReplayGain wrong format", nfe);
			record.setReplayGain(TrackInfo.NO_GAIN);
		}

		// check for filename change
		String oldFileName = record.getFilePath();
		// The new path is the parent directory, then the separator, then the field text. For
		// example, "/music" and "b.mp3" give "/music/b.mp3". A file without a parent makes
		// getParent() return null, and concat then throws. For a stream the field holds the
		// full path, as getInstance shows it.
		String newFileName = record.isStream() ? this.filenameField.getText() : record.getFile().getParent().concat(File.
			separator).concat(this.filenameField.getText());
		// The rename is attempted only when the path strings differ.
		if (!oldFileName.equals(newFileName)) {
			// rename the file
			storedAndSaved = record.getFile().renameTo(new File(newFileName));
		}
		// The stored path is updated only when the rename succeeded or was not needed. A failed
		// rename keeps the old path.
		if (storedAndSaved) {
			// change file name 
			record.setFilePath(newFileName);
		}
		else {
			// pop up error dialog
			String title = messageProvider.createMessageNew(
				"errors/jdialog[@id='file_renaming_failed']/title");
			String message = messageProvider.createMessageNew(
				"errors/jdialog[@id='file_renaming_failed']/message");
			DialogUtils.showErrorDialog(MainFrame.getInstance(), message, title);
		}

		// Save to id3tag if selected in options
		if (saveToFileCheckBox.isSelected()) {
			// &= does not short-circuit, so tags are still written and the record still stored
			// after a failed rename. The result stays false.
			storedAndSaved &= TagService.getInstance().writeTags(record);
		}

		// store track in data base
		storedAndSaved &= FileArchiveDatabase.getInstance().storeRecord(record);

		// reload model and trigger model listeners to update views
		FileArchivePanel.getInstance().getTable().reloadRecord(record);

		// Both decks' playlists are refreshed, in case either one holds this record.
		((TrackTableModel) DeckManager.getInstance().getLeftPlayer().getFileNavigator().table.getModel()).updateRecord(record);
		((TrackTableModel) DeckManager.getInstance().getRightPlayer().getFileNavigator().table.getModel()).updateRecord(record);

		// if the tags could not be saved, add record to the pending tag update list
		if (!storedAndSaved) {
			logger.info("Couldn't save id3 tag, maybe file is in use. add " + "to queue.");
			MainFrame.getInstance().addPendingTagUpdate(record);
		}

		return storedAndSaved;
	}

	/**
	 * Returns the ok button.
	 */
	public final MultifireButton getOkButton() {
		return okButton;
	}

	// PRIVATE

	/**
	 * Creates a disabled text field with default font.
	 * @return disabled text field with default font
	 */
	private ContextMenuTextField createTextField() {
		// create field
		ContextMenuTextField field = new ContextMenuTextField();
		// Fields start disabled and read-only.
		field.setEnabled(false);
		field.setEditable(false);
		// set default font
		field.setFont(defaultFont);

		return field;
	}

	/**
	 * Creates a checkbox which monitors its state change.
	 * @param field		component which checkbox manages
	 * @return check box
	 */
	private CheckBoxField createCheckBox(final JComponent field) {
		// The field gets a click listener and the checkbox gets a toggle listener, so each is tied
		// to the other.
		CheckBoxField checkBox = new CheckBoxField();
		// set mouse listener on the managed component
		field.addMouseListener(new SelectOnClickListener(this, checkBox, field));

		// set item state change listener
		checkBox.addItemListener(new EnableOnCheckListener(this, field));

		return checkBox;
	}

	/**
	 * Saves the edited tags of all files; several files are saved on a worker thread.
	 * @param dialog	the dialog holding the edited values
	 */
	static void applyChanges(TagEditDialog dialog) {
		// A null or empty array does nothing. The save-to-file choice is stored as a preference
		// before saving.
		if (dialog.files != null && dialog.files.length != 0) {
			// remember whether tags should also be saved to the files
			SystemPreferences.getInstance().setSaveMetaInformationToFile(dialog.saveToFileCheckBox.isSelected());
			if (dialog.files.length == 1) {
				// A single file is saved on the calling thread.
				dialog.saveTags();
				return;
			}
			// Several files are saved on a TagSaveWorker. The listener receives its property
			// changes.
			TagSaveWorker worker = new TagSaveWorker(dialog, dialog.files);
			worker.addPropertyChangeListener(new ArchiveRefreshListener(dialog));
			worker.execute();
			return;
		}
	}
}
