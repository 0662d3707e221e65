/*
 * Setup panel for the lighting controller connection. buildLayout creates a controller combo, host
 * and port fields, an enable checkbox and a read-only status area. loadPreferences fills these
 * from LightPreferences, and savePreferences writes them back. Saving and enabling the controls
 * both depend on license feature 4. setConnectionEnabled either registers RemoteCommandController
 * as a player state listener, saves the settings and starts a MadrixConnectionTask, or unregisters
 * the listener. The constructor only creates a worker and attaches a LightTaskListener to it.
 */
package solvato;

import com.solvato.preferences.LightPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.jdesktop.swingworker.SwingWorker;

public final class LightControllerPanel extends AbstractSetupPanel
{
   /**
    * Source of every localized title, label and checkbox text here.
    */
   MenuManager messages;
   private ComboBox lightControllerCombo;
   private ContextMenuTextField hostField;
   /**
    * Package-visible so the static setConnectionEnabled and the listeners can reach it.
    */
   CheckBoxField enableBox;
   private ContextMenuTextField portField;
   /**
    * Receives the connection status text, e.g. the no-connection message set by
    * setConnectionEnabled.
    */
   StatusTextArea statusArea;
   private Logger logger = Logger.getLogger(getClass().getName());

   
   public LightControllerPanel()
   {
      this.messages = MenuManager.getInstance();

      // data change listeners
      SwingWorker task = this.createWorker();
      task.addPropertyChangeListener(new LightTaskListener(this));
   }

   // -----------------------------------------------------
   @Override
   protected final void buildLayout()
   // -----------------------------------------------------
   {
      this.setLayout(new BorderLayout());

      double[][] dim;
      TableLayout layout;
      
      DialogContent content = new DialogContent();
      // light controller type panel -----------------------
      CollapsibleTaskPane typeTaskPane = new CollapsibleTaskPane(content);
      
      typeTaskPane.setTitle(this.messages.createMessageNew("setup/lightcontroller/label[@id='headline_lightcontroller']/text"));
      // license level 4: professional edition
      if (!LicenseChecker.hasFeature(4))
      {
         // Without feature 4 the pane title gets a suffix such as "... (ONLY SOLVATO
         // PROFESSIONAL)".
         String professional = "SolvaTo Professional".toUpperCase();
         typeTaskPane.setTitle(typeTaskPane.getTitle() + " (ONLY " + professional + ")");
      }
      
      // panel
      dim = new double[][]{new double[]{10, 
                                        TableLayout.FILL, 
                                        10}, 
                           new double[] {TableLayout.PREFERRED}};
      // 10-pixel side margins with a filling middle column; one preferred-height row holds the
      // combo.
      layout = new TableLayout(dim);
      layout.setVGap(3);
      typeTaskPane.setLayout(layout);


      // widgets ----------------------------------------
      ImageIcon madrixIcon = new ImageIcon(this.getClass().getResource("/res/pics/light/madrix_logo.png"));
      madrixIcon.setDescription("MADRIX\u00ae lighting control software");
      // The combo has one entry, so index 0 is its only valid selection.
      ImageIcon[] comboData = new ImageIcon[]{madrixIcon};
      this.lightControllerCombo = new ComboBox(comboData);
      this.lightControllerCombo.setRenderer(new IconListRenderer());
      int lightController = LightPreferences.getInstance().getLightController();
      // A stored index beyond the item count is ignored, e.g. a stored 2 with one item leaves the
      // combo at its first entry.
      if (lightController < this.lightControllerCombo.getItemCount()) 
         this.lightControllerCombo.setSelectedIndex(lightController);
      typeTaskPane.add(this.lightControllerCombo, "1,0");

      typeTaskPane.setExpanded(true);
      content.add(typeTaskPane);
      
      CollapsibleTaskPane preferencesTaskPane = new CollapsibleTaskPane(content);
      // panel
      preferencesTaskPane.setTitle(this.messages.createMessageNew("setup/lightcontroller/label[@id='headline_preferences']/text"));
      if (!LicenseChecker.hasFeature(4))
      {
         String professional = "SolvaTo Professional".toUpperCase();
         preferencesTaskPane.setTitle(preferencesTaskPane.getTitle() + " (ONLY " + professional + ")");
      }
      // panel
      dim = new double[][]{new double[]{10, 
                                        TableLayout.FILL, 
                                        10}, 
                           new double[] {TableLayout.PREFERRED, TableLayout.PREFERRED,
                                         TableLayout.PREFERRED, TableLayout.PREFERRED, 
                                                       15,      TableLayout.PREFERRED,
                                                       15,      TableLayout.PREFERRED }};
      // Rows: 0 host label, 1 host field, 2 port label, 3 port field, 4 a 15-pixel gap, 5 enable
      // checkbox, 6 a 15-pixel gap, 7 status area.
      layout = new TableLayout(dim);
      layout.setVGap(3);
      preferencesTaskPane.setLayout(layout);

      // Host --------------------------------------------------
      HeaderLabel hostLabel = new HeaderLabel(this.messages.createMessageNew("setup/lightcontroller/label[@id='host']/text"));
      preferencesTaskPane.add(hostLabel, "1,0");
      // widgets ----------------------------------------
      this.hostField = new ContextMenuTextField(LightPreferences.getInstance().getMadrixHost());
      preferencesTaskPane.add(this.hostField, "1,1");

      
      // Port --------------------------------------------------
      HeaderLabel portLabel = new HeaderLabel(this.messages.createMessageNew("setup/lightcontroller/label[@id='port']/text"));
      preferencesTaskPane.add(portLabel, "1,2");
      // widgets ----------------------------------------
      this.portField = new ContextMenuTextField(String.valueOf(LightPreferences.getInstance().getMadrixPort()));
      preferencesTaskPane.add(this.portField, "1,3");
      

      // widgets ----------------------------------------
      this.enableBox = new CheckBoxField();
      this.messages.updateJCheckBoxNew(this.enableBox, "setup/lightcontroller/jcheckbox[@id='enable']");
      this.enableBox.addItemListener(new EnableBoxListener(this));
      preferencesTaskPane.add(this.enableBox, "1,5");

      // -----------------------------------------
      this.statusArea = new StatusTextArea();
      this.statusArea.setWrapStyleWord(true);
      this.statusArea.setLineWrap(true);
      // Five rows with word wrap and no editing: the area only displays status output.
      this.statusArea.setRows(5);
      this.statusArea.setEditable(false);
      preferencesTaskPane.add(this.statusArea, "1,7");
      // -----------------------------------------
      preferencesTaskPane.setExpanded(true);
      content.add(preferencesTaskPane);
      // "Center" is the same constraint as BorderLayout.CENTER.
      this.add(content, "Center");
   }
   
