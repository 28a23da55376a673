/*
 * Reports the connection state, using ConnectivityManager and a Context held by the instance.
 * getActiveNetworkInfo picks the network to describe. getNetworkType turns it into a label:
 * "wifi", "no_network", an APN-derived name or the lowercased extra info. getNetworkSubtypeName
 * turns it into a generation label. isWifi, isMobileNetwork and isSlowNetwork only compare those
 * labels.
 */
package com.uc.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkHelper
{
    public Context context = null;

    public NetworkHelper(Context context)
    {
        this.context = context;
    }

    public final boolean isWifi()
    {
        return "wifi".equals(getNetworkType());
    }

    /**
     * True for every label except "wifi", "unknown" and "no_network", so a mobile extra info that
     * matches none of the known patterns still counts as mobile.
     */
    public final boolean isMobileNetwork()
    {
        String networkType = getNetworkType();
        return ("wifi".equals(networkType) == false) && ("unknown".equals(networkType) == false) && ("no_network".equals(networkType) == false);
    }

    /**
     * Only the "2G", "2.5G" and "2.75G" labels count as slow; "-1" (no network) and "0" (unlisted
     * subtype) do not.
     */
    public final boolean isSlowNetwork()
    {
        String subtypeName = getNetworkSubtypeName();
        return ("2G".equals(subtypeName)) || ("2.5G".equals(subtypeName)) || ("2.75G".equals(subtypeName));
    }

    public final boolean isConnected()
    {
        return isNetworkConnected(this.context);
    }

    /** A network is there to use, connected or about to be. */
    public final boolean isAvailable()
    {
        NetworkInfo info = getActiveNetworkInfo(this.context);
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context)
    {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null)
            return info.isConnected();
        return false;
    }

    /**
     * Prefers the active network. When that is null or not connected, it returns the first
     * connected entry from getAllNetworkInfo. If none is connected, it falls back to the active
     * info, which may be null or disconnected. Exceptions are swallowed and return whatever active
     * info was already fetched.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context)
    {
        ConnectivityManager connectivityManager = null;
        NetworkInfo activeInfo = null;
        try
        {
            if (context == null)
                return null;
            connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivityManager == null)
                return null;
            activeInfo = connectivityManager.getActiveNetworkInfo();
            if (activeInfo == null || !activeInfo.isConnected())
            {
                NetworkInfo[] allInfos = connectivityManager.getAllNetworkInfo();
                if (allInfos != null)
                {
                    for (int i = 0; i < allInfos.length; i++)
                        if ((allInfos[i] != null) && (allInfos[i].isConnected()))
                            return allInfos[i];
                }
            }
        }
        catch (Throwable ignored)
        {
        }
        return activeInfo;
    }

    public final String getNetworkType()
    {
        NetworkInfo info = getActiveNetworkInfo(this.context);
        if (info == null)
            return "no_network";
        // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE.
        String name = "unknown";
        int type = info.getType();
        if (info.getType() == 1)
            return "wifi";
        // "unknown" survives only when a mobile network has no extra info.
        if (info.getExtraInfo() != null)
            name = info.getExtraInfo().toLowerCase();
        // Patterns are tried in order and the first substring match wins, so an extra info of
        // "CMNET" lowercases to "cmnet" and returns that. Any type other than wifi or mobile, such
        // as ethernet, is reported as "wifi".
        if (type == 0)
        {
            if (name.contains("cmwap"))
                name = "cmwap";
            else if (name.contains("cmnet"))
                name = "cmnet";
            else if (name.contains("uniwap"))
                name = "uniwap";
            else if (name.contains("uninet"))
                name = "uninet";
            else if (name.contains("3gwap"))
                name = "3gwap";
            else if (name.contains("3gnet"))
                name = "3gnet";
            else if (name.contains("ctwap"))
                name = "ctwap";
            else if (name.contains("ctnet"))
                name = "ctnet";
        }
        else
            name = "wifi";
        return name;
    }

    /**
     * "-1" means there is no network info; any subtype not listed below gives "0".
     */
    public final String getNetworkSubtypeName()
    {
        String subtypeName = "-1";
        NetworkInfo info = getActiveNetworkInfo(this.context);
        if (info == null)
            return subtypeName;
        switch (info.getSubtype())
        {
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            subtypeName = "3G";
            break;
        case TelephonyManager.NETWORK_TYPE_LTE:
            subtypeName = "4G";
            break;
        case TelephonyManager.NETWORK_TYPE_GPRS:
            subtypeName = "2.5G";
            break;
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            subtypeName = "2.75G";
            break;
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            subtypeName = "2G";
            break;
        default:
            subtypeName = "0";
            break;
        }
        return subtypeName;
    }
}
