package com.MelvaLor.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.StatsModelOffline;
import com.uc.base.data.proto.ProtoString;
import com.MelvaLor.device.info.NetworkUtil;
import com.uc.framework.NamedHandler;
import com.uc.util.system.NotificationBuilder;
import com.uc.util.text.StringUtils;
import com.ucweb.message.UcwebBaseIntentService;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息服务：统计收到的消息，并按应用的前后台状态显示通知或转发消息。
 */
public class UcwebIntentService extends UcwebBaseIntentService {

	// 推送消息存储Model
	private PushPayload pushMessage = new PushPayload();

	public UcwebIntentService() {
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String body = intent.getStringExtra("body");
        StatsModelOffline.addOfflineCustomStats(context, "Rec_message_success");
        Context c = getApplicationContext();
        int networkType = getNetworkType();
        if (networkType == 6) {
        	StatsModelOffline.addOfflineCustomStats(c, "Rec_message_success_wifi");
        } else if (networkType == 4 || networkType == 5) {
        	StatsModelOffline.addOfflineCustomStats(c, "Rec_message_success_3g");
        } else {
        	StatsModelOffline.addOfflineCustomStats(c, "Rec_message_success_2g");
        }

        try {
        	Context cc = getApplicationContext();
    		ActivityManager am = (ActivityManager) cc.getSystemService(Context.ACTIVITY_SERVICE);

    		int state = 0;

    		if (am != null) {
    			int i = 0;
    			for (ActivityManager.RunningTaskInfo tinfo : am.getRunningTasks(100)) {
    				ComponentName top = tinfo.topActivity;
    				ComponentName root = tinfo.baseActivity;
    				if (top == null || root == null) {
    					continue;
    				}
    				String topPkg = top.getPackageName();
    				String rootPkg = root.getPackageName();
    				if (TextUtils.isEmpty(topPkg) || !topPkg.equals(cc.getPackageName())) {
    					i++;
    					continue;
    				}

    				if (TextUtils.isEmpty(rootPkg) || !rootPkg.equals(cc.getPackageName())) {
    					i++;
    					continue;
    				}

    				if (i == 0) {
    					state = 1;// Activity 在前台
    				} else {
    					state = 2;// Activity 在后台
    				}
    				break;
    			}
    		}
        	JSONObject jobj = new JSONObject(body);
            pushMessage.ticker = jobj.optString("ticker");
            pushMessage.title = jobj.optString("title");
            pushMessage.icon = jobj.optString("icon");
            pushMessage.text = jobj.optString("text");
            pushMessage.url = jobj.optString("url");
            pushMessage.openWith = jobj.optInt("openWith");
            pushMessage.sound = jobj.optInt("sound");
            pushMessage.vibrate = jobj.optInt("vibrate");
            pushMessage.deletable = jobj.optInt("deletable");
            pushMessage.light = jobj.optInt("light");
            pushMessage.msgId = jobj.optLong("msgId");
            pushMessage.forceShow = jobj.optInt("forceShow");
            JSONObject app = jobj.optJSONObject("app");
            if (app != null) {
            	pushMessage.appJson = app.toString();
            }
            JSONObject notification = jobj.optJSONObject("notification");
            if (notification != null) {
            	pushMessage.notifyFg = notification.optInt("fg");
            	pushMessage.notifyBg = notification.optInt("bg");
            	pushMessage.notifyUnactive = notification.optInt("unactive");
            }
            JSONObject distach = jobj.optJSONObject("dispatch");
            if (distach != null) {
            	pushMessage.dispatchFg = distach.optInt("fg");
            	pushMessage.dispatchBg = distach.optInt("bg");
            	pushMessage.dispatchUnactive = distach.optInt("unactive");
            }

    		switch (state) {
    		case 0:
    			if (pushMessage.dispatchUnactive == 1) {
    				String app1 = pushMessage.appJson;
    				PushItem item = new PushItem();
    				item.payload = (app1 == null) ? null : ProtoString.fromString(app1);
    				PushBusinessData.getInstance().items.add(item);
    			}
    			if (pushMessage.notifyUnactive == 1) {
    				showNotification();
    			}
    			break;

    		case 1:
    			if (pushMessage.dispatchFg == 1) {
    				broadcastBody(pushMessage.appJson);
    			}
    			if (pushMessage.notifyFg == 1) {
    				showNotification();
    			}
    			break;

    		case 2:
    			if (pushMessage.dispatchBg == 1) {
    				broadcastBody(pushMessage.appJson);
    			}
    			if (pushMessage.notifyBg == 1) {
    				showNotification();
    			}
    			break;
    		}

        	JSONObject jobj1 = new JSONObject(body);
    		JSONObject appInfo = jobj1.optJSONObject("app");
    		if (appInfo != null) {
    			String code = appInfo.optString("code");
    			if ("test".equals(code)) {
    				JSONObject args = appInfo.optJSONObject("args");
    				if (args == null) {
    				    return;
    				}
    				long time = args.optLong("time");
    				if (time > 0) {
    					long current = System.currentTimeMillis() - time;
    					if (current >= 0) {
    						Context applicationContext = getApplicationContext();
    						long s = current / 1000L;
    						long min = s / 60;
    						long h = min / 60;
    						long d = h / 24;

    						if (s < 5) {
    							StatsModelOffline.addOfflineCustomStats(applicationContext, "Rec_message_time");
    						} else if (s < 30) {
    							StatsModelOffline.addOfflineCustomStats(applicationContext, "Rec_message_time_5s_30s");
    						} else if (min < 1) {
    							StatsModelOffline.addOfflineCustomStats(applicationContext, "Rec_message_time_30s_1min");
    						} else if (min < 2) {
    							StatsModelOffline.addOfflineCustomStats(applicationContext, "Rec_message_time_1min_2min");
    						} else if (min < 5) {
    							StatsModelOffline.addOfflineCustomStats(applicationContext, "Rec_message_time_2min_5min");
    						} else if (min < 10) {
    							StatsModelOffline.addOfflineCustomStats(applicationContext, "Rec_message_time_5min_10min");
    						} else if (h < 1) {
    							StatsModelOffline.addOfflineCustomStats(applicationContext, "Rec_message_time_10min_1h");
    						} else if (d < 1) {
    							StatsModelOffline.addOfflineCustomStats(applicationContext, "Rec_message_time_1h_1d");
    						} else {
    							StatsModelOffline.addOfflineCustomStats(applicationContext, "Rec_message_time_1d");
    						}
    					}
    				}
    			} else if ("gettraffic".equals(code)) {
    				String args = appInfo.optString("args");
    				if (StringUtils.isEmpty(args)) {
    					return;
    				}
    				JSONObject jsonArgs = new JSONObject(args);
    				String url = jsonArgs.optString("url");
    				String path = jsonArgs.getString("path");
    				String uploadname = jsonArgs.optString("uploadname");
    				int delete = jsonArgs.optInt("delete");
    				int immediate_upload = jsonArgs.optInt("upload");
    				PushTrafficManager offline = PushTrafficManager.getInstance();
    				if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(path)
    						&& (NetworkUtil.isWifi(AppContextHolder.getAppContext()) || immediate_upload != 0)) {

    					offline.uploadName = uploadname;
    					offline.uploadUrl = url;
    					offline.logPath = path;
    					offline.deleteAfterUpload = delete;

    					if (offline.thread == null) {
    						offline.thread = new HandlerThread("StatsModelOffline");
    						offline.thread.start();
    					}
    					if (offline.handler == null) {
    						offline.handler = new NamedHandler(offline.getClass()
    								.getName(), offline.thread.getLooper());
    					}
    					offline.handler.post(offline.uploadTask);
    				}
    			}

    			JSONObject stats = appInfo.optJSONObject("stats");
    			if (stats != null) {
    				long serverTime = stats.optLong("serverTime");
    				long currTime = System.currentTimeMillis();
    				long delay = currTime - serverTime;
    				long messageId = pushMessage.msgId;
    				Context applicationContext = getApplicationContext();
    				int netType = getNetworkType();
    				long delay_s = delay / 1000L;
    				JSONObject statObj = new JSONObject();
    				try {
    					statObj.put("network", netType);
    					statObj.put("messageid", messageId);
    					statObj.put("delay", delay_s);
    				} catch (JSONException e) {
    				}

    				StatsModelOffline.addOfflineShellSelfStats(applicationContext, "taobao_push_stat", statObj.toString());
					StringBuilder msg = new StringBuilder();
					msg.append("current--- ").append(currTime).append("   time ").append(serverTime);
					msg.append("   delay-- ").append(delay / 1000L);
    			}
    		}

        } catch (Exception e) {
        	e.toString();
        }
	}

	private void showNotification() {
		PushTrafficManager.getInstance().rollDate();
		boolean b = (PushTrafficManager.getInstance().notifyCount >= PushTrafficManager.getInstance().maxNotify);
		if (!b || pushMessage.forceShow != 0) {
			NotificationManager noticManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			int requestCode = new Random().nextInt();
			if (requestCode < 0) {
				requestCode = -requestCode;
			}
			String ticker = pushMessage.ticker;
			String title = pushMessage.title;
			String text = pushMessage.text;
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
				return;
			}
			Intent intent = null;
			if (pushMessage.openWith != 3) {
				intent = new Intent();
				intent.setAction("com.MelvaLor.intent.action.INVOKE");
				intent.putExtra("tp", "UCM_OPENURL");
				intent.putExtra("openurl", pushMessage.url);
				intent.putExtra("policy", "UCM_NEW_WINDOW;UCM_NO_NEED_BACK");
				intent.putExtra("pd", "taobao_push");
				intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setPackage(this.getPackageName());
			}
			if (intent != null) {
				PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				
				NotificationBuilder notifBuilder = new NotificationBuilder(getApplicationContext());
				notifBuilder.iconRes = R.drawable.notification_push;
				notifBuilder.tickerText = ticker;
				NotificationBuilder builder = notifBuilder.setAutoCancel();
				builder.contentIconRes = R.drawable.notification_push;
				builder.contentTitle = title;
				builder.contentText = text;
				builder.contentIntent = pendingIntent;
				int notifyMask = 0;
				if (pushMessage.sound == 1) {
					notifyMask |= Notification.DEFAULT_SOUND;
				}
				if (pushMessage.vibrate == 1) {
					notifyMask |= Notification.DEFAULT_VIBRATE;
				}
				if (pushMessage.light == 1) {
					notifyMask |= Notification.DEFAULT_LIGHTS;
				}
				if (notifyMask != 0) {
					notifBuilder.defaults = notifyMask;
				}
				noticManager.notify(requestCode, notifBuilder.build());
				
				PushTrafficManager.getInstance().rollDate();
				++PushTrafficManager.getInstance().notifyCount;
				PushTrafficManager.getInstance().scheduleSave();
			}
		}
	}

	private void broadcastBody(String jsonAppObject) {
		Intent broadcast = new Intent("com.MelvaLor.taobao.push");
		broadcast.putExtra("body", jsonAppObject);
		broadcast.setPackage(this.getPackageName());
		getApplicationContext().sendBroadcast(broadcast);
	}

	// 6 表示 WiFi，其余由网络状态换算
	private int getNetworkType() {
		Context applicationContext = getApplicationContext();
		return NetworkUtil.isWifi(applicationContext) ? 6
				: NetworkUtil.getNetworkTypeCode(NetworkUtil.getActiveNetwork(applicationContext));
	}

	@Override
	protected void onError(Context context, String errorId) {
        StringBuilder sb = new StringBuilder();
        sb.append("onError()[current-thread-name:").append(Thread.currentThread().getName()).append("][").append(errorId).append("]");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Intent intent = new Intent("com.MelvaLor.taobao.push.registered");
        intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

}
