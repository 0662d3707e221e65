package solvato;

import com.solvato.midi.bcd2000.Bcd2000ConfigPanel;
import com.solvato.midi.bcd2000.Bcd2000Controller;
import com.solvato.midi.bcd2000.Bcd3000Controller;
import com.solvato.midi.denonhc4500.MidiConfigDialog_DenonHC4500;
import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.midi.eksxp10.EksXp10ConfigPanel;
import com.solvato.midi.eksxp10.EksXp10Controller;
import com.solvato.midi.herculesdjconsole.HerculesConfigPanel;
import com.solvato.midi.herculesdjconsole.HerculesControlDjMp3Controller;
import com.solvato.midi.herculesdjconsole.HerculesMk1Controller;
import com.solvato.midi.herculesdjconsole.HerculesMk2Controller;
import com.solvato.midi.totalcontrol.TotalControlConfigPanel;
import com.solvato.midi.totalcontrol.TotalControlController;
import com.solvato.midi.xponent.XponentConfigPanel;
import com.solvato.midi.xponent.XponentController;
import com.solvato.preferences.midi.MidiPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.sound.midi.MidiDevice;

/**
 * Setup panel for choosing the MIDI controller and showing its configuration.
 */
@SuppressWarnings("serial")
public final class MidiSetupPanel extends AbstractSetupPanel {

	/**
	 * MIDI Preferences
	 */
	private MidiPreferences midiPreferences;
		
	/**
	 * MIDI Manager
	 */
	private MixerController midiManager;
	
	/**
	 * Combo box to select MIDI configuration 
	 */
	private ComboBox controllerCombo;

	/**
	 * Assigned by the field initialiser, so it is already set once super() returns and before
	 * initialize() runs.
	 */
	private MenuManager messages = MenuManager.getInstance();	
	
	/**
	 * Section holding the controller specific configuration
	 */
	CollapsibleTaskPane controllerSection;
	
	
	/**
	 * Configuration panel of the selected controller
	 */
	ControllerSetupPanel currentController;
	
	
	
	
	public MidiSetupPanel(){
		super();
		
		Logger.getLogger( getClass().getName() );
		midiManager = MixerController.getInstance();
		new MidiDevicePanel( midiManager );
		midiPreferences = MidiPreferences.getInstance();
		
        // Build GUI
        initialize();
	}
	
	
	
	/**
	 * 
	 * Builds the GUI
	 */
	@Override
	protected final void buildLayout(){
		this.setLayout(new BorderLayout());


		// Content Panel
		DialogContent contentPane = new DialogContent();
        
		
		// Collasible input device panel
		CollapsibleTaskPane deviceSection = new CollapsibleTaskPane(contentPane);		
		deviceSection.setTitle( messages.createMessageNew("setup/midi/jlabel[@id='midi_device']/label") );
		
		// Without feature 4 the title gets an upper-cased edition suffix; the same check disables
		// the combo further down.
		if ( !LicenseChecker.hasFeature( 4 ) )
			deviceSection.setTitle( deviceSection.getTitle()+" (ONLY "+"SolvaTo Professional".toUpperCase()+")" );

		deviceSection.setExpanded(true);		
		// Add the panel to the dialog
		contentPane.add(deviceSection);
		
		
		// Collapsible MIDI Controller Specific Section
		controllerSection = new CollapsibleTaskPane(contentPane);
		controllerSection.setTitle( messages.createMessageNew("setup/midi/jlabel[@id='midi_configuration']/label") );
		if ( !LicenseChecker.hasFeature( 4 ) )
			controllerSection.setTitle( controllerSection.getTitle()+" (ONLY "+"SolvaTo Professional".toUpperCase()+")" );

		controllerSection.setExpanded(true);
		// Add the panel to the dialog
		contentPane.add(controllerSection);
		
		
		// Build the setup panel for input devices in the input device panel
		buildDeviceCombo( deviceSection );
		
		
		// Add the content panel to the layout.
		this.add(contentPane, BorderLayout.CENTER);
		
		
		// Enable/Disable the panel because this is an pro feature
		if ( !LicenseChecker.hasFeature( 4 ) ){
			// controllerCombo only exists after buildDeviceCombo has run, so this block must stay
			// below that call or it throws a NullPointerException.
			controllerCombo.setEnabled(false);
		}
		else {
			controllerCombo.setEnabled(true);
			controllerCombo.getSelectedItem();
		}		
	}
	
	
	
