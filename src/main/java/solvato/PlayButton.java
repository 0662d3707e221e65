package solvato;

import java.awt.event.ActionEvent;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JToggleButton;

/**
 * The deck's play/pause button: selected while the deck plays.
 */
public final class PlayButton extends JToggleButton implements ActionListener
{
    final SoundPlayerPanel playerPanel;
    /** true while a fade task runs on this deck */
    volatile boolean fading;
    final Logger logger = Logger.getLogger(getClass().getName());

    PlayButton(SoundPlayerPanel deck)
    {
        this.playerPanel = deck;
        setFocusable(false);
        MenuManager.getInstance().updateJButton(this, "soundplayer,b_play");
        DeckSkin.place(this, "play");
        addActionListener(this);
        addMouseListener(new RightClickHandler(this));
        // a pause or cue of the deck (event 3) releases the button
        com.solvato.main.view.PlayerStateNotifier.getInstance().addListener(e -> {
            if (e.getPlayer() == playerPanel && e.getType() == 3)
                setSelected(false);
        });
    }

    public void actionPerformed(ActionEvent e)
    {
        // automix on: the click fades the deck in or out; the fade task clicks the button itself
        AutoMixer mixer = ApplicationContext.getInstance().getAutoMixer();
        if (!fading && mixer.isEnabled() && !mixer.isCrossfading())
        {
            setSelected(!isSelected());
            fading = true;
            new Thread(isSelected() ? new FadeOutTask(this) : new FadeInTask(this)).start();
            return;
        }
        if (isSelected())
            playerPanel.play(false);
        else
            playerPanel.setPlayState(true);
    }

    SoundPlayerPanel getDeck()
    {
        return playerPanel;
    }

    /** Shows the deck's playlist menu (load, add, save) under the button. */
    void showMenu()
    {
        playerPanel.getFileNavigator().getTable().getMouseHandler().getPopupMenu().show(this, 0, getHeight());
    }

    /** Shows the deck's loop menu (loop start/end at the play position) under or over the button. */
    void showPlayerMenu(boolean below)
    {
        LoopPopupMenu menu = new LoopPopupMenu(playerPanel);
        menu.show(this, 0, below ? getHeight() : -menu.getPreferredSize().height);
    }

    /** <code>true</code> releases the button to its stopped state without running its action. */
    void setPressed(boolean pressed)
    {
        setSelected(!pressed);
    }

    /** @return a fade duration in ms as float */
    float fadeTime(long ms)
    {
        return (float) ms;
    }

    /** @return the pause before the next fade step: the remaining ms, never below 0 */
    float pauseInterval(float remainingMs)
    {
        return Math.max(0f, remainingMs);
    }

    /** @return the component mouse events for this button are addressed to */
    Component getEventSource()
    {
        return this;
    }

    public void processMouseEvent(MouseEvent e)
    {
        super.processMouseEvent(e);
    }
}
