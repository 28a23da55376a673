/*
 * Binds the clipboard action to the add-on lifecycle: onLoad stores the host and sets
 * flag_addon_clipboard_enabled to true, onUnload sets it to false, and createHandler returns a
 * ClipboardAction only once a host is stored.
 */
package com.uc.browser.addon.plugin;

import com.MelvaLor.model.SettingFlags;
import com.uc.addon.sdk.ExtensionHandler;
import com.uc.addon.sdk.ExtensionInfo;
import com.uc.addon.sdk.builtin.BuiltinExtension;
import com.uc.addon.sdk.builtin.BuiltinHost;

public final class ClipboardExtension extends BuiltinExtension
{
  private BuiltinHost host;

  @Override
  public final ExtensionHandler createHandler(String name, ExtensionInfo info)
  {
    // Before onLoad there is no host, so null is returned instead of an action that could not
    // dispatch.
    return host == null ? null : new ClipboardAction(host);
  }

  @Override
  public final void onUnload()
  {
    SettingFlags.setFlag("flag_addon_clipboard_enabled", false);
  }

  @Override
  public final void onLoad(BuiltinHost host)
  {
    this.host = host;
    SettingFlags.setFlag("flag_addon_clipboard_enabled", true);
  }
}
