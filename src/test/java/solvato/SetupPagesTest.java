/*
 * Exercises the individual setup pages, audio, mixing, user interface, skins and talk-over,
 * checking that each shows the stored values and stores its edits through Apply, OK or Cancel. The
 * class setup stores several values before any page is built, so the pages must load them.
 * Controls are reached by private field name through DeckTest.field and changed on the event
 * thread. The audio test also checks when the restart notice appears: only when a buffer size has
 * changed.
 */
package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

/** Jobs 3 to 5: the audio, mixing, user interface, skinning and talk-over pages. */
public class SetupPagesTest
{
    private final SystemPreferences prefs = SystemPreferences.getInstance();

    @BeforeClass
    public static void start() throws Exception
    {
        // Set before the GUI starts; the audio test then expects two entries in each sound card
        // combo.
        System.setProperty("test.soundcards", "true");
        Gui.grantedStart();
        // stored values the pages must show when they are built
        SystemPreferences prefs = SystemPreferences.getInstance();
        // These four values differ from what the tests change, so each page must show them when it
        // is built: info panel off, talk-over threshold 0.2, frame search 7, endless auto-mix on.
        prefs.setShowInfoPanel(false);
        prefs.setTOVParamThreshold(0.2);
        prefs.setFrameSearchLength(7);
        prefs.setAutoMixEndlessLoop(true);
    }

    private static Dialog open(String page) throws Exception
    {
        // Showing the singleton directly opens the dialog that the menu key would open; the page
        // button is then clicked without waiting for the page itself.
        Gui.onEdt(() -> SetupDialog.getInstance().setVisible(true)); // what the menu key does
        Dialog setup = Gui.dialog("Setup");
        Gui.click(setup, page);
        return setup;
    }

    private static <T> T page(Dialog setup, Class<T> type)
    {
        // Waits until a panel of that type is showing; its simple class name labels the wait.
        return Gui.waitFor(() -> SetupDialogTest.showing(setup, type), type.getSimpleName());
    }

