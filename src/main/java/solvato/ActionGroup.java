package solvato;

/**
 * The part of the program a MIDI action works on.
 */
public enum ActionGroup
{
    SOUNDPLAYER, MIXER, PLAYLIST
}
