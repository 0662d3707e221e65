/*
 * Applies the owner panel's settings each time an item becomes selected; deselection events never
 * trigger it.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemSelectListener implements ItemListener
{
    private AudioSettingsPanel owner;

    ItemSelectListener(AudioSettingsPanel owner)
    {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent e)
    {
        if(e.getStateChange() == ItemEvent.SELECTED)
        {
            owner.applySettings();
        }
    }
}
