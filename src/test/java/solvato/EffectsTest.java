/*
 * Starts the program with its gated features granted, then drives deck B's mixer channel and the
 * compressor panel. It reads the right deck model's private effects map to see what each control
 * stores there. The flanger button is first shown in a frame and right-clicked so the compressor
 * panel becomes visible. All later clicks and checks run in one event-thread block.
 */
package solvato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.Test;

import com.solvato.main.view.Gui;

/** Job 4: the effects of a deck's mixer channel reach that deck's model (the effects are licence feature 1). */
public class EffectsTest
{
    @Test
    public void flangerFilterAndCompressorReachTheDeckModel() throws Exception
    {
        Gui.grantedStart();
        MixerChannel channel = MixerConsole.getInstance().getChannelB();
        MediaPlayer right = DeckManager.getInstance().getRightPlayer().getPlayerModel();
        MediaPlayer left = DeckManager.getInstance().getLeftPlayer().getPlayerModel();
        // Reads the private "effects" map by reflection through DeckTest's helper; the keys
        // checked below are "flanger", "lowShelf", "highShelf" and "compressor".
        Map<?, ?> fx = (Map<?, ?>) DeckTest.field(right, "effects");
        // the licensed mixer shows the flanger button: a right click shows the flanger parameters and the compressor
        FlangerButton flanger = channel.getFlangerToggle();
        // The button has to sit in a showing window before the right click, so the popup holding
        // the compressor panel has somewhere to appear.
        Gui.onEdt(() -> {
            JFrame licensed = new JFrame();
            licensed.add(flanger);
            licensed.setSize(100, 60);
            licensed.setVisible(true);
        });
        // A synthetic right-button press at (5, 5) with the popup-trigger flag set.
        Gui.onEdt(() -> flanger.dispatchEvent(new MouseEvent(flanger, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        CompressorPanel compressor = FlangerControls.getInstance().getCompressorPanel();
        // Polls until the panel shows; the assertion then checks the panel is tall enough to hold
        // its whole enable button.
        Gui.waitFor(() -> compressor.isShowing(), "compressor");
        assertTrue(compressor.getHeight() >= compressor.enableButton.getY() + compressor.enableButton.getHeight());
        Gui.onEdt(() -> {
            try
            {
                // flanger on with the parameters of the flanger controls, then off
                channel.getFlangerToggle().doClick();
                // A delta of 0 means the stored array must equal the controls' parameters exactly.
                assertArrayEquals(FlangerControls.getInstance().getParameters(), (double[]) fx.get("flanger"), 0);
                channel.getFlangerToggle().doClick();
                assertNull(fx.get("flanger"));

                // cutoff: on passes its knob (default 100), the knob follows, off passes 0
                Knob cutoff = (Knob) DeckTest.field(channel.getCutoffToggle(), "knob");
                channel.getCutoffToggle().doClick();
                // Knob 100 gives 5000 and knob 40 gives 2000, so in both cases the stored value is
                // the knob value times 50.
                assertEquals(5000, fx.get("lowShelf"));
                cutoff.setValue(40);
                assertEquals(2000, fx.get("lowShelf"));
                channel.getCutoffToggle().doClick();
                assertEquals(0, fx.get("lowShelf"));
                channel.getResonanceToggle().doClick();
                ((Knob) DeckTest.field(channel.getResonanceToggle(), "knob")).setValue(3);
                // Resonance knob 3 gives 150, the same factor of 50.
                assertEquals(150, fx.get("highShelf"));

                // the compressor set for deck B: six values and the enable box
                float v = 0;
                for (Component c : compressor.getComponents())
                {
                    if (c instanceof JComboBox)
                        ((JComboBox<?>) c).setSelectedItem(right);
                    else if (c instanceof LevelSlider)
                        ((LevelSlider) c).setValue((int) (v += 10));
                }
                compressor.enableButton.doClick();
                // The stored list holds the enable flag first, then the six slider values as
                // floats.
                assertEquals(Arrays.asList(true, 10f, 20f, 30f, 40f, 50f, 60f), fx.get("compressor"));
                // Deck A is untouched: its compressor flag stays false and its lowShelf stays 0.
                assertEquals(false, ((List<?>) ((Map<?, ?>) DeckTest.field(left, "effects")).get("compressor")).get(0));
                assertEquals(0, ((Map<?, ?>) DeckTest.field(left, "effects")).get("lowShelf"));
            }
            catch (Exception e)
            {
                // The reflective field reads throw checked exceptions, which the lambda cannot
                // throw, so they are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
    }
}
