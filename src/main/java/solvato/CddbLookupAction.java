package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The CDDB lookup action.
 */
final class CddbLookupAction
  implements ActionListener
{
  private InfoDialog view;

  /**
   * Ctor.
   *
   * @param win the info dialog.
   */
  CddbLookupAction(final InfoDialog win )
  {
    super();
    view = win;
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
   * @param e ActionEvent
   */
  public final void actionPerformed( final ActionEvent e )
  {
    // Fields are updated first. The CDDB lookup runs only when the preferences enable reading from
    // CDDB.
    view.updateFields();
    if ( view.cdSettings.isReadFromCDDB() ) {
      view.queryCDDB();
    }
  }
}
