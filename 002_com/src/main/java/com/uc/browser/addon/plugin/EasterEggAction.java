/*
 * When executed, posts a pooled Message with what code 1481 through the host's dispatcher and
 * records the hehe_1 custom stat; the host must be non-null.
 */
package com.uc.browser.addon.plugin;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.builtin.BuiltinAction;
import com.uc.addon.sdk.builtin.BuiltinHost;

public final class EasterEggAction extends BuiltinAction
{
  private BuiltinHost host;

  public EasterEggAction(BuiltinHost host)
  {
    this.host = host;
  }

  @Override
  public final void execute()
  {
    Message message = Message.obtain();
    message.what = 1481;
    this.host.getDispatcher().sendMessage(message);
    StatsModel.addCustomStats("hehe_1");
  }
}
