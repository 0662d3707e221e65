package solvato;

import com.solvato.preferences.LightPreferences;

import java.net.HttpURLConnection;
import java.net.URI;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Checks that the lighting software answers at the stored host and port (HTTP remote commands)
 * and shows the result in the light card; without an answer the enable box is unticked.
 */
final class MadrixConnectionTask extends SwingWorker<Integer, Object>
{
    private LightControllerPanel panel;

    MadrixConnectionTask(LightControllerPanel panel)
    {
        this.panel = panel;
    }

    @Override
    protected Integer doInBackground() throws Exception
    {
        LightPreferences prefs = LightPreferences.getInstance();
        URI uri = new URI("http", null, prefs.getMadrixHost(), prefs.getMadrixPort(), "/RemoteCommands/", null, null);
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected void done()
    {
        LightPreferences prefs = LightPreferences.getInstance();
        try {
            get();
            panel.statusArea.setText(panel.messages.createMessageNew("setup/lightcontroller/label[@id='connected']/text")
                    + " " + prefs.getMadrixHost() + ":" + prefs.getMadrixPort());
        } catch (Exception e) {
            panel.statusArea.setText(panel.messages.createMessageNew("setup/lightcontroller/label[@id='no_connection']/text"));
            panel.enableBox.setSelected(false);
        }
    }
}
