package solvato;

/**
 * A deck control a MIDI controller moves with its raw value (0..127).
 */
public interface DeckControl
{
    void setValue(int midiValue);
}
