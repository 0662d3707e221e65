package com.solvato.preferences;

/**
 * Settings of the light controller: the controller chosen and the address of the lighting
 * software's remote command interface (HTTP).
 */
public final class LightPreferences extends UMPreferences
{
    private static LightPreferences instance;

    public static synchronized LightPreferences getInstance()
    {
        if (instance == null)
        {
            instance = new LightPreferences();
        }
        return instance;
    }

    private LightPreferences()
    {
        super("solvato/light");
    }

    /** @return the index of the controller in the setup's list */
    public int getLightController()
    {
        return getInt("light.controller", 0);
    }

    public void setLightController(int index)
    {
        putInt("light.controller", index);
    }

    public String getMadrixHost()
    {
        return get("light.madrix_host", "localhost");
    }

    public void setMadrixHost(String host)
    {
        put("light.madrix_host", host);
    }

    public int getMadrixPort()
    {
        return getInt("light.madrix_port", 80);
    }

    public void setMadrixPort(int port)
    {
        putInt("light.madrix_port", port);
    }

    public boolean isMadrixEnabled()
    {
        return getBoolean("light.madrix_enabled", false);
    }

    public void setMadrixEnabled(boolean enabled)
    {
        putBoolean("light.madrix_enabled", enabled);
    }
}
