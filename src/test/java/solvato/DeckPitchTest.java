/*
 * Works the left deck's pitch controls: the slider, the bend button, the bend key actions and the
 * reset action. It also covers the settings dialog opened from a PitchConfigLabel and the range
 * cycling of deck 2's config panel. Tempo is read from the deck's MediaPlayer, and each check
 * compares it with the tempo the slider sets.
 */
package solvato;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.preferences.SystemPreferences;

/** Job 6: pitch slider, bend while held, pitch reset, pitch settings dialog. */
public class DeckPitchTest
{
    @Test
    public void pitch() throws Exception
    {
        Gui.catchExit();
        Gui.grantedStart();
        SoundPlayerPanel deck = DeckManager.getInstance().getLeftPlayer();
        MediaPlayer model = deck.getPlayerModel();
        deck.startFileLoad(new TrackInfo(TestAudio.wav("a"))).get();
        // A slider value of 500 is half the range: 100 + 8 × 0.5 = 104.
        Gui.onEdt(() -> deck.getPitchSlider().setValue(500)); // half of the 8 % range
        assertEquals(104, model.getTempo(), 1e-9);

        PitchBendUpButton up = deck.getPitchBendUpButton();
        Gui.onEdt(() -> up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1)));
        Gui.waitFor(() -> model.getTempo() > 104.2, "bend up");
        Gui.onEdt(() -> up.dispatchEvent(new MouseEvent(up, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
        // Releasing the button returns exactly to the slider tempo, 104, not to 100.
        assertEquals(104, model.getTempo(), 1e-9);
        Gui.onEdt(() -> deck.getActionMap().get("p1_pitchBendDown_pressed").actionPerformed(null));
        assertTrue(model.getTempo() < 104);
        Gui.onEdt(() -> deck.getActionMap().get("p1_pitchBendDown_released").actionPerformed(null));
        assertEquals(104, model.getTempo(), 1e-9);
        // After setSpeed(110), the reset goes back to the slider's 104 rather than keeping 110.
        model.setSpeed(110);
        new PitchResetAction(new MidiControllerHost()).actionPerformed(null);
        assertEquals(104, model.getTempo(), 1e-9);

        // the settings dialog opened from the deck's pitch label: range 16, increments saved
        PitchConfigLabel label = new PitchConfigLabel(model);
        Gui.onEdt(() -> deck.add(label));
        SwingUtilities.invokeLater(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
        Dialog dialog = Gui.dialog("Pitch settings");
        // Clicking the button labelled 16 sets the range spinner, spinner 0, to 16.
        Gui.click(dialog, "16");
        List<JSpinner> spinners = new ArrayList<>();
        spinners(dialog, spinners);
        Gui.waitFor(() -> Integer.valueOf(16).equals(spinners.get(0).getValue()), "range 16");
        Gui.onEdt(() -> {
            // Spinners 1 and 2 are the major and minor increments, saved as 2.0 and 0.5.
            spinners.get(1).setValue(2.0);
            spinners.get(2).setValue(0.5);
        });
        Gui.click(dialog, "OK");
        Gui.waitFor(() -> !dialog.isShowing(), "dialog closed");
        SystemPreferences prefs = SystemPreferences.getInstance();
        // The new range applies to deck 1 only, while deck 2 keeps 8.
        assertEquals(16, prefs.getPitchRange(1));
        assertEquals(8, prefs.getPitchRange(2));
        assertEquals(2.0, prefs.getPitchMajorIncrement(), 1e-9);
        assertEquals(0.5, prefs.getPitchMinorIncrement(), 1e-9);
        Gui.onEdt(() -> deck.getActionMap().get("p1_pitch_up").actionPerformed(null));
        assertEquals(108.5, model.getTempo(), 0.01); // 8 % + 0.5 %, on the slider's steps

        // range cycling: up to 8 -> 16, up to 16 -> 32, above -> 8
        PitchConfigPanel panel = PitchConfigPanel.getInstance(2);
        prefs.setPitchRange(2, 12);
        int[] cycle = new int[4];
        Gui.onEdt(() -> {
            for (int i = 0; i < cycle.length; i++)
            {
                panel.cycleRange(true);
                cycle[i] = prefs.getPitchRange(2);
            }
        });
        // Starting from 12, which is above 8 and at most 16, the range goes to 32, then 8, 16 and
        // 32 again; deck 1's range of 16 is untouched.
        assertArrayEquals(new int[] { 32, 8, 16, 32 }, cycle);
        assertEquals(16, prefs.getPitchRange(1));
    }

    private static void spinners(Container c, List<JSpinner> found)
    {
        // Collects spinners depth-first in component order, so indexes 0, 1 and 2 follow the
        // dialog's layout.
        for (java.awt.Component child : c.getComponents())
            if (child instanceof JSpinner)
                found.add((JSpinner) child);
            else if (child instanceof Container)
                spinners((Container) child, found);
    }
}
