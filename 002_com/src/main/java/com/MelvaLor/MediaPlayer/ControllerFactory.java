/*
 * Picks the media-controller listener a page's video player reports to. The built-in
 * PlaybackControlView is used when the preference flag or the static override asks for it;
 * otherwise the web view supplies the controller. If the context or the web view is null,
 * createListener returns null.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;

import com.MelvaLor.Public.Interface.IMediaControllerListener;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.webkit.EpisodeRequest;

public final class ControllerFactory {

    public static boolean forceCustomController = false;

    private Context context;
    private EpisodeRequest webView;

    public ControllerFactory(Context context, EpisodeRequest webView) {
        this.context = context;
        this.webView = webView;
    }

    public final IMediaControllerListener createListener(boolean embedded) {
        IMediaControllerListener listener = null;
        if (context != null && webView != null) {
            // A negative flag value skips the bit test, so only the static override or the web
            // view decides.
            int ucflag = WebPreference.getIntFlag();
            // flag bit 0x200 selects the built-in controller
            if (ucflag >= 0 && (ucflag & 0x200) == 512) {
                listener = new PlaybackControlView(context);
            } else if (forceCustomController){
                listener = new PlaybackControlView(context);
            } else {
                listener = webView.createController(embedded);
            }
        }
        return listener;
    }
}
