package solvato;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import com.solvato.main.view.PlayerStateNotifier;

/**
 * The deck's six hot cue buttons: a set slot jumps to its cue point, an empty slot (or any slot
 * with Shift) stores the current position. A button is selected while its slot holds a cue point.
 */
public final class CuePanel extends JPanel implements ActionListener, ScreenListener
{
    private final SoundPlayerPanel deck;
    private final JToggleButton[] slots = new JToggleButton[6];
    /** 1-based slot last stored or jumped to, 0 = none */
    private int state;

    CuePanel(SoundPlayerPanel deck)
    {
        super(new GridLayout(1, 6));
        this.deck = deck;
        setOpaque(false);
        for (int i = 0; i < slots.length; i++)
        {
            slots[i] = new JToggleButton(String.valueOf(i + 1));
            slots[i].setFocusable(false);
            slots[i].setActionCommand(String.valueOf(i));
            slots[i].addActionListener(this);
            add(slots[i]);
        }
        DeckSkin.place(this, "cuepanel");
        PlayerStateNotifier.getInstance().addListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        int slot = Integer.parseInt(e.getActionCommand());
        state = slot + 1;
        TrackInfo track = deck.getCurrentFile();
        if (track == null)
        {
            refresh();
            return;
        }
        Long position = track.getCuePoints().get(Integer.valueOf(slot));
        if (position == null || (e.getModifiers() & ActionEvent.SHIFT_MASK) != 0)
            deck.saveCuePoint(slot);
        else
            deck.loadCuePoint(position.longValue());
        refresh();
    }

    /** Unselects all slots. */
    public void clear()
    {
        state = 0;
        for (int i = 0; i < slots.length; i++)
            slots[i].setSelected(false);
    }

    /** @return the 1-based slot last stored or jumped to, 0 = none */
    public int getState()
    {
        return state;
    }

    /** Selects the slots that hold a cue point of the current track. */
    public void refresh()
    {
        TrackInfo track = deck.getCurrentFile();
        Map<Integer, Long> points = track == null ? null : track.getCuePoints();
        for (int i = 0; i < slots.length; i++)
            slots[i].setSelected(points != null && points.containsKey(Integer.valueOf(i)));
    }

    public void playerStateChanged(PlayerStateEvent event)
    {
        if (event.getPlayer() == deck && (event.getType() == 0 || event.getType() == 11))
            refresh();
    }
}
