package solvato;

/**
 * Marker interface for the keys under which actions are stored in an action map.
 */
public interface ActionKey {
}
