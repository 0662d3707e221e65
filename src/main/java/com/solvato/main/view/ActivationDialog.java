/*
 * Shows a modal licence-activation dialog as a single shared instance that is created lazily on
 * the first getInstance call. Its content is a card panel whose cards are named "enter", "valid",
 * "invalid" and "licenceInfo". A button card panel uses the same names, so showing a name in both
 * layouts keeps the button bar in step with the content. Each content panel is built once, on
 * first request, and gets a property-change listener on its building worker; later requests only
 * switch both layouts to that card. The osValid, puidValid and versionValid flags decide which
 * error lines updateMessageText writes into messageArea, which InvalidPanel creates.
 */
package com.solvato.main.view;

import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.LicenseUtil;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ButtonBarPanel;
import solvato.ContextMenuTextField;
import solvato.DemoTask;
import solvato.LicenseChecker;
import solvato.MenuManager;
import solvato.MultifireButton;

public final class ActivationDialog extends JDialog {

    /**
     * Returns the singleton instance of the dialog. 
     */
    public static ActivationDialog getInstance(JFrame parent) {
        // The check is not synchronized, so callers are expected to stay on one thread. The parent
        // is used only on the first call; later calls return the existing dialog and ignore their
        // argument.
        if (instance == null) {
            instance =  new ActivationDialog(parent);
        }
        return instance;
    }

    public final boolean isActivated() {
        return activated;
    }

    
    /** Creates a new instance of  ActivationDialog. */
    private ActivationDialog(JFrame parent) {
        super(parent);
        // Titles, labels, buttons and messages are all looked up from this manager with
        // XPath-style keys.
        messages = MenuManager.getInstance();
        setModal(true);
        String title = messages.getLabel("activation/jdialog/jlabel[@id='dialog_title']").getText();
        setTitle(title);

        // The size is fixed and cannot be resized, because the background rows below are laid out
        // in fixed pixel heights.
        setSize(600, 340);
        setResizable(false);

        // The start panel goes straight into the content pane rather than into the card panel, and
        // it begins building as soon as it has been added.
        startPanel = new StartPanel(this);
        getContentPane().add(startPanel);
        startPanel.startBuilding();
     
        // The dialog is centred on the main frame, not on the parent passed in.
        setLocationRelativeTo(MainFrame.getInstance());
        this.addWindowListener(new ActivationWindowListener(this));
    }

    final JPanel createBackgroundPanel() {
        // create the central panel
        String picture = "/res/pics/main/activation_windows.png";
        // The Windows image is the default, so any OS that is neither Linux nor Mac keeps it.
        if (!OS.isWindows()) {
            if (OS.isLinux()) {
                picture = "/res/pics/main/activation_linux.png";
            } else if (OS.isMacintosh()) {
                picture = "/res/pics/main/activation_mac.png";
            }
        }
                
        // createImage loads asynchronously; the MediaTracker further down blocks until the image
        // is ready, so the panel does not paint before it has its background.
        final Image background = Toolkit.getDefaultToolkit().createImage(getClass().getResource(picture)); 

        
        JPanel centralPanel = new BackgroundPanel(this, background);
        // the layout for this panel
        double[][] centralSides =
            new double[][] {
                {
                    TableLayout.FILL },
                { 80, 30, 30, 30, 30, 30, 30, 30 }
            };
        centralPanel.setLayout(new TableLayout(centralSides));

        MediaTracker tracker = new MediaTracker(centralPanel);
        tracker.addImage(background, 0);
        try {
            // This blocks the calling thread until the image has loaded. If the thread is
            // interrupted, the exception is logged and the panel is returned anyway, possibly with
            // an incomplete image.
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            logger.log(Level.WARNING, "", e);
        }

        return centralPanel;
    }

