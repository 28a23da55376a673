/*
 * Starts a barcode scan through SystemHelper, using the application context held by
 * AppContextHolder, then records the plugin_qrcode custom stat.
 */
package com.uc.browser.addon.plugin;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.builtin.BuiltinAction;
import com.uc.util.system.SystemHelper;

public final class QrCodeAction extends BuiltinAction
{
  @Override
  public final void execute()
  {
    SystemHelper.getInstance().startBarcodeScan(AppContextHolder.context, true, false);
    StatsModel.addCustomStats("plugin_qrcode");
  }
}
