/*
 * Acts only on event_share; every other event name is ignored.
 */
package com.uc.browser.addon.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.uc.addon.sdk.builtin.BuiltinEventReceiver;
import com.uc.addon.sdk.builtin.BuiltinHost;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;

public final class ShareRenrenReceiver implements BuiltinEventReceiver
{
  private Context context;
  private BuiltinHost host;

  public ShareRenrenReceiver(Context context, BuiltinHost host)
  {
    this.context = context;
    this.host = host;
  }

  @Override
  public final void onEvent(String event, BaseArg arg, IValueCallback callback)
  {
    if ("event_share".equals(event))
    {
      // A null arg returns before any Message is obtained, so nothing is dispatched.
      if (arg == null)
        return;
      // arg must be a ShareEventArg; its intent is sent as message.obj under what code 1429.
      Intent intent = ((ShareEventArg)arg).intent;
      Message message = Message.obtain();
      message.what = 1429;
      message.obj = intent;
      // With no host stored, the message is obtained but not sent.
      if (this.host != null)
        this.host.getDispatcher().sendMessage(message);
    }
  }
}
