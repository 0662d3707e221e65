/*
 * Sends one remote command over HTTP on a worker thread and returns the response body decoded as
 * UTF-8; host and port are read from LightPreferences each time the task runs.
 */
package solvato;

import com.solvato.preferences.LightPreferences;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Sends one remote command to the lighting software: an HTTP GET of
 * http://host:port/RemoteCommands/command, host and port from the light settings.
 */
final class RemoteCommandTask extends SwingWorker<String, Void>
{
    private final RemoteCommandController controller;

    private final String command;

    RemoteCommandTask(RemoteCommandController controller, String command)
    {
        this.controller = controller;
        this.command = command;
    }

    @Override
    protected String doInBackground() throws Exception
    {
        LightPreferences prefs = LightPreferences.getInstance();
        // The multi-argument URI constructor quotes illegal characters in the path, e.g. a space
        // in the command becomes %20.
        URI uri = new URI("http", null, prefs.getMadrixHost(), prefs.getMadrixPort(), "/RemoteCommands/" + command, null, null);
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        try (InputStream in = connection.getInputStream())
        {
            return new String(in.readAllBytes(), "UTF-8");
        }
        catch (Exception e)
        {
            controller.logger.log(Level.WARNING, "Remote command " + command + " failed", e);
            // Logged through the controller's logger, then rethrown so get() on the task reports
            // the failure as well; the finally block disconnects either way.
            throw e;
        }
        finally
        {
            connection.disconnect();
        }
    }
}
