/*
 * Runnable that PictureViewWindow posts on its handler to release the device's keep-screen-on
 * setting through PictureViewWindow.releaseDevice.
 */
package com.uc.browser.picturemode;

final class DeviceReleaseTask implements Runnable {

    final PictureViewWindow owner;

    DeviceReleaseTask(PictureViewWindow pictureviewwindow) {
        owner = pictureviewwindow;
    }

    public final void run() {
        PictureViewWindow.releaseDevice();
    }
}
