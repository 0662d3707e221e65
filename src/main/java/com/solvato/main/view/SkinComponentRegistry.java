package com.solvato.main.view;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Knows the components painted from the skin, so that they take a newly loaded skin.
 */
public final class SkinComponentRegistry
{
    private static SkinComponentRegistry instance;

    private final List<JComponent> components = new ArrayList<JComponent>();

    public static synchronized SkinComponentRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new SkinComponentRegistry();
        }
        return instance;
    }

    private SkinComponentRegistry()
    {
    }

    public synchronized void register(JComponent component)
    {
        components.add(component);
    }

    /** Lets every registered component take the current skin. */
    synchronized void updateAll()
    {
        for (JComponent component : components)
        {
            component.updateUI();
            component.repaint();
        }
    }
}
