package com.MelvaLor.MediaPlayer;

/**
 * Turns playback events into webkit messages: 5 for completion, 6 for failure, 7 with int[]{duration,
 * width, height} as obj, and 8 with the position in ms as arg1.
 */
final class PlaybackCallbackImpl implements PlaybackCallback {
    final WebViewVideoWrapper owner;
    PlaybackCallbackImpl(WebViewVideoWrapper webViewVideoWrapper) {
        owner = webViewVideoWrapper;
    }
    
    @Override
    public final void onCompleted() {
        owner.messenger.sendEmptyMessage(5);
    }
    
    @Override
    public final void onFailed() {
        owner.messenger.sendEmptyMessage(6);
    }
    
    @Override
    public final void onVideoInfo(int duration, int width, int height) {
        AnyMsg2WebkitProxy proxy = owner.messenger;
        proxy.sendMessage(proxy.obtainMessage(7, new int[]{duration, width, height}));
    }
    
    @Override
    public final void onPositionChanged(int msec) {
        AnyMsg2WebkitProxy proxy = owner.messenger;
        proxy.sendMessage(proxy.obtainMessage(8, msec, 0));
    }
}
