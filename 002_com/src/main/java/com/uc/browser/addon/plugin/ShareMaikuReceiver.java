/*
 * Forwards every event, regardless of its name, as a pooled Message with what code 1432 whose obj
 * is the intent taken from the ShareEventArg.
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

public final class ShareMaikuReceiver implements BuiltinEventReceiver
{
  private Context context;
  private BuiltinHost host;

  public ShareMaikuReceiver(Context context, BuiltinHost host)
  {
    this.context = context;
    this.host = host;
  }

  @Override
  public final void onEvent(String event, BaseArg arg, IValueCallback callback)
  {
    // No name or null checks are made: arg must be a non-null ShareEventArg and the host must be
    // set, or the call fails.
    ShareEventArg shareEventArg = (ShareEventArg)arg;
    Intent intent = shareEventArg.intent;
    Message message = Message.obtain();
    message.what = 1432;
    message.obj = intent;
    this.host.getDispatcher().sendMessage(message);
  }
}
