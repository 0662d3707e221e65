package com.solvato.widgets.filearchive;

/**
 * Writes tag updates that failed earlier (the file was in use); MainFrame keeps the pending
 * entries and retries them through {@link #updateTag}.
 */
public final class ID3SavingQueue
{
    private static ID3SavingQueue instance;

    public static synchronized ID3SavingQueue getInstance()
    {
        if (instance == null)
            instance = new ID3SavingQueue();
        return instance;
    }

    private ID3SavingQueue()
    {
    }

    /**
     * Writes the entry's tags into its file and stores the entry in the library.
     * @return true if both succeeded, so the entry can leave the queue
     */
    public boolean updateTag(ArchiveTrack entry)
    {
        return TagService.getInstance().writeTags(entry) & FileArchiveDatabase.getInstance().storeRecord(entry);
    }
}
