/*
 * Relays media player callbacks to a MyVideoJsHandler; cancel does nothing.
 */
package com.uc.browser.myvideo;

import com.uc.browser.mediaplayer.MediaType;
import com.uc.browser.mediaplayer.PlaybackCallback;

final class PlayerEventListener implements PlaybackCallback {

    final MyVideoJsHandler owner;

    PlayerEventListener(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    @Override
    public final void onShare(String s, String s1, String s2) {
        VideoRequestManager.getInstance();
        // Submits a video share request with s1 passed before s and the owning handler as the last
        // argument.
        VideoRequestManager.submitRequest(MediaType.VIDEO, s1, s, s2, null, null, owner);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinished(boolean flag) {
        // Only a false flag with a pending request resends that request, using its stored play
        // data and quality id.
        if(!flag && owner.pendingRequest != null)
            MyVideoJsHandler.sendPlayRequest(owner.pendingRequest.playData, owner.pendingRequest.qualityId);
    }
}
