/*
 * Audio-focus callback that ignores every focus change, passed when requesting focus.
 */
package com.MelvaLor.MediaPlayer;

final class NoopProgressListener implements AudioFocusCallback {
    public final void onFocusChanged(int focusChange) {}
}
