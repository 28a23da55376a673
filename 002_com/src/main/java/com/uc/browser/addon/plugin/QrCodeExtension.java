/*
 * Registers the scan action: createHandler returns a new QrCodeAction for any name and info and
 * needs no host, while onLoad and onUnload set the same setting flag to true and false.
 */
package com.uc.browser.addon.plugin;

import com.MelvaLor.model.SettingFlags;
import com.uc.addon.sdk.ExtensionHandler;
import com.uc.addon.sdk.ExtensionInfo;
import com.uc.addon.sdk.builtin.BuiltinExtension;
import com.uc.addon.sdk.builtin.BuiltinHost;

public final class QrCodeExtension extends BuiltinExtension
{
  @Override
  public final ExtensionHandler createHandler(String name, ExtensionInfo info)
  {
    // The name and info are ignored, so every handler request yields a fresh scan action.
    return new QrCodeAction();
  }

  @Override
  public final void onUnload()
  {
    SettingFlags.setFlag("316124FE28ACAB5BB39D04A63981A3F5", false);
  }

  @Override
  public final void onLoad(BuiltinHost host)
  {
    SettingFlags.setFlag("316124FE28ACAB5BB39D04A63981A3F5", true);
  }
}
