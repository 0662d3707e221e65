package com.solvato.widgets.advertising;

import javax.swing.JPanel;

/**
 * Base of the info panels: init fills the panel at start, updateIt refreshes it when it shows.
 */
public abstract class InfoPanel_AC extends JPanel
{
    public abstract void init();

    public abstract void updateIt();
}
