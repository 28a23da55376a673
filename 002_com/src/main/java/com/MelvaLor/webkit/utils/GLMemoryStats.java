package com.MelvaLor.webkit.utils;

/**
 * The GPU memory the engine's layers take, in KB. Pages are drawn in software here, so the
 * figures are what the engine reported last (none until it does).
 */
public final class GLMemoryStats {
    private static long baseLayerTextureMemory;
    private static long layerTextureMemory;
    private static long graphicBufferMemory;

    private GLMemoryStats() {
    }

    public static synchronized void update(long baseLayer, long layers, long graphicBuffers) {
        baseLayerTextureMemory = baseLayer;
        layerTextureMemory = layers;
        graphicBufferMemory = graphicBuffers;
    }

    public static synchronized long getBaseLayerTextureMemory() {
        return baseLayerTextureMemory;
    }

    public static synchronized long getLayerTextureMemory() {
        return layerTextureMemory;
    }

    public static synchronized long getGraphicBufferMemory() {
        return graphicBufferMemory;
    }
}
