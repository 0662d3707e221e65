package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The volume slider.
 */
@SuppressWarnings( "serial" )
public final
class VolumeSlider extends JSliderBase
  implements ChangeListener
{
  private String toolTipPrefix;
  /** Controller for the volume change. */
  private SampleBank listener;

  /** Default ctor. */
  public VolumeSlider(final SampleBank sp)
  {
    super(null);
    this.listener = sp;
    com.solvato.main.view.SkinComponentRegistry.getInstance().register(this);
    // Range 1 to 100, so the slider never sends 0. resetToDefault moves it to the maximum.
    setMinimum(1);
    setMaximum(100);
    setOrientation(JSlider.HORIZONTAL);
    this.setOpaque(false);
    setMajorTickSpacing(10);
    setMinorTickSpacing(1);
    this.setOpaque(false);
    setPaintTrack(false);
    setFocusable(false);
    toolTipPrefix = SwingFactory_HC.getInstance().createMessageNew(
      "middleconsole/sampleplayer/slider[@id='sampler_volume']/tt")
      + ": ";
    applySkin("dualsoundplayer,middleconsole,"
            + "panel2,cards,sampleplayer,slider", "volume");

    // Added last, so the setup above, including the skin, sends no volume changes to the sample
    // bank.
    addChangeListener(this);
  }

  /**
   * Gibt den ToolTipText des Faders bzw der Slider wert zurueck.
   *
   * @return String
   */
  @Override
  public final String getToolTipText()
  {
    // Shows the prefix followed by the current value, e.g. the prefix text then ": 75".
    int val = this.getValue();
    return toolTipPrefix + String.valueOf(val);
  }

  /**
   * loads the value from the preferences.
   */
  public final
  void loadVolume()
  {
    // setValue fires stateChanged, so loading also sends the stored volume to the sample bank.
    // Values outside 1 to 100 are clamped by the slider model.
    this.setValue( SystemPreferences.getInstance().getSamplePlayerVolume() );
  }

  /**
   * saves the value to the preferences.
   */
  public final
  void saveVolume()
  {
    SystemPreferences.getInstance()
      .setSamplePlayerVolume( this.getValue() );
  }

  /**
   * @see javax.swing.event.ChangeListener#stateChanged(ChangeEvent)
   * @param e ChangeEvent Informations
   */
  public final void stateChanged(final ChangeEvent e )
  {
    // Without a sample bank, changes only move the slider.
    if(listener != null )
      listener.setVolume(getValue());
  }

  /** {@inheritDoc} */
  @Override
  public final
  void resetToDefault()
  {
    this.setValue(100);
  }
  
}
