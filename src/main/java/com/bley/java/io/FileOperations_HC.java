package com.bley.java.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * File and stream helpers.
 */
public final class FileOperations_HC
{
    private FileOperations_HC()
    {
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readTextFromInputStream(InputStream in)
    {
        try (InputStream stream = in)
        {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
