package com.bley.java.lang;

/**
 * Facts about the running process.
 */
public final class RunTime_HC
{
    private RunTime_HC()
    {
    }

    public static long getPID()
    {
        return ProcessHandle.current().pid();
    }
}
