package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ImageActionRequest (the libWebCore_UC renderer is not rebuilt here).
 */
public class ImageActionRequest {
}
