package com.solvato.midi.denonhc4500;

import solvato.OverridableAction;
import solvato.PlayerEvent;
import solvato.PlayerMidiReceiver;

/**
 * Receiver of the Denon HC4500: player actions from {@link MidiInputMap_DenonHC4500}, plus the
 * time mode button, which switches the display's time mode.
 */
public class MidiReceiver_DenonHC4500 extends PlayerMidiReceiver
{
    public static final String KEY = "denon_hc4500";

    public MidiReceiver_DenonHC4500()
    {
        super(new MidiInputMap_DenonHC4500(KEY));
        getActionMap().put(Denon_MidiActions.ACTION_SP_TIME_MODE, new OverridableAction()
        {
            @Override
            public void actionPerformed(PlayerEvent event, int deck)
            {
                if (event == null || !event.isReleased())
                {
                    MidiPreferences_DenonHC4500 prefs = MidiPreferences_DenonHC4500.getInstance();
                    prefs.setTimeMode(prefs.getTimeMode() == 0 ? 1 : 0);
                }
            }
        });
    }
}
