package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table model listing the entries of a playlist with number, title and length columns.
 *
 */
public final class PlaylistTableModel extends AbstractTableModel
{

   private SwingFactory_HC factory;
   private ArrayList rows;
   private Comparator titleComparator;
   private Comparator lengthComparator;
   private Comparator numberComparator;
   Comparator activeComparator;
   private Comparator defaultComparator;

   boolean ascending = true;
   private JTableHeader header;
   int sortColumn;
   private InfoDialog source;

   private String numberHeader;
   private String titleHeader;
   private String lengthHeader;

   /**
    * Creates a PlaylistTableModel and loads the rows from the playlist data.
    *
    * @param dialog the dialog providing the playlist data.
    * @param source the playlist table (not used).
    */
   public PlaylistTableModel(InfoDialog dialog, PlayListTable source)
   {
      activeComparator = numberComparator;
      sortColumn = 0;
      // source must be set first, because fireTableDataChanged below reads the playlist data from
      // it.
      this.source = dialog;
      factory = MenuManager.getInstance();
      numberHeader = factory.createMessage("soundplayer/playlist/jlabel[@id='col_nr']");
      titleHeader = factory.createMessage("soundplayer/playlist/jlabel[@id='col_title']");
      lengthHeader = factory.createMessage("soundplayer/playlist/jlabel[@id='col_length']");
      fireTableDataChanged();
      defaultComparator = new DefaultRowComparator(this);
      numberComparator = new NumberComparator(this);
      titleComparator = new TitleComparator(this);
      lengthComparator = new LengthComparator(this);
      activeComparator = numberComparator;
   }

   /**
    * Rows are always ordered by defaultComparator, never directly by activeComparator; that
    * comparator receives this model.
    */
   private void sortRows()
   {
      Collections.sort(rows,defaultComparator);
   }
   /**
    * The column class needed for the renderer.
    *
    * @param columnIndex the columns whose class we want.
    *
    * @return the class of this column.
    */
   @Override
   public final Class getColumnClass(int columnIndex)
   {
      // Every column reports String.
      switch (columnIndex)
      {
         case 0:
            return String.class;

         case 1:
            return String.class;

         case 2:
            return String.class;

         default:
            return String.class;
      }
   }

   /**
    * The column count.
    *
    * @return the number of columns.
    */
   public final int getColumnCount()
   {
      return 3;
   }

   /**
    * The column name.
    *
    * @param columnIndex the columnIndex whose name we want to know.
    *
    * @return the column name for this column index.
    */
   @Override
   public final String getColumnName(int columnIndex)
   {
      switch (columnIndex)
      {
         case 0:
            return numberHeader;

         case 1:
            return titleHeader;

         case 2:
            return lengthHeader;
         default:
            return "";
      }
   }

   /**
    * The entry at a certain row.
    *
    * @param row the row index.
    *
    * @return the entry at that row, or <code>null</code> if the row is out of range.
    */
   public final PlayListEntry rowAt(int row)
   {
      // Only indexes at or beyond the row count yield null; a negative index is passed on to the
      // list.
      if (row < rows.size())
         return (PlayListEntry) rows.get(row);

      return null;
   }

   /**
    * The row count for the TableModel.
    *
    * @return the number of rows in the TableModel.
    *
    * @see javax.swing.table.TableModel#getRowCount()
    */
   public final int getRowCount()
   {
      return rows.size();
   }

   /**
    * The value for a certain position.
    *
    * @param rowIndex the row for which we want to get the entry.
    * @param columnIndex the columnIndex we want to get.
    *
    * @return the object at a certain position.
    */
   public final Object getValueAt(int rowIndex, int columnIndex)
   {
      PlayListEntry entry = rowAt(rowIndex);

      switch (columnIndex)
      {
         case 0:
            return entry.getNumber();

         case 1:
            return entry.getTitle();

         case 2:
            return entry.getLength();

         default:
            return "";
      }
   }

   /**
    * Is the cell editable?
    * <BR><BR>
    * Always returns <code>false</code>.
    *
    * @param rowIndex the row for which we want to get the entry.
    * @param columnIndex the columnIndex we want to get.
    *
    * @return <code>false</code>
    */
   @Override
   public final boolean isCellEditable(int rowIndex, int columnIndex)
   {
      return false;
   }

   /**
    * Sorts the tablemodel by a certain column.
    * <BR><BR>
    * Selecting a column again toggles the sort direction.
    *
    * @param column the column we want to sort the table by.
    */
   public final void sortByColumn(TableColumn column)
   {
      if(column!=null)
      {
         sortColumn = column.getModelIndex();
         // Rows are reloaded from the playlist data before the comparator changes; they are then
         // sorted and fired again below.
         fireTableDataChanged();

         if (header != null)
           header.repaint();
      }
      else{
         // A null column sets sortColumn to -1 and returns after the reload, without a further
         // sort.
         sortColumn = -1;
         fireTableDataChanged();

         if (header != null)
           header.repaint();
      }
      if (column==null)
         return;
      // ascending flips on every call with a column, even when a different column is chosen. Model
      // indexes outside 0..2 keep the previous comparator and direction.
      switch (column.getModelIndex())
      {
         case 0:
            activeComparator = numberComparator;
            ascending = !ascending;

            break;

         case 1:
            activeComparator = titleComparator;
            ascending = !ascending;

            break;

         case 2:
            activeComparator = lengthComparator;
            ascending = !ascending;

            break;
      }

      sortRows();
      fireTableDataChanged();

   }
   /**
    * Installs a sorting header renderer on the given table header, restoring the renderer of the previous one.
    *
    * @param tableHeader the tableHeader to set.
    */
   public final void installHeader(JTableHeader tableHeader)
   {
      // The previous header gets its own renderer back before the new header is wrapped, so sort
      // renderers are never nested.
      if (header != null)
      {
         TableCellRenderer trender = header.getDefaultRenderer();

         if (trender instanceof SortHeaderRenderer)
            header.setDefaultRenderer(((SortHeaderRenderer) trender).delegate);
      }

      header = tableHeader;

      if (header != null)
         header.setDefaultRenderer(new SortHeaderRenderer(this, header.getDefaultRenderer()));
   }

   /* (non-Javadoc)
    * @see javax.swing.table.AbstractTableModel#fireTableDataChanged()
    */
   @Override
   public final void fireTableDataChanged()
   {
      // Rows are reloaded on every call. With no data or no rows, the model becomes empty and
      // listeners are not notified.
      PlayListData data = source.getPlaylistData();

      if (data == null)
      {
         rows = new ArrayList();
         return;
      }

      rows = data.getRows();

      if (rows == null)
      {
         rows = new ArrayList();
         return;
      }
      
      sortRows();
      super.fireTableDataChanged();
   }
}
