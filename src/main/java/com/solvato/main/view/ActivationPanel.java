package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;
import com.solvato.util.LicenseUtil;
import com.solvato.util.PlatformUtil;

import info.clearthought.layout.TableLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ContextMenuTextField;
import solvato.DialogUtils;
import solvato.MultifireButton;

/**
 * Online activation: the licence number and the registration data go to the licence server with
 * the purchase ID and system ID. A granted answer carries the licence file, which is then
 * activated like a chosen one; any other answer is a refusal.
 */
final class ActivationPanel extends JPanel
{
    final ContextMenuTextField textField;
    final MultifireButton actionButton;
    private final ActivationDialog dialog;

    ActivationPanel(ActivationDialog dialog)
    {
        this.dialog = dialog;
        setOpaque(false);
        setLayout(new TableLayout(new double[][] {
                { 130, TableLayout.FILL, 5, TableLayout.PREFERRED }, { 25 } }));
        add(new JLabel(dialog.messages.createMessageNew("activation/jdialog/jlabel[@id='licence_number']")), "0, 0");
        textField = new ContextMenuTextField();
        add(textField, "1, 0");
        actionButton = dialog.messages.getButton("activation/jdialog/jbutton[@id='activate_online']");
        actionButton.setEnabled(false);
        add(actionButton, "3, 0");
        new ActivationContext(this, dialog);
    }

    /** Both the licence number and the purchase ID are needed. */
    static boolean isInputValid(ActivationPanel panel)
    {
        return !panel.textField.getText().trim().equals("")
                && !panel.dialog.state.getText().trim().equals("");
    }

    static void handleAction(ActivationPanel panel)
    {
        if (isInputValid(panel))
            panel.runActivation();
    }

    static void submitText(ActivationPanel panel, String text)
    {
        panel.textField.setText(text.trim());
        handleAction(panel);
    }

    /** Asks the server in the background; the answer is handled on the event thread. */
    final void runActivation()
    {
        actionButton.setEnabled(false);
        RegistrationInfo info = new RegistrationInfo();
        info.setLicenceNumber(textField.getText().trim());
        info.setOsType(PlatformUtil.getOsName());
        info.setVersionNumber(SystemPreferences.getInstance().getSolvaToVersion());
        info.detectOsName();
        StringBuffer query = new StringBuffer();
        info.appendParameters(query, false);
        query.append("&usi=").append(PlatformUtil.urlEncode(LicenseUtil.getSystemId()));
        query.append("&upi=").append(PlatformUtil.urlEncode(dialog.state.getText().trim()));
        new RequestWorker(this, query.toString()).execute();
    }

    /** The first answer line "granted" is followed by the licence file; anything else refuses. */
    private static final class RequestWorker extends SwingWorker<File, Object>
    {
        private final ActivationPanel panel;
        private final String query;

        RequestWorker(ActivationPanel panel, String query)
        {
            this.panel = panel;
            this.query = query;
        }

        @Override
        protected File doInBackground() throws IOException
        {
            URL url = new URL(SystemPreferences.getInstance().getLicenceServerUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream())
            {
                String status = readLine(in);
                if (!"granted".equals(status))
                {
                    panel.dialog.logger.info("Licence server answer: " + status);
                    return null;
                }
                File licence = File.createTempFile("licence", ".uky");
                licence.deleteOnExit();
                Files.copy(in, licence.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                return licence;
            }
            finally
            {
                connection.disconnect();
            }
        }

        /** Reads the status line byte by byte, so the licence bytes after it stay in the stream. */
        private static String readLine(InputStream in) throws IOException
        {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1 && c != '\n')
            {
                if (c != '\r')
                    line.append((char) c);
            }
            return line.toString().trim();
        }

        @Override
        protected void done()
        {
            panel.actionButton.setEnabled(isInputValid(panel));
            File licence;
            try
            {
                licence = get();
            }
            catch (Exception ex)
            {
                panel.dialog.logger.log(Level.WARNING, "Licence server not reached", ex);
                DialogUtils.showErrorDialog(panel.dialog,
                        panel.dialog.messages.createMessageNew("errors/jdialog[@id='server_not_available']/message"),
                        panel.dialog.messages.createMessageNew("errors/jdialog[@id='server_not_available']/title"));
                return;
            }
            if (licence == null)
            {
                panel.dialog.puidValid = false;
                panel.dialog.osValid = true;
                panel.dialog.versionValid = true;
                ActivationDialog.showInvalidPanel(panel.dialog);
                return;
            }
            panel.dialog.licenceFile = licence;
            ActivateListener.activate(panel.dialog);
        }
    }
}
