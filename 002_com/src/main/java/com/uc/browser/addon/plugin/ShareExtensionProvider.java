/*
 * Factory for the share handlers: onLoad stores the host, and createHandler maps a handler name to
 * a new action or receiver built with the constructor's context and the stored host.
 */
package com.uc.browser.addon.plugin;

import android.content.Context;

import com.uc.addon.sdk.ExtensionHandler;
import com.uc.addon.sdk.ExtensionInfo;
import com.uc.addon.sdk.builtin.BuiltinExtension;
import com.uc.addon.sdk.builtin.BuiltinHost;

public final class ShareExtensionProvider extends BuiltinExtension
{
  private BuiltinHost host;
  private Context context;

  public ShareExtensionProvider(Context context)
  {
    this.context = context;
  }

  @Override
  public final ExtensionHandler createHandler(String name, ExtensionInfo info)
  {
    // Matching is exact and case-sensitive through equals: ShareBuiltinExtension yields the share
    // action, seven other listed names yield their receivers, and any other name, including null,
    // returns null.
    ExtensionHandler handler = null;
    if ("ShareBuiltinExtension".equals(name))
      handler = new ShareBuiltinAction(this.context, this.host);
    else if ("ShareBuiltinReceiver".equals(name))
      handler = new ShareBuiltinReceiver(this.context, this.host);
    else if ("ShareEvernoteReceiver".equals(name))
      handler = new ShareEvernoteReceiver(this.context, this.host);
    else if ("ShareMaikuReceiver".equals(name))
      handler = new ShareMaikuReceiver(this.context, this.host);
    else if ("ShareQQWeiboReceiver".equals(name))
      handler = new ShareQQWeiboReceiver(this.context, this.host);
    else if ("ShareQzoneReceiver".equals(name))
      handler = new ShareQzoneReceiver(this.context, this.host);
    else if ("ShareRenrenReceiver".equals(name))
      handler = new ShareRenrenReceiver(this.context, this.host);
    else if ("ShareSinaWeiboReceiver".equals(name))
      handler = new ShareSinaWeiboReceiver(this.context, this.host);
    return handler;
  }

  @Override
  public final void onUnload()
  {
  }

  @Override
  public final void onLoad(BuiltinHost host)
  {
    // Handlers created before this call get a null host; the receivers that check it then drop
    // their messages, while the share action would fail when executed.
    this.host = host;
  }
}
