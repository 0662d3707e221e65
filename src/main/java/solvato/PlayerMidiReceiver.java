package solvato;

import javax.swing.ActionMap;

/**
 * Receiver of a MIDI controller: its bindings map the controller's events to
 * {@link PlayerAction}s, which run on the addressed deck; play, cue and jog wheel run the
 * controller actions of {@link MidiControllerHost}.
 */
public class PlayerMidiReceiver extends AbstractMidiReceiver
{
    private final ActionMap actions = new ActionMap();

    protected PlayerMidiReceiver(solvato.ActionMap bindings)
    {
        keyBindings = bindings;
        for (PlayerAction key : PlayerAction.values())
        {
            actions.put(key, new PlayerMidiAction(key));
        }
        new MidiControllerHost().install(actions);
    }

    @Override
    public ActionMap getActionMap()
    {
        return actions;
    }

    public void close()
    {
    }
}
