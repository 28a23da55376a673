/*
 * When run, posts a new Message with what code 1096 through the host's dispatcher and records the
 * plugin_clipboard custom stat; the host must be non-null.
 */
package com.uc.browser.addon.plugin;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.builtin.BuiltinAction;
import com.uc.addon.sdk.builtin.BuiltinHost;

public final class ClipboardAction extends BuiltinAction
{
  private BuiltinHost host = null;

  public ClipboardAction(BuiltinHost host)
  {
    this.host = host;
  }

  @Override
  public final void execute()
  {
    Message message = new Message();
    message.what = 1096;
    this.host.getDispatcher().sendMessage(message);
    StatsModel.addCustomStats("plugin_clipboard");
  }
}
