package com.bley.javax.swing;

import java.awt.Point;

/**
 * Placement helpers for components.
 */
public final class Component_HC
{
    private Component_HC()
    {
    }

    /** @return the top-left point at which an inner box sits centred in an outer box */
    public static Point getRelativeCenterPoint(int outerWidth, int outerHeight, int innerWidth, int innerHeight)
    {
        return new Point((outerWidth - innerWidth) / 2, (outerHeight - innerHeight) / 2);
    }
}
