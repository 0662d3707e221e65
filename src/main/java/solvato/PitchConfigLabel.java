/*
 * Skinnable label for the pitch configuration button that can be dragged with a MouseDragHandler
 * and reacts to clicks through PitchConfigClickListener. applySkin looks up its skin element and
 * sets visibility, size, position and colors. The x and y attributes carry the owner's player
 * number as a suffix, so each player's label has its own position. updateUI applies the stored
 * element again after a UI change.
 */
package solvato;

import java.awt.Color;
import java.awt.Cursor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.jdom.DataConversionException;
import org.jdom.Element;

public final class PitchConfigLabel 
extends JLabel
{
   MediaPlayer owner;

   private com.solvato.main.view.Skin skin;

   private String elementId;

   private Logger logger = Logger.getLogger(getClass().getName());


   public PitchConfigLabel(MediaPlayer owner)
   // -----------------------------------------------------
   {
      super();
      this.owner = owner;

      this.skin = com.solvato.main.view.Skin.getInstance();
      com.solvato.util.MouseDragHandler ma = new com.solvato.util.MouseDragHandler(this);
      this.addMouseListener(ma);
      this.addMouseMotionListener(ma);
      this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      this.addMouseListener(new PitchConfigClickListener(this));

      this.applySkin("dualsoundplayer/soundplayer/button[@id='pitch_config']");
      this.setOpaque(false);
   }

   // -----------------------------------------------------
   private void applySkin(String element)
   // -----------------------------------------------------
   {
      this.elementId = element;
      // Without a skin the label keeps its defaults and current visibility.
      if (this.skin == null) {
         this.logger.warning("No skin loaded!");
         return;
      }

      try {
         Element skinElement = this.skin.getElement(element);
         // A skin without this element hides the label.
         if (skinElement == null) {
            this.setVisible(false);
            return;
         }
         this.setVisible(true);

         Element settings = skinElement.getChild("settings");
         if (settings != null) {

            // With no owner the suffix is empty and plain "x" and "y" are read; for player 2 they
            // are "x2" and "y2".
            String no = "";
            if (this.owner != null)
               no = String.valueOf(this.owner.getPlayerNumber());
            // Width and height are read without a suffix, so every player shares them.
            this.setSize(settings.getAttribute("width").getIntValue(), settings.getAttribute("height").getIntValue());
            this.setLocation(settings.getAttribute("x" + no).getIntValue(), settings.getAttribute("y" + no).getIntValue());

            String color = settings.getAttributeValue("color");
            // Parsed by Color.decode, e.g. "#FF8000".
            if (color != null)
               this.setForeground(Color.decode(color));

            color = settings.getAttributeValue("bgcolor");
            if (color != null)
               this.setBackground(Color.decode(color));
         }
      }
      catch (DataConversionException dce) {
         // Only a value that is not an integer is caught here; settings applied before that
         // attribute remain in place.
         this.logger.log(Level.WARNING, "Skin is corrupt! " + this.elementId + " -> ", dce);
      }
   }

   @Override
   public void updateUI()
   // -----------------------------------------------------
   {
      super.updateUI();
      // JLabel's constructor calls updateUI before this class's fields are set, so skin is null
      // then and this check skips applySkin.
      if (this.skin != null) {
         this.applySkin(this.elementId);
      }
   }

}
