package solvato;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

/**
 * A MIDI event of a controller, or a binding of one to an action. Events are equal when channel,
 * command, data1 and data2 agree (-1 = not given); the port names the deck a binding targets and
 * is passed to the action as its argument.
 */
public class PlayerEvent
{
    private int port = -1, channel = -1, command = -1, data1 = -1, data2 = -1;

    private long timestamp = -1;

    /** The action this binding triggers, set by {@link ActionMap#put}. */
    ActionKey actionKey;

    public PlayerEvent()
    {
    }

    public PlayerEvent(ShortMessage message)
    {
        this(message.getChannel(), message.getCommand(), message.getData1());
        data2 = message.getData2();
    }

    public PlayerEvent(int channel, int command)
    {
        this.channel = channel;
        this.command = command;
    }

    public PlayerEvent(int channel, int command, int data1)
    {
        this(channel, command);
        this.data1 = data1;
    }

    public PlayerEvent(int port, int channel, int command, int data1)
    {
        this(channel, command, data1);
        this.port = port;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public void setMessage(int channel, int status, int data1, int data2)
    {
        this.channel = channel;
        this.command = status;
        this.data1 = data1;
        this.data2 = data2;
    }

    /** @return the event as a MIDI short message */
    public MidiMessage getMessage()
    {
        try
        {
            return new ShortMessage(command, channel, data1, data2);
        }
        catch (InvalidMidiDataException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    public ActionKey getActionKey()
    {
        return actionKey;
    }

    /** @return the deck the binding targets (its port) */
    public int getArgument()
    {
        return port;
    }

    /** @return the value: 14 bits for pitch bend, else data2 (velocity or controller value) */
    public int getValue()
    {
        return command == ShortMessage.PITCH_BEND ? (data2 << 7) | data1 : data2;
    }

    /** @return true for a button release (note off, or note on without velocity) */
    public boolean isReleased()
    {
        return command == ShortMessage.NOTE_OFF || (command == ShortMessage.NOTE_ON && data2 == 0);
    }

    /** @return the button or controller number (data1) */
    public int getPanelIndex()
    {
        return data1;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof PlayerEvent))
        {
            return false;
        }
        PlayerEvent e = (PlayerEvent) o;
        return channel == e.channel && command == e.command && data1 == e.data1 && data2 == e.data2;
    }

    @Override
    public int hashCode()
    {
        return ((channel * 31 + command) * 31 + data1) * 31 + data2;
    }
}
