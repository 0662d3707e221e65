package solvato;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * The mixer panel between the two decks: one channel strip per deck and the crossfader.
 * Built on first use, once the player models exist.
 */
public final class MixerConsole extends JPanel {
    private static MixerConsole instance;

    private final MixerChannel channelA;
    private final MixerChannel channelB;
    private final Crossfader crossfader;

    public static synchronized MixerConsole getInstance() {
        if (instance == null) {
            instance = new MixerConsole();
        }
        return instance;
    }

    private MixerConsole() {
        super(new BorderLayout());
        setOpaque(false);
        MixerSettings settings = ApplicationContext.getInstance().getMixerSettings();
        channelA = new MixerChannel(DeckManager.getInstance().getLeftPlayer(), settings.getLeft().getGainSetting());
        channelB = new MixerChannel(DeckManager.getInstance().getRightPlayer(), settings.getRight().getGainSetting());
        crossfader = new Crossfader(settings.getCrossfaderSetting());
        JPanel channels = new JPanel(new GridLayout(1, 2));
        channels.setOpaque(false);
        channels.add(channelA);
        channels.add(channelB);
        add(channels, BorderLayout.CENTER);
        add(crossfader, BorderLayout.SOUTH);
        // the fading panel: crossfade curves of deck A and B, crossfade reset and next buttons (skin fadingpanel)
        JPanel fading = new JPanel(null);
        fading.setOpaque(false);
        fading.setPreferredSize(new Dimension(224, 72));
        fading.add(CurveEditor.getPrimaryCurve(channelA));
        fading.add(CrossfadeLine.getInstance(channelB)).setLocation(114, 0);
        fading.add(new CrossfadeResetButton(channelA, true));
        fading.add(new NextSongButton(channelA, true));
        add(fading, BorderLayout.NORTH);
    }

    /** Channel of deck A (left). */
    public MixerChannel getChannelA() {
        return channelA;
    }

    /** Channel of deck B (right). */
    public MixerChannel getChannelB() {
        return channelB;
    }

    public Crossfader getCrossfader() {
        return crossfader;
    }

    /** Redraws the channel strips. */
    public void refresh() {
        revalidate();
        repaint();
    }
}
