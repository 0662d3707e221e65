package solvato;

import java.io.File;

/**
 * One of the sample player's slots: the sound file it plays and whether it plays only while held.
 */
public final class SampleSlot
{
    private final int slotNr;
    private String sampleFile;
    private boolean directPlay;

    SampleSlot(int slotNr)
    {
        this.slotNr = slotNr;
    }

    public int getSlotNr()
    {
        return slotNr;
    }

    /** @return path of the sound file, null if the slot is empty */
    public String getSampleFile()
    {
        return sampleFile;
    }

    void setSampleFile(String path)
    {
        sampleFile = path;
    }

    /** @return the file name, or the slot number when empty */
    public String getName()
    {
        return sampleFile == null ? String.valueOf(slotNr + 1) : new File(sampleFile).getName();
    }

    public boolean isDirectPlay()
    {
        return directPlay;
    }

    void setDirectPlay(boolean directPlay)
    {
        this.directPlay = directPlay;
    }
}
