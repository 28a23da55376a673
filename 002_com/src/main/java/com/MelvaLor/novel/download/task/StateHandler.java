/*
 * Handler that serves the delayed checks queued by DownloadManager.scheduleStateCheck. It works
 * out whether the app is open, derives the manager's enabled flag from that and attrSwitchTwo, and
 * pauses or resumes both download helpers when the flag changes.
 */
package com.MelvaLor.novel.download.task;

import android.os.Message;

import com.MelvaLor.novel.cache2.NovelSettings;
import com.uc.browser.BrowserApp;
import com.uc.framework.NamedHandler;

final class StateHandler extends NamedHandler {
  final DownloadManager owner;
  StateHandler(DownloadManager manager, String name) {
    super(name);
    owner = manager;
  }

  @Override
  public final void handleMessage(Message message) {
    boolean isOpen = false;
    switch (message.what) {
      case 16:
        Object obj = message.obj;
        // A null obj falls back to asking BrowserApp whether the app is in the foreground.
        if (obj != null) {
          isOpen = ((Boolean) obj).booleanValue();
        } else {
          BrowserApp.getInstance();
          isOpen = BrowserApp.isAppInForeground();
        }
        boolean flag = !isOpen && NovelSettings.getInstance().attrSwitchTwo;
        // Acts only on a change, so repeated checks in the same state do not pause or resume the
        // helpers again.
        if (flag != owner.enabled) {
          owner.enabled = flag;
          if (owner.enabled) {
            owner.primaryStore.pauseAll();
            owner.secondaryStore.pauseAll();
          } else {
            owner.primaryStore.resumeAll();
            owner.secondaryStore.resumeAll();
          }
        }
    }
  }
}