   /**
    * All four inputs are enabled or disabled together, depending on license feature 4.
    */
   public final void setControlsEnabled()
   {
      if (!LicenseChecker.hasFeature(4)) {
         this.lightControllerCombo.setEnabled(false);
         this.enableBox.setEnabled(false);
         this.hostField.setEnabled(false);
         this.portField.setEnabled(false);
      }
      else {
         this.hostField.setEnabled(true);
         this.portField.setEnabled(true);
         this.lightControllerCombo.setEnabled(true);
         this.enableBox.setEnabled(true);
      }
   }
   
   public final void savePreferences()
   // -----------------------------------------------------
   {
      LightControllerPanel panel = this;
      // Without feature 4 nothing is written, so values edited in the fields are not stored.
      if (LicenseChecker.hasFeature(4))
      {
         LightPreferences.getInstance().setMadrixEnabled(panel.enableBox.isSelected());
         LightPreferences.getInstance().setMadrixHost(panel.hostField.getText());
         
         try {
            // Text that is not a number, e.g. "abc" or an empty field, is logged and leaves the
            // stored port as it was; enabled and host are already saved, and the controller index
            // is saved after this.
            LightPreferences.getInstance().setMadrixPort(Integer.valueOf(panel.portField.getText()));
         }
         catch (NumberFormatException nfe) {  panel.logger.log(Level.WARNING, "", nfe);    }
         
         // -1 is stored when no entry is selected.
         LightPreferences.getInstance().setLightController(panel.lightControllerCombo.getSelectedIndex());
      }
   }
   
   public final void loadPreferences()
   // -----------------------------------------------------
   {
      // Unlike buildLayout, there is no range check here, and JComboBox.setSelectedIndex throws
      // IllegalArgumentException for an index outside -1 to count-1; the license feature is not
      // checked either.
      this.lightControllerCombo.setSelectedIndex(LightPreferences.getInstance().getLightController()); 
      this.hostField.setText(LightPreferences.getInstance().getMadrixHost());
      this.portField.setText(String.valueOf(LightPreferences.getInstance().getMadrixPort()));
      this.enableBox.setSelected(LightPreferences.getInstance().isMadrixEnabled());
   }

   // -----------------------------------------------------
   // registers or unregisters the remote command controller and starts the connection task
   static void setConnectionEnabled(LightControllerPanel panel, boolean enabled)
   // -----------------------------------------------------
   {
      // The controller is registered as a listener first; then the fields are saved, so the stored
      // preferences match what is shown before the connection task starts.
      if (enabled) {
         RemoteCommandController controller = RemoteCommandController.getInstance();
         com.solvato.main.view.PlayerStateNotifier.getInstance().addListener(controller);
         panel.savePreferences();
         try {
            MadrixConnectionTask task = new MadrixConnectionTask(panel);
            task.execute();
            return;
         }
         catch (Exception e) {
            panel.statusArea.setText(panel.messages.createMessageNew("setup/lightcontroller/label[@id='no_connection']/text"));
            panel.enableBox.setSelected(false);
            return;
         }
      }
      // Disable path: only unregisters the controller, and no task is started.
      RemoteCommandController controller = RemoteCommandController.getInstance();
      com.solvato.main.view.PlayerStateNotifier.getInstance().removeListener(controller);
   }

}
