/*
 * Drives push-message display. Notification-center events reach onNotify, which either posts a
 * status-bar notification or, while enabled is true, dispatches message 1277 carrying the next
 * message title. A 1276 message creates the message window once and shows it. The window calls
 * back through a data source that reads the static message model and reuses showNotification and
 * cancelNotification here. The notification manager is fetched only in showNotification, so
 * cancelNotification does nothing until a notification has been posted. App destruction cancels
 * the notification and clears the model.
 */
package com.uc.browser.bcmsg;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.BcMsgModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.BaseHandler;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.WindowType;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.system.NotificationBuilder;

import java.util.List;

//推送消息提示
public final class BcMsgNotificationController extends BaseHandler
{
    /**
     * 是否允许推送消息
     */
    boolean enabled;
    
    /**
     * 防止onNotify重入
     */
    private boolean handled;
    
    /**
     * 实际信息提示窗口
     */
    private BcMsgWindow window = null;
    
    /**
     * 数据提供接口
     * 即具体读取推送信息接口
     */
    private BcMsgDataProvider dataSource;
    
    NotificationManager notificationManager = null;

    public BcMsgNotificationController()
    {
        enabled = true;
        handled = false;
        dataSource = new BcMsgDataSource(this);
        NotificationCenter.getInstance();
        // Registers for app destruction and for the event whose Boolean payload sets enabled.
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_APP_DESTROYED);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_TYPE_3);
    }
    
    public final void handleMessage(Message msg) {
    	//只处理类型为1276的消息
        if (msg.what == 1276) {
          
        	//窗口未创建时才生成
        	if (window == null){
            	// The same window is reused for later 1276 messages until onWindowExitEvent drops
            	// the reference.
            	window = new BcMsgWindow(mContext, this, WindowType.DEFAULT, dataSource);
            }
            mWindowMgr.showWindow(window, false);
            // Only a Boolean payload refreshes the buttons. It becomes the window's
            // pending-refresh flag, so true with messages left advances the notification to the
            // next message.
            if (msg.obj != null && ((msg.obj instanceof Boolean))) {
            	boolean b = ((Boolean)msg.obj).booleanValue();
                window.updateButtons(b);
            }
            
            //统计
            StatsModel.addFunStateStats("msg_0");
        }
    }

    public final void notify(Message2 message) {
    	if (message.type == NotificationCenter.NOTIFY_APP_DESTROYED) {
           this.cancelNotification();
           BcMsgModel.clearBcMsg();
        }
    	//消息通知
    	if (message.type == NotificationCenter.NOTIFY_TYPE_3) {
    		// message.data must be a Boolean: another type throws ClassCastException and null
    		// throws NullPointerException.
    		enabled = ((Boolean)message.data).booleanValue();
        }
    }
    
    public final void onNotify(int type, int event, Object data)
    {
        // handled is set while a type-29 event is being acted on and is cleared once it is done,
        // so onNotify is not re-entered for such an event.
        if (type == 29 && !handled) {
            handled = true;
            // Event 1 always posts the status-bar notification. Event 2 posts it only when enabled
            // is false; otherwise it hands the next title to the dispatcher with zero delay.
            switch(event)
            {
            case 1:
                showStatusBarMessage();
                break;
            case 2:
                if (enabled) {
                	//获取消息内容
                	String s = BcMsgModel.getNextMessageTitle();
                	//传递message等待显示
                	Message msg = new Message();
                    msg.what = 1277;
                    msg.obj = s;
                    MessageDispatcher.sendDelayed(msg, 0L);
                    
                }
                else{
                    showStatusBarMessage();
                }
                break;
            default:
                break;
            }
            handled = false;
        } 
    }

    //显示状态栏消息
    private void showStatusBarMessage() {
        // The list must hold at least two strings, the count for the brackets and the content
        // text. A null or shorter list posts nothing.
        List List = BcMsgModel.getStatusBarMessage();
        if (List!= null && List.size() >= 2) {
            showNotification((String) List.get(0), (String) List.get(1), "0");
        }
    }
    
    //发送状态栏通知
    final void showNotification(String msgNumbs, String title, String msgAdd){
        // The title is string 671 followed by the count in brackets; for example, count "3" gives
        // that string plus "(3)".
        String s = ResourceManager.getInstance().getStrings().getString(671) + "(" + msgNumbs + ")";
        if (mContext == null || s == null|| title == null) {
            return;
        }
        Intent intent = new Intent(mContext, InnerUCMobile.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", "ucmMessage");
        intent.putExtra("id", "1");
        intent.putExtra("content", title);
        intent.setAction("ucmMessage");
        // Request code and notification id are both R.string.app_name, so each call replaces the
        // previous notification rather than adding one. FLAG_UPDATE_CURRENT swaps in the new
        // content extra.
        PendingIntent pi = PendingIntent.getActivity(mContext, R.string.app_name, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationBuilder basebuilder = new NotificationBuilder(mContext);
        basebuilder.icon = R.drawable.bcmsg;
        basebuilder.iconRes = R.drawable.appnotification_icon;
        NotificationBuilder autoCancelBuilder = basebuilder.setAutoCancel();
        autoCancelBuilder.contentTitle = s;
        autoCancelBuilder.contentText = title;
        autoCancelBuilder.contentIntent = pi;
        // Ticker text is set only for "0", the status-bar path; the next-message path passes "1"
        // and updates without a ticker.
        if (msgAdd.equals("0")) {
            basebuilder.tickerText = ResourceManager.getInstance().getStrings().getString(671);
        }
        notificationManager.notify(R.string.app_name, basebuilder.build());
    }
    
    //当窗口销毁时
    public final void onWindowExitEvent(boolean animated)
    {
        //当无消息时清除消息
    	if (BcMsgModel.getMsgCount() == 0) {
            BcMsgModel.clearBcMsg();
        }
    	// Dropping the reference makes the next 1276 message build a fresh window.
    	window = null;
    	super.onWindowExitEvent(animated);
    }
    
    public final void cancelNotification()
    {
        // Any exception thrown by cancel is swallowed.
        try {
        	if(notificationManager != null){
        		notificationManager.cancel(R.string.app_name);
        	}
        } catch (Exception e) {
        }
    }
}
