package solvato;

/**
 * Song information of a file (implemented by {@link SongFileInfo}).
 */
public interface SongInfo
{
}
