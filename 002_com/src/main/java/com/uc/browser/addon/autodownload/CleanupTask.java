/*
 * Posted by the notifier after a delay; runs the manager's Wi-Fi-only resume of cached silent
 * tasks.
 */
package com.uc.browser.addon.autodownload;

final class CleanupTask
  implements Runnable
{
  final SilentDownloadManager manager;

  CleanupTask(SilentDownloadManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void run()
  {
    this.manager.clearSilentTasks();
  }
}
