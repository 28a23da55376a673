/*
 * Receives network events from the web engine and routes them elsewhere. Some become
 * NotificationCenter messages, traffic figures go into TrafficStatManager counters and StatsModel,
 * and DNS results go straight to StatsModel. The class holds no state of its own; every effect
 * lands in those shared instances. The wifi, network-change and network-start callbacks do
 * nothing.
 */
package com.uc.browser.webwindow;

import android.text.TextUtils;

import com.MelvaLor.Public.Interface.INetworkStateListener;
import com.MelvaLor.Public.Interface.TrafficType;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.traffic.TrafficStatManager;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;

import java.util.HashMap;
import java.util.Map;

public final class NetworkStateListenerImpl
    implements INetworkStateListener
{

    public NetworkStateListenerImpl()
    {
    }

    @Override
    public final void onUCProxySecurity(boolean flag)
    {
        // The proxy-security flag, onUrlScheme and onHttpAuth all share NOTIFY_NETWORK_STATE, and
        // receivers tell them apart by the TypedValue2 payload: tag 3 with the boxed flag here,
        // tag 4 with a URL, or the no-argument form for auth.
        Message2 msg = new Message2(NotificationCenter.NOTIFY_NETWORK_STATE, new TypedValue2((byte)3, Boolean.valueOf(flag)));
        NotificationCenter.getInstance().dispatch(msg);
    }

    @Override
    public final void onNotifyWifi(boolean flag)
    {
    }

    @Override
    public final void onNetworkChanged(boolean flag)
    {
    }

    @Override
    public final void onNetworkStart()
    {
    }

    @Override
    public final void onUrlScheme(String url)
    {
        Message2 msg = new Message2(NotificationCenter.NOTIFY_NETWORK_STATE, new TypedValue2((byte)4, url));
        NotificationCenter.getInstance().dispatch(msg);
    }


    @Override
    public final void onHttpAuth()
    {
        Message2 msg = new Message2(NotificationCenter.NOTIFY_NETWORK_STATE, new TypedValue2());
        NotificationCenter.getInstance().dispatch(msg);
    }

    @Override
    public final void onTrafficUpdate(int traffic, long numBytes, long percent)
    {
        TrafficStatManager trafficStatManager = TrafficStatManager.getInstance();
        // A negative byte or percent value, or any traffic type other than PRIMARY and SECONDARY,
        // returns without touching any counter.
        if (numBytes >= 0L && percent >= 0L)
        {
            if (traffic != TrafficType.PRIMARY && traffic != TrafficType.SECONDARY)
                return;
            // numBytes is added to the four traffic totals and percent to the five saved totals,
            // baseline included. For example, numBytes 2048 and percent 100 raise each traffic
            // counter by 2048 and each saved counter by 100.
            trafficStatManager.curTimeTraffic += numBytes;
            trafficStatManager.curDayTraffic += numBytes;
            trafficStatManager.curMonthTraffic += numBytes;
            trafficStatManager.totalTraffic += numBytes;
            trafficStatManager.curTimeSaved += percent;
            trafficStatManager.curDaySaved += percent;
            trafficStatManager.curMonthSaved += percent;
            trafficStatManager.totalSaved += percent;
            trafficStatManager.baseline += percent;
            // Runs after all nine counters are updated, so anything it writes already includes
            // this update.
            trafficStatManager.flushIfDue();
            // The int cast wraps for byte counts above Integer.MAX_VALUE, so for such input the
            // stat receives a reduced or negative number.
            StatsModel.asyncAddTrafficStat("nhll", (int)numBytes);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final void onReceiveDNSInformation(String domain, String ip, int status)
    {
        StatsModel.addDnsStats(domain, ip, status);
    }

    @Override
    public final void onFoundTooManyRepeatedRequests(WebView webView, String url)
    {
        if (webView == null || TextUtils.isEmpty(url))
        {
            return;
        } else
        {
            // The single-entry map keys the web view by the offending URL. A null view or an empty
            // URL sends nothing.
            Map mapData = new HashMap();
            mapData.put(url, webView);
            Message2 msg = new Message2(NotificationCenter.NOTIFY_REPEATED_REQUESTS, mapData);
            NotificationCenter.getInstance().dispatch(msg);
            return;
        }
    }

    @Override
    public final void onServerFailure(int status, String msg)
    {
        boolean networkstatus = NetworkUtil.isNetworkConnected();
        Message2 notify = null;
        // With no connection nothing is sent. Status 1 maps to NOTIFY_SERVER_FAILURE, 2 and 3 map
        // to NOTIFY_SERVER_ERROR, and any other status returns before dispatch.
        if (networkstatus)
        {
            switch (status)
            {

            case 1:
                notify = NotificationCenter.createNotification(NotificationCenter.NOTIFY_SERVER_FAILURE);
                break;

            case 2:
            case 3:
                notify = NotificationCenter.createNotification(NotificationCenter.NOTIFY_SERVER_ERROR);
                break;

            default:
                return;
            }
            NotificationCenter.getInstance().dispatch(notify);
            return;
        } else
        {
            return;
        }
    }
}