    /**
     * The general failure message always comes first, in a plain div followed by a line break.
     * Then a bold red div is added for each false flag, in the order purchase id, OS, version. For
     * example, with only osValid false the result is the general message followed by the red
     * wrong-OS line. messageArea must already exist, so this can run only after InvalidPanel has
     * built its content.
     */
    final void updateMessageText() {
        String message = messages.createMessageNew("activation/messages/message[@id='nonvalid_message']");
        String styleHeader = "<div style=\"font-family:sans-serif;font-size:11pt;\">";
        String styleError = "<div style=\"font-family:sans-serif;font-size:11pt;color:red;\">";
        String styleBreak = "<br>";
        String styleFooter = "</div>";

        String messageContent = styleHeader + message + styleFooter + styleBreak;

        if (!puidValid) {
            String puidInvalidMessage = messages.createMessageNew("activation/messages/message[@id='wrong_puid']");
            messageContent = messageContent + styleError + "<b>" + puidInvalidMessage + "</b>" + styleFooter;
        }
        if (!osValid) {
            String osInvalidMessage= messages.createMessageNew("activation/messages/message[@id='wrong_os']");
            messageContent = messageContent + styleError + "<b>" + osInvalidMessage+ "</b>" + styleFooter;
        }
        if (!versionValid) {
            String versionMessage = messages.createMessageNew("activation/messages/message[@id='wrong_version_number']");
            messageContent = messageContent + styleError + "<b>" + versionMessage + "</b>" + styleFooter;
        }
        
        messageArea.setText(messageContent);
    }

    /**
     * On the first call the panel is only created, started and added to the cards; nothing is
     * shown and no default button is set here. Later calls switch both layouts to "enter" and make
     * the activate button the default, so the Enter key triggers it.
     */
    final void showEnterPanel() {
     //  add first activation panel
        if (enterPanel == null) {
            enterPanel = new EnterPanel(this);
            SwingWorker worker = enterPanel.startBuilding();
            worker.addPropertyChangeListener(new EnterPanelWorkerListener(this));

            cardPanel.add("enter", enterPanel);
        } else {
            cardLayout.show(cardPanel, "enter");
            buttonLayout.show(buttonPanel, "enter");
            if (getRootPane() != null) {
                getRootPane().setDefaultButton(activateButton);
            }

        }
    }    
    
    
    final void checkLicence() {
        // LicenseUtil is initialised before the system id is read from it.
        LicenseUtil.initialize();
        int lt = LicenseChecker.getLicenceType(LicenseUtil.getSystemId(), 
                SystemPreferences.getInstance().getPurchaseID());
        // Only licence type 1 on an unregistered installation leads to the licence-info card.
        // Every other case goes to the enter card. The licence-info card follows the same
        // build-once-then-show pattern as the other cards.
        if (lt == 1 && !LicenseChecker.isRegistered()) {
            if (licencePanel == null) {
                licencePanel = new LicenceInfoPanel(this);
                SwingWorker worker = licencePanel.startBuilding();
                worker.addPropertyChangeListener(new LicenceInfoWorkerListener(this));
                cardPanel.add("licenceInfo", licencePanel);
            } else {
                cardLayout.show(cardPanel, "licenceInfo");
                buttonLayout.show(buttonPanel, "licenceInfo");
            }
        } else {
            showEnterPanel();
        }
    }

    /**
     * The static instance is not cleared here, so a later getInstance returns this same disposed
     * dialog.
     */
    static void checkLicenceAndDispose(ActivationDialog dialog) {
        dialog.checkLicence();
        dialog.dispose();
    }

    /**
     * The new CardLayout is stored on the dialog so the show methods can use it. The caller must
     * store the returned panel in dialog.cardPanel. Calling first on a panel that is still empty
     * has no visible effect.
     */
    static JPanel createCardPanel(ActivationDialog dialog) {
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        dialog.cardLayout = new CardLayout();
        panel.setLayout(dialog.cardLayout);
        dialog.cardLayout.first(panel);
        return panel;
    }

