/*
 * A non-modal preferences dialog with a left column of navigation buttons and a card area that
 * shows one settings panel at a time, kept as one shared instance. Clicking a navigation button
 * saves its name as the last card in SystemPreferences, builds that card's panel on first use and
 * shows it; the constructor reopens the saved card the same way. Panel fields stay null until
 * their card is opened. Apply, OK, Cancel, Escape and the close box act only on panels that exist,
 * through applySettings and cancelSettings.
 */
package solvato;

import com.solvato.main.view.MainFrame;
import com.solvato.preferences.LightPreferences;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class SetupDialog extends JDialog implements ActionListener {
    /**
     * Set by getInstance on the first call and never cleared here, so after dispose the next
     * getInstance returns the same dialog with its built panels.
     */
    public static SetupDialog instance;

    private JButton okButton;
    private JPanel buttonBar;
    /**
     * Settings panels, each null until its card is first opened in actionPerformed; the light
     * panel can also be built through connectLightControl. applySettings and cancelSettings skip
     * the null ones.
     */
    SkinningOptionsPanel skinningOptions;
    AudioSettingsPanel audioOptions;
    GuiOptionsPanel guiOptions;
    KeyMappingPanel keymapOptions;
    MidiSetupPanel midiOptions;
    TalkOverOptionsPanel talkOverOptions;
    MixerPreferencesPanel mixingOptions;
    LightControllerPanel lightOptions;
    /**
     * Navigation buttons created in createLeftPanel; the name of the clicked one is what gets
     * stored as the last opened card.
     */
    private NavigationButton guiButton;
    private NavigationButton skinningButton;
    private NavigationButton audioButton;
    private NavigationButton mixingButton;
    private NavigationButton talkOverButton;
    private NavigationButton keymapButton;
    private NavigationButton midiControllerButton;
    private NavigationButton lightControllerButton;
    private MenuManager menuManager;
    private JPanel leftPanelContainer;
    /**
     * Uses a CardLayout that holds each settings card under a string name.
     */
    private JPanel cardPanel;
    private Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Builds the dialog on the first call and returns that same instance afterwards, including
     * after dispose.
     */
    public static SetupDialog getInstance() {
        if (instance == null) {
            instance = new SetupDialog();
        }
        return instance;
    }
    
    /**
     * The order of steps matters. The card restore at the end clicks navigation buttons, and their
     * actionPerformed needs both the buttons from createLeftPanel and cardPanel to be assigned
     * first.
     */
    private SetupDialog() {
        super(MainFrame.getInstance());
        menuManager =  MenuManager.getInstance();
        setTitle(menuManager.createMessageNew("setup/frame/title"));
        setSize(730, 640);
        // Content 
        double[][] cellSizes = {{145,-1},{-1,-3}};
        JPanel dialogContent = new JPanel();
        getContentPane().add(dialogContent);
        dialogContent.setLayout(new TableLayout(cellSizes));
        // Key Bindings
        final String key = "cancel";
        // Escape reaches this binding while any component of the dialog holds the focus.
        InputMap inputMap = dialogContent.getInputMap(
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), key);
        // The action is stored under the same "cancel" name the InputMap uses, which is how the
        // Escape keystroke finds it.
        dialogContent.getActionMap().put(key, new SetupCancelAction(this));
        // Left Panel
        leftPanelContainer = createLeftPanel();
        dialogContent.add(leftPanelContainer, "0,0,0,1");
        // Right Panel
        JPanel right = new JPanel();
        CardLayout rightLayout = new CardLayout();        
        rightLayout.setHgap(10);
        rightLayout.setVgap(10);
        right.setLayout(rightLayout);

        cardPanel = right;
        dialogContent.add(cardPanel, "1,0");
        // Bottom Panel
        ButtonBarPanel buttonPanel = new ButtonBarPanel();
        // Columns are FILL, PREFERRED, PREFERRED, 30 px, PREFERRED, FILL. The fill columns at both
        // ends center Apply in column 1 and OK in column 2, with a 30 px gap before Cancel in
        // column 4.
        double[][] cellSizes2 = {{-1,-2,-2,30,-2,-1},{-2}};
        buttonPanel.setLayout(new TableLayout(cellSizes2));
        JButton applyButton = 
            menuManager.createButton("general/jbutton[@id='apply']");
        applyButton.addActionListener(new SetupApplyListener(this));
        buttonPanel.add(applyButton, "1,0");

        okButton = 
            menuManager.createButton("general/jbutton[@id='ok']");
        okButton.addActionListener(new SetupOkListener(this));
        buttonPanel.add(okButton, "2,0");
        // Makes Enter press OK from the first showing on.
        if (this.getRootPane() != null) {
            this.getRootPane().setDefaultButton(okButton);
        }

        JButton cancelButton = 
            menuManager.createButton("general/jbutton[@id='cancel']");
        cancelButton.addActionListener(new SetupCancelListener(this));
        buttonPanel.add(cancelButton, "4,0");
        this.buttonBar = buttonPanel;

        dialogContent.add(buttonBar,"1,1");
        setLocationRelativeTo(MainFrame.getInstance());
        // Non-modal, so the main frame stays usable while the dialog is open.
        setModal(false);
        addWindowListener(new SetupWindowCloseListener(this));

        // With no saved card, the user interface card is opened. A saved name equal to a button's
        // name clicks that button, which runs actionPerformed to build and show the card and store
        // the name again.
        String setupCardName =
            SystemPreferences.getInstance().getSetupCard();
        if (setupCardName == null) {
            guiButton.doClick();
        }
        // open the last used setup card
        if (guiButton.getName().equals(setupCardName)) {
            guiButton.doClick();
        } else if (audioButton.getName().equals(setupCardName)) {
            audioButton.doClick();
        } else if (mixingButton.getName().equals(setupCardName)) {
            mixingButton.doClick();
        } else if (talkOverButton.getName().equals(setupCardName)) {
            talkOverButton.doClick();
        } else if (skinningButton.getName().equals(setupCardName)) {
            skinningButton.doClick();
        } else if (lightControllerButton.getName().equals(setupCardName)) {
            lightControllerButton.doClick();
        } else if (keymapButton.getName().equals(setupCardName)) {
            keymapButton.doClick();
        } else if (midiControllerButton.getName().equals(setupCardName)) {
            midiControllerButton.doClick();
        }
    }

    private JPanel createLeftPanel() {
        // createImage loads asynchronously, so the MediaTracker wait below blocks until the
        // background is loaded. An interrupt is only logged, and building continues.
        final Image bgImage = Toolkit.getDefaultToolkit().createImage(getClass().getResource(
                "/res/pics/setup/bg_leftPanel.png"));
        ImagePanel p = new ImagePanel(this, bgImage);
        p.setOpaque(true);        
        // create Table Layout
        double row = 30;
        // One 90 px header row, then eight 30 px rows holding the eight buttons in rows 1 to 8,
        // then a FILL row for the rest. That is 90 + 8 * 30 = 330 px of the 457 px preferred
        // height.
        double[][] cellSizes = { { -1 },
               { 90,row,row,row,row, row, row, row ,row, -1} };
        p.setLayout(new TableLayout(cellSizes));
        // wait until image is loaded
        MediaTracker tracker = new MediaTracker(p);
        tracker.addImage(bgImage, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException ex) {
            logger.log(Level.WARNING,"",ex);
        }
        p.setPreferredSize(new Dimension(145, 457));
        // Add Buttons
        // Buttons are in a ButtonGroup
        final ButtonGroup buttonGroup = new ButtonGroup();        
            guiButton =
                new NavigationButton(menuManager.createMessageNew("setup/navigation/button[@id='userinterface']/text"));
            guiButton.addActionListener(this);
            p.add(guiButton, "0,1");
            buttonGroup.add(guiButton);

            audioButton = 
                new NavigationButton(menuManager.createMessageNew("setup/navigation/button[@id='audio']/text"));
            audioButton.addActionListener(this);
            p.add(audioButton, "0,2");
            buttonGroup.add(audioButton);

            mixingButton = 
                new NavigationButton(menuManager.createMessageNew("setup/navigation/button[@id='mixing']/text"));
            mixingButton.addActionListener(this);
            p.add(mixingButton, "0,3");
            buttonGroup.add(mixingButton);

            skinningButton =
                new NavigationButton(menuManager.createMessageNew("setup/navigation/button[@id='skinning']/text"));
            skinningButton.addActionListener(this);
            p.add(skinningButton, "0,4");
            buttonGroup.add(skinningButton);

            talkOverButton =
                new NavigationButton(menuManager.createMessageNew("setup/navigation/button[@id='talkover']/text"));
            talkOverButton.addActionListener(this);
            p.add(talkOverButton, "0,5");
            buttonGroup.add(talkOverButton);

            keymapButton =
                new NavigationButton(menuManager.createMessageNew("setup/navigation/button[@id='keymap']/text"));
            keymapButton.addActionListener(this);
            p.add(keymapButton, "0,6");
            buttonGroup.add(keymapButton);

            midiControllerButton =
                new NavigationButton(menuManager.createMessageNew("setup/navigation/button[@id='midicontroller']/text"));
            midiControllerButton.addActionListener(this);
            p.add(midiControllerButton, "0,7");
            buttonGroup.add(midiControllerButton);

            lightControllerButton =
                new NavigationButton(menuManager.createMessageNew("setup/navigation/button[@id='lightcontroller']/text"));
            lightControllerButton.addActionListener(this);
            p.add(lightControllerButton, "0,8");
            buttonGroup.add(lightControllerButton);
        
         return p;
    }

    public final void actionPerformed(ActionEvent e) {        
        // The cast relies on this listener being added only to the eight navigation buttons. The
        // name is saved before the card is shown, so even the constructor's restore click writes
        // the same value back.
        final NavigationButton b = (NavigationButton) e.getSource();
        SystemPreferences.getInstance().setSetupCard(
                b.getName());
        
        // Each branch builds its panel once, wraps it in a DropScrollPane and adds it under a card
        // name, then shows that name; the add and show names must match, for example
        // "card.keymapOptions". Only the skinning panel is refreshed on every showing.
        if (skinningButton.equals(b)) {
            if (skinningOptions == null) {
                skinningOptions = new SkinningOptionsPanel();                
                cardPanel.add(new DropScrollPane(skinningOptions), "skinningOptions");
            }
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, 
                    "skinningOptions");
            skinningOptions.refresh();            
        } else if (audioButton.equals(b)) {
            if (audioOptions == null) {
                audioOptions = new AudioSettingsPanel();
                cardPanel.add(new DropScrollPane(audioOptions), "audioOptions");
            }
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, 
                    "audioOptions");
        } else if (mixingButton.equals(b)) {
            if (mixingOptions == null) {
                mixingOptions = new MixerPreferencesPanel();
                cardPanel.add(new DropScrollPane(mixingOptions), "mixingOptions");
            }
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, 
                    "mixingOptions");
        } else if (talkOverButton.equals(b)) {
            if (talkOverOptions == null) {
                talkOverOptions = new TalkOverOptionsPanel();
                cardPanel.add(new DropScrollPane(talkOverOptions), "talkOverOptionsPanel");
            }
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, 
                    "talkOverOptionsPanel");
        } else if (guiButton.equals(b)) {
            if (guiOptions == null) {
                guiOptions = new GuiOptionsPanel();
                cardPanel.add(new DropScrollPane(guiOptions), "guiOptions");
            }
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, 
                    "guiOptions");
        } else if (keymapButton.equals(b)) {
            if (keymapOptions == null) {
                keymapOptions = new KeyMappingPanel();               
                cardPanel.add(new DropScrollPane(keymapOptions), "card.keymapOptions");
            }
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, 
                    "card.keymapOptions");
        }  else if (midiControllerButton.equals(b)) {
            if (midiOptions == null) {
                midiOptions = new MidiSetupPanel();               
                cardPanel.add(new DropScrollPane(midiOptions), "midiOptionsPanel");
            }
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, 
                    "midiOptionsPanel");
        }  else if (lightControllerButton.equals(b)) {
            // Built through getLightOptions, which connectLightControl also uses, so a panel built
            // at start is reused here.
            getLightOptions();
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, 
                    "lightOptionsPanel");
        }
    }   
    
    
    /** Enter presses OK each time the dialog shows: disposing the dialog cleared the default button. */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            getRootPane().setDefaultButton(okButton);
        }
        super.setVisible(visible);
    }

    /** The light card, built on the first call: built, it ticks a saved "enabled" and connects. */
    private LightControllerPanel getLightOptions() {
        // The card name here must equal the one actionPerformed shows for the light button.
        if (lightOptions == null) {
            lightOptions = new LightControllerPanel();
            cardPanel.add(new DropScrollPane(lightOptions), "lightOptionsPanel");
        }
        return lightOptions;
    }

    /** At start, a saved "enabled" connects the light control as ticking the box on its card does. */
    public static void connectLightControl() {
        // Calling getInstance builds the whole dialog, without showing it, whenever this
        // preference is on.
        if (LightPreferences.getInstance().isMadrixEnabled()) {
            getInstance().getLightOptions();
        }
    }

    /**
     * @return Returns the midiControllerButton.
     */
    public final NavigationButton getMidiControllerButton() {
        return midiControllerButton;
    }

    /** The way out of Cancel, Escape and the window's close box. */
    static void close(SetupDialog dialog, boolean close) {
        // Cancel, Escape and the close box all end in cancelSettings, with the flag passed on
        // unchanged.
        dialog.cancelSettings(close);
    }

    /**
     * Discards the changes of the opened panels and closes the dialog.
     */
    void cancelSettings(boolean close) {
        // Each opened panel reverts its unsaved edits with its own method: the keymap reloads its
        // table model and the skinning panel refreshes. Panels never opened hold no edits and are
        // skipped. The dialog is then disposed, which keeps the shared instance and its panels for
        // the next showing.
        boolean closeDialog = true;
        if (guiOptions != null) {
            guiOptions.discardChanges();
        }
        if (mixingOptions != null) {
            mixingOptions.loadSettings();
        }
        if (keymapOptions != null) {
            keymapOptions.getTableModel().reload();
        }
        if (midiOptions != null) {
            midiOptions.restoreSelection();
        }
        if (talkOverOptions != null) {
            talkOverOptions.discardChanges();
        }
        if (lightOptions != null) {
            lightOptions.loadPreferences();
        }
        if (audioOptions != null) {
            audioOptions.discardChanges();
        }
        if (skinningOptions != null) {
            skinningOptions.refresh();
        }
        if (closeDialog) {
            dispose();
        }
    }

    /**
     * Applies the changes of the opened panels and closes the dialog if requested.
     */
    void applySettings(boolean close) {
        // Opened panels write their values in a fixed order, from audio through to the light
        // preferences. Panels never opened are skipped, so their stored settings stay as they
        // were.
        if (audioOptions != null) {
            audioOptions.applySettings();
        }
        if (guiOptions != null) {
            guiOptions.applyChanges();
        }
        if (mixingOptions != null) {
            mixingOptions.saveSettings();
        }
        if (keymapOptions != null) {
            keymapOptions.getTableModel().apply();
        }
        if (midiOptions != null) {
            midiOptions.applySelection();
        }
        if (talkOverOptions != null) {
            talkOverOptions.applyChanges();
        }
        if (skinningOptions != null) {
            skinningOptions.applyChanges();
        }
        if (lightOptions != null) {
            lightOptions.savePreferences();
        }
        // With close false, the dialog stays open after applying.
        if (close) {
            dispose();
        }
    }

}
