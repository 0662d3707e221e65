package solvato;

/** Toggle that switches the view of a mixer channel. */
public final
class ViewToggleButton extends TwoStateToggleButton
{
  private MixerChannel mc;
  /** Default Ctor. */
  public ViewToggleButton( final MixerChannel m )
  {
    super();
    mc = m;
    com.solvato.main.view.SkinComponentRegistry.getInstance().register(this);
  }

  /** called when the view is pressed. */
  @Override
  public final void onPressed()
  {
    // State 0 shows the normal view; any other state shows the extended view.
    if ( super.getState() == 0 ) {
      mc.showNormalView();
    } else {
      mc.showExtendedView();
    }
  }
}
