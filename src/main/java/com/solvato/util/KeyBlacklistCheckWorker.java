/*
 * Background worker that reads three license properties, gathers machine and runtime details from
 * SystemInfo, and posts all of them as one &-joined form string to a server URL that is stored
 * encrypted and decrypted through LicenseUtil. A 200 reply is scanned line by line, and a kblb=
 * line replaces the blacklist level. Any other status, a malformed URL or an I/O failure leaves
 * the level at its default of 3. Levels 0 to 2 then show the blacklist dialog over the main frame,
 * and levels 1 and 2 also quit the application. Finally a task_done property change reports
 * whether the server answered with 200.
 */
package com.solvato.util;

import com.solvato.main.view.MainFrame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

import solvato.DialogUtils;
import solvato.LicenseChecker;
import solvato.MenuManager;
import solvato.SystemInfo;

public final class KeyBlacklistCheckWorker extends SwingWorker {

    Logger log = Logger.getLogger(this.getClass().getName());
    private MenuManager messageSource;
    /**
     * The default of 3 lies outside the 0 to 2 range acted on at the end, so without a usable kblb
     * line no dialog is shown and nothing quits.
     */
    private int blacklistLevel = 3;
    /**
     * Kept encrypted and decrypted only when the request is built; a bad result is handled by
     * skipping the request.
     */
    private String serverUrl;

    public KeyBlacklistCheckWorker() {
        serverUrl = "Rq4flNZJIPY4o5XWVQbgADgEl3/zM0VIbnSoybTwbKnhQJ5G4bReXTdO4nZg/BPg5QgSt1+VIRU=";
        messageSource = MenuManager.getInstance();
    }

    protected final Object doInBackground() throws Exception {
        BufferedReader in = null;
        OutputStreamWriter out = null;
        InputStream is = null;
        // A property missing from the license file comes back as null, and StringBuffer.append
        // then writes the text null into the request.
        String kpi = "";
        String kem = "";
        String kci = "";

        HttpURLConnection connection = null;

        boolean isSuccess = false;

        StringBuffer lStringBuffer = new StringBuffer();
        Properties lProperties = LicenseChecker.getLicenseProperties();

        // The property key is itself stored encrypted and decrypted just before the lookup.
        kpi = lProperties.getProperty(LicenseUtil.getInstance().decrypt("LHl1xhBHVHK0DbLrQ0558A=="));

        lStringBuffer.append("kpi=").append(kpi).append("&");

        kem = lProperties.getProperty(LicenseUtil.getInstance().decrypt("glY2PHp8BP4="));

        lStringBuffer.append("kem=").append(kem).append("&");

        kci = lProperties.getProperty(LicenseUtil.getInstance().decrypt("hmBFMAjXeekNOF9EU3Oaiw=="));

        lStringBuffer.append("kci=").append(kci).append("&");

        final SystemInfo lSystemInfo = new SystemInfo();
        lStringBuffer.append("userOS=").append(lSystemInfo.getOsName()).append("&").
                append("pn=").append(lSystemInfo.getSerialId()).append("&").
                append("cpua=").append(lSystemInfo.getDataModel()).append("&").
                append("osa=").append(lSystemInfo.getOsArchitecture()).append("&").
                append("javaVM=").append(lSystemInfo.getVmVersion()).append("&").
                append("locale=").append(lSystemInfo.getLanguage()).append("&").
                append("runtime=").append(lSystemInfo.getUptime()).append("&").
                append("startuptime=").append(lSystemInfo.getMarkedTime()).append("&").
                append("uml=").append(lSystemInfo.getJavaPath()).append("&").
                append("umv=").append(lSystemInfo.getSolvaToVersion()).append("&").
                append("TotalMem=").append(lSystemInfo.getTotalMemory()).append("&").
                append("MaxMem=").append(lSystemInfo.getMaxMemory()).append("&").
                append("FreeMem=").append(lSystemInfo.getFreeMemory());

        // FreeMem is written without a trailing separator, so the & in front of userName is added
        // here.
        final String content = lStringBuffer.toString().concat("&userName=").concat(lSystemInfo.getUserName());

        URL serviceUrl = null;

        try {
            // A malformed decrypted URL is swallowed and leaves serviceUrl null, which skips the
            // whole request and goes straight to the level checks with the default level of 3.
            serviceUrl = new URL(LicenseUtil.getInstance().decrypt(serverUrl));
        } catch (MalformedURLException exc) {
        }

        if (serviceUrl != null) {
            try {
                connection = (HttpURLConnection) serviceUrl.openConnection();

                connection.setRequestMethod("POST");
                connection.setDefaultUseCaches(false);
                connection.setUseCaches(false);
                // Output must be enabled before connect and getOutputStream; otherwise writing the
                // POST body is refused.
                connection.setDoOutput(true);
                connection.setDoInput(true);

                connection.setRequestProperty("Content-Length", String.valueOf(content.length()));

                connection.connect();

                OutputStream os = connection.getOutputStream();

                out = new OutputStreamWriter(os);

                out.write(content);
                out.flush();

                // The body has to be complete before getResponseCode, which waits for the reply
                // and reads its status.
                out.close();

                int rc = connection.getResponseCode();

                // Only status 200 counts as success; any other code leaves isSuccess false and the
                // level unchanged.
                if (rc == 200) {
                    // Response is OK
                    isSuccess = true;

                    is = connection.getInputStream();
                    in = new BufferedReader(new InputStreamReader(is));
                    String tmpStr;
                    while ((tmpStr = in.readLine()) != null) {
                        if (tmpStr.contains("kblr")) {
                            String[] parts = tmpStr.split("=");
                            try {
                                Integer.parseInt(parts[1]);
                            } catch (NumberFormatException nfe) {
                            }
                        }
                        // A line such as kblb=1 splits into kblb and 1 and sets the level to 1; a
                        // non-numeric value is ignored, and a later kblb line overrides an earlier
                        // one.
                        if (tmpStr.contains("kblb=")) {
                            String[] parts = tmpStr.split("=");
                            try {
                                blacklistLevel = Integer.valueOf(parts[1]);

                            } catch (NumberFormatException nfe) {
                            }
                        }
                    }
                }
            } catch (IOException ex) {
                // a failed connection leaves the check unsuccessful
            } finally {
                // Closing the writer a second time after the close above has no further effect.
                if (out != null) {
                    out.close();
                }

                if (in != null) {
                    in.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }

            }
        }

        // Example: level 2 shows the dialog first, then quits through the checks below; level 0
        // only shows the dialog and the application keeps running.
        if (blacklistLevel == 0 || blacklistLevel == 1 || blacklistLevel == 2) {
            String text = messageSource.createMessageNew("main/dialog[@id='key_on_blacklist']/message");
            String title = messageSource.createMessageNew("main/dialog[@id='key_on_blacklist']/title");

            DialogUtils.showMessageDialog(MainFrame.getInstance(), text, title);
        }

        if (blacklistLevel == 2) {
            MainFrame.getInstance().quit(true);
        }

        if (blacklistLevel == 1 || blacklistLevel == 2) {
            MainFrame.getInstance().quit(true);
        }

        // Old value false and new value isSuccess: when isSuccess is false both values are equal,
        // and standard property change support does not notify listeners in that case.
        firePropertyChange("task_done", false, isSuccess);

        // This value becomes the result returned by the worker's get().
        return isSuccess;
    }
}
