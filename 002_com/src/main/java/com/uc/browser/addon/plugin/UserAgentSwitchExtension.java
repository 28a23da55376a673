/*
 * Switches per-host user agents with the add-on lifecycle. onLoad stores the host, sets a setting
 * flag to false and applies each configured host's UA type. onUnload sets that flag to true and
 * resets every configured host to InterMobileUA. createHandler returns an EasterEggAction once a
 * host exists.
 */
package com.uc.browser.addon.plugin;

import com.MelvaLor.Public.Interface.IUserAgent;
import com.MelvaLor.Public.Interface.UserAgentLoader;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.addon.sdk.ExtensionHandler;
import com.uc.addon.sdk.ExtensionInfo;
import com.uc.addon.sdk.builtin.BuiltinExtension;
import com.uc.addon.sdk.builtin.BuiltinHost;

import java.util.Iterator;
import java.util.Map;

public final class UserAgentSwitchExtension extends BuiltinExtension
{
  private BuiltinHost host;

  @Override
  public final ExtensionHandler createHandler(String name, ExtensionInfo info)
  {
    return null == this.host ? null : new EasterEggAction(this.host);
  }

  @Override
  public final void onUnload()
  {
    SettingFlags.setFlag("2224750DCC2D0A184ACBA3C0DBDCFF28", true);
    setUserAgents(false);
  }

  @Override
  public final void onLoad(BuiltinHost host)
  {
    this.host = host;
    SettingFlags.setFlag("2224750DCC2D0A184ACBA3C0DBDCFF28", false);
    setUserAgents(true);
  }

  /**
   * Reads the host-to-UA-type map from SettingModel, and a null map makes this a no-op. For an
   * entry with key k and value v, activation sets k's user agent to v and deactivation sets it to
   * InterMobileUA, mirroring the same pair into setFBRelatedHostUATypeIfNeeded. Keys and values
   * must be Strings because of the casts.
   */
  private static void setUserAgents(boolean isActivate)
  {
     Map uaTypesInUASwitcher = SettingModel.getUATypesInUASwitcher();
     if (uaTypesInUASwitcher != null)
     {
        Iterator uatsIterator = uaTypesInUASwitcher.entrySet().iterator();
        // The user agent object is fetched once and reused for every entry.
        IUserAgent ua = UserAgentLoader.getUserAgent();
        while (uatsIterator.hasNext()) {
           Map.Entry entry = (Map.Entry)uatsIterator.next();
           if (isActivate) 
           {
              ua.setUserAgentHost((String)entry.getKey(), (String)entry.getValue());
              SettingModel.setFBRelatedHostUATypeIfNeeded((String)entry.getKey(), (String)entry.getValue());
           } 
           else 
           {
              ua.setUserAgentHost((String)entry.getKey(), "InterMobileUA");
              SettingModel.setFBRelatedHostUATypeIfNeeded((String)entry.getKey(), "InterMobileUA");
           }
        }
     }
  }
}
