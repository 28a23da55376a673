package com.uc.browser.capture.core;

/** A page capture in progress; the web window controller holds at most one. */
public final class CaptureSession {
}