	/**
	 * Creates the device combo box an some other UI components.
	 * 
	 * @param deviceSection
	 */	
	private void buildDeviceCombo( CollapsibleTaskPane deviceSection ){

    	// TableLayout sizes: the first column takes its minimum width, the second fills the rest,
    	// and there is one row of preferred height. The combo spans both columns through
    	// "0,0,1,0".
    	double[][] size = {
				{ TableLayout.MINIMUM, TableLayout.FILL },   // Columns
				{ TableLayout.PREFERRED }  // Rows
			};		
		deviceSection.setLayout( new TableLayout(size) );

		// Get the current used MIDI device
		MidiDeviceIcon preferredDeviceIcon = new MidiDeviceIcon( MidiPreferences.getInstance().getMidiInputDevice() );

		
		// Create the combo box
		controllerCombo = new ComboBox();
		if ( !LicenseChecker.hasFeature( 4 ) ){
			controllerCombo.setEnabled(false);
		}
		controllerCombo.setRenderer( new MidiDeviceRenderer() );
		
		
		// Create a dummy MIDI device which is used if no MIDI device is required
		MidiDeviceIcon dummyIcon = new MidiDeviceIcon( AbstractMidiReceiver.defaultDeviceName );
		dummyIcon.setImageUrl(this.getClass().getResource("/res/pics/midi/use_no_mididevice.png"));
		dummyIcon.setHoverImageUrl(this.getClass().getResource("/res/pics/midi/use_no_mididevice.png"));
		dummyIcon.showImage();
		controllerCombo.addItem( dummyIcon );
		
		
		if ( LicenseChecker.hasFeature( 4 ) ){

			// Add all known MIDI Controller
			MidiDeviceIcon icon;
			// Each known controller starts with its hover (not connected) image. It switches to
			// the connected image only when an attached device matches below. The order of the
			// addItem calls is the order shown in the combo.
			icon = new MidiDeviceIcon("hercules_mk2");
			icon.setImageUrl(this.getClass().getResource("/res/pics/midi/hercules_mk2_connected.png"));
			icon.setHoverImageUrl(this.getClass().getResource("/res/pics/midi/hercules_mk2_not_connected.png"));
			icon.showHoverImage();
			controllerCombo.addItem( icon );
			
			
			icon = new MidiDeviceIcon(HerculesMk1Controller.KEY);
			icon.setImageUrl(this.getClass().getResource("/res/pics/midi/hercules_mk1_connected.png"));
			icon.setHoverImageUrl(this.getClass().getResource("/res/pics/midi/hercules_mk1_not_connected.png"));
			icon.showHoverImage();
			controllerCombo.addItem( icon );
		
			
			icon = new MidiDeviceIcon("hercules_control_dj_mp3");
			icon.setImageUrl(this.getClass().getResource("/res/pics/midi/hercules_control_dj_connected.png"));
			icon.setHoverImageUrl(this.getClass().getResource("/res/pics/midi/hercules_control_dj_not_connected.png"));
			icon.showHoverImage();
			controllerCombo.addItem( icon );

			
			icon = new MidiDeviceIcon("bcd2000");
			icon.setImageUrl(this.getClass().getResource("/res/pics/midi/bcd2000_connected.png"));
			icon.setHoverImageUrl(this.getClass().getResource("/res/pics/midi/bcd2000_not_connected.png"));
			icon.showHoverImage();
			controllerCombo.addItem( icon );

			icon = new MidiDeviceIcon("bcd3000");
			icon.setImageUrl(this.getClass().getResource("/res/pics/midi/bcd3000_connected.png"));
			icon.setHoverImageUrl(this.getClass().getResource("/res/pics/midi/bcd3000_not_connected.png"));
			icon.showHoverImage();
			controllerCombo.addItem( icon );

			
			icon = new MidiDeviceIcon("eks_xp10");
			icon.setImageUrl(this.getClass().getResource("/res/pics/midi/eks_xp10_connected.png"));
			icon.setHoverImageUrl(this.getClass().getResource("/res/pics/midi/eks_xp10_not_connected.png"));
			icon.showHoverImage();
			controllerCombo.addItem( icon );

			
			icon = new MidiDeviceIcon("maudio_xponent");
			icon.setHoverImageUrl(this.getClass().getResource("/res/pics/midi/maudio_xponent_not_connected.png"));
			icon.setImageUrl(this.getClass().getResource("/res/pics/midi/maudio_xponent_connected.png"));
			icon.showHoverImage();
			controllerCombo.addItem( icon );

			/**
			 * Numark Total Control (not added to the combo box)
			 */
			icon = new MidiDeviceIcon("numark_total_control");
			icon.setHoverImageUrl(this.getClass().getResource("/res/pics/midi/numark_totalcontrol_not_connected.png"));
			icon.setImageUrl(this.getClass().getResource("/res/pics/midi/numark_totalcontrol_connected.png"));
			icon.showHoverImage();

			
			/**
			 * Denon HC4500
			 */
			icon = new MidiDeviceIcon("denon_hc4500");
			icon.setHoverImageUrl(this.getClass().getResource("/res/pics/midi/denon_hc4500_win_disconnected.png"));
			icon.setImageUrl(this.getClass().getResource("/res/pics/midi/denon_hc4500_win_connected.png"));
			icon.showHoverImage();
			controllerCombo.addItem( icon );
			
			
			// Iterate over all MIDI Devices
			ArrayList<MidiDevice> devices = MixerController.getMidiDevices();
			// Each attached device's lower-cased, trimmed name is matched against every entry, the
			// dummy included. The break binds a device to at most one entry. When several devices
			// match the same entry, the last one wins.
			for ( MidiDevice device : devices ){

				MidiDevice.Info di = device.getDeviceInfo();
				String name = di.getName().toLowerCase().trim();
				
				for ( int i=0; i<controllerCombo.getItemCount(); i++ ){
					MidiDeviceIcon entry = (MidiDeviceIcon)controllerCombo.getItemAt(i);
					String pattern = entry.getName();
					String key = entry.getKey();
					
					if ( key.equals("numark_total_control") ){
						
					}
					
					// getName() is used as a regular expression and must match the whole device
					// name, so regex metacharacters in it count.
					if ( name.matches( pattern ) ){
						entry.showImage();
						entry.setDevice(device);
						break;
					}
				}
			}
			
			
			// Add our listener to the combo box
			controllerCombo.addItemListener( new ControllerSelectionListener(this) );
			
			
			// Get the icon of the preferred MIDI Controller
			String nameKey = preferredDeviceIcon.getNameKey();
			
			// Now set the "last selected" device as the current device.
			for ( int i=0; i<controllerCombo.getItemCount(); i++ ){
				MidiDeviceIcon di = (MidiDeviceIcon)controllerCombo.getItemAt(i);
				
				// This is a whole-string regex match with no break, so when several entries match,
				// the last one stays selected.
				if ( di.getNameKey().matches(nameKey) ){
					controllerCombo.setSelectedItem( di );
				}
			}
		}
			
		// Add the combo box to the panel
		deviceSection.add( controllerCombo, "0,0,1,0" );
		
	}
	
	
	/**
	 * Stores the selected MIDI controller and its settings.
	 */
	public final void applySelection(){
		
		// Without feature 4 nothing is stored.
		if ( LicenseChecker.hasFeature( 4 ) ){
			// Get selected MIDI device
			MidiDeviceIcon selectedIcon = (MidiDeviceIcon)controllerCombo.getSelectedItem();
			MidiDevice midiController = selectedIcon.getDevice();
			String midiControllerName = selectedIcon.getNameKey();
			
			
			String key = selectedIcon.getKey();
			
			
			// Store the user selection
			midiPreferences.setMidiInputDevice( midiController );
			
			
			// The key decides the controller class. Any key not listed below stores null.
			if ( key.matches(HerculesMk1Controller.KEY) ){
				midiPreferences.setMidiController( HerculesMk1Controller.class );
			}
			
			else if ( key.matches("hercules_mk2") ){
				midiPreferences.setMidiController( HerculesMk2Controller.class );
			}

			else if ( key.matches("hercules_control_dj_mp3") ){
				midiPreferences.setMidiController( HerculesControlDjMp3Controller.class );
			}
			
			else if ( key.matches("bcd2000") ){
				midiPreferences.setMidiController( Bcd2000Controller.class );
			}
			
			else if ( key.matches("bcd3000") ){
				midiPreferences.setMidiController( Bcd3000Controller.class );
			}
			
			else if ( key.matches("eks_xp10") ){
				midiPreferences.setMidiController( EksXp10Controller.class );
			}
			
			else if ( key.matches("maudio_xponent") ){
				midiPreferences.setMidiController( XponentController.class );
			}
			
			else if ( key.matches("numark_total_control") ){
				midiPreferences.setMidiController( TotalControlController.class );
			}
			
			/**
			 * Support for Denon HC4500
			 */
			else if ( key.matches("denon_hc4500") ){
				midiPreferences.setMidiController( MidiReceiver_DenonHC4500.class );
			}		
			
			else {
				midiPreferences.setMidiController( null );
			}
			
			/**
			 * Save the MIDI configuration specific settings
			 */
			if ( currentController != null )
				currentController.apply();

			
		}
	}
	
	
	/**
	 * Restores the stored MIDI configuration.
	 */
	public final void restoreSelection(){

		if ( LicenseChecker.hasFeature( 4 ) ){
			for ( int i=0; i<controllerCombo.getItemCount(); i++ ) if ( ((MidiDeviceIcon)controllerCombo.getItemAt(i)).getKey().equals( midiPreferences.getMidiConfiguration() ) ) controllerCombo.setSelectedIndex(i);
			
			
			// readState runs after the reselection, so it reads into whichever panel is current
			// once the selection has settled.
			if ( currentController != null )
				currentController.readState();
			
		}		
	}	
	
	
	/**
	 * Replaces the configuration panel with the one of the selected controller.
	 * 
	 * @param icon - the selected controller
	 */
	final void showControllerPanel( MidiDeviceIcon icon ){
		String key = icon.getKey();
		ControllerSetupPanel panel;
		
		// The three Hercules keys share one panel, as do bcd2000 and bcd3000.
		if ( key.equals(HerculesMk1Controller.KEY) || key.equals("hercules_mk2") || key.equals("hercules_control_dj_mp3") ){
			panel = new HerculesConfigPanel();
		}
		else if ( key.equals("eks_xp10") ){
			panel = new EksXp10ConfigPanel();
		}
		else if ( key.equals("bcd2000") || key.equals("bcd3000") ){
			panel = new Bcd2000ConfigPanel();
		}
		else if ( key.equals("numark_total_control") ){
			panel = new TotalControlConfigPanel();
		}
		else if ( key.equals("maudio_xponent") ){
			panel = new XponentConfigPanel();
		}
		else if ( key.equals("denon_hc4500") ){
			panel = new MidiConfigDialog_DenonHC4500();
		}
		else {
			panel = null;
		}
		
		// The panel is initialised before it is added to the section.
		if ( panel != null )
			panel.init();
		
		// Remove the panel of the previous controller
		if ( currentController != null ) {
			controllerSection.remove( currentController );
			controllerSection.revalidate();
			controllerSection.repaint();
			currentController = null;
		}
		
		if ( panel != null ){
			controllerSection.add( panel );
			// Revalidation is needed because a child was added to a container that is already laid
			// out.
			controllerSection.revalidate();
			currentController = panel;
			
			// Without feature 4 the panel is shown but disabled; the return skips
			// setEnabled(true).
			if ( !LicenseChecker.hasFeature( 4 ) ){
				panel.setEnabled(false);
				return;
			}
			panel.setEnabled(true);
		}
	}
}
