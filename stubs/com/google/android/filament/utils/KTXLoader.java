// Stand-in for Filament's KTXLoader: the KTX data is not decoded; only checks the buffer has bytes.
package com.google.android.filament.utils;

import com.google.android.filament.Engine;
import com.google.android.filament.IndirectLight;
import java.nio.ByteBuffer;

public final class KTXLoader {
    private KTXLoader() {}

    public static IndirectLight createIndirectLight(Engine engine, ByteBuffer buffer) {
        if (buffer == null || !buffer.hasRemaining()) throw new IllegalArgumentException("empty KTX buffer");
        return new IndirectLight();
    }
}
