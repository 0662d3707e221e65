package solvato;

import com.l2fprod.util.OS;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public final class PlaylistMouseAdapter extends MouseAdapter {
  private ExtendedTable table;
  private PlaylistPopupMenu popupMenu;

  public PlaylistMouseAdapter(ExtendedTable table) {
    this.table = table;
  }

  /**
   * The menu is built lazily on first use.
   */
  public final PlaylistPopupMenu getPopupMenu() {
    if (popupMenu == null) {
      popupMenu = new PlaylistPopupMenu(table);
    }

    return popupMenu;
  }

  /**
   * Prüft, ob der übergebene Event einen Rechtsklick darstellt und zeigt ggf. das Rechtsklick-Menü an.
   *
   * @param event
   * @return true, wenn Rechtsklick-Menü angezeigt wurde
   */
  private boolean showPopupIfTriggered(MouseEvent event) {
    // The popup trigger fires on press on some platforms and on release on others, so both
    // handlers call this. The Mac right-button-with-meta case is checked separately.
    if (event.isPopupTrigger() || (SwingUtilities.isRightMouseButton(event) && event.isMetaDown() && OS.isMacintosh())) {
      // Stops any open cell edit before the menu appears.
      table.getDefaultEditor(Object.class).cancelCellEditing();

      int row = table.rowAtPoint(event.getPoint());

      //wenn der Klick nicht auf Zeile mit Selektion ist, wird die Selektion umgesetzt
      if (!table.isRowSelected(row)) {
        table.clearSelection();
        table.selectRow(row);
      }

      MenuManager.getInstance().setMenuItemEnabled(this.getPopupMenu(), "pl_add_files", true);
      MenuManager.getInstance().setMenuItemEnabled(this.getPopupMenu(), "pl_add_dir", true);
      MenuManager.getInstance().setMenuItemEnabled(this.getPopupMenu(), "pl_remove", true);
      MenuManager.getInstance().setMenuItemEnabled(this.getPopupMenu(), "pl_remove_all", true);
      MenuManager.getInstance().setMenuItemEnabled(this.getPopupMenu(), "pl_delete", true);

      // Load is only offered for a single row. Edit is enabled here but never disabled.
      if (table.getSelectedRowCount() > 1) {
        MenuManager.getInstance().setMenuItemEnabled(this.getPopupMenu(), "pl_load", false);
      } else {
        MenuManager.getInstance().setMenuItemEnabled(this.getPopupMenu(), "pl_edit", true);
        MenuManager.getInstance().setMenuItemEnabled(this.getPopupMenu(), "pl_load", true);
      }

      this.getPopupMenu().show(event.getComponent(), event.getX(), event.getY());

      return true;
    }

    return false;
  }

  @Override
  public final void mousePressed(MouseEvent event) {
    // A popup click never starts selection or dragging; only the left button does.
    if (!showPopupIfTriggered(event) && SwingUtilities.isLeftMouseButton(event)) {
      //Registriere Maus gedrückt
      int row = this.table.rowAtPoint(event.getPoint());

      if (event.isControlDown()) {
        if (this.table.isRowSelected(row)) {} else {}
      } else if (event.isShiftDown()) {
        // Selects from the lowest selected row to the clicked row; with no row selected, the
        // clicked row alone.
        int selectedRow = this.table.getSelectedRow();
        this.table.setRowSelectionInterval(selectedRow == -1 ? row : selectedRow, row);
      } else {
        if (!this.table.isRowSelected(row)) {
          this.table.clearSelection();
          this.table.selectRow(row);
        }
      }

      // Set on left press, cleared on left release.
      table.setDragging(true);
    }
  }

  @Override
  public final void mouseReleased(MouseEvent event) {
    if (!showPopupIfTriggered(event) && SwingUtilities.isLeftMouseButton(event)) {
      table.setDragging(false);
      int row = this.table.rowAtPoint(event.getPoint());
      int column = this.table.convertColumnIndexToModel(this.table.columnAtPoint(event.getPoint()));

      //Doppelklick außerhalb von Spalte 5 wird an die PlayListTable weitergegeben
      if (event.getClickCount() > 1 && column != 5) {
        ((PlayListTable) this.table).onDoubleClick();
        return;
      }

      // Ctrl toggling happens on release, not on press.
      if (event.isControlDown()) {
        if (this.table.isRowSelected(row)) this.table.deselectRow(row, false); else this.table.selectRow(row);
      } else if (this.table.isRowSelected(row) && !event.isShiftDown()) {
        this.table.clearSelection();
        this.table.selectRow(row);
      }
    }

    //consume event, then nothing else will get called
    event.consume();
  }
}
