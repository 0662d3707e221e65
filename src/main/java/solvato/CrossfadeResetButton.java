/*
 * A mixer button that, only in dual mode, stops any running crossfade on its channel and resets
 * the channel's crossfader; in single mode a click does nothing. The channel may be null at
 * construction and is then fetched lazily from the application context's first channel. All
 * instances use one static button model, so pressed and armed states are shared.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.DefaultButtonModel;

/**
 * CrossfadeResetButton resets the crossfade of the associated {@link MixerChannel}.
 * All instances share one button model.
 *  
 *
 */
public final class CrossfadeResetButton extends PlayerActionButton
{
	private static DefaultButtonModel sharedModel = new DefaultButtonModel();
	private MixerChannel channel;
	private boolean dual;
	
	public CrossfadeResetButton(boolean dual)
	{
		this(null, dual);
	}
	
	/**
	 * Creates a CrossfadeResetButton with the associated {@link MixerChannel}.
	 */
	public CrossfadeResetButton(MixerChannel channel, boolean dual)
	{
		super("mixer,b_crossfade_reset", "crossfade_reset_on");
		
		this.channel = channel;
		this.dual = dual;
		
		setModel(sharedModel);
		
		addMouseListener(new CrossfadeResetMouseListener(this));
		// The skin is applied only when feature 7 is licensed; the dual flag picks the console or
		// the plain mixer skin path.
		if (LicenseChecker.hasFeature(7))
		{				
			if (this.dual)
				applySkin("dualsoundplayer/middleconsole/panel2/cards/fadingpanel/togglebutton[@id='crossfade_reset']");
			else
				applySkin("mixer/togglebutton[@id='crossfade_reset']");
		}
                
	}
	
	private MixerChannel getChannel() 
	{
		if (channel == null)
		{
			channel = ApplicationContext.getInstance().getFirstChannel();
		}
		return channel;
	}
	
	/**
	 * Press and release need no handling; the work happens in actionPerformed.
	 */
	@Override
	public final void onRelease() 
	{
		
	}

	@Override
	public final void onPress() 
	{
		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) 
	{
		if (dual)
		{
			if (getChannel().isCrossfading())
				getChannel().stopCrossfade();
			
			// The field is read directly here; it is set because getChannel() ran just above.
			channel.getCrossfader().reset();
		}
		else
		{
			return;			
		}
	}
}
