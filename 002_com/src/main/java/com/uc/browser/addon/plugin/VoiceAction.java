/*
 * Requests voice input: execute sends a new Message with what code 1280 and arg1 1281, then
 * records the plugin_voice custom stat. Both steps are skipped when the host is null.
 */
package com.uc.browser.addon.plugin;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.builtin.BuiltinAction;
import com.uc.addon.sdk.builtin.BuiltinHost;

public final class VoiceAction extends BuiltinAction
{
  private BuiltinHost host;

  public VoiceAction(BuiltinHost host)
  {
    this.host = host;
  }

  @Override
  public final void execute()
  {
    Message message = new Message();
    message.what = 1280;
    message.arg1 = 1281;
    if (this.host != null)
    {
      this.host.getDispatcher().sendMessage(message);
      StatsModel.addCustomStats("plugin_voice");
    }
  }
}
