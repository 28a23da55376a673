/*
 * Wraps the host's dispatcher for a message-based add-on: onLoad stores the host and sends code
 * 1388, onUnload sends 1387, and createHandler returns a SimpleMessageAction.
 */
package com.uc.browser.addon.plugin;

import android.os.Message;

import com.uc.addon.sdk.ExtensionHandler;
import com.uc.addon.sdk.ExtensionInfo;
import com.uc.addon.sdk.builtin.BuiltinExtension;
import com.uc.addon.sdk.builtin.BuiltinHost;

public final class ShareMessageExtension extends BuiltinExtension
{
  private BuiltinHost host = null;

  @Override
  public final ExtensionHandler createHandler(String name, ExtensionInfo info)
  {
    // The current host is passed even when still null, so handlers created before onLoad cannot
    // dispatch.
    return new SimpleMessageAction(this.host);
  }

  @Override
  public final void onUnload()
  {
    // Skips the unload message when onLoad never supplied a host.
    if (this.host != null)
    {
      Message message = new Message();
      message.what = 1387;
      this.host.getDispatcher().sendMessage(message);
    }
  }

  @Override
  public final void onLoad(BuiltinHost host)
  {
    this.host = host;
    if (this.host != null)
    {
      Message message = new Message();
      message.what = 1388;
      this.host.getDispatcher().sendMessage(message);
    }
  }
}
