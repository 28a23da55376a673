package com.uc.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.MelvaLor.Public.Interface.WebCore;
import com.uc.framework.MessageDispatcher;
import com.uc.util.log.LogTracer;

final class ScreenStateReceiver extends BroadcastReceiver
{
    
    final BrowserApp controller;
    
    ScreenStateReceiver(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
        	LogTracer.trace();
            String s = intent.getAction();
            /**
             * 锁屏之后触发
             */
            if ("android.intent.action.SCREEN_OFF".equals(s))
            {
            	// WebCore is told only if it already exists, but messages 1581 and 1505 are sent
            	// either way, 1505 at once and 1581 after a delay of 0x2bf20 (180000).
            	if (WebCore.hasInstance())
            		WebCore.getInstance().onScreenLock();
                MessageDispatcher.sendMessageDelayed(1581, 0x2bf20L);
                MessageDispatcher.sendMessageDelayed(1505, 0L);
            } 
            else if ("android.intent.action.SCREEN_ON".equals(s))
            {
            	if (WebCore.hasInstance())
            		WebCore.getInstance().onScreenUnLock();
            }
            LogTracer.trace();
        }
    }
}
