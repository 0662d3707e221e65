/*
 * Runs an AsioControlPanelTask on a new background thread for each click with any mouse button.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AsioControlPanelLinkListener extends MouseAdapter
{
    AsioControlPanelLinkListener(AudioSettingsPanel owner)
    {
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
        new Thread(new AsioControlPanelTask(this)).start();
    }
}
