/*
 * Maps upload and failure events from the engine onto custom StatsModel counters. UploadStart logs
 * u_1; UploadResult logs u_2 for value "1" and u_3 for "0"; notifyfail with value pic_fail logs
 * pic_fail; any other combination is ignored.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.ICollectListener;
import com.MelvaLor.model.StatsModel;

public final class StatsCollectListener
    implements ICollectListener
{

    public StatsCollectListener()
    {
    }

    @Override
    public final void notifyCollect(String event, String value)
    {
        // Each test calls equals on the literal, so a null event or value simply matches nothing.
        if ("UploadStart".equals(event))
            StatsModel.addCustomStats("u_1");
        else
        if ("UploadResult".equals(event))
        {
            if ("1".equals(value))
                StatsModel.addCustomStats("u_2");
            else
            if ("0".equals(value))
                StatsModel.addCustomStats("u_3");
        } else
        if ("notifyfail".equals(event) && "pic_fail".equals(value))
            StatsModel.addCustomStats("pic_fail");
    }
}
