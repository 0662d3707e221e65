package com.solvato.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Direct buffers in native byte order, as shared with the audio engine.
 */
public final class BufferUtil
{
    private BufferUtil()
    {
    }

    public static IntBuffer createIntBuffer(int size)
    {
        return ByteBuffer.allocateDirect(size * Integer.BYTES).order(ByteOrder.nativeOrder()).asIntBuffer();
    }
}
