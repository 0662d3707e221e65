package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.solvato.widgets.filearchive.ArchiveTrack;
import com.solvato.widgets.filearchive.FileArchivePanel;

/**
 * The library's pre-listen player (one for the program) and its label in the search bar: shows
 * the track being pre-listened; a click on the label stops it. The row of the playing track is
 * highlighted in the archive table (state 1).
 */
public final class PreviewPlayer extends HighlightableLabel
{
    private static PreviewPlayer instance;

    private final FileArchivePanel panel;
    private MediaPlayer player;
    private ArchiveTrack current;
    private int state;

    /** Repeat-fire control of the forward button: each fire skips the pre-listened track n seconds on. */
    final class Multifire
    {
        void fire(int seconds)
        {
            synchronized (PreviewPlayer.this)
            {
                if (state == 1)
                    player.seekTo(player.getPosition() + seconds * 1000L);
            }
        }
    }

    final Multifire multifire = new Multifire();

    private PreviewPlayer(FileArchivePanel panel)
    {
        this.panel = panel;
        setText(" ");
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                if (current != null)
                    loadTrack(current);
            }
        });
    }

    /** @param panel the library panel (null if it is made already) */
    public static synchronized PreviewPlayer getInstance(FileArchivePanel panel)
    {
        if (instance == null)
            instance = new PreviewPlayer(panel);
        return instance;
    }

    /** Pre-listens the track; the track being pre-listened is stopped instead. */
    public synchronized void loadTrack(ArchiveTrack track)
    {
        if (player == null)
        {
            player = new FmodPlayer(0);
            player.open();
        }
        boolean same = track.equals(current) && state == 1;
        player.stop();
        state = 0;
        current = track;
        if (!same && player.loadFile(track.getFile()))
        {
            player.setPaused(false);
            state = 1;
        }
        setText(state == 1 ? track.toString() : " ");
        setHighlight(state);
        if (panel != null)
            panel.getTable().repaint();
    }

    /** Stops the pre-listening. */
    public synchronized void stop()
    {
        if (state == 1)
            loadTrack(current);
    }

    public ArchiveTrack getCurrentTrack()
    {
        return current;
    }

    /** @return 1 while a track is pre-listened, else 0 */
    public int getState()
    {
        return state;
    }
}
