/*
 * Paints archive table cells using this label itself as the renderer. A row is highlighted only
 * when its track equals the preview player's current track and the preview player's state is 1.
 * The background alternates between the skin's even and odd row colors.
 */
package solvato;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class FileArchiveCellRenderer 
extends HighlightableLabel 
implements TableCellRenderer
{
   private com.solvato.widgets.filearchive.ArchiveTableView model;

   public FileArchiveCellRenderer(com.solvato.widgets.filearchive.ArchiveTableView model) {   this.model = model;   }

   public final Component getTableCellRendererComponent(JTable filearchive, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      // A null cell returns the component unchanged, still carrying the highlight and color from
      // the last cell it painted.
      if (value == null)
         return this;

      this.setOpaque(true);

      // The view row is mapped to the model row so the right track is found after sorting or
      // filtering; the stripe parity below still uses the view row, so stripes follow the order on
      // screen.
      int modelRow = this.model.convertRowIndexToModel(row);
      com.solvato.widgets.filearchive.ArchiveTrack file = this.model.getTrackAt(modelRow); 
      com.solvato.widgets.filearchive.ArchiveTrack previewFile = PreviewPlayer.getInstance(null).getCurrentTrack();

      // Any missing track, a different track or a preview state other than 1 clears the highlight.
      if (file == null || previewFile == null || !file.equals(previewFile) || PreviewPlayer.getInstance(null).getState() != 1)
         this.setHighlight(0);
      else
         this.setHighlight(1);

      // Setze Hintergrundfarbe
      if (row % 2 == 0)
         this.setBackground(com.solvato.main.view.SkinManager.evenRowColor);
      else
         this.setBackground(com.solvato.main.view.SkinManager.oddRowColor);

      return this;
   }
}
