/*
 * Lazily creates one LocationProvider, picking the international or domestic one on first use, and
 * returns that cached instance afterwards.
 */
package com.uc.location;

import com.MelvaLor.model.SettingModel;

public final class LocationProviderFactory
{
  private static LocationProvider instance;

  public static LocationProvider getInstance()
  {
    LocationProvider provider;
    if (instance != null)
    {
      provider = instance;
    }
    else
    {
      // The version setting is read only on this first call, so a later change does not replace
      // the cached provider.
      if (SettingModel.isInternationalVersion())
        instance = new InternationalLocationProvider();
      else
        instance = new DomesticLocationProvider();
      provider = instance;
    }
    return provider;
  }
}