    /**
     * Builds one button card for each content card, using the same names. A Swing component can
     * have only one parent, so each card gets its own close button instance even where the key is
     * the same. The caller must store the returned panel in dialog.buttonPanel.
     */
    static JPanel createButtonPanel(ActivationDialog dialog) {
        JPanel panel = new ButtonBarPanel();
        panel.setSize(370, 40);
        dialog.buttonLayout = new CardLayout();
        panel.setLayout(dialog.buttonLayout);

        // buttons of the enter panel
        JPanel enterButtons = new JPanel();
        dialog.activateButton = dialog.messages.getButton("activation/jdialog/jbutton[@id='activate']");
        dialog.activateButton.addActionListener(new ActivateListener(dialog));
        // The activate button starts disabled, and nothing in this method enables it.
        dialog.activateButton.setEnabled(false);
        enterButtons.add(dialog.activateButton);
        MultifireButton purchaseButton = dialog.messages.getButton("activation/jdialog/jbutton[@id='purchase']");
        purchaseButton.setEnabled(true);
        purchaseButton.addActionListener(new PurchaseListener(dialog));
        enterButtons.add(purchaseButton);
        MultifireButton closeButton = dialog.messages.getButton("activation/jdialog/jbutton[@id='close']");
        closeButton.addActionListener(new CloseListener(dialog));
        enterButtons.add(closeButton);
        panel.add("enter", enterButtons);

        // buttons of the valid panel
        JPanel validButtons = new JPanel();
        MultifireButton closeUmButton = dialog.messages.getButton("activation/jdialog/jbutton[@id='close_um']");
        closeUmButton.addActionListener(new CloseUmListener(dialog));
        validButtons.add(closeUmButton);
        panel.add("valid", validButtons);

        // buttons of the invalid panel
        JPanel invalidButtons = new JPanel();
        MultifireButton backButton = dialog.messages.getButton("activation/jdialog/jbutton[@id='back']");
        backButton.addActionListener(new BackListener(dialog));
        invalidButtons.add(backButton);
        MultifireButton invalidCloseButton = dialog.messages.getButton("activation/jdialog/jbutton[@id='close']");
        invalidCloseButton.addActionListener(new InvalidCloseListener(dialog));
        invalidButtons.add(invalidCloseButton);
        panel.add("invalid", invalidButtons);

        // buttons of the licence info panel
        JPanel licenceButtons = new JPanel();
        MultifireButton changeButton = dialog.messages.getButton("activation/jdialog/jbutton[@id='change']");
        changeButton.addActionListener(new ChangeLicenceListener(dialog));
        licenceButtons.add(changeButton);
        MultifireButton licenceCloseButton = dialog.messages.getButton("activation/jdialog/jbutton[@id='close']");
        licenceCloseButton.addActionListener(new LicenceInfoCloseListener(dialog));
        licenceButtons.add(licenceCloseButton);
        panel.add("licenceInfo", licenceButtons);

        // "enter" was added first, so it is the button card showing initially.
        dialog.buttonLayout.first(panel);
        return panel;
    }

    /**
     * As with the enter card, the first call only builds and adds the valid card and then returns
     * without showing it.
     */
    static void showValidPanel(ActivationDialog dialog) {
        if (dialog.validPanel == null) {
            dialog.validPanel = new ValidPanel(dialog);
            SwingWorker worker = dialog.validPanel.startBuilding();
            worker.addPropertyChangeListener(new ValidPanelWorkerListener(dialog));
            dialog.cardPanel.add("valid", dialog.validPanel);
            return;
        }
        dialog.cardLayout.show(dialog.cardPanel, "valid");
        dialog.buttonLayout.show(dialog.buttonPanel, "valid");
    }

    /**
     * The invalid card is added before building starts, because InvalidPanel's build revalidates
     * cardPanel. The first call returns without writing the message.
     */
    static void showInvalidPanel(ActivationDialog dialog) {
        if (dialog.invalidPanel == null) {
            dialog.invalidPanel = new InvalidPanel(dialog);
            dialog.cardPanel.add("invalid", dialog.invalidPanel);
            SwingWorker worker = dialog.invalidPanel.startBuilding();
            worker.addPropertyChangeListener(new InvalidPanelWorkerListener(dialog));
            return;
        }
        // On later calls the text is rebuilt before the card is shown, so any flag changes since
        // the last display appear.
        dialog.updateMessageText();
        dialog.cardLayout.show(dialog.cardPanel, "invalid");
        dialog.buttonLayout.show(dialog.buttonPanel, "invalid");
    }

    
    static ActivationDialog instance;

    MenuManager messages;

    JPanel cardPanel;
    JPanel buttonPanel;
    MultifireButton activateButton;
    CardLayout cardLayout;
    CardLayout buttonLayout;

    /**
     * These stay null until their card is first requested; the show methods use null to mean "not
     * yet built".
     */
    DemoTask invalidPanel;
    DemoTask validPanel;
    DemoTask startPanel;
    private DemoTask enterPanel;
    private DemoTask licencePanel;
    JTextPane messageArea;

    ContextMenuTextField state;
    
    /**
     * The validity flags start true, so updateMessageText adds red lines only for checks that have
     * been set to false.
     */
    boolean activated = false;
    boolean osValid = true;
    boolean puidValid = true;
    boolean versionValid = true;

    Logger logger = Logger.getLogger(getClass().getName());
    File licenceFile = null;
}
