package com.uc.browser.webwindow;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.TextView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.AppFlags;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.addon.floatview.FloatViewManager;
import com.uc.browser.footmark.FootmarkDialogBuilder;
import com.uc.browser.guide.BubbleGuideInfo;
import com.uc.browser.guide.BubbleGuidePanel;
import com.uc.browser.traffic.TrafficData;
import com.uc.browser.traffic.TrafficStatManager;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Panel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.async.DelayedTimer;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.IdGenerator;
import com.uc.util.ui.ShellCommandHandler;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.DialogBuilder;
import com.uc.widget.layer.FloatingLayer;
import com.uc.widget.layer.StateChangeListener;
import com.uc.widget.toast.ToastManager;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WebWindowController2
    extends AbstractWindow
    implements WebWindowEventListener, WebWindowCallback, StateChangeListener
{
    /**
     * Ids come from IdGenerator at class load, so they are distinct from other generated ids in
     * the same run.
     */
    public final static int ID_ASK_DIALOG = IdGenerator.next();
    private final static int ID_INTERNAL = IdGenerator.next();
    private final static int ID_TRAFFIC_DIALOG = IdGenerator.next();
    private final static int ID_SPARE = IdGenerator.next();
    final static int ID_PACKAGE_SHARED = IdGenerator.next();
    private final static int ID_CONFIRM_DIALOG = IdGenerator.next();
    private final static int ID_FIRST_RUN_DIALOG = IdGenerator.next();
    private final static int ID_EXTRA = IdGenerator.next();
    private FloatingLayer floatingLayer;
    private List mPendingItems;
    public FloatViewManager floatViewManager;
    private boolean isDestroyed = false;
    /**
     * mActiveIndex holds the exit step used by handleBack: 0 before the hint, 1 after it.
     */
    int mActiveIndex = 0;
    private boolean mEnabled = true;
    List mPendingCallbacks = null;
    HashMap mExtras = new HashMap<>();
    private boolean initialized = false;
    private final int mContextId;
    String lastUrl;
    private DelayedTimer idleTimer;
    private WebWindowStore windowStore;

    private void showBubbleGuide(BubbleGuideInfo info) {
        // A null info shows nothing.
        if (info != null) {
            // Panel id 13 is created once and reused. Every later call reconfigures the existing
            // panel, which is why the anchor is set again here.
            Panel panel = mPanelManager.getPanel(13);
            if (panel == null) {
                panel = new BubbleGuidePanel(mContext, info.anchor);
                mPanelManager.addPanel(13, panel);
            }
            BubbleGuidePanel guidePanel = (BubbleGuidePanel) panel;
            guidePanel.setAnchor(info.anchor);
            guidePanel.style = info.style;
            guidePanel.id = info.id;
            guidePanel.duration = info.duration;
            TextView view = new TextView(mContext);
            view.setPadding(0, 0, 0, 0);
            view.setText(info.text);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels, so the
            // size is not scaled a second time.
            view.setTextSize(0,
                    (int) mContext.getResources()
                    .getDimension(R.dimen.bubble_guide_text_content_size));
            ResourceManager.getInstance().getStrings();
            view.setTextColor(ResourceStrings.getColor("bubble_text"));
            guidePanel.setContentView(view, true);
            guidePanel.callback = this;
            guidePanel.prepare();
            boolean animate = info.animate;
            // The panel animates only when the "AnimationIsOpen" setting is on (default false) and
            // the guide info asks for animation.
            boolean animated = !SettingModel.getBooleanValueByKey("AnimationIsOpen", false) ? false : animate;
            mPanelManager.showPanel(13, animated);
        }
    }

    /**
     * The command is posted asynchronously and runs later on the dispatcher, not before this
     * returns.
     */
    public static void postCommand(final String command) {
        MessageDispatcher.postMessage(1060, 0, 0, command);
    }

    @Override
    public final boolean dispatchTouchUp(MotionEvent motionevent)
    {
        boolean flag = false;
        boolean flag1 = true;
        // Action 3 is MotionEvent.ACTION_CANCEL. A cancelled gesture returns false before the
        // toolbar or panels are touched.
        if (motionevent.getAction() == 3)
            return flag;
        WebWindowState state = currentState();
        // Each step below can mark the event consumed. None of them returns early, so all
        // applicable steps run on the same event.
        if (state != null && !state.page.touchIntercepted && state.tryToggleToolbar())
            flag = flag1;
        // Panels are hidden only on ACTION_DOWN (action 0), and that counts as consuming the event
        // only if a panel was actually hidden.
        if (motionevent.getAction() == 0 && mPanelManager.hidePanels(flag1))
            flag = flag1;
        if (state != null && state.toolbarAnimating && !state.toolbarPinned)
            state.toggleLoadingState(flag1);
        if (state != null && state.webShown)
            flag = flag1;
        return flag;
    }

    @Override
    public final void drawOverlay(Canvas canvas) {
        Message msg = new Message();
        msg.what = 1278;
        msg.obj = canvas;
        mDispatcher.sendMessage(msg);
    }

    // Builds the network error report and hands it to the current window's web controller.
    private static void buildNetErrorInfo(final String message) {
        int prefixLength = 23;
        int errorCode = 0;
        // Messages of 23 characters or fewer after trimming are ignored entirely. The same 23 is
        // the offset where key=value parsing starts below.
        if (message.trim().length() > prefixLength) {
            final boolean hasWifi = "wifi".equals(SystemHelper
                    .getInstance().getCurrentIAPName());
            boolean needHandle = false;
            int index = message.indexOf("ErrorCode=");
            if (index > 0) {
                // The offset 10 is the length of "ErrorCode=". The code value runs up to the next
                // ";", for example "ErrorCode=-18;" yields -18. The match must start after
                // position 0.
                int end = message.indexOf(";", index + 10);
                if (end > 0) {
                    String errorCodeValue = message.substring((index + 10),
                            end);
                    try {
                        errorCode = Integer.valueOf(errorCodeValue);
                    } catch (Exception e) {
                    }
                    // Codes -22 through -17 inclusive take the branch built from device state
                    // alone. A missing or unparsable code stays 0 and takes the parsed branch.
                    needHandle = (errorCode >= -22 && errorCode <= -17);
                }
            }
            final Map keyValues;
            final StringBuffer statInfo = new StringBuffer(
                    "ext:lp:lp_netErrorInfo:");
            if (!needHandle) {
                // Pairs are split on ";" and then on "=". Every field below handles a null map or
                // a missing key by appending a fallback string instead of reading the map.
                keyValues = parseKeyValueMap(message.substring(prefixLength),
                        ";", "=");
                statInfo.append("WifiState=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1052)).append(" : ");
                // The reported WifiState counts only when it equals "true" in any case. Otherwise
                // the live connection decides, via an access point name of exactly "wifi".
                if (keyValues == null
                        || !(keyValues.containsKey("WifiState"))
                        || !"true".equals(((String) keyValues
                                .get("WifiState")).toLowerCase())) {
                    if (hasWifi) {
                        ResourceManager.getInstance().getStrings();
                        statInfo.append(ResourceStrings
                                .getString(1067));
                    } else {
                        ResourceManager.getInstance().getStrings();
                        statInfo.append(ResourceStrings
                                .getString(1068));
                    }
                } else {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1067));
                }
                statInfo.append(";DefProxy=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1054)).append(" : ");
                if (keyValues == null
                        || !(keyValues.containsKey("DefProxy"))
                        || "null".equals(((String) keyValues
                                .get("DefProxy")).toLowerCase())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1069));
                } else {
                    statInfo.append((String) keyValues.get("DefProxy"));
                }
                statInfo.append(";APN=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1053)).append(" : ");
                if (keyValues == null
                        || !(keyValues.containsKey("APN"))
                        || "unknown".equals(((String) keyValues
                                .get("APN")).toLowerCase())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1069));
                } else {
                    statInfo.append((String) keyValues.get("APN"));
                }
                statInfo.append(";UsedProxy=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1055)).append(" : ");
                if (keyValues == null
                        || !keyValues.containsKey("UsedProxy")
                        || "null".equals(((String) keyValues
                                .get("UsedProxy")).toLowerCase())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1069));
                } else {
                    statInfo.append((String) keyValues.get("UsedProxy"));
                }

                statInfo.append(";IP=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1056)).append(" : ");
                if (keyValues == null
                        || !(keyValues.containsKey("IP"))
                        || "null"
                                .equals(((String) keyValues.get("IP"))
                                        .toLowerCase())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1069));
                } else {
                    statInfo.append((String) keyValues.get("IP"));
                }
                statInfo.append(";IPNum=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1057)).append(" : ");
                // IPNum is copied verbatim when present and defaults to "0". Unlike the other
                // fields, no placeholder value is checked.
                statInfo.append((keyValues != null && keyValues
                        .containsKey("IPNum")) ? (String) keyValues
                        .get("IPNum") : "0");
                
                statInfo.append(";FailReason=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1058)).append(" : ");
                // The FailReason tests run in this order and the first substring match wins. A
                // value matching none of them leaves the label with nothing after it.
                if (keyValues == null
                        || !(keyValues.containsKey("FailReason"))) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1061));
                } else if ("unknown".equals(((String) keyValues
                        .get("FailReason")).toLowerCase())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1061));
                } else if (((String) keyValues.get("FailReason"))
                        .toString().toLowerCase()
                        .contains("openconnection")) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1062));
                } else if (((String) keyValues.get("FailReason"))
                        .toString().toLowerCase()
                        .contains("sendrequest")) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1063));
                } else if (((String) keyValues.get("FailReason"))
                        .toString().toLowerCase()
                        .contains("readresponse")) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1065));
                } else if (((String) keyValues.get("FailReason"))
                        .toString().toLowerCase()
                        .contains("cannotshow")) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1066));
                }
            } else {
               // This branch has no parsed map, so Cloud_On below always takes the "off" string
               // and proxy and IP fields use the fallback string.
               keyValues = null;
                statInfo.append("WifiState=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1052)).append(" : ");
                if (hasWifi) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1067));
                } else {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1068));
                }
                statInfo.append(";DefProxy=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1054)).append(" : ");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1069));
                statInfo.append(";APN=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1053)).append(" : ");
                // An empty access point name is reported with the fallback string instead of an
                // empty field.
                if ("".equals(SystemHelper.getInstance()
                        .getCurrentIAPName())) {
                    ResourceManager.getInstance().getStrings();
                    statInfo.append(ResourceStrings
                            .getString(1069));
                } else {
                    statInfo.append(SystemHelper.getInstance()
                            .getCurrentIAPName());
                }
                statInfo.append(";UsedProxy=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1055)).append(" : ");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1069));

                statInfo.append(";IP=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1056)).append(" : ");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1069));
                statInfo.append(";IPNum=");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1057)).append(" : 0");
                statInfo.append(";FailReason=");
                ResourceManager.getInstance()
                        .getStrings();
                statInfo.append(ResourceStrings
                        .getString(1058)).append(" : ");
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1064));
            }
            statInfo.append(";ErrorCode=").append(errorCode);
            statInfo.append(";Cloud_On=");
            ResourceManager.getInstance().getStrings();
            statInfo.append(ResourceStrings
                    .getString(1059)).append(" : ");
            // Only the exact value "1" for UseFoxyServer counts as on. Other values, including "
            // 1" or "true", do not.
            if (keyValues != null
                    && keyValues.containsKey("UseFoxyServer")
                    && "1".equals(keyValues.get("UseFoxyServer"))) {
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1067));
            } else {
                ResourceManager.getInstance().getStrings();
                statInfo.append(ResourceStrings
                        .getString(1068));
            }
            
            statInfo.append(";Cloud_FoxyAddr=");
            ResourceManager.getInstance().getStrings();
            statInfo.append(ResourceStrings
                    .getString(1060)).append(" : ");
            statInfo.append((SettingModel.getInstance()
                    .getSysInfoValue("FoxyServerAddr")));
            WebWindowState state = currentState();
            String errorInfo = statInfo.toString();
            // The finished report is handed on only when the current state has a web controller.
            // Otherwise it is dropped.
            if (state.webController != null)
                state.webController.setHomePage(errorInfo);
        }

    }

    public static void postGovMessage(ShellCommand shellcommand) {
        // arg2 1 carries a single command object. postGovMessageWithArgs uses 2 with an Object[]
        // of command and params, so receivers tell them apart by that value.
        MessageDispatcher.postMessage(1280, 1282, 1, shellcommand);
        StatsModel.addFunStateStats("gov_7");
    }

    public static void postGovMessageWithArgs(ShellCommand shellcommand,
            String[] params) {
        MessageDispatcher.postMessage(1280, 1282, 2,
                new Object[] { shellcommand, params });
        StatsModel.addFunStateStats("gov_7");
    }

    public static String getShellResult(final String command, final String url,
            final String[] params) {
        String result = "";
        // These listed commands run from any page. Any other command runs only when the URL's host
        // is in the internal domain. Everything else yields the empty string, not null.
        if ((("shell.isFullscreen".equals(command)) || ("shell.setURLAndTitle"
                .equals(command)))
                || ("shell.videoBox".equals(command))
                || ("shell.page_share".equals(command))
                || AccessControlMgr.isHostInUCInternalDomain(URLUtil
                        .getHostFromUrl(url))
                || ("shell.ac_type_tips_text".equals(command))) {
            ShellCommandHandler.getInstance();
            result = ShellCommandHandler.handleShellCommand(command,
                    params, url);
        }
        return result;
    }

    @Override
    public final boolean isFullScreen()
    {
        return currentState().isFullScreenEnabled();
    }
    
    @Override
    public final boolean isLoading()
    {
        return currentState().isLoading();
    }

    @Override
    public final boolean isPrivateMode()
    {
        // Returns whether the current web controller can go back, or false when there is none.
        WebWindowState state = currentState();
        if (state.webController != null)
            return state.webController.canGoBack();
        else
            return false;
    }
    
    @Override
    public final boolean isBookmarked()
    {
        // Returns whether the current web controller can go forward, or false when there is none.
        WebWindowState state = currentState();
        if (state.webController != null)
            return state.webController.canGoForward();
        else
            return false;
    }

    @Override
    public final void stopLoading()
    {
        mDispatcher.sendEmptyMessage(1368);
    }

    public static void showNotification(int i) {
        // Without a context, neither posting nor cancelling happens.
        if (mContext != null) {
            NotificationManager notification = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notification != null) {
                // Only i == 1 posts the notification. Any other value cancels it.
                if (i == 1) {
                    String s1;
                    String s2;
                    String s3;
                    ResourceManager.getInstance().getStrings();
                    s1 = ResourceStrings.getString(1112);
                    ResourceManager.getInstance().getStrings();
                    s2 = ResourceStrings.getString(1113);
                    ResourceManager.getInstance().getStrings();
                    s3 = ResourceStrings.getString(1114);

                    Intent intent = new Intent(mContext, InnerUCMobile.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // FLAG_ACTIVITY_SINGLE_TOP lets the tap reuse a running activity at the top of
                    // the stack instead of stacking a new one.
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            mContext, 0, intent, 0);
                    Notification detaildNotification = new Notification(
                            R.drawable.devnotification_icon, s1,
                            System.currentTimeMillis());
                    detaildNotification.defaults |= Notification.DEFAULT_SOUND;
                    detaildNotification.defaults |= Notification.DEFAULT_VIBRATE;
                    // FLAG_NO_CLEAR keeps the notification from being dismissed by the user, so it
                    // goes away only through the cancel branch below.
                    detaildNotification.flags |= Notification.FLAG_NO_CLEAR;
                    detaildNotification.setLatestEventInfo(mContext, s2, s3,
                            contentIntent);
                    // Posting and cancelling must share the id 65025, or cancel would not remove
                    // this notification.
                    notification.notify(65025,
                            detaildNotification);
                } else {
                    notification.cancel(65025);
                }
            }
        }
    }

    public static void resetState() {
    }

    static int getSavedCount()
    {
        int i = (int)SettingFlags.getLongValue("878e6e042490028f2665ced53e45c0de");
        // A stored value that is negative after the int cast is reported as 0.
        return i >= 0 ? i : 0;
    }

    final boolean showConfirmDialog(final int i, final boolean flag1) {
        ResourceManager.getInstance().getStrings();
        // The title is a format string that receives the count i.
        String  title = String.format(
               ResourceStrings.getString(38), Integer.valueOf(i));
        
        final String confirmTxt = ResourceStrings.getString(2187);
        final String cancelTxt = ResourceStrings.getString(39);
        
        final String msg = ResourceStrings.getString(2188);
        final DialogBuilder builder = currentState().createDialogBuilder(ID_CONFIRM_DIALOG);
        builder.style = 2;
        builder.text = title;
        builder.firstButtonText = msg;
        // flag1 selects both the second button text and the listener, so the two always change
        // together.
        builder.secondButtonText = flag1 ? confirmTxt: cancelTxt;
        if (flag1) {
            builder.listener = new ConfirmListener(this);
        } else {
            builder.listener = new CancelListener(this);
        }
        // Returns true only when the dialog was built and a current state exists to hold it.
        final Dialog2 dialog = builder.build();
        if (dialog != null) {
            final WebWindowState state = currentState();
            if (state != null) {
                state.addFreeMenuItem(dialog);
                return true;
            }
        }
        return false;
    }

    private void showFirstRunDialog() {
        WebWindowState state = currentState();
        if (state != null) {
            DialogBuilder builder = currentState().createDialogBuilder(
                    ID_FIRST_RUN_DIALOG);
            ResourceManager.getInstance().getStrings();
            builder.text = ResourceStrings.getString(727);
            ResourceManager.getInstance().getStrings();
            builder.firstButtonText = ResourceStrings.getString(729);
            ResourceManager.getInstance().getStrings();
            builder.secondButtonText = ResourceStrings.getString(728);
            builder.listener = new FirstRunListener(this);
            Dialog2 dialog = builder.build();
            if (dialog != null) {
                state.addFreeMenuItem(dialog);
            }
            // The flag is set even when the dialog could not be built.
            SettingFlags.setFlag(
                    "1ca9410c9b6c14859cfe3e68ae5b1f82", true);
            state.updateIncognitoToolbar();
        }
    }

    private void showTrafficDialog() {
        ResourceManager.getInstance().getStrings();
        String title = ResourceStrings.getString(740);
        TrafficData data = TrafficStatManager.getTrafficData();
        long now = System.currentTimeMillis();
        long resetTime = data.lastResetTime;
        // The day count runs from the last reset, or from the first record when no reset has
        // happened (resetTime 0). Integer division truncates, so 36 hours gives 1 day.
        long days = (now - (resetTime == 0L ? data.firstRecordTime : resetTime)) / 86400000L;
        String today = title.replaceAll("#%d#", String
                .valueOf(days <= 0L ? 1L : days));
        TrafficData usage = TrafficStatManager.getTrafficData();
        // Only bytes above the baseline are reported. For example, 1,536,000 bytes over the
        // baseline is 1500.0K.
        double kilobytes = (usage.totalBytes - usage.baseBytes) / 1024.0;
        String kilobyteText = String.format("%.1f", Double.valueOf(kilobytes)) + "K";
        // Values above 999K switch to megabytes, so 1500.0K is shown as "1.5M". String.format uses
        // the default locale, so the decimal separator can be a comma.
        String monthly = kilobytes > 999.0
                ? String.format("%.1f", Double.valueOf(kilobytes / 1024.0)) + "M" : kilobyteText;
        String caption = ResourceStrings.getString(741);
        String btnTxt = ResourceStrings.getString(746);
        DialogBuilder builder = currentState().createDialogBuilder(
                ID_TRAFFIC_DIALOG);
        builder.style = 2;
        builder.text = today + monthly;
        builder.firstButtonText = btnTxt;
        builder.secondButtonText = caption;
        builder.listener = new TrafficListener(this);
        Dialog2 dialog = builder.build();
        if (dialog != null) {
            currentState().addFreeMenuItem(
                    dialog);
        }
    }

    @Override
    public final void attachWindow(WebWindowState window) {
        WebWindowState current = currentState();
        // Only a re-attach of the window that is already current triggers the delayed post or the
        // refresh. A page gets the delayed post, and a home page refreshes only on special
        // devices.
        if (current != null && current == window) {
            if(!window.isHomePage()){
                MessageDispatcher.postMessageDelayed(1379, 100L);
            }else if(SystemUtil.isSpecialDevice()){
                mWindowMgr.refreshCurrentWindow();
            }
        }
        
        if (floatViewManager != null) {
            FloatViewManager flm = floatViewManager;
            BaseWindow baseWindow = currentState();
            if (baseWindow != null) {
                ((WebWindowLayout) baseWindow.contentView).floatContainer.removeAllViews();
            }
            synchronized (flm.floatViews) {
                Collection collection = flm.floatViews.values();
                if (collection != null) {
                    Iterator iterator = collection.iterator();
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            flm.removeFloatView((RemoteFloatView) iterator.next());
                        }
                    }
                }
            }
        }
        // Pending tasks run in list order on every attach.
        if (mPendingCallbacks != null) {
            Iterator it = mPendingCallbacks.iterator();
            while (it.hasNext()) {
                PendingTask task = (PendingTask) it.next();
                task.execute();
            }
        }
    }

    @Override
    public final int getScrollY() {
        // Returns the current window index from the window manager.
        return mWindowMgr.getCurrentWindowIndex();
    }
    
    @Override
    public final void showFindBar() {
        MessageDispatcher.postMessageDelayed(1372, 0L);
    }

    @Override
    public final void onDestroy()
    {
        MessageDispatcher.postMessageDelayed(1361, 0L);
    }
    
    public static void checkLoadProgress(final WebWindowState state,final long curp,final long lastp) {
        // Nothing happens until curp exceeds 5 * 1024 = 5120.
        if (curp > 5 * 1024) {
            if (lastp > 0) {
                // Scrolling back after 200 ms is skipped in full-screen mode.
                if (!state.isFullScreen()) {
                    state.scrollToHome(200L);
                }
            } else if (lastp == curp) {
                state.tryToggleToolbar();
            }
        }
    }

    @Override
    public final boolean handleBack()
    {
        WebWindowState state = currentState();
        if (state.canBack())
        {
            // While the window can go back, Back opens the search menu and resets the exit
            // sequence to its first step.
            state.showSearchMenu();
            mActiveIndex = 0;
        } else {
            boolean footmarkShown;
            // While this flag is unset, the footmark dialog takes the press and the exit sequence
            // is not advanced.
            if (SettingFlags.getFlag("FC84950AF9F213EB6AAC1AEF7756AAFC")) {
                footmarkShown = false;
            } else {
                ShellWindowHolder preloadshell = getPreloadController();
                final FootmarkDialogBuilder footmarkDialogBuilder = new FootmarkDialogBuilder(
                        preloadshell.context);
                boolean noFootmarkIsOn = SettingModel
                        .getBooleanValueByKey("IsNoFootmark");
                footmarkDialogBuilder.view.checked = noFootmarkIsOn;
                String text;
                if (noFootmarkIsOn) {
                    ResourceManager.getInstance().getStrings();
                    text = ResourceStrings.getString(893);
                } else {
                    ResourceManager.getInstance().getStrings();
                    text = ResourceStrings.getString(892);
                }
                footmarkDialogBuilder.view.label.setText(text);
                footmarkDialogBuilder.setListener(new FootmarkListener(preloadshell, footmarkDialogBuilder));
                footmarkDialogBuilder.show();
                footmarkShown = true;
            }
            if (!footmarkShown) {
                // Two-step exit: the first press shows a hint and starts a 2000 ms idle timer. A
                // later press while mActiveIndex is still 1 exits, unless interceptExit(1) claims
                // it.
                if (mActiveIndex == 0) {
                    mActiveIndex = 1;
                    ResourceManager.getInstance().getStrings();
                    String promptHintText = ResourceStrings.getString(895);
                    ToastManager.getInstance().show((byte) 0, promptHintText, 0);
                    idleTimer.start(2000L);
                } else if (mActiveIndex == 1 && !interceptExit(1)) {
                    exitApp();
                }
            }
            // backPressed is only ever set to true here, and only while tracking is enabled.
            if(AppFlags.backPressTracking && !AppFlags.backPressed){
                AppFlags.backPressed = true;
            }
        }
        
        // Back is always reported as handled, so it never propagates past this window.
        return true;
    }

    @Override
    public final void releaseDeviceResources() {
        // Calling this with no device manager does nothing.
        if (mDeviceMgr != null)
            mDeviceMgr.release();
    }

    @Override
    public final void checkPanelsHidden() {
        Collection collection = mPanelManager.panels.values();
        boolean panelShown = false;
        if (collection != null) {
            Iterator iterator = collection.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Panel panel = (Panel) iterator.next();
                    // Visibility 0 is View.VISIBLE. A panel counts as shown if either its showing
                    // flag or its visibility says so.
                    if (panel != null && (panel.showing || panel.getVisibility() == 0)) {
                        panelShown = true;
                        break;
                    }
                }
            }
        }
        // State 4 is reported only when no panel is shown or visible.
        if (!panelShown) {
            mWindowMgr.notifyState(4);
        }
    }

}
