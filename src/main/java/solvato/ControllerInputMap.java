package solvato;

/**
 * Bindings of a controller whose mapping table the program does not hold yet: it binds no
 * events, so the controller's messages are received and dropped.
 */
public final class ControllerInputMap extends ActionMap
{
    public ControllerInputMap(String name)
    {
        super(name);
    }

    @Override
    protected void createDefaultMap()
    {
        map.clear();
    }
}
