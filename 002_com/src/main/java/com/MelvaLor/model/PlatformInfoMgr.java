package com.MelvaLor.model;

/**
 * Handed to the core's settings at start, as the source of the platform's own information; the
 * core reads it through WebSettings.
 */
public class PlatformInfoMgr {
}
