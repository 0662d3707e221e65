package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainFrame;
import com.solvato.main.view.SkinManager;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Singleton panel that lives in its own dialog. Every getInstance call retargets it to one deck,
 * so it always edits the deck that asked last.
 */
public final class PitchConfigPanel extends JPanel {


	/**
	 * Logger 
	 */
	private Logger logger = Logger.getLogger( getClass().getName() );
	
	/**
	 * Bundle
	 */
	private SwingFactory_HC messageFactory;

	/**
	 * Spinners
	 */
	private NumberSpinner rangeSpinner;
	private NumberSpinner majorIncrementSpinner;
	private NumberSpinner minorIncrementSpinner;
	
	/**
     * Preferences
     */
	private SystemPreferences preferences;

	/**
	 * Parent dialog
	 */
	ConfigDialog dialog;

	/**
	 * Instance
	 */
	private static PitchConfigPanel instance;

	/**
	 * Index of the pitch panel displayed
	 */
	private int deckIndex;

	
	/**
	 * Constructor
	 */
	private PitchConfigPanel(){

        messageFactory = SwingFactory_HC.getInstance();
        preferences = SystemPreferences.getInstance();

        // The dialog is created once here. dispose() only releases its native resources, so showAt
        // can make the same dialog visible again.
        dialog = new ConfigDialog(
        		MainFrame.getInstance(),
        		messageFactory.createMessageNew("general/dialogs/dialog[@id='pitch_configuration']/title") );

        dialog.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
        dialog.addWindowListener( new DialogCloseListener(this) );
        dialog.add( this );

		// Layout columns/rows
    	double[][] size = {
				{ TableLayout.PREFERRED, 10, 60 },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL }
			};

        this.setLayout( new TableLayout(size) );
        this.setBorder( BorderFactory.createEmptyBorder(5, 5, 5, 5) );


        TitleLabel dialogTitle = new TitleLabel( messageFactory.createMessageNew("general/dialogs/dialog[@id='pitch_configuration']/title") );
        dialogTitle.setText( dialogTitle.getText().toUpperCase() );
        dialogTitle.setHorizontalAlignment( SwingConstants.CENTER );
        
        
        HeaderLabel pitchRangeLabel = new HeaderLabel( messageFactory.createMessageNew("setup/mixing/soundplayer/jlabel[@id='pitchRange']/label") );
        this.add( pitchRangeLabel, "0,0" );
        
		final LearnToggleButton pitch8 = new LearnToggleButton( "8" );
		pitch8.setMargin( new Insets(0, 0, 0, 0) );
		pitch8.setFocusable(false);
		pitch8.setFont( SkinManager.getInstance().buttonFont );
		pitch8.addActionListener( new Pitch8Listener(this) );

		
		final LearnToggleButton pitch16 = new LearnToggleButton( "16" );
		pitch16.setFocusable(false);
		pitch16.setMargin( new Insets(0, 0, 0, 0) );
		pitch16.setFont( SkinManager.getInstance().buttonFont );
		pitch16.addActionListener( new Pitch16Listener(this) );

		
		final LearnToggleButton pitch32 = new LearnToggleButton( "32" );
		pitch32.setFocusable(false);
		pitch32.setMargin( new Insets(0, 0, 0, 0) );
		pitch32.setFont( SkinManager.getInstance().buttonFont );
		pitch32.addActionListener( new Pitch32Listener(this) );
		
		
		// The group keeps at most one of the 8, 16 and 32 buttons selected.
		ButtonGroup group = new ButtonGroup();
		group.add( pitch8 );
		group.add( pitch16 );
		group.add( pitch32 );
		
		// Panel for toggle buttons
		JPanel pitchTogglePanel = new JPanel();
		pitchTogglePanel.setLayout( new GridLayout(1, 3) );
		pitchTogglePanel.add(pitch8);
		pitchTogglePanel.add(pitch16);
		pitchTogglePanel.add(pitch32);
		this.add(pitchTogglePanel, "2,0");
		
		
		
		
		this.add( new HeaderLabel( pitchRangeLabel.getText() ), "0,1" );
		
        // deckIndex is still 0 while the constructor runs, because getInstance assigns it
        // afterwards. The initial range is therefore deck 0's until refreshValues runs. Allowed
        // range is 1 to 50 in steps of 1.
        SpinnerNumberModel model = new SpinnerNumberModel(preferences.getPitchRange( deckIndex ), 1, 50, 1);
        rangeSpinner = new NumberSpinner();
        rangeSpinner.setModel(model);
        this.add( rangeSpinner, "2,1" );
        
        this.add( new HeaderLabel( messageFactory.createMessageNew("setup/mixing/soundplayer/jlabel[@id='pitchMajorIncrement']/label") ), "0,2" );
        
        // The increment is in percent, allowed from 0.01 to 50 in steps of 0.05 (the minor
        // increment below uses steps of 0.01). A stored value outside 0.01 to 50 makes the model
        // constructor throw IllegalArgumentException.
        model = new SpinnerNumberModel( preferences.getPitchMajorIncrement(), 0.01, 50d, 0.05);
        majorIncrementSpinner = new NumberSpinner();
        majorIncrementSpinner.setModel(model);
        this.add( majorIncrementSpinner, "2,2" );
        
        this.add( new HeaderLabel( messageFactory.createMessageNew("setup/mixing/soundplayer/jlabel[@id='pitchMinorIncrement']/label") ), "0,3" );
        
