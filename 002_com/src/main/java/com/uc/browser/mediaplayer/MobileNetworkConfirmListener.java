package com.uc.browser.mediaplayer;

import com.uc.widget.dialog.ChoiceListener;

/**
 * The mobile-network warning: going on plays the video; declining leaves it paused.
 */
final class MobileNetworkConfirmListener implements ChoiceListener {
    final MediaPlayerPresenter owner;

    MobileNetworkConfirmListener(MediaPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        owner.play();
    }

    @Override
    public void onNegative() {
    }
}
