/*
 * Share action run by the add-on host: execute takes a pooled Message with what code 1314, sends
 * it through the host dispatcher and records the plugin_share custom stat.
 */
package com.uc.browser.addon.plugin;

import android.content.Context;
import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.builtin.BuiltinAction;
import com.uc.addon.sdk.builtin.BuiltinHost;

public final class ShareBuiltinAction extends BuiltinAction
{
  private BuiltinHost host;
  private Context context;

  public ShareBuiltinAction(Context context, BuiltinHost host)
  {
    this.host = host;
    this.context = context;
  }

  @Override
  public final void execute()
  {
    // The host is used without a null check here, so the action must be created after the
    // provider's onLoad.
    Message message = Message.obtain();
    message.what = 1314;
    this.host.getDispatcher().sendMessage(message);
    StatsModel.addCustomStats("plugin_share");
  }
}