		model = new SpinnerNumberModel( preferences.getPitchMinorIncrement(), 0.01, 50d, 0.01);
        minorIncrementSpinner = new NumberSpinner();
        minorIncrementSpinner.setModel(model);
        this.add( minorIncrementSpinner, "2,3" );

        
        
        
		// Button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque( false );
		
		MultifireButton okButton = new MultifireButton();
		messageFactory.updateJButtonNew( okButton, "general/jbutton[@id='ok']" );
		okButton.setMargin( new Insets(0, 2, 0, 2) );
		okButton.setFont(SkinManager.getInstance().buttonFont);
		okButton.addActionListener( new OkListener(this) );
		okButton.setDefaultCapable(true);
		buttonPanel.add(okButton);


		MultifireButton cancelButton = new MultifireButton();
		messageFactory.updateJButtonNew( cancelButton, "general/jbutton[@id='cancel']" );
		cancelButton.setMargin( new Insets(0, 2, 0, 2) );
		cancelButton.setFont(SkinManager.getInstance().buttonFont);
		cancelButton.addActionListener( new CancelListener(this) );
		buttonPanel.add(cancelButton);
		
		
		this.add( buttonPanel, "0,4,2,4" );

		// ESC Key hides the window
		InputMap im = this.getInputMap( JPanel.WHEN_IN_FOCUSED_WINDOW );
		// Bind the ESC key action to a predefined named command
		im.put( KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), "cancel" );
		// Now 'bind' the acction to the action map using the same key as used when registering the action in the action map
		this.getActionMap().put( "cancel", new CancelKeyAction(this) );
		
		// Set dialog size
		int width = this.getPreferredSize().width;
		int height = this.getPreferredSize().height;

		dialog.setSize(width, height);
		dialog.pack();
	}
	
	

	/**
	 * Sets the range value
	 *  
	 * @param value -
	 */
	final void setRangeValue( int value ){
		
		rangeSpinner.setValue( Integer.valueOf(value) );
	}
	
	
	/**
	 * Stores the spinner values and closes the dialog.
	 */
	final void savePitchSettings(){

		// get pitch range value
		try {
			// Each value is stored in its own try block, so a bad cast or failure in one is logged
			// and does not skip the others.
			preferences.setPitchRange( deckIndex, ((Integer)rangeSpinner.getValue()).intValue() );
		}
		catch( Exception exc ){
			logger.info("This is no number ");
		}

		// increments are set in percent
		try {
			preferences.setPitchMinorIncrement( (Double)minorIncrementSpinner.getValue() );
		}
		catch( Exception exc ){
			logger.info("pitch minorincrement is no number ");
		}

		try {
			preferences.setPitchMajorIncrement( (Double)majorIncrementSpinner.getValue() );
		}
		catch( Exception exc ){
			logger.info("pitch majorincrement is no number ");
		}

		// The dialog is closed only after all three values have been attempted.
		dialog.dispose();
	}
	
	
	
	/**
	 * Creates an instance for a pitch dialog for the specified player.
	 * 
	 * @param playerIndex - The player id for which the values are set  
	 * @return The pitch dialog 
	 */
	public static PitchConfigPanel getInstance( int playerIndex ){

		// Not synchronized. The single instance is shared, and deckIndex is overwritten on every
		// call.
		if ( PitchConfigPanel.instance == null ){
			PitchConfigPanel.instance = new PitchConfigPanel();
		}
		PitchConfigPanel.instance.deckIndex = playerIndex;
		return PitchConfigPanel.instance;
	}
	
	
	/**
	 * Cycles the range values
	 */
	public final void cycleRange( boolean up ){

		// Reads the stored range, not the spinner. Up to 8 goes to 16, up to 16 goes to 32, and
		// anything higher goes to 8. For example, 12 becomes 32 and 20 becomes 8. Downwards,
		// above 16 goes to 16, above 8 goes to 8, and anything lower goes to 32.
		int pitchRange = preferences.getPitchRange( deckIndex );
		
		if (!up) {
			setRangeValue( pitchRange > 16d ? 16 : ( pitchRange > 8d ? 8 : 32 ) );
		}
		else if (pitchRange <= 8d) {
			setRangeValue( 16 );
		}
		else if ( pitchRange <= 16d ) {
			setRangeValue( 32 );
		}							
		else if ( pitchRange > 16d ) {
			setRangeValue( 8 );
		}
		
		// Saving also stores whatever the increment spinners hold and disposes the dialog.
		savePitchSettings();
	}
	
	
	
	/**
	 * 
	 * @param visible
	 */	
	public final void showAt( boolean visible, Point point ){
		// Center the dialog
		point.x -= this.getWidth() / 2;

		dialog.setLocation(point);
		dialog.setVisible(visible);
		if ( visible ) dialog.toFront();
	}

	
	/**
	 * Refreshes the values of the dialog
	 *
	 */
	public final void refreshValues(){

		// Range
		rangeSpinner.setValue( preferences.getPitchRange( deckIndex ) );

		// Major increment
		majorIncrementSpinner.setValue( preferences.getPitchMajorIncrement() );
		
		// Minor increment
		minorIncrementSpinner.setValue( preferences.getPitchMinorIncrement() );
	}
	
	
	public final boolean isDialogVisible(){
		return dialog.isVisible();
	}
	
	
	/**
	 * Discards the changes and closes the dialog.
	 */
	final void cancelChanges(){
		// Reloading the stored values means discarded edits are not shown the next time the dialog
		// opens.
		refreshValues();
		dialog.dispose();
	}
}
