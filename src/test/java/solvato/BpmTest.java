/*
 * Builds click tracks at 75, 90, 128 and 174 BPM, loads each into a new FmodPlayer and requires
 * the reported tempo to be within 0.5 BPM.
 */
package solvato;

import static org.junit.Assert.*;

import org.junit.Test;

/** The engine finds the tempo of a click track. */
public class BpmTest
{
    @Test
    public void clickTrackTempo() throws Exception
    {
        System.setProperty("user.home", System.getProperty("user.home") + "/bpm");
        for (double bpm : new double[] { 75, 90, 128, 174 })
        {
            FmodPlayer engine = new FmodPlayer(0);
            assertTrue(engine.loadFile(TestAudio.clicks("c" + bpm, bpm, 10)));
            assertEquals(bpm, engine.getBpm(), 0.5);
        }
    }
}
