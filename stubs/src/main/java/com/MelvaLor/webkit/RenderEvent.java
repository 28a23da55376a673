package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's RenderEvent (the libWebCore_UC renderer is not rebuilt here):
 * the render event that tells where the free menu now stands.
 */
public class RenderEvent extends FreeMenuPosition {
}
