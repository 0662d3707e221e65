package solvato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.solvato.main.view.Gui;

/** Rules the mixer jobs rest on: the crossfade curves and the stepping of the deck fades. */
public class MixerRulesTest
{
    @Test
    public void crossfadeCurvesMapTheCrossfaderAsTheEditorsDraw()
    {
        AudioEngine engine = AudioEngine.getInstance();
        // default curves (gain 100 = crossfader fully left): each deck alone at 80 %, 40 % each in the centre
        assertArrayEquals(new double[] {80, 0}, engine.computeCrossfadeVolumes(100), 0);
        assertArrayEquals(new double[] {40, 40}, engine.computeCrossfadeVolumes(50), 0);
        assertArrayEquals(new double[] {0, 80}, engine.computeCrossfadeVolumes(0), 0);
        // curve and line start in the middle: deck A full and deck B silent up to there
        engine.setCurvePoints(55, 5, 105, 45);
        engine.storeLine(105, 5, 55, 45);
        assertArrayEquals(new double[] {100, 0}, engine.computeCrossfadeVolumes(75), 0);
        assertArrayEquals(new double[] {40, 40}, engine.computeCrossfadeVolumes(25), 0);
        CurveEditor.startX = 55; CurveEditor.startY = 5; CurveEditor.endX = 105; CurveEditor.endY = 45;
        CrossfadeLine.lineX1 = 105; CrossfadeLine.lineY1 = 5; CrossfadeLine.lineX2 = 55; CrossfadeLine.lineY2 = 45;
        for (int x = 0; x <= 100; x += 5)
        {
            double[] v = engine.computeCrossfadeVolumes(100 - x);
            assertEquals("curve at " + x, v[0], CurveEditor.mapToCurve(x), 0);
            assertEquals("line at " + x, v[1], CrossfadeLine.percentToPosition(x), 0);
        }
    }

    @Test
    public void theSecondCurveEditorKeepsTheCurveEditedOnTheFirst() throws Exception
    {
        Gui.onEdt(() -> CurveEditor.getPrimaryCurve(null));
        CurveEditor.startX = 30; CurveEditor.startY = 10; CurveEditor.endX = 90; CurveEditor.endY = 40;
        Gui.onEdt(() -> CurveEditor.getSecondaryCurve(null));
        assertArrayEquals(new int[] {30, 10, 90, 40}, new int[] {CurveEditor.startX, CurveEditor.startY, CurveEditor.endX, CurveEditor.endY});
    }

    /** Runs the fade and returns the deck's volume every 10 ms meanwhile, and the time taken last. */
    private static List<Float> sample(MediaPlayer model, Runnable fade) throws Exception
    {
        List<Float> seen = new ArrayList<>();
        Thread t = new Thread(fade);
        long start = System.currentTimeMillis();
        t.start();
        while (t.isAlive())
        {
            seen.add(model.getVolume());
            Thread.sleep(10);
        }
        seen.add(model.getVolume());
        seen.add((float) (System.currentTimeMillis() - start));
        return seen;
    }

    /** Checks the fade's time; returns the volumes it set (samples before the first and the final set dropped). */
    private static List<Float> steps(List<Float> seen, long ms)
    {
        float took = seen.remove(seen.size() - 1);
        assertTrue(took + " ms", took >= ms && took < ms + 700);
        seen.remove(seen.size() - 1);
        while (seen.get(0) == 80)
            seen.remove(0);
        return seen;
    }

    @Test
    public void fadesStepEvenlyWithinTheirTimeAndEndAtTheStartVolume() throws Exception
    {
        Gui.grantedStart();
        SoundPlayerPanel deck = DeckManager.getInstance().getLeftPlayer();
        MediaPlayer model = deck.getPlayerModel();
        assertEquals(Boolean.TRUE, deck.startFileLoad(new TrackInfo(TestAudio.wav("long", 10))).get());
        Gui.onEdt(() -> MixerConsole.getInstance().getCrossfader().setValue(0));
        assertEquals(80, model.getVolume(), 0);

        // fade-in: starts the deck, then 1, 2, 3, ... one by one for 2.5 s, ends at the start volume
        List<Float> in = steps(sample(model, new FadeInTask(deck.getPlayButton())), 2500);
        assertEquals(1, in.get(0), 0);
        for (int i = 1; i < in.size(); i++)
            assertEquals(1.5, in.get(i) - in.get(i - 1), 1.5); // (a late sample may miss a step)
        assertTrue(in.get(in.size() - 1) > 40);
        assertEquals(80, model.getVolume(), 0);
        assertTrue(deck.getPlayButton().isSelected());

        // fade-out: 79, 78, ... one by one for 2 s, then the deck stops and gets its volume back
        List<Float> out = steps(sample(model, new FadeOutTask(deck.getPlayButton())), 2000);
        assertEquals(79, out.get(0), 0);
        for (int i = 1; i < out.size(); i++)
            assertEquals(-1.5, out.get(i) - out.get(i - 1), 1.5);
        assertTrue(out.get(out.size() - 1) < 40);
        assertEquals(80, model.getVolume(), 0);
        assertFalse(deck.getPlayButton().isSelected());
    }
}
