/*
 * Maps single-character strings to the row and column pair the controller's LCD expects; LCD_HC
 * sends the row to a digit's upper controller and the column to its lower one. A static map keyed
 * by each constant's symbol is filled once when the enum initialises, and getCh looks characters
 * up in it.
 */
package com.solvato.midi.denonhc4500;

import java.util.HashMap;

/**
 * Mapping of characters to the two values (row and column) sent to the controller's LCD.
 * Characters without mapping are shown as a space.
 */
public enum LCD_TEXT {

	CHAR_A ("A", 4, 1), 
	CHAR_B ("B", 4, 2), 	
	CHAR_C ("C", 4, 3), 
	CHAR_D ("D", 4, 4), 	
	CHAR_E ("E",  4, 5),
	CHAR_F ("F", 4, 6), 
	CHAR_G ("G", 4, 7), 	
	CHAR_H ("H", 4, 8), 
	CHAR_I ("I",  4, 9),
	CHAR_J ("J", 4, 10), 
	CHAR_K ("K", 4, 11), 
	CHAR_L ("L", 4, 12), 
	CHAR_M ("M",  4, 13),
	CHAR_N ("N", 4, 14), 
	CHAR_O ("O", 4, 15), 
	CHAR_P ("P", 5, 0), 
	CHAR_Q ("Q",  5, 1),
	CHAR_R ("R", 5, 2), 
	CHAR_S ("S", 5, 3), 
	CHAR_T ("T", 5, 4), 
	CHAR_U ("U",  5, 5),
	CHAR_V ("V", 5, 6), 
	CHAR_W ("W", 5, 7), 
	CHAR_X ("X", 5, 8), 
	CHAR_Y ("Y",  5, 9),
	CHAR_Z ("Z", 5, 10), 
	CHAR_a ("a", 6, 1), 
	CHAR_b ("b", 6, 2), 
	CHAR_c ("c",  6, 3),
	CHAR_d ("d", 6, 4), 
	CHAR_e ("e", 6, 5), 
	CHAR_f ("f", 6, 6), 
	CHAR_g ("g",  6, 7),
	CHAR_h ("h", 6, 8), 
	CHAR_i ("i", 6, 9), 
	CHAR_j ("j", 6, 10), 
	CHAR_k ("k",  6, 11),
	CHAR_l ("l", 6, 12), 
	CHAR_m ("m", 6, 13), 
	CHAR_n ("n", 6, 14), 
	CHAR_o ("o",  6, 15),
	CHAR_p ("p", 7, 0), 
	CHAR_q ("q", 7, 1), 
	CHAR_r ("r", 7, 2), 
	CHAR_s ("s",  7, 3),
	CHAR_t ("t", 7, 4), 
	CHAR_u ("u", 7, 5), 
	CHAR_v ("v", 7, 6), 
	CHAR_w ("w",  7, 7),
	CHAR_x ("x", 7, 8), 
	CHAR_y ("y", 7, 9), 
	CHAR_z ("z", 7, 10), 	
	CHAR_ae ("\u00e4", 9, 1), 
	CHAR_AE ("\u00c4", 13, 1),
	CHAR_ue ("\u00fc", 9, 9), 
	CHAR_UE ("\u00dc", 13, 13), 	
	CHAR_oe ("\u00f6", 9, 11), 
	CHAR_OE ("\u00d6", 13, 11),
	CHAR_HYPHEN ("-", 2, 13),
	CHAR_SPACE (" ", 1, 0)	
	;
	
		public int row; 
		public int column; 
		private String symbol;
		private static HashMap<String, LCD_TEXT> symbolMap;
	
	static {
		// Sized to the constant count; the symbols are distinct, so each constant gets its own
		// entry and none overwrites another.
		symbolMap = new HashMap<>( LCD_TEXT.values().length);
		
		for(LCD_TEXT ch : LCD_TEXT.values() ) {
			symbolMap.put(ch.symbol, ch);
		}
	}

	private LCD_TEXT(final String symbol, final int row, final int column) { 
		this.symbol = symbol;
		this.row = row; 
		this.column = column; 
	}
	
	/**
	 * Never returns null: an unmapped string, a string longer than one character, or null falls
	 * back to CHAR_SPACE, so "ä" resolves to CHAR_ae but "?" is sent as row 1, column 0.
	 */
	public static LCD_TEXT getCh (String value) {
		LCD_TEXT result; 
		if ( (result = symbolMap.get(value)) == null) {
			result = LCD_TEXT.CHAR_SPACE;
		}
		return result; 
	}
	
	 @Override
	 public final String toString() {
	    	return symbol;
	 }
}
