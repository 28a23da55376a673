/*
 * Routes add-on commands to a task bound to this receiver. dispatchEvent wraps the command,
 * argument and callback in an AddonEventTask. Commands listed in EVENT_NAMES are posted through
 * the AddonManager singleton; all others run at once on the caller's thread. The AddonWrapper
 * attached by bindWrapper supplies the add-on state and the icon set that recycleIcons releases.
 */
package com.uc.addon.engine;

import android.content.IntentFilter;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.framework.AddonManager;
import com.uc.util.text.StringHelper;

/**
 * 扩展的事件接收者，按照IntentFilter接收事件
 */
public class AddonEventReceiver {

    /**
     * Commands that equal one of these strings exactly are posted through AddonManager instead of
     * running inline.
     */
    public static String[] EVENT_NAMES = new String[] {
        "event_camera_invoke",
        "event_download",
        "event_translate",
        "command_event_video_expand"
    };

    public String addonId;
    public AddonWrapper wrapper;
    public IntentFilter filter;
    public boolean ready = true;

    public AddonEventReceiver(String addonId, IntentFilter intentFilter) 
    {
        this.addonId = addonId;
        this.filter = intentFilter;
    }

    /**
     * 分发事件；EVENT_NAMES中的事件交由AddonManager执行，其余直接执行
     * @param command 所通知的事件的命令
     * @param commandParam 命令参数
     * @param onFinishListener 事件处理完毕的回调处理类
     */
    public final void dispatchEvent (final String command, final BaseArg commandParam, final IValueCallback onFinishListener) 
    {
        final Runnable task = new AddonEventTask(this, command, commandParam, onFinishListener);
        boolean executeOnUIThread = false;
        for (String event: EVENT_NAMES) {
            if (StringHelper.isEqual(command, event)) {
                executeOnUIThread = true;
                break;
            }
        }
        if (executeOnUIThread) {
            AddonManager manager = AddonManager.getInstance();
            // With no manager instance the task is neither posted nor run, so the callback is not
            // reached from here.
            if (manager != null) {
                manager.postTask(this, task);
            }
        }
        else
            task.run();
    }
    
    public final String getAction() {
        // Only the filter's first action is reported.
        return filter.getAction(0);
    }
    
    public final int getState() {
        // The result stays -1 while no wrapper, or no add-on inside it, is bound.
        int state = -1;
        if (wrapper != null && wrapper.addon != null) 
            state = wrapper.addon.getState();
        return state;
    }

    /**
     * 绑定所属的扩展包
     * @param wrapper 该事件所属的扩展包引用
     */
    protected final void bindWrapper (AddonWrapper wrapper) 
    {
        // A null argument keeps any earlier binding, so this call cannot unbind a receiver.
        if (wrapper != null) 
            this.wrapper = wrapper;
    }
    
    public AddonIconSet getIcons() {
        if (wrapper != null)
            return wrapper.icons;
        return null;
    }
    
    public void recycleIcons() {
    	if (wrapper != null) {
            // Each icon is recycled and then set to null, so a repeated call skips it.
            if (wrapper.icons.smallIcon != null) {
                wrapper.icons.smallIcon.recycle();
                wrapper.icons.smallIcon = null;
            }

            if (wrapper.icons.largeIcon != null) {
                wrapper.icons.largeIcon.recycle();
                wrapper.icons.largeIcon = null;
            }
        }
    }
}
