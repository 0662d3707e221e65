package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button that performs a player-related function when clicked.
 */
public abstract class PlayerActionButton extends AbstractPlayerButton implements ActionListener {
    protected SoundPlayerPanel owner;
    protected MediaPlayer track;

    /**
     * Creates a new <code>PlayerActionButton</code> object.
     *
     * @param prefix Key used to load the button's texts
     * @param name   Name that identifies the button
     */
    public PlayerActionButton(String prefix, String name) {
        super(prefix, name);
        configure(prefix, name);
    }

    /**
     * Creates a new <code>PlayerActionButton</code> object.
     *
     * @param panel  Player panel the button belongs to
     * @param prefix Key used to load the button's texts
     * @param name   Name that identifies the button
     */
    public PlayerActionButton(SoundPlayerPanel panel, String prefix, String name) {
        // owner is assigned only after the super constructor returns, so configure must read it
        // here, not the superclass.
        super(panel.getPlayerModel());

        owner = panel;
        configure(prefix, name);
    }

    /**
     * Executed when the button is clicked.
     */
    public abstract void actionPerformed(ActionEvent actionevent);

    /** Done after the parent's constructor was called. */
    private void configure(String prefix, String name) {
        // With an owner, the action key is prefixed by the player id, so player 2 and name "play"
        // give "p2_play". Without an owner, the bare name is used and track stays null.
        if (owner != null) {
            actionKey = "p" + owner.getPlayerId() + '_' + name;
            track = owner.getPlayerModel();
        } else {
            actionKey = name;
        }

        addActionListener(this);
        setBorderPainted(false);
        setFocusPainted(false);
        setFocusable(false);
        MenuManager.getInstance().updateJButton(this, prefix);
    }
}
