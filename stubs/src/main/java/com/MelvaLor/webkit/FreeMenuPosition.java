package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's FreeMenuPosition (the libWebCore_UC renderer is not rebuilt here).
 */
public class FreeMenuPosition {
}
