/*
 * Posted by exitCustomView, it later removes the view held in removingView from the content
 * layout, then clears that field.
 */
package com.uc.lightapp;

final class ViewRemover implements Runnable {
    final LightAppView owner;

    ViewRemover(LightAppView lightAppView) {
        this.owner = lightAppView;
    }

    @Override
    public final void run() {
        this.owner.contentLayout.removeView(this.owner.removingView);
        this.owner.removingView = null;
    }
}
