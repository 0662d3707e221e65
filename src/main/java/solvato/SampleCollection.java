package solvato;

import java.util.ArrayList;

/**
 * The slots of a sample bank, index = slot number.
 */
public final class SampleCollection
{
    private final ArrayList<SampleSlot> samples = new ArrayList<SampleSlot>();

    SampleCollection(int size)
    {
        for (int i = 0; i < size; i++)
            samples.add(new SampleSlot(i));
    }

    public ArrayList<SampleSlot> getSamples()
    {
        return samples;
    }
}
