/*
 * Binds the voice action to the add-on lifecycle: onLoad stores the host and sets a setting flag
 * to true, and onUnload sets it to false. createHandler returns a VoiceAction with the stored
 * host.
 */
package com.uc.browser.addon.plugin;

import com.MelvaLor.model.SettingFlags;
import com.uc.addon.sdk.ExtensionHandler;
import com.uc.addon.sdk.ExtensionInfo;
import com.uc.addon.sdk.builtin.BuiltinExtension;
import com.uc.addon.sdk.builtin.BuiltinHost;

public final class VoiceInputExtension extends BuiltinExtension
{
  private BuiltinHost host;

  @Override
  public final ExtensionHandler createHandler(String name, ExtensionInfo info)
  {
    // Before onLoad the host is null, and the resulting action then does nothing when executed.
    return new VoiceAction(this.host);
  }

  @Override
  public final void onUnload()
  {
    SettingFlags.setFlag("839F23CAD4A8DA40038A398243DC6514", false);
  }

  @Override
  public final void onLoad(BuiltinHost host)
  {
    this.host = host;
    SettingFlags.setFlag("839F23CAD4A8DA40038A398243DC6514", true);
  }
}
