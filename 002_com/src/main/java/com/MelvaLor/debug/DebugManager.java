/*
 * Keeps two debug switches, traffic logging and trace logging, in step with stored settings, and
 * runs commands sent back from a debug page. The constructor reads both switches and registers for
 * message 1683 and for setting-change notifications. notify then mirrors each change into web
 * settings and posts close-down tasks. DebugWindowHelper builds the page with a token holding the
 * package-name hash, the signature digest and a timestamp it keeps. handleMessage recomputes the
 * HMAC, rechecks each token field against current values and accepts a command only within 120
 * seconds of that timestamp.
 */
package com.MelvaLor.debug;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.BrowserApp;
import com.uc.browser.msgpush.RemoteBackgroundProcess;
import com.uc.browser.webwindow.WebSettingAdapter;
import com.uc.business.Request;
import com.uc.config.UsServer;
import com.uc.config.UsRecordStore;
import com.uc.config.UsDataManager;
import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.codec.Base64Codec;
import com.uc.util.codec.ByteUtils;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.Iterator;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DebugManager extends BaseHandler implements MessageListener, Observer {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DebugManager instance = null;
    String dataDir = null;

    private volatile Handler outputHandler = null;

    /**
     * Created lazily by getDebugHelper; handleMessage reads its timestamp to check the page token.
     */
    private volatile DebugWindowHelper debugHelper;

    /**
     * Tasks that must run on the main thread, OpenRequestLogTask and CloseTraceTask, are posted
     * here.
     */
    Handler mainHandler = new NamedHandler(getClass().getName() + "73", Looper.getMainLooper());

    private DebugManager() {
        registerMessage(1683);
        this.dataDir = AppContextHolder.getApplication().getApplicationInfo().dataDir;
        // While RemoteBackgroundProcess is started, traffic logging stays off whatever the setting
        // says; notify applies the same rule.
        if (RemoteBackgroundProcess.isStarted()) {
            this.trafficEnabled = false;
        } else {
            this.trafficEnabled = SettingModel.getBooleanValueByKey("CustomDebugUserTraffic");
        }
        if (this.trafficEnabled) {
            this.mainHandler.post(new OpenRequestLogTask(this));
        }
        this.traceEnabled = SettingModel.getBooleanValueByKey("CustomDebugUserTrace");
        NotificationCenter.getInstance();
        // From here on, every setting change reaches notify, which keeps both flags current.
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_SETTING_KEY_CHANGED);
    }

    /**
     * Double-checked locking means the background thread named CustomDebugOutput is started at
     * most once and later calls reuse its handler; priority 3 is below Thread's normal priority of
     * 5.
     */
    public final Handler getOutputHandler() {
        if (this.outputHandler == null) {
            synchronized (this) {
                if (this.outputHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("CustomDebugOutput");
                    handlerThread.setPriority(3);
                    handlerThread.start();
                    this.outputHandler = new NamedHandler(getClass().getName() + "117", handlerThread.getLooper());
                }
            }
        }
        return this.outputHandler;
    }

    public final DebugWindowHelper getDebugHelper() {
        if (this.debugHelper == null) {
            // This lock is on the class, while getOutputHandler locks on the instance.
            synchronized (DebugManager.class) {
                if (this.debugHelper == null) {
                    this.debugHelper = new DebugWindowHelper(mContext);
                    // The helper reports back to this manager as its MessageListener.
                    this.debugHelper.debugHandler = this;
                }
            }
        }
        return this.debugHelper;
    }

    public static DebugManager getInstance() {
        if (instance == null) {
            synchronized (DebugManager.class) {
                if (instance == null) {
                    instance = new DebugManager();
                }
            }
        }
        return instance;
    }

    /**
     * true selects the traffic key and false the trace key; either way "1" is stored.
     */
    public static void enableDebug(boolean traffic) {
        if (traffic) {
            SettingModel.setValueByKey("CustomDebugUserTraffic", "1");
        } else {
            SettingModel.setValueByKey("CustomDebugUserTrace", "1");
        }
    }

    /**
     * Mirrors enableDebug, storing "0" under the chosen key.
     */
    public static void disableDebug(boolean traffic) {
        if (traffic) {
            SettingModel.setValueByKey("CustomDebugUserTraffic", "0");
        } else {
            SettingModel.setValueByKey("CustomDebugUserTrace", "0");
        }
    }

    // for traffic log
    private boolean trafficEnabled = false;

    // for trace log
    private boolean traceEnabled = false;

    @Override
    public void notify(Message2 msg) {
        if (msg.id == NotificationCenter.NOTIFY_SETTING_KEY_CHANGED) {
            String str = (String) msg.obj;
            if ("CustomDebugUserTraffic".equalsIgnoreCase(str)) {
                if(RemoteBackgroundProcess.isStarted()){
                    this.trafficEnabled = false;
                }else{
                    this.trafficEnabled = SettingModel.getBooleanValueByKey("CustomDebugUserTraffic");;
                }
                if (this.trafficEnabled) {
                    WebSettingAdapter.getInstance().setBoolean("FLUSH_HTTP_LOG", true);
                    WebSettingAdapter.getInstance().setBoolean("OPEN_REQUEST_LOG", true);
                } else {
                    WebSettingAdapter.getInstance().setBoolean("FLUSH_HTTP_LOG", false);
                    WebSettingAdapter.getInstance().setBoolean("OPEN_REQUEST_LOG", false);
                    Handler handler = this.getOutputHandler();
                    if (handler != null) {
                        handler.post(new ProblemReportTask(this));
                    }
                }
            } else if ("CustomDebugUserTrace".equalsIgnoreCase(str)) {
                this.traceEnabled = SettingModel.getBooleanValueByKey("CustomDebugUserTrace");
                if (this.traceEnabled) {
                    WebSettingAdapter.getInstance().setBoolean("OPEN_TRACE_LOG", true);
                } else {
                    WebSettingAdapter.getInstance().setBoolean("OPEN_TRACE_LOG", false);
                    mainHandler.post(new CloseTraceTask(this));
                }
            }
        }
    }

    static int reportCounter = 0;

    private static int defaultLogSource = 1;

    // source id written into each http log entry
    static int logSource = 2;

    /**
     * Deletes depth first, children before their folder, because File.delete fails on a directory
     * that still has entries.
     */
    static void deleteRecursively(File folder) {
        for (File childFile : folder.listFiles()) {
            if (childFile.isDirectory()) {
                deleteRecursively(childFile);
            } else {
                childFile.delete();
            }
        }
        folder.delete();
    }

    /**
     * Null or empty input gives the literal "null"; otherwise underscores become hyphens, so "a_b"
     * gives "a-b".
     */
    static String toSafeValue(String strA) {
        if (StringUtils.isEmpty(strA)) {
            return "null";
        }
        return strA.replace("_", "-");
    }

    /** The signature a debug page carries for its fields: their HMAC-MD5 under the program's data key. */
    static String sign(String text) {
        try {
            // Returns null if the algorithm or key is rejected, and handleMessage treats a null
            // result as a failed check.
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(ByteUtils.KEY, "HmacMD5"));
            // getBytes uses the platform default charset, so signer and verifier must encode the
            // text the same way.
            return Base64Codec.encode(mac.doFinal(text.getBytes()));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    @Override
    public final void dispatchMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        Object[] array = (Object[]) msg.obj;
                        String bizTag = "";
                        if (array != null && array.length > 0) {
                            bizTag = (String) array[0];
                        }
                        // A missing second entry leaves the request url empty rather than null.
                        String processTag = array != null && array.length > 1 ? (String) array[1] : "";
                        if (!StringUtils.isEmpty(bizTag)) {
                            Message msgReport = Message.obtain();
                            msgReport.what = 1147;
                            LoadRequest request = new LoadRequest();
                            request.url = processTag;
                            request.data = bizTag;
                            msgReport.obj = request;
                            MessageDispatcher.sendMessageDelayed(msgReport, 0L);
                        }
                    }

                    break;
                case 2:
                    BrowserApp.mPushManager.checkPendingPush();
                    break;
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null && 1683 == msg.what) {
            String[] parmas = (String[]) msg.obj;
            if (parmas != null && parmas.length >= 5) {
                // Without an app context the string "null" is hashed, so the package check cannot
                // match a real package.
                String vPkn = "null";
                if (AppContextHolder.appContext != null) {
                    vPkn = AppContextHolder.appContext.getPackageName();
                }
                String text = parmas[0];
                boolean verified = false;
                if (!StringUtils.isEmpty(text) && !StringUtils.isEmpty(parmas[1])) {
                    // The HMAC is taken over the still-encoded token, just as
                    // buildDebugPageContent signs the encoded text, while the decoded copy is what
                    // gets split into fields.
                    String userinfo = SystemHelper.urlBase64m9DecodeStr(text);
                    String txt = parmas[0];
                    String txt_md5 = sign(txt);
                    String sign = SystemHelper.urlBase64m9DecodeStr(parmas[1]);
                    // without a digest the request is rejected
                    if (txt_md5 != null && txt_md5.equals(sign)) {
                        boolean packageCheck = false;
                        boolean signCheck = false;
                        boolean timeCheck = false;
                        int timestamp = 0;
                        // The token ends with "||", so a well-formed one splits into three fields:
                        // package hash, signature digest and timestamp.
                        String[] userinfoTexts = StringUtils.split(userinfo, "||");
                        if (true == (userinfoTexts.length >= 3)) {
                            packageCheck = String.valueOf(vPkn.hashCode()).equals(userinfoTexts[0]);
                        }
                        // Each check runs only if the one before passed, so a single mismatch
                        // leaves verified false.
                        if (true == packageCheck) {
                            String mSign = SystemHelper.getUCMSignatureMD5();
                            if (mSign != null && mSign.equals(userinfoTexts[1])) {
                                signCheck = true;
                            }
                        }
                        if (true == signCheck) {
                            // This is the timestamp stored when the page was last built, so a page
                            // from an earlier build fails even if its signature is valid.
                            timestamp = this.debugHelper.timestamp;
                            timeCheck = String.valueOf(timestamp).equals(userinfoTexts[2]);
                        }
                        if (true == timeCheck) {
                            int vSeconds = SystemUtil.getCurrentSeconds();
                            // The page is valid for 120 seconds: with timestamp 1000, now 1120
                            // passes and 1121 fails, and a clock earlier than the timestamp also
                            // fails. The early return stops the second toast below.
                            if (vSeconds < timestamp || vSeconds - timestamp > 120) {
                                ToastManager.getInstance().show((byte) 0, "this page is invalid, you need to reload it", 0);
                                return;
                            }
                            verified = true;
                        }
                    }
                }
                if (!verified) {
                    ToastManager.getInstance().show((byte) 0, "this page is invalid, you need to reload it", 0);
                } else {
                    // modify is always refused, and unknown actions are ignored without a message.
                    String actionStr = parmas[2];
                    if (StringUtils.isEmpty(actionStr)) {
                        ToastManager.getInstance().show((byte) 0, "operation error: action is empty", 0);
                    } else if ("modify".equalsIgnoreCase(actionStr)) {
                        ToastManager.getInstance().show((byte) 0, "can't do the operaion in this version", 0);
                    } else if ("update_all_us".equalsIgnoreCase(actionStr)) {
                        ToastManager.getInstance().show((byte) 0, "begin to update all us data...", 0);
                        UsDataManager usManager = UsDataManager.getInstance();
                        // Each non-null server entry is sent a type-3 request and then recorded as
                        // updated in the store, one entry at a time.
                        Iterator<UsServer> it = UsRecordStore.getInstance().data.items.iterator();
                        while (it.hasNext()) {
                            UsServer configItem = it.next();
                            if (configItem != null) {
                                Request response = usManager.buildRequest(null, 3, configItem);
                                StringBuilder append = new StringBuilder("submit us request, serverType:").append(configItem.mode == 0 ? "main us" : "sub us").append(", us server url:").append(response.getUrl());
                                usManager.requestSender.send(response);
                                UsRecordStore.getInstance().update(configItem);
                            }
                        }
                    }
                }
            }
        }
    }

}
