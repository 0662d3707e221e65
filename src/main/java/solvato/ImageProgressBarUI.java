/*
 * Draws a progress bar as two stacked images: the inactive image fills the bar, and a clipped part
 * of the active image is painted over it in proportion to the value. installDefaults loads both
 * images from URLs that must be set beforehand, and sizes the bar to the active image.
 * Indeterminate bars show only the inactive image.
 */
package solvato;

import java.awt.Graphics;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Single line UI for the JProgressBar which uses Images for the active and inactive states
 */
public final class ImageProgressBarUI extends BasicProgressBarUI
{
   private URL inactiveImageUrl;
   private URL activeImageUrl;
   private ImageIcon inactiveIcon;
   private ImageIcon activeIcon;
   /**
    * When true, a horizontal bar shows the active image over the left part in proportion to the
    * value; when false, the active part covers the remaining width instead.
    */
   public boolean reversed = false;
   private Logger logger = Logger.getLogger(this.getClass().getName());
   /* (non-Javadoc)
    * @see javax.swing.plaf.basic.BasicProgressBarUI#installDefaults()
    */
   @Override
   protected final void installDefaults()
   {
      super.installDefaults();

      logger.finer("Loading Images...");

      // Waiting on the tracker makes sure both images are loaded, so their sizes are known before
      // the orientation and size are set; an interrupt is only logged.
      MediaTracker tracker = new MediaTracker(this.progressBar);

      logger.finer("Loading bar image inactive from " + inactiveImageUrl);

      inactiveIcon = new ImageIcon(inactiveImageUrl);
      tracker.addImage(inactiveIcon.getImage(), 0);

      logger.finer("Loading bar image active from " + activeImageUrl);

      activeIcon = new ImageIcon(activeImageUrl);
      tracker.addImage(activeIcon.getImage(), 1);

      try
      {
         tracker.waitForAll();
      }
      catch (InterruptedException ex)
      {
    	  logger.log(Level.WARNING, "", ex);
      }

      if (inactiveIcon.getIconWidth() > inactiveIcon.getIconHeight())
    	  progressBar.setOrientation(JProgressBar.HORIZONTAL);
      else
    	  progressBar.setOrientation(JProgressBar.VERTICAL);

      // Minimum, maximum and preferred sizes are all pinned to the active image, so layouts cannot
      // stretch the bar.
      progressBar.setSize(activeIcon.getIconWidth(), activeIcon.getIconHeight());
      progressBar.setMinimumSize(progressBar.getSize());
      progressBar.setMaximumSize(progressBar.getSize());
      progressBar.setPreferredSize(progressBar.getSize());
      progressBar.setBorderPainted(false);
   }

   /* (non-Javadoc)
    * @see javax.swing.plaf.basic.BasicProgressBarUI#getCellLength()
    */
   @Override
   protected final int getCellLength()
   {
      return 1;
   }

   /* (non-Javadoc)
    * @see javax.swing.plaf.basic.BasicProgressBarUI#getCellSpacing()
    */
   @Override
   protected final int getCellSpacing()
   {
      return 1;
   }

   /* (non-Javadoc)
    * @see javax.swing.plaf.basic.BasicProgressBarUI#paintDeterminate(java.awt.Graphics, javax.swing.JComponent)
    */
   @Override
   public final void paintDeterminate(Graphics g, JComponent c)
   {
      int value =  progressBar.getValue();
      // The division is done in int before widening. Value 30 on a 0..120 bar gives 3000 / 120 =
      // 25 percent, and any remainder is dropped.
      double percent = value * 100 / (progressBar.getMaximum() - progressBar.getMinimum());
     
      super.paintDeterminate(g, c);

      inactiveIcon.paintIcon(c, g, 0, 0);
      if (progressBar.getOrientation() ==  JProgressBar.VERTICAL)
      {
         // Vertical bars fill from the bottom: at 25 percent on a 200 pixel height, the bottom 50
         // pixels show the active image.
         int height = (int) (percent * c.getHeight() / 100);
         g.clipRect(0, c.getHeight() - height, c.getWidth(), height);
      }
         
      else
      {
         // At 25 percent on a 200 pixel width, width is 50. Reversed shows the active image on the
         // left 50 pixels; otherwise it shows on the left 150.
         int width = (int)percent * c.getWidth()/100;
         if (reversed)
            g.clipRect(0, 0, width, c.getHeight());
         else  
            g.clipRect(0, 0, c.getWidth() - width, c.getHeight());
      }
         
      activeIcon.paintIcon(c, g, 0, 0);
   }

   /* (non-Javadoc)
    * @see javax.swing.plaf.basic.BasicProgressBarUI#paintIndeterminate(java.awt.Graphics, javax.swing.JComponent)
    */
   @Override
   public final void paintIndeterminate(Graphics g, JComponent c)
   {
      super.paintIndeterminate(g, c);
      inactiveIcon.paintIcon(c, g, 0, 0);
   }

   /**
    * @param inactiveImageUrl The inactiveImageUrl to set.
    */
   public final void setInactiveImageUrl(URL inactiveImageUrl)
   {
      this.inactiveImageUrl = inactiveImageUrl;
   }

   /**
    * @param activeImageUrl The activeImageUrl to set.
    */
   public final void setActiveImageUrl(URL activeImageUrl)
   {
      this.activeImageUrl = activeImageUrl;
   }
}
