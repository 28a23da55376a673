package com.MelvaLor.push;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.StatsModelOffline;
import com.uc.base.data.proto.ProtoString;
import com.uc.browser.DataStore;
import com.uc.framework.NamedHandler;
import com.uc.net.metrics.MetricsReader;
import com.uc.net.metrics.MetricsType;
import com.uc.util.text.StringUtils;
import com.ucweb.message.UcwebRegister;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class PushTrafficManager extends PushTrafficRecord {

	private static PushTrafficManager instance = null;
    private static ArrayList pendingList;
    private long lastHeartbeat;
    private MetricsReader netStats;
    HandlerThread thread;
    Handler handler;

    static {
    	PushTrafficManager.pendingList = new ArrayList();
	}
    private PushTrafficManager() {
    	this.lastHeartbeat = 0L;
    	this.netStats = null;
        this.thread = null;
        this.handler = null;
        this.uploadUrl = "";
        this.logPath = "";
        this.uploadName = "";
        this.deleteAfterUpload = 0;
        this.uploadTask = new UploadTask(this);
        this.cache = null;
        this.saveTask = new SaveTask(this);
        if (this.cache == null) {
	        this.cache = DataStore.createDefault();
        }
        byte[] data = this.cache.loadBytes("pushtraffic", "pushdata", false);
        if (data != null) {
	        this.parseFrom(data);
        }
    }
    public static PushTrafficManager getInstance() {
	    if (instance == null) {
		    instance = new PushTrafficManager();
	    }
	    return instance;
	}

    public static void checkHeartbeat() {
        try {
        	PushTrafficManager manager = PushTrafficManager.getInstance();
        	if (manager.lastHeartbeat == 0) {
            	manager.lastHeartbeat = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - manager.lastHeartbeat <= 600000) {
            	return;
            }
            manager.lastHeartbeat = System.currentTimeMillis();
            if (manager.netStats == null) {
                manager.netStats = new MetricsReader(null);
            }
            String _received = manager.netStats.query(2, "taobaopush", MetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT);
            String _sent = manager.netStats.query(2, "taobaopush", MetricsType.METRICS_TYPE_SENT_BYTES_COUNT);
            long received = (!StringUtils.isEmpty(_received)) ? Long.parseLong(_received) : 0;
            long sent = (!StringUtils.isEmpty(_sent)) ? Long.parseLong(_sent) : 0;
            long totalBytes = received + sent;
            StringBuilder sb = new StringBuilder();
            sb.append("-----------rec  ").append(received).append("   send ").append(sent).append("   total ").append(totalBytes);
            if (totalBytes <= 0) {
            	return;
            }
            manager.rollDate();
            manager.netStats.clear(2, "taobaopush");
            if (manager.exceedsLimit(manager.bytesUsed + totalBytes)) {
            	manager.addTraffic(totalBytes);
            	StatsModelOffline.addOfflineCustomStats("Cancel_message");
            	UcwebRegister.unregister(AppContextHolder.getAppContext());
            } else {
            	manager.addTraffic(totalBytes);
            	StatsModelOffline.addOfflineTrafficStat("taobao_bussiness_traffic", totalBytes);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("onHeartbeat exception ").append(e.toString());
        }
    }

    public final boolean exceedsLimit(final long bytes) {
    	return bytes > limitKb * 1024;
    }

    private void addTraffic(final long bytes) {
    	bytesUsed += bytes;
        this.scheduleSave();
    }
        
    public final boolean rollDate() {
    	Date now = new Date();
    	return rollDate(new SimpleDateFormat("MM-dd", Locale.CHINA).format(now));
    }
    private boolean rollDate(final String currDate) {
    	String prevDate = (date == null) ? null : date.toString();
    	boolean changed = !currDate.equals(prevDate);
    	if (changed) {
    		date = (currDate != null) ? ProtoString.fromString(currDate) : null;
    		notifyCount = 0;
    		bytesUsed = 0;
    		this.scheduleSave();
    	}
    	return changed;
    }

    Runnable uploadTask;
    DataStore cache;

    public final void scheduleSave() {//持久化推送流量 
    	if (handler == null) {
			handler = new NamedHandler(this.getClass().getName(), Looper.getMainLooper());
    	}
        handler.removeCallbacks(saveTask);
    	handler.post(this.saveTask);
    }

    private Runnable saveTask;
    String uploadUrl;
    String logPath;
    String uploadName;
    int deleteAfterUpload;
    
}
