package solvato;

import java.awt.event.ItemListener;
import java.util.logging.Logger;

/**
 * Toggle of a deck that switches a function of the deck's player as its selection changes.
 */
public abstract class AbstractFaderToggle extends ToggleButton implements ItemListener
{
    protected SoundPlayerPanel soundPlayer;
    protected MediaPlayer player;
    protected Logger logger;

    /**
     * @param key  message key of the texts (comma form)
     * @param name function name; the action token is "p" + player id + "_" + name
     */
    public AbstractFaderToggle(SoundPlayerPanel panel, String key, String name)
    {
        soundPlayer = panel;
        player = panel.getPlayerModel();
        actionToken = "p" + panel.getPlayerId() + "_" + name;
        MenuManager.getInstance().updateJButton(this, key);
        addItemListener(this);
    }
}
