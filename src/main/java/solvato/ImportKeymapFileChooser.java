/*
 * Shared file chooser for opening a single keymap file with the ufa filter. getInstance creates it
 * on first use, starting in the last directory stored in SystemPreferences. initUI sets the
 * localized title, the filter and the approve button text. chooseFile shows the dialog over the
 * main frame and returns the selected file, or null when the dialog is cancelled or fails.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JFileChooser;

public final class ImportKeymapFileChooser 
extends AbstractFileChooser
{

   /**
    * Created by the first getInstance call and reused afterwards.
    */
   private static ImportKeymapFileChooser instance;

   private SwingFactory_HC swingFactory;

   /**
    * Creating the chooser here skips the shared instance and the pre-selection of the last
    * directory.
    */
   public ImportKeymapFileChooser() {}

   private ImportKeymapFileChooser(File startdir)
   {
      super(startdir);
      // The last directory from the inherited preferences is pre-selected when one is stored.
      File currentDir = this.preferences.getLastDirectory();
      if (currentDir != null) {
         this.setSelectedFile(currentDir);
      }
   }

   public static ImportKeymapFileChooser getInstance()
   {
      if (instance == null) {
         instance = new ImportKeymapFileChooser(SystemPreferences.getInstance().getLastDirectory());
      }
      return instance;
   }


   @Override
   protected final void initUI()
   {
      this.swingFactory = SwingFactory_HC.getInstance();

      this.setDialogTitle(this.swingFactory.createMessageNew("setup/keymap/fc_import/jlabel[@id='fc_title']/text"));
      this.setDialogType(JFileChooser.OPEN_DIALOG);
      this.addChoosableFileFilter(new UfaFileFilter());
      this.setFileSelectionMode(JFileChooser.FILES_ONLY);
      this.setApproveButtonText(this.swingFactory.createMessageNew("setup/keymap/fc_import/jbutton[@id='import']/text"));
      this.setApproveButtonToolTipText(this.swingFactory.createMessageNew("setup/keymap/fc_import/jbutton[@id='import']/tt"));
   }

   @Override
   public final File chooseFile()
   {
      File keymap = null;
      int returnVal = this.showOpenDialog(com.solvato.main.view.MainFrame.getInstance());
      // Any result other than cancel or error, which means approve, returns the selected file.
      if (returnVal != JFileChooser.CANCEL_OPTION && returnVal != JFileChooser.ERROR_OPTION) {
         keymap = this.getSelectedFile();
      }
      return keymap;
   }
}
