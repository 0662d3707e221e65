/*
 * Shows progress while a fixed number of tracks is analysed: the caller reports each track through
 * showCurrentFile and the count done through setProgress, and polls isCancelled to stop. The
 * dialog disposes itself either on cancel or on reaching 100 percent, but only cancel sets the
 * flag, so a finished run reads as not cancelled.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.widgets.filearchive.ArchiveTrack;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public final class AnalyzeProgressDialog extends JDialog {

    private boolean cancelled = false;
    /**
     * Number of tracks and the divisor in setProgress, so it must be positive whenever the widgets
     * exist.
     */
    private int total;

    private HeaderLabel fileLabel;
    private HeaderLabel dirLabel;

    private JProgressBar progressBar;

    private String filesAnalyzedText;
    private String analyzingFileText;
    private String analyzingDirText;

    public AnalyzeProgressDialog(JFrame mainFrame, int total) {
        super(mainFrame);

        this.total = total;

        // A total of zero or less marks the dialog cancelled and disposes it before any label or
        // bar is built.
        if (this.total <= 0) {
            cancel();
        } else {

            SwingFactory_HC f = SwingFactory_HC.getInstance();

            setTitle(f.createMessageNew("general/dialogs/dialog" +
                    "[@id='edit_id3tags_dialog']/title"));
            setLayout(new BorderLayout());

            JPanel topPanel = new JPanel();
            // One full-width column; the rows are title, 10 px gap, directory label, file label, a
            // 22 px spacer, the 22 px progress bar and a 10 px bottom gap, matching the "0,row"
            // constraints below.
            double[][] size = {{TableLayout.FILL},
                {TableLayout.PREFERRED, 10, TableLayout.PREFERRED, TableLayout.PREFERRED,
                    22, 22, 10}};
            TableLayout l = new TableLayout(size);
            l.setVGap(2);
            topPanel.setLayout(l);

            String analyzingFiles = f.createMessageNew("general/dialogs/dialog" +
                    "[@id='edit_id3tags_dialog']/jlabel[@id='analyzing_x_files']");
            // $1 is replaced by the track count, so a total of 12 puts 12 into the heading.
            String text = analyzingFiles.replace("$1", String.valueOf(total));

            HeaderLabel title = new HeaderLabel(text);
            topPanel.add(title, "0,0");

            dirLabel = new HeaderLabel();
            topPanel.add(dirLabel, "0,2");

            fileLabel = new HeaderLabel();
            topPanel.add(fileLabel, "0,3");

            // The 0 to 100 range matches the integer percentage computed in setProgress.
            progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
            progressBar.setStringPainted(true);
            topPanel.add(progressBar, "0,5");

            topPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            add(topPanel, BorderLayout.CENTER);

            JPanel buttonPanel = new JPanel();
            MultifireButton cancelButton = new MultifireButton();
            f.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
            cancelButton.addActionListener(new CancelAction(this));
            buttonPanel.add(cancelButton);
            add(buttonPanel, BorderLayout.SOUTH);

            setSize(500, 180);

            filesAnalyzedText = f.createMessageNew(
                    "general/dialogs/dialog[@id='edit_id3tags_dialog']/jlabel" +
                    "[@id='x_files_analyzed']");

            analyzingFileText = f.createMessageNew(
                    "general/dialogs/dialog[@id='edit_id3tags_dialog']/jlabel" +
                    "[@id='analyzing_file']");

            analyzingDirText = f.createMessageNew(
                    "general/dialogs/dialog[@id='edit_id3tags_dialog']/jlabel" +
                    "[@id='analyzing_dir']");

            // initiale Anzeige
            setProgress(0);

            addWindowListener(new DialogCloseAction(this));

        }
        setLocationRelativeTo(mainFrame);
    }

    /**
     * Verarbeitung wurde abgebrochen.
     */
    final void cancel() {
        cancelled = true;
        dispose();
    }

    /**
     * true, wenn die Verarbeitung abgebrochen wurde.
     *
     * @return true, wenn die Verarbeitung abgebrochen wurde.
     */
    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Anzeigen, welche Datei gerade verarbeitet wird.
     *
     * @param track Datei, die verarbeitet wird.
     */
    public final void showCurrentFile(ArchiveTrack track) {
        File currentDir = track.getFile().getParentFile();

        // The directory label changes only when the track's parent is an existing directory, while
        // the file label always changes.
        if (currentDir.isDirectory()) {
            dirLabel.setText(analyzingDirText + " " + currentDir.getAbsolutePath());
            // The tooltip repeats the full text, so a path cut off by the label width can still be
            // read.
            dirLabel.setToolTipText(dirLabel.getText());
        }

        fileLabel.setText(analyzingFileText + " " + track.getFile().getName());
        fileLabel.setToolTipText(fileLabel.getText());
    }

    /**
     * Den Fortschritt darstellen.
     *
     * @param current aktuelle Verarbeiterungs-Nummer.
     */
    public final void setProgress(int current) {
        // Integer division rounds down: with total 3, current 1 gives 33 and current 3 gives 100.
        int percentage = 100 * current / total;
        progressBar.setValue(percentage);
        String progressText = filesAnalyzedText.replace("$1", String.valueOf(current) +
                "/" + String.valueOf(total));
        progressBar.setString(progressText);

        // Closing at 100 percent leaves cancelled false.
        if (percentage >= 100) {
            dispose();
        }
    }
}
