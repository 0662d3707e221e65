package com.solvato.midi.denonhc4500;

/**
 * The 24 character positions of a deck's display (two rows of 12). A character is sent as two
 * control changes: its upper nibble on the position's upper controller (1-24), its lower nibble
 * on the lower controller (upper + 32).
 */
public enum LCD_DIGITS
{
    D1, D2, D3, D4, D5, D6, D7, D8, D9, D10, D11, D12,
    D13, D14, D15, D16, D17, D18, D19, D20, D21, D22, D23, D24;

    public final int upperController = ordinal() + 1;

    public final int lowerController = ordinal() + 33;

    /** @param position 1 to 24 */
    public static LCD_DIGITS getDigit(int position)
    {
        return values()[position - 1];
    }
}
