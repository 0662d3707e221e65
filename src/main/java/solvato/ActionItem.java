package solvato;

/**
 * Marks a described library action (e.g. {@link AddFileAction}).
 */
public interface ActionItem
{
}
