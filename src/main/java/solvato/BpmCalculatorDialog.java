/*
 * Shows the progress of an analysis run over a given number of files and lets the user stop it.
 * The constructor builds a header, directory and file labels and two progress bars. Worker code
 * then reports through updateFileLabels and updateProgress. Cancellation is signalled through a
 * one-slot int buffer: cancel writes 1 into slot 0, and isFinished reads that slot, so code
 * holding the buffer from getAnalysisState can both see and raise the stop flag. With a total of
 * zero or less, the constructor cancels at once and builds no widgets.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.IntBuffer;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public final class BpmCalculatorDialog extends JDialog
// -----------------------------------------------------------------------------
{

   private JProgressBar fileProgressBar;

   /**
    * Slot 0 holds 0 while the run may continue and 1 once it is cancelled; it is handed out by
    * getAnalysisState, so other code can read it or set it.
    */
   private IntBuffer analysisState = null;

   /**
    * Set only by cancel; isFinished also reports true when slot 0 of the buffer is 1, whoever
    * wrote it.
    */
   private boolean finished = false;

   /**
    * Divisor for the percentage in updateProgress and the N in the "processed/N" text.
    */
   private int totalFiles;

   private JProgressBar totalProgressBar;

   private HeaderLabel fileLabel;

   private HeaderLabel directoryLabel;

   private String filesAnalyzedText;

   private String analyzingFileText;

   private String analyzingDirText;

   // -----------------------------------------------------------------------------
   public BpmCalculatorDialog(JFrame frame, int total)
   // -----------------------------------------------------------------------------
   {
      super(frame);
      // One-int buffer; slot 0 starts at 0, meaning running.
      this.analysisState = com.solvato.util.BufferUtil.createIntBuffer(1);
      this.analysisState.put(0, 0);
      this.finished = false;
      this.totalFiles = total;
      // No widgets or texts are created on this path, so updateProgress and updateFileLabels must
      // not be called then: the labels and bars stay null and totalFiles is not positive.
      if (this.totalFiles <= 0) {
         cancel();
      }
      else {
         // -----------------------------------------------------------------
         SwingFactory_HC sf = SwingFactory_HC.getInstance();
         this.setTitle(sf.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/title"));
         this.setLayout(new BorderLayout());

         // -----------------------------------------------------------------
         // Build layer
         JPanel layerPanel = new JPanel();
         double border = 10; // content distance from panel margin
         double vgap = 2; // vertical gap between rows
         double spacer = 10; // height of the spacer rows
         // @formatter:off
         double[][] layerDim = new double[][] { { -1 }, 
                                                { -2,     spacer, -2,                 -2,              22, 22,      spacer} };
         // @formatter:on
         TableLayout layer0Layout = new TableLayout(layerDim);
         // Rows: 0 header text, 2 directory, 3 file, 4 and 5 the two 22-pixel progress bars, and 1
         // and 6 10-pixel spacers; the single column fills the width.
         layer0Layout.setVGap((int) vgap);
         layerPanel.setLayout(layer0Layout);
         String analyzingFiles = sf.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/jlabel[@id='analyzing_x_files']");
         // The "$1" placeholder in the localized text becomes the file count, e.g. a total of 12
         // puts "12" in its place.
         String text = analyzingFiles.replace("$1", String.valueOf(this.totalFiles));
         layerPanel.add(new HeaderLabel(text), "0,0");
         this.directoryLabel = new HeaderLabel();
         layerPanel.add(this.directoryLabel, "0,2");
         this.fileLabel = new HeaderLabel();
         layerPanel.add(this.fileLabel, "0,3");
         // Spans 0..100; this class never sets its value, it only exposes the bar through
         // getFileProgressBar.
         this.fileProgressBar = new JProgressBar(SwingConstants.HORIZONTAL, 0, 100);
         this.fileProgressBar.setStringPainted(true);
         layerPanel.add(this.fileProgressBar, "0,4");
         this.totalProgressBar = new JProgressBar(SwingConstants.HORIZONTAL, 0, 100);
         this.totalProgressBar.setStringPainted(true);
         layerPanel.add(this.totalProgressBar, "0,5");
         layerPanel.setBorder(BorderFactory.createEmptyBorder((int) border, (int) border, (int) border, (int) border));
         this.add(layerPanel, BorderLayout.CENTER);

         // -----------------------------------------------------------------
         JPanel buttonPanel = new JPanel();
         // The listener gets this dialog so the button can act on it.
         MultifireButton cancelButton = new MultifireButton();
         SwingFactory_HC.getInstance().updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
         cancelButton.addActionListener(new CancelButtonListener(this));
         buttonPanel.add(cancelButton);
         this.add(buttonPanel, BorderLayout.SOUTH);

         // -----------------------------------------------------------------
         this.setSize(500, 180);

         // -----------------------------------------------------------------------
         this.filesAnalyzedText = sf.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/jlabel[@id='x_files_analyzed']");
         this.analyzingFileText = sf.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/jlabel[@id='analyzing_file']");
         this.analyzingDirText = sf.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/jlabel[@id='analyzing_dir']");
         // Must come after filesAnalyzedText is loaded, since updateProgress builds its text from
         // it; sets the total bar to 0% and "0/N".
         this.updateProgress(0);
         // add window listener to be able to handle clicks on window's close-button
         this.addWindowListener(new WindowCloseAdapter(this));
      }
      // Runs on both branches, so the dialog is positioned over the frame even when cancelled in
      // the constructor.
      this.setLocationRelativeTo(frame);
   }

   public final JProgressBar getFileProgressBar()
   {     return this.fileProgressBar;   }

   public final IntBuffer getAnalysisState()
   {
      return this.analysisState;
   }

   /**
    * Writes 1 into the shared slot before disposing, so a worker polling isFinished or the buffer
    * stops on its next check.
    */
   void cancel()
   // -----------------------------------------------------------------------------
   // ButtonPanel cancel
   // -----------------------------------------------------------------------------
   {
      this.analysisState.put(0, 1);
      this.finished = true;
      this.dispose();
   }

   /**
    * True only after cancel or an outside write of 1 into the buffer; reaching 100% in
    * updateProgress disposes the dialog but does not make this true.
    */
   public final boolean isFinished() {        return (this.analysisState.get(0) == 1) || this.finished;     }

   public final void updateFileLabels(com.solvato.widgets.filearchive.ArchiveTrack file)
   {
      File dir = file.getFile().getParentFile();
      // The directory label changes only when the parent path exists as a directory; otherwise it
      // keeps its previous text.
      if (dir.isDirectory()) {
         this.directoryLabel.setText(this.analyzingDirText + " " + dir.getAbsolutePath());
         // The tooltip repeats the full text so a long path that the label cuts off can still be
         // read.
         this.directoryLabel.setToolTipText(this.directoryLabel.getText());
      }
      this.fileLabel.setText(this.analyzingFileText + " " + file.getFile().getName());
      this.fileLabel.setToolTipText(this.fileLabel.getText());
   }

   // -----------------------------------------------------------------------------
   public final void updateProgress(int processed)
   // -----------------------------------------------------------------------------
   {
      // Integer division floors the value: 7 of 12 files gives 700 / 12 = 58.
      int percent = processed * 100 / this.totalFiles;
      this.totalProgressBar.setValue(percent);
      String stringProgress = this.filesAnalyzedText.replace("$1", String.valueOf(processed) + "/" + String.valueOf(this.totalFiles));
      this.totalProgressBar.setString(stringProgress);
      // At 100% (processed equal to totalFiles) the dialog closes itself without setting the
      // finished flag.
      if (percent >= 100)
         this.dispose();
   }
}