    /**
     * The cast is unchecked, so a field of another type fails with a ClassCastException where the
     * caller assigns it.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception
    {
        return (T) DeckTest.field(o, name);
    }

    private static void mouse(Component c, MouseEvent e) throws Exception
    {
        Gui.onEdt(() -> c.dispatchEvent(e));
    }

    /**
     * Looks only at the windows showing right now and does not wait, so a notice that has not
     * appeared yet counts as absent.
     */
    private static boolean restartNotice()
    {
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isShowing() && "Restart needed".equals(((Dialog) w).getTitle()))
                return true;
        return false;
    }

    @Test
    public void audioPageSavesSoundSystemCardsPerPlayerAndBuffersWithRestartNotice() throws Exception
    {
        Dialog setup = open("Audio");
        AudioSettingsPanel audio = page(setup, AudioSettingsPanel.class);
        Gui.waitFor(() -> audio.bufferSizeSlider, "built");
        JComboBox<?> p1Monitor = field(audio, "player1MonitorSoundcard");
        JComboBox<?> p2Main = field(audio, "player2MainSoundcard");
        Gui.waitFor(() -> p2Main.getItemCount() == 2, "the two sound cards");
        Gui.onEdt(() -> {
            // Index 1 is the second card: player 2's main output and player 1's monitor output are
            // moved, while player 1's main output stays on card 0.
            p2Main.setSelectedIndex(1);
            p1Monitor.setSelectedIndex(1);
        });
        Gui.click(setup, "Apply");
        Gui.onEdt(() -> { });
        assertEquals(1, prefs.getPlayerMainSoundcard(2));
        assertEquals(1, prefs.getPlayerMonitorSoundcard(1));
        assertEquals(0, prefs.getPlayerMainSoundcard(1));
        // Moving only the sound cards does not bring up a restart notice.
        assertFalse("no buffer changed", restartNotice());

        // choosing a sound system saves it at once
        JComboBox<?> system = field(audio, "soundSystemCombo");
        // The sound system is stored as soon as it is chosen, with no Apply, as the id of
        // SoundSystem.getAll()[2].
        Gui.onEdt(() -> system.setSelectedIndex(2));
        assertEquals(SoundSystem.getAll()[2].getId(), prefs.getAudioSoundSystem());

        // the wheel moves a buffer by one step, a right click puts back the default
        mouse(audio.bufferSizeSlider, new MouseWheelEvent(audio.bufferSizeSlider, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
        assertEquals(prefs.getAudioBufferSize(true) + 1, audio.bufferSizeSlider.getValue());
        mouse(audio.dspBufferSizeSlider, new MouseWheelEvent(audio.dspBufferSizeSlider, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
        // One wheel step on the DSP slider is 128, so rotation -1 gives the default minus 128.
        assertEquals(prefs.getAudioDSPBufferSize(true) - 128, audio.dspBufferSizeSlider.getValue());
        // A right click puts the slider back on the default.
        mouse(audio.dspBufferSizeSlider, new MouseEvent(audio.dspBufferSizeSlider, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON3));
        assertEquals(prefs.getAudioDSPBufferSize(true), audio.dspBufferSizeSlider.getValue());

        Gui.click(setup, "OK");
        Gui.click(Gui.dialog("Restart needed"), "OK");
        Gui.waitFor(() -> !setup.isShowing(), "closed");
        // OK stores the buffer one above its default and the DSP buffer at its default, after the
        // notice is confirmed.
        assertEquals(prefs.getAudioBufferSize(true) + 1, prefs.getAudioBufferSize(false));
        assertEquals(prefs.getAudioDSPBufferSize(true), prefs.getAudioDSPBufferSize(false));

        // the next time, with no buffer moved, Apply shows no notice
        open("Audio");
        Gui.click(setup, "Apply");
        Gui.onEdt(() -> { });
        // Opened again with no buffer moved, Apply brings up no notice.
        assertFalse(restartNotice());
        Gui.click(setup, "OK");
        Gui.waitFor(() -> !setup.isShowing(), "closed");
    }

    /** Types the text into the spinner's field; the value applies as the key is released. */
    private static void type(JSpinner spinner, String text) throws Exception
    {
        Gui.onEdt(() -> {
            javax.swing.JFormattedTextField field = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
            field.setText(text);
            // The release carries VK_0 whatever text was set; each key listener of the field is
            // called directly, so no keyboard focus is needed.
            java.awt.event.KeyEvent release = new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
                java.awt.event.KeyEvent.VK_0, java.awt.event.KeyEvent.CHAR_UNDEFINED);
            for (java.awt.event.KeyListener l : field.getKeyListeners())
                l.keyReleased(release); // as the focused field hears it
        });
    }

    @Test
    public void mixingPageLoadsSavesAndFollowsChangesMadeElsewhere() throws Exception
    {
        Dialog setup = open("Mixing");
        MixerPreferencesPanel mixing = page(setup, MixerPreferencesPanel.class);
        JSpinner frameSearch = field(mixing, "frameSearchSpinner");
        JSpinner fadingStart = field(mixing, "fadingStartTimeSpinner");
        AbstractButton endless = field(mixing, "endlessLoopCheckBox");
        AbstractButton moveCrossfader = field(mixing, "moveCrossfaderAutomaticallyCheckBox");
        AbstractButton brake = field(mixing, "brakePlayersOnQuitCheckBox");
        AbstractButton resetCrossfader = field(mixing, "resetCrossfaderOnQuitCheckBox");
        // 7 and the endless loop come from the values stored in the class setup.
        assertEquals(7, frameSearch.getValue());
        assertTrue(endless.isSelected());
        assertTrue(moveCrossfader.isSelected());

        type(frameSearch, "9");
        type(fadingStart, "12.5");
        Gui.onEdt(() -> {
            moveCrossfader.doClick();
            brake.doClick();
            resetCrossfader.doClick();
        });
        Gui.click(setup, "Apply");
        // Waits for the first value to be stored; the others from the same Apply are checked after
        // it.
        Gui.waitFor(() -> prefs.getFrameSearchLength() == 9, "saved");
        assertEquals(12.5, prefs.getFadingStartTimeDouble(), 0);
        assertFalse(prefs.isMoveCrossfaderOnAutoMixStartStop());
        assertTrue(prefs.sp_isBrakePlayersOnQuit());
        assertFalse(prefs.isResetCrossfaderOnQuit());

        // changes made elsewhere reach the page (and the auto-mixer)
        Gui.onEdt(() -> {
            prefs.setFadingDuration(7.5);
            prefs.setPitchRange(12);
        });
        assertEquals(7.5, ((JSpinner) field(mixing, "fadingDurationSpinner")).getValue());
        // Casting to Object selects assertEquals(Object, Object), which compares the boxed field
        // value with 7.5.
        assertEquals(7.5, (Object) field(ApplicationContext.getInstance().getAutoMixer(), "fadingDuration"));
        assertEquals(12, ((JSpinner) field(mixing, "pitchRangeSpinner")).getValue());

        Gui.onEdt(endless::doClick);
        Gui.click(setup, "Cancel");
        Gui.waitFor(() -> !setup.isShowing(), "closed");
        // Cancel keeps the stored endless loop and puts the box back to the stored value.
        assertTrue(prefs.isAutoMixEndlessLoop());
        assertTrue(endless.isSelected());
    }

    @Test
    public void userInterfaceSkinningAndTalkOverPagesLoadAndSave() throws Exception
    {
        File mine = new File(prefs.getUMDataDirectory(), "skins/mine/skin.xml");
        mine.getParentFile().mkdirs();
        // A copy of the default skin gives the list exactly two entries: the default and this one.
        Files.copy(new File(prefs.getDefaultSkin().toURI()).toPath(), mine.toPath());

        Dialog setup = open("User interface");
        GuiOptionsPanel gui = page(setup, GuiOptionsPanel.class);
        AbstractButton infoPanel = field(gui, "infoPanelBox");
        JComboBox<?> language = field(gui, "languageCombo");
        assertFalse(infoPanel.isSelected());
        Gui.onEdt(() -> {
            infoPanel.doClick();
            // Language index 1 is stored as German once OK is pressed.
            language.setSelectedIndex(1);
        });

        Gui.click(setup, "Skins");
        SkinningOptionsPanel skins = page(setup, SkinningOptionsPanel.class);
        JList<File> list = field(skins, "skinList");
        assertEquals(2, list.getModel().getSize());
        assertEquals(prefs.getDefaultSkinAsFile(), list.getSelectedValue());
        Gui.onEdt(() -> list.setSelectedValue(mine, false));

        Gui.click(setup, "Talk-over");
        TalkOverOptionsPanel talkOver = page(setup, TalkOverOptionsPanel.class);
        JSpinner threshold = field(talkOver, "threshold");
        JSpinner releaseDelay = field(talkOver, "releaseDelay");
        assertEquals(0.2, threshold.getValue());
        Gui.onEdt(() -> releaseDelay.setValue(750));

        Gui.click(setup, "OK");
        Gui.waitFor(() -> !setup.isShowing(), "closed");
        assertTrue(prefs.isShowInfoPanel());
        assertEquals("de", prefs.getLocale().getLanguage());
        assertEquals(mine, prefs.getSkin());
        assertEquals(750, prefs.getTOVParamReleaseDelay());
        // The untouched threshold keeps the value stored in the class setup.
        assertEquals(0.2, prefs.getTOVParamThreshold(), 0);
    }
}
