package solvato;

import javax.sound.midi.ShortMessage;

/**
 * MIDI message types sent to controllers, with their status byte.
 */
public enum MessageType
{
    CONTROL_CHANGE(ShortMessage.CONTROL_CHANGE);

    public final int status;

    private MessageType(int status)
    {
        this.status = status;
    }
}
