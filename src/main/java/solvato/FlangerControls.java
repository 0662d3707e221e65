package solvato;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Parameters of the flanger: depth, rate and mix, each 0..100 on screen, 0..1 for the player.
 */
public final class FlangerControls extends JPanel
{
    private static FlangerControls instance;
    private final JSlider[] sliders = new JSlider[3];
    private CompressorPanel compressor;

    public static synchronized FlangerControls getInstance()
    {
        if (instance == null)
            instance = new FlangerControls();
        return instance;
    }

    private FlangerControls()
    {
        super(new GridLayout(3, 2));
        String[] names = {"Depth", "Rate", "Mix"};
        for (int i = 0; i < 3; i++)
        {
            sliders[i] = new JSlider(0, 100, 50);
            add(new JLabel(names[i]));
            add(sliders[i]);
        }
    }

    public FlangerControls getFlangerPanel()
    {
        return this;
    }

    /** The compressor of the effects, shown with the flanger parameters; built once the players exist. */
    public CompressorPanel getCompressorPanel()
    {
        if (compressor == null)
        {
            compressor = new CompressorPanel();
            // the panel places its controls itself (no layout): its size is the one to keep
            compressor.setPreferredSize(compressor.getSize());
        }
        return compressor;
    }

    /** @return depth, rate, mix, 0..1 */
    public double[] getParameters()
    {
        double[] p = new double[3];
        for (int i = 0; i < 3; i++)
            p[i] = sliders[i].getValue() / 100.0;
        return p;
    }
}
