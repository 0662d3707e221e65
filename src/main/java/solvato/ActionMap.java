package solvato;

import java.util.HashMap;

import javax.sound.midi.ShortMessage;

/**
 * Maps the events of a MIDI controller to action keys. Subclasses fill {@link #map} in
 * {@link #createDefaultMap()}, which the constructor calls.
 */
public abstract class ActionMap
{
    /** Button pressed (note on). */
    public static final int NOTE_ON = ShortMessage.NOTE_ON;

    /** Button released (note off). */
    public static final int NOTE_OFF = ShortMessage.NOTE_OFF;

    public static final int pitchFader = ShortMessage.PITCH_BEND;

    public static final int CC_JOGWHEEL = MessageType.CONTROL_CHANGE.status;

    /** binding event -> the same event carrying its action key */
    protected HashMap map = new HashMap();

    protected final String name;

    protected ActionMap(String name)
    {
        this.name = name;
        createDefaultMap();
    }

    protected abstract void createDefaultMap();

    @SuppressWarnings("unchecked")
    public void put(PlayerEvent event, ActionKey key)
    {
        event.actionKey = key;
        map.put(event, event);
    }

    /** @return the binding equal to the event, or null */
    public PlayerEvent getMidiStroke(PlayerEvent event)
    {
        return (PlayerEvent) map.get(event);
    }
}
