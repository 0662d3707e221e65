package solvato;

import java.awt.Color;
import java.awt.Font;

/**
 * Position, font and colour of one text on the LCD screen; starts with the screen's font and colour.
 */
final class LcdTextStyle
{
    int x;
    int y;
    Color color;
    Font font;

    LcdTextStyle(LcdScreenPanel screen)
    {
        color = screen.getForeground();
        font = screen.getFont();
    }
}
