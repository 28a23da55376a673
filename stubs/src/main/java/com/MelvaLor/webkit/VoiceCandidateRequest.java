package com.MelvaLor.webkit;

import android.graphics.Rect;

/**
 * Stand-in for the native web engine's VoiceCandidateRequest (the libWebCore_UC renderer is not rebuilt here):
 * the candidates of a voice input and where to show them.
 */
public class VoiceCandidateRequest {
    public final VoiceCandidateCallback callback;
    public final String[] candidates;
    public final Rect rect;

    public VoiceCandidateRequest(VoiceCandidateCallback callback, String[] candidates, Rect rect) {
        this.callback = callback;
        this.candidates = candidates;
        this.rect = rect;
    }
}
