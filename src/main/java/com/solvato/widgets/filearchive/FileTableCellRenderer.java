/*
 * Renders archive table cells as text, formatted and aligned by model column. Selected cells get a
 * matte border, and the text can be uppercased last. The renderer registers itself for preference
 * changes when it is built. When the uppercase setting changes, refreshSettings re-reads it and
 * the locale, then repaints the table so every cell is stamped again.
 */
package com.solvato.widgets.filearchive;

import com.solvato.main.view.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Rectangle;
import java.util.Locale;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Responsible for rendering the values in the cell of the Table.
 * 
 * 
 * The value gets interpreted depending on the column in which it occurs.
 * Also the alignment of the content depends on the column.
 * This class will also format the texts to uppercase if necessary.
 */
public final class FileTableCellRenderer
	extends solvato.BaseTableCellRenderer
	implements PreferenceChangeListener
{
	/**
	 * Cached from the preferences by refreshSettings so each render avoids a lookup.
	 */
	private boolean uppercaseFont;
	
	private ArchiveTableView table;
	
	/**
	 * Case mapping for the uppercase option uses the preference locale rather than the JVM
	 * default.
	 */
	private Locale locale;

	/**
	 * The table must be assigned before refreshSettings runs, since that method repaints the table
	 * only when it is non-null.
	 */
	public FileTableCellRenderer(final ArchiveTableView table) {
		super();
		this.table = table;
		SystemPreferences.getInstance().addPreferencesChangeListener(this);
		refreshSettings();
	}

	@Override
	public final java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value,
		boolean isSelected, boolean isFocus, int row, int column) {
		
		super.getTableCellRendererComponent(
			table,
			value,
			isSelected,
			isFocus,
			row,
			column);

		// A null value skips formatting, alignment, border and uppercasing, and the component is
		// returned as the base renderer left it.
		if (value == null) {
			return this;
		}

		this.setFont(table.getFont());

		switch (table.convertColumnIndexToModel(column)) {
			// Columns 14 and 15 must hold Integer values, and -1 means no value and renders empty.
			// For example, 1998 in column 14 shows "1998", and 128 in column 15 shows "128
			// kbit/s".
			case 14:
				String yearText = "";
				if(((Integer) value).intValue() != -1) {
					yearText = "" + ((Integer) value).intValue();
				}
				
				setText(yearText);
				break;
				
			case 15:
				String bitrateText = "";
				if(((Integer) value).intValue() != -1) {
					bitrateText = "" + ((Integer) value).intValue() + " kbit/s";
				}
				
				setText(bitrateText);
				break;
				
			default:
				setText(String.valueOf(value));
		}
		
		// Model columns 3, 4, 5 and 13 are left-aligned and the rest are centered.
		switch (table.convertColumnIndexToModel(column)) {
			case 3:
			case 4:
			case 5:
			case 13:
				setHorizontalAlignment(JLabel.LEFT);
				break;
			
			default:
				setHorizontalAlignment(JLabel.CENTER);
		}

		// Only a selected cell gets a one-pixel border in the skin's cell border color.
		if (!isSelected) {
			setBorder(null);
		}
		else {
                        setBorder(BorderFactory.createMatteBorder(
                                1, 1, 1, 1, SkinManager.CELL_BORDER_COLOR));
		}
                
                // Uppercasing runs after all formatting, so the unit is converted too, e.g. "128
                // kbit/s" becomes "128 KBIT/S".
                if(uppercaseFont) {
                    setText(getText().toUpperCase(locale));
                }
                
		return this;
	}
        
	@Override
	protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// intentionally empty
	}

	@Override
	public final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		// intentionally empty
	}

	/**
	 * @see javax.swing.JComponent#repaint(long, int, int, int, int)
	 */
	@Override
	public final void repaint(final long tm, final int x, final int y, final int width,
		final int height) {
		// intentionally empty
	}

	/**
	 * @see javax.swing.JComponent#repaint(java.awt.Rectangle)
	 */
	@Override
	public final void repaint(final Rectangle r) {
		// intentionally empty
	}
	
	/**
	 * Does nothing.
	 */
	@Override
	public final void validate() {
		// intentionally empty
	}

	/**
	 * Does nothing.
	 */
	@Override
	public final void revalidate() {
		// intentionally empty
	}

        @Override
    public void preferenceChange(PreferenceChangeEvent evt) {
        String key = evt.getKey();
        
        // Changes to other preference keys are ignored.
        if(key.equals("fa.use_uppercase_font")) {
            refreshSettings();
        }
    }
    
    private void refreshSettings() {
        uppercaseFont = SystemPreferences.getInstance().fa_useUpperCaseFontInTable();
        locale = SystemPreferences.getInstance().getLocale();
        
        if(table != null) {
            table.repaint();
        }
            
    }
}
