/*
 * Turns a located fix into a region/area pair by matching its names against the city database, and
 * reports the result through LocationCallback. Success delivers a LocationResult, unregisters from
 * the location manager, and sets resolved. A timeout reports failure once, unless success came
 * first. The plain Android listener callbacks do nothing; only onLocated and onTimeout act. A
 * failed onLocated leaves resolved clear and stays registered, so a later fix can still succeed.
 */
package com.uc.location;

import android.location.Location;
import android.os.Bundle;

import com.MelvaLor.Public.Interface.ILocationManagerInterface;
import com.amap.api.location.AMapLocation;
import com.uc.browser.homepage.region.data.CityDatabase;
import com.uc.browser.homepage.region.data.LocationResult;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.async.DelayedTimer;
import com.uc.util.async.TimerListener;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocationResolver extends LocationListenerBase
  implements TimerListener
{
  private boolean resolved = false;
  private LocationCallback callback;
  private ILocationManagerInterface locationManager;
  /**
   * Names that are never matched against the city database; built lazily on first use.
   */
  private List cityCandidates;
  private LocationResult locationResult;

  public LocationResolver(LocationCallback callback, ILocationManagerInterface locationManager)
  {
    this.callback = callback;
    this.locationManager = locationManager;
  }

  @Override
  public final void onLocationChanged(Location location)
  {
  }

  @Override
  public final void onProviderDisabled(String provider)
  {
  }

  @Override
  public final void onProviderEnabled(String provider)
  {
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras)
  {
  }

  @Override
  public final void onTimeout(DelayedTimer timer)
  {
    if (!this.resolved)
    {
      this.callback.onLocationFailed();
      this.locationManager.removeUpdates(this);
      this.resolved = true;
    }
  }

  @Override
  public final void onLocated(AMapLocation location)
  {
    String matched = null;
    if (!this.resolved)
    {
      // Field a is treated as the region and b as the area.
      String region = location.a;
      String area = location.b;
      // With no area, neither name is matched, and the final check reports failure.
      if (!StringUtils.isEmpty(area))
      {
        // With only an area, it is matched as a city and the match is used for both region and
        // area.
        if (StringUtils.isEmpty(region))
        {
          region = matchCityName(area);
          area = region;
        }
        else
        {
          // The region is replaced by its matched city name; a null result makes the final check
          // fail.
          region = matchCityName(region);
          if (region != null)
          {
            if ((region != null) && (area != null))
            {
              CityDatabase.load();
              matched = area;
              // Known districts of the matched city; when there are none, the reported area is
              // kept.
              List districts = CityDatabase.getDistrictNames(region);
              if (districts != null)
              {
                // Pick the first known district that overlaps the reported one, else keep the reported one
                Iterator iterator = districts.iterator();
                do
                {
                  if (!iterator.hasNext())
                  {
                    matched = area;
                    break;
                  }
                  // Stops at the first district that contains the area or is contained in it, so
                  // an area of "Foo District" matches the district "Foo".
                  matched = (String)iterator.next();
                }
                while ((matched == null) || ((!area.contains(matched)) && (!matched.contains(area))));
              }
            }
            // Area becomes the matched district, or stays the reported area when none matched.
            area = matched;
          }
        }
      }
      if ((!StringUtils.isEmpty(region)) && (!StringUtils.isEmpty(area)))
      {
        this.locationResult = new LocationResult();
        this.locationResult.region = region;
        this.locationResult.area = area;
        // detail is always empty here.
        this.locationResult.detail = "";
        this.callback.onLocationResolved(this.locationResult);
        this.locationManager.removeUpdates(this);
        this.resolved = true;
      }
      else
      {
        // Failure here does not set resolved or remove updates, so later fixes are still handled.
        this.callback.onLocationFailed();
      }
    }
  }

  private String matchCityName(String name)
  {
    // The list is built once; resources are preloaded before the two strings are read.
    if (this.cityCandidates == null)
    {
      ResourceManager.getInstance().preload();
      this.cityCandidates = new ArrayList();
      this.cityCandidates.add(ResourceStrings.getString(1485));
      this.cityCandidates.add(ResourceStrings.getString(1484));
    }
    // Names found in this list are never matched against the city database
    if ((name != null) && (!this.cityCandidates.contains(name)))
    {
      CityDatabase.load();
      Iterator iterator = CityDatabase.getCityNames().iterator();
      String city;
      do
      {
        if (!iterator.hasNext())
          return null;
        city = (String)iterator.next();
      }
      while ((city == null) || ((!name.contains(city)) && (!city.contains(name))));
      return city;
    }
    return null;
  }
}
