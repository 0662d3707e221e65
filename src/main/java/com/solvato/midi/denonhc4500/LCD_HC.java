package com.solvato.midi.denonhc4500;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.Receiver;

import solvato.MessageType;
import solvato.PlayerEvent;
import solvato.MixerController;

/**
 * Class for dealing with Lcd-Display values. Uses LCD_DIGITS and LCD_TEXT classes for mapping on a byte value for midi out being understood by the Controller.
 *
 */
public class LCD_HC{

	//instance
	private static LCD_HC sharedInstance = null; 
	private Logger logger = Logger.getLogger(getClass().getName());
	private Receiver receiver;
	
	/**
	 * Lazily created singleton. It is synchronized so concurrent first calls still yield a single
	 * instance.
	 */
	public static synchronized LCD_HC getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new LCD_HC();
		}
		return sharedInstance; 
	}

	private LCD_HC() { }
	
	/**
	 * get configured receiver 
	 */
	public Receiver getReceiver() {
		return receiver;
	}
	

	public void setReceiver(Receiver receiver) {
		this.receiver = receiver;
	}


	/**
	 *  clear whole display (12 digits) of deck
	 * @param deck
	 */
	public void clearText(final int deck) {
		LCD_TEXT ch = LCD_TEXT.CHAR_SPACE; 
		
		// Covers positions 1 to 12. Each position takes two control changes: the row value on the
		// digit's upper controller and the column value on its lower one.
		for(int i=1;i<13; i++) { 
			LCD_DIGITS digit = LCD_DIGITS.getDigit(i);
			PlayerEvent upper = new PlayerEvent(); 
			PlayerEvent lower = new PlayerEvent(); 
			// Decks are 1-based, so deck 1 sends on MIDI channel index 0 and deck 2 on index 1.
			upper.setMessage(deck-1, MessageType.CONTROL_CHANGE.status, digit.upperController, ch.row);
			lower.setMessage(deck-1, MessageType.CONTROL_CHANGE.status, digit.lowerController, ch.column);
			sendMidiOut(upper); 
			sendMidiOut(lower); 
		}
	}
	
	/**
	 * Sets the LCD-Display Text of specified deck
	 * @param value text, padded with spaces or cut to 24 positions
	 * @param deck
	 */
	public void setLCDText(final int deck, String value) {
		// value must not be null. Shorter text is padded with spaces and longer text is cut, so
		// "ABC" gets 21 spaces. A 30-character text gives a negative count and skips padding.
		int emptySpaceCount = 24 - value.length(); 
		
		for(int i=0; i< emptySpaceCount; i++ ) {
			value = value + " ";		
		}
		if(value.length() > 24 ) {
			value = value.substring(0, 24);
		}
		for(int i=1; i<=value.length(); i++ ) {
				String ch = String.valueOf(value.charAt(i-1));
				LCD_TEXT txt;
				// getCh never returns null, so this branch always runs and unmapped characters are
				// sent as a space.
				if( (txt = LCD_TEXT.getCh(ch)) != null) {
					LCD_DIGITS digit = LCD_DIGITS.getDigit(i);
					PlayerEvent upper = new PlayerEvent(); 
					PlayerEvent lower = new PlayerEvent(); 
					upper.setMessage(deck-1, MessageType.CONTROL_CHANGE.status, digit.upperController, txt.row);
					lower.setMessage(deck-1, MessageType.CONTROL_CHANGE.status, digit.lowerController, txt.column);
					sendMidiOut(upper); 
					sendMidiOut(lower); 
				} 			
		}
	}

	/**
	 *  sets the lcd track number on Controller. Values above 99 are sent as hundreds and remainder. 
	 * @param value
	 * @param deck
	 */
	public void setLCDTrack(final int deck, final int value) {
		PlayerEvent e1 = new PlayerEvent(); 
		PlayerEvent e2 = new PlayerEvent(); 
		// For 123, 1 is sent on controller 64 and 23 on 65. For 42, the fixed value 111 is sent on
		// 64 and 42 on 65.
		if(value > 99) {
			int high = value/100;
			int low = value%100; 
			e1.setMessage(deck-1, MessageType.CONTROL_CHANGE.status,64, high);
			e2.setMessage(deck-1, MessageType.CONTROL_CHANGE.status,65, low);
		} else {
			e1.setMessage(deck-1, MessageType.CONTROL_CHANGE.status,64, 111);
			e2.setMessage(deck-1, MessageType.CONTROL_CHANGE.status,65, value);
		}
		sendMidiOut(e1);
		sendMidiOut(e2);
	}

	/**
	 *  set time of deck
	 * @param clock
	 * @param deck
	 */
	public void setTime(final int deck, final long clock) {
		// 3,725,000 ms gives h 1, m 2 and s 5.
		int  h = (int) (((clock/1000)/60)/60);
		int  m = (int) (((clock/1000)/60)%60);
		int  s = (int) ((clock/1000)%60);
		PlayerEvent eH = new PlayerEvent();
		PlayerEvent eM = new PlayerEvent();
		PlayerEvent eS = new PlayerEvent();
		eH.setMessage(deck-1, MessageType.CONTROL_CHANGE.status, 66,  h); //hours
		eM.setMessage(deck-1, MessageType.CONTROL_CHANGE.status, 67,  m); //minutes
		eS.setMessage(deck-1, MessageType.CONTROL_CHANGE.status, 68,  s); //seconds
		sendMidiOut(eS);
		sendMidiOut(eM);
		sendMidiOut(eH);			
	} 
	

    /**
     * Sends the message of the given {@link PlayerEvent PlayerEvent} to the configured receiver.
     * @param event The event whose message is sent.
     */
    protected void sendMidiOut(final PlayerEvent event) {
    	
		// Nothing is sent while no receiver is set or the mixer is disabled. Failures are logged
		// and swallowed, so the remaining messages of a display update are still attempted. The
		// timestamp is the mixer clock position in microseconds.
		if (receiver!=null && !MixerController.disabled) {
			try {
				receiver.send(event.getMessage(), MixerController.getClock().getMicrosecondPosition());
			} catch (Exception e) {
				logger.log(Level.WARNING, "", e);
			}
		}
    }


}
