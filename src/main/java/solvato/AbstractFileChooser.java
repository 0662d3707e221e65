package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainFrame;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * Base file chooser that installs CustomFileChooserUI and remembers the last used directory in
 * SystemPreferences.
 */
public abstract class AbstractFileChooser extends JFileChooser {

    protected SystemPreferences preferences;

    private Logger logger = Logger.getLogger(this.getClass().getName());

    protected AbstractFileChooser(File initialPath) {
        super(initialPath);
        preferences = SystemPreferences.getInstance();
        // The custom UI is installed before initUI(), so subclasses configure that UI and not the
        // look-and-feel default.
        setUI(new CustomFileChooserUI(this));
        initUI();
        // Since Java 7 an added filter no longer becomes the current one by itself: the last added is.
        setFileFilter(getChoosableFileFilters()[getChoosableFileFilters().length - 1]);

    }

    /**
     * Opens in the last directory stored in the preferences.
     */
    public AbstractFileChooser() {
        this(SystemPreferences.getInstance().getLastDirectory());
    }

    @Override
    protected JDialog createDialog(Component parent) {
        JDialog dialog = super.createDialog(parent);
        if (getRootPane() != null) {
            // The cast holds only while the UI set in the constructor is still installed.
            CustomFileChooserUI ui = (CustomFileChooserUI) getUI();
            // Makes Enter trigger the approve button.
            getRootPane().setDefaultButton(ui.getApproveButton(this));
        }
        return dialog;
    }

    /**
     * Anzeigen des FieChooser-Dialoges.
     *
     * @return Selektierte Dateien. Kann null sein (bei Abbruch).
     */
    public final File[] showFileDialog() {
        // Startwert, falls kein Dialog angezeigt wird
        int result = 128;
        File[] files = null;
        // getSelectedFiles holds the chosen files only with multi-selection on (showChooser
        // turns it off).
        setMultiSelectionEnabled(true);

        // Only OPEN and SAVE dialogs are shown. For any other dialog type, result keeps its start
        // value 128, which is neither CANCEL_OPTION nor ERROR_OPTION, so the current selection is
        // returned without showing a dialog.
        if (getDialogType() == OPEN_DIALOG) {
            result = showOpenDialog(MainFrame.getInstance());
        } else if (getDialogType() == SAVE_DIALOG) {
            result = showSaveDialog(MainFrame.getInstance());
        }

        if (result != CANCEL_OPTION && result != ERROR_OPTION) {
            files = getSelectedFiles();
        }

        // Nur wenn wirklich Dateien geladen wurden, ist das Verzeichnis "gut"
        if (files != null && files.length > 0) {
            // Only the first selected file's location is remembered.
            preferences.setLastLoadDirectory(files[0]);
        }

        return files;
    }

    public File chooseFileIn(File directory) {
        return showChooser(directory, MainFrame.getInstance());
    }

    public File chooseFile() {
        return showChooser(null, MainFrame.getInstance());
    }

    /**
     * Selektiert eine einzelne Datei.
     *
     * @param initialDir Startverzeichnis (oder null).
     * @param component Parent-Component
     * @return Gewählte Datei (oder null, wenn abgebrochen worden ist....).
     */
    public final File showChooser(File initialDir, Component component) {
        // Forces single selection; showFileDialog turns multi-selection on again.
        setMultiSelectionEnabled(false);
        if (initialDir != null) {
            setCurrentDirectory(initialDir);
        }

        File file = null;
        // Startwert, falls kein Dialog angezeigt wird
        int result = 128;

        if (getDialogType() == OPEN_DIALOG) {
            result = showOpenDialog(component);
        } else if (getDialogType() == SAVE_DIALOG) {
            result = showSaveDialog(component);
        }

        if (result != CANCEL_OPTION && result != ERROR_OPTION) {
            file = getSelectedFile();
        }

        if (file != null) {
            preferences.setLastLoadDirectory(file);
        }

        return file;

    }

    protected abstract void initUI();

    /**
     * Setzt den Dateinamen im FileChooser.
     *
     * @param fileName Name der zurückzugebenden Datei.
     */
    public final void setFileName(String fileName) {
        // Works only while the installed UI is a MetalFileChooserUI.
        MetalFileChooserUI ui = (MetalFileChooserUI) getUI();

        ui.setFileName(fileName);
    }

    /**
     * Läßt den Nutzer entscheiden, was mit der gewählten Datei passieren soll.
     *
     * @param file Gewählte Datei.
     * @return Ggf. neue Datei.
     */
    public final File confirmOverwrite(File file) {
        String messageText = SwingFactory_HC.getInstance().createMessageNew(
                "general/dialogs/dialog" +
                "[@id='filechooser_file_exists']/jlabel[@id='message']");
        String titleText = SwingFactory_HC.getInstance().createMessageNew(
                "general/dialogs/dialog[@id='filechooser_file_exists']/title");

        File chosenFile = file;
        boolean chosenFileExists = true;

        while (chosenFileExists) {
            chosenFileExists = false;

            logger.info("file exists");

            int answer = DialogUtils.showConfirmDialog(
                    MainFrame.getInstance(),
                    messageText,
                    titleText,
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE);

            // Answering No reopens the chooser and returns the newly chosen file, or null if that
            // dialog is cancelled. Any other answer keeps the given file.
            if (answer == JOptionPane.NO_OPTION) {
                return chooseFile();
            }
        }

        return chosenFile;
    }
}
