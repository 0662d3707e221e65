/*
 * Swing action whose standard actionPerformed forwards to the two-argument version with a null
 * event and target id -1, which subclasses override; otherwise it only logs.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public abstract class OverridableAction extends AbstractAction
{

  private Logger logger = Logger.getLogger(this.getClass().getName());

  public void actionPerformed(PlayerEvent event, int targetId)
  {
      logger.info("Method have to be overwritten!");
  }

  public void actionPerformed(ActionEvent e)
  {
      actionPerformed(null, -1);
  }
}
