/*
 * Builds a fixed-position Swing panel that edits one player's compressor. It holds a combo box of
 * every model from PlayerModelFactory, six LevelSliders and an enable check box. Each slider is
 * created with this panel and an index that matches a case of setParameter. setParameter and
 * updateEnabled both store the latest state in fields and then push all seven values at once
 * through MediaPlayer.setCompressor. The player therefore gets a complete set each time, never one
 * changed parameter. The target player starts as the first model, and the calls are skipped while
 * it is null.
 */
package solvato;

import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * COMPRESSOR PANEL
 */
public final class CompressorPanel extends JPanel {

    public CompressorPanel() {
        buildUi();
    }

    private void buildUi() {
        // Null layout: every child below is placed by explicit setSize/setLocation, so moving a
        // control means editing its coordinates.
        setLayout(null);
        setBounds(60, 100, 405, 140);
        setBorder(new TitledBorderLabel("SOLVATO COMPRESSOR"));
        playerCombo = new ComboBox();
        playerCombo.setSize(80, 20);
        playerCombo.setLocation(323, 10);
        ListIterator iterator = PlayerModelFactory.getInstance().getModels().listIterator();
        while (iterator.hasNext()) {
            playerCombo.addItem((MediaPlayer) iterator.next());
        }
        add(playerCombo);
        try {
            // If the model list is empty, get(0) throws, the warning is logged and player stays
            // null, so setParameter and updateEnabled only store values without calling any
            // player.
            player = (MediaPlayer) PlayerModelFactory.getInstance().getModels().get(0);
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
        }
        playerCombo.addItemListener(new ItemSelectionListener(this));
        // Slider indices 0, 1, 2, 3, 5 and 6 feed threshold, ratio, attack, release, gain and
        // makeup in setParameter; index 4 is not used, and the sliders sit 60 pixels apart from
        // x=30 to x=330.
        LevelSlider thresholdSlider;
        (thresholdSlider = new LevelSlider(this, 0)).setLocation(30, 50);
        add(thresholdSlider);
        thresholdSlider.setValue(0);
        LevelSlider ratioSlider;
        (ratioSlider = new LevelSlider(this, 1)).setLocation(90, 50);
        add(ratioSlider);
        ratioSlider.setValue(0);
        LevelSlider attackSlider;
        (attackSlider = new LevelSlider(this, 2)).setLocation(150, 50);
        add(attackSlider);
        attackSlider.setValue(50);
        LevelSlider releaseSlider;
        (releaseSlider = new LevelSlider(this, 3)).setLocation(210, 50);
        add(releaseSlider);
        releaseSlider.setValue(-10);
        LevelSlider gainSlider;
        (gainSlider = new LevelSlider(this, 5)).setLocation(270, 50);
        add(gainSlider);
        gainSlider.setValue(10);
        LevelSlider makeupSlider;
        (makeupSlider = new LevelSlider(this, 6)).setLocation(330, 50);
        add(makeupSlider);
        makeupSlider.setValue(0);
        enableButton = new CheckBoxField();
        enableButton.setSize(66, 15);
        enableButton.setLocation(170, 120);
        ImageIcon selectedIcon = new ImageIcon(getClass().getResource("/res/pics/effects/umecho/b_enable_p.gif"));
        ImageIcon unselectedIcon = new ImageIcon(getClass().getResource("/res/pics/effects/umecho/b_enable_np.gif"));
        enableButton.setIcon(unselectedIcon);
        enableButton.setSelectedIcon(selectedIcon);
        enableButton.addActionListener(new ToggleActionListener(this));
        add(enableButton);
    }

    public final void updateEnabled(int index) {
        // The flag is read from the check box on each call rather than toggled, so it always
        // matches what the box currently shows.
        enabled = enableButton.isSelected();
        if (player != null) {
            player.setCompressor(enabled, (float) threshold, (float) ratio, (float) attack, (float) release, (float) gain, (float) makeup);
        }
    }

    public final void setParameter(int index, double value) {
        // An index with no case leaves every field unchanged but still resends the current values
        // to the player.
        switch (index) {
            case 0:
                threshold = value;
                break;

            case 1:
                ratio = value;
                break;

            case 2:
                attack = value;
                break;

            case 3:
                release = value;
                break;

            case 5:
                gain = value;
                break;

            case 6:
                makeup = value;
                break;
        }
        if (player != null) {
            player.setCompressor(enabled, (float) threshold, (float) ratio, (float) attack, (float) release, (float) gain, (float) makeup);
        }
    }

    MediaPlayer player;
    private double threshold;
    private double ratio;
    private double attack;
    private double release;
    private double gain;
    private double makeup;
    /**
     * Starts false, so the compressor is sent disabled until the check box is selected and
     * updateEnabled has run.
     */
    private boolean enabled = false;
    CheckBoxField enableButton;
    private ComboBox playerCombo;
    private Logger logger = Logger.getLogger(getClass().getName());
}
