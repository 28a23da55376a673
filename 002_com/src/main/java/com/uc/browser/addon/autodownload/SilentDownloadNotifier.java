/*
 * Bridges app notifications to the silent download manager that it creates at construction. On app
 * ready it lazily builds the manager's named handler and posts a CleanupTask five seconds later.
 * On a network change carrying a type-1 value, it resumes cached silent tasks when the value is
 * true. When the value is false or null, it pauses every type-5 task.
 */
package com.uc.browser.addon.autodownload;

import android.os.Message;

import com.uc.browser.download.service.SilentDownloader;
import com.uc.browser.webwindow.TypedValue2;
import com.uc.framework.BaseHandler;
import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;

public final class SilentDownloadNotifier extends BaseHandler
{
  /**
   * Built during field initialization with the inherited mContext, so the manager's listeners are
   * registered as soon as this handler exists.
   */
  private SilentDownloadManager silentManager = new SilentDownloadManager(mContext);

  @Override
  public final Object handleMessageSync(Message message)
  {
    if (message.what == 1560);
    return null;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
  }

  @Override
  public final void notify(Message2 notification)
  {
    if (NotificationCenter.NOTIFY_APP_READY == notification.id)
    {
      SilentDownloadManager manager = this.silentManager;
      // Created once, then reused on later app-ready notices.
      if (manager.handler == null)
        manager.handler = new NamedHandler(manager.getClass().getName() + "206");
      manager.handler.postDelayed(new CleanupTask(manager), 5000L);
    }
    else if ((NotificationCenter.NOTIFY_NETWORK_STATE_CHANGED == notification.id) && ((notification.data instanceof TypedValue2)))
    {
      TypedValue2 typedValue = (TypedValue2)notification.data;
      SilentDownloadManager manager = this.silentManager;
      switch (typedValue.type)
      {
      case 1:
        // A null value counts as false and leads to the pause branch.
        if (typedValue.value == null ? false : ((Boolean)typedValue.value).booleanValue())
        {
          manager.clearSilentTasks();
          break;
        }
        SilentDownloader.getInstance().pauseAllByType(5);
        break;
      default:
        break;
      }
    }
  }
}
