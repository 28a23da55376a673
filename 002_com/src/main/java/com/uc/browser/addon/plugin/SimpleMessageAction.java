/*
 * Sends a new Message with what code 1386 through the host's dispatcher when executed; the host
 * must be non-null, since it is not checked.
 */
package com.uc.browser.addon.plugin;

import android.os.Message;

import com.uc.addon.sdk.builtin.BuiltinAction;
import com.uc.addon.sdk.builtin.BuiltinHost;

public final class SimpleMessageAction extends BuiltinAction
{
  private BuiltinHost host;

  public SimpleMessageAction(BuiltinHost host)
  {
    this.host = host;
  }

  @Override
  public final void execute()
  {
    Message message = new Message();
    message.what = 1386;
    this.host.getDispatcher().sendMessage(message);
  }
}
