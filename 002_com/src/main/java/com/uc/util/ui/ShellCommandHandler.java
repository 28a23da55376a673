/*
 * Dispatches string commands, each with an array of string parameters and a page URL, to browser
 * services, and returns a string result to the caller. The single static entry point compares the
 * command against fixed names in a long if/else chain. Most branches either build an Android
 * Message and hand it to MessageDispatcher, synchronously when a value is needed back, or read and
 * write settings, addons, clipboard and download-log files directly. The only state kept between
 * calls is the static tokenState flag used by the token request flow. Unknown commands and most
 * branches without an explicit result return an empty string.
 */
package com.uc.util.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonEngine;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonInfo2;
import com.uc.addon.engine.AddonTask;
import com.uc.addon.engine.AddonTaskExecutor;
import com.uc.addon.engine.AddonTaskRunnable;
import com.uc.browser.BrowserApp;
import com.uc.browser.UcParamManager;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.addon.mgr.AddonPbHelper;
import com.uc.browser.appmanager.AppsInfoManager;
import com.uc.browser.appstore.AppItem;
import com.uc.browser.download.DownloadConfig2;
import com.uc.browser.download.LogUploadTask;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.sharesend.PlatformConfig;
import com.uc.framework.AddonManager;
import com.uc.framework.LoadRequest;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.MessageDispatcher;
import com.uc.util.codec.Base64Codec;
import com.uc.util.codec.CipherUtils;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds the command dispatcher; all real work happens in static methods, so the lazily created
 * instance carries no state of its own.
 */
public class ShellCommandHandler {
    /**
     * Created on first call to getInstance and never replaced afterwards.
     */
    private static ShellCommandHandler instance = null;
    /**
     * Either 0 or 1; set to 1 after a token request has sent a login message, and cleared by the
     * next token call whatever its outcome.
     */
    private static byte tokenState = 0;

    /**
     * Double-checked locking: the lock is only taken while the instance is still unset, and the
     * second check stops two racing threads from each creating one.
     */
    public static ShellCommandHandler getInstance() {
        if (instance == null) {
            synchronized (ShellCommandHandler.class) {
                if (instance == null) {
                    instance = new ShellCommandHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Scrambles the token: bytes whose index is a multiple of the step are written from the front,
     * the others from the back; the step is appended as an ASCII digit.
     */
    private static byte[] permuteBytes(byte[] inputBytes) {
        // Needs a non-empty array, because the step is read from the last byte; the result is one
        // byte longer than the input.
        int length = inputBytes.length;
        byte[] outBytes = new byte[length + 1];
        int i = 0;
        // For an ASCII last byte the step is 2, 3 or 4, and the loop walks the input from its last
        // index down to 0.
        int currState = inputBytes[length - 1] % 3 + 2;
        int tail = length - 1;
        // Worked example with five bytes and step 3: index 4 goes to slot 4, index 3 to slot 0,
        // index 2 to slot 3, index 1 to slot 2, and index 0 to slot 1. The output is [in3, in0,
        // in1, in2, in4, '3'].
        for (int j = tail; j >= 0; j--) {
            // The front counter and the back counter together take exactly length slots, so every
            // slot from 0 to length-1 is filled once and they never overlap.
            if (j % currState == 0) {
                outBytes[i] = inputBytes[j];
                i++;
            } else {
                outBytes[tail] = inputBytes[j];
                tail--;
            }
        }
        // Adds 48 so that a step of 2 to 4 is stored as the character '2' to '4' in the extra
        // final slot.
        outBytes[length] = (byte) (currState + 48);
        return outBytes;
    }

    /**
     * Returns "" for blank or unmatched commands and for branches that only trigger side effects;
     * the local-share path of shell.page_share returns null instead. Several branches read
     * params[0] without a length check, so they expect at least one parameter.
     */
    public static String handleShellCommand(String command, String[] params, String url) {
        // Whitespace-only commands are rejected here. Because of this guard, the later
        // TextUtils.isEmpty checks on command always pass.
        if (command == null || "".equals(command) || "".equals(command.trim())) {
            return "";
        }
        // Only the appsInfo branch sets this; it picks which set of installed packages is listed.
        int action = -1;
        if ("shell.notify.toast".equals(command)) {
            // Reads params[0] directly, so the caller must supply the toast text.
            ToastManager.getInstance().showToast((byte) 0, params[0], 0);
        } else if ("shell.appsInfo.notify".equals(command)) {
            if (params.length > 0) {
                AppsInfoManager.getInstance();
                AppsInfoManager.notifyAppsInfo(params[0]);
            }
        } else if ("shell.app.uninstall".equals(command)) {
            // Every parameter is treated as a package name, and an uninstall is requested for each
            // one in order.
            if (params != null && params.length > 0) {
                for (String pkg : params) {
                    SystemUtil.uninstallApp(pkg);
                }
            }
        } else if ("shell.isFullscreen".equals(command)) {
            if (SettingModel.isFullScreenMode()) {
                return "true";
            }
            return "false";
        } else if ("shell.appsInfo.all".equals(command) || "shell.appsInfo.sys".equals(command) || "shell.appsInfo.user".equals(command)) {
            if ("shell.appsInfo.all".equals(command)) {
                action = 0;
            } else {
                if ("shell.appsInfo.sys".equals(command)) {
                    action = 1;
                } else {
                    if ("shell.appsInfo.user".equals(command)) {
                        action = 2;
                    }
                }
            }
            try {
                // The package list string is encrypted with the default key and then
                // Base64-encoded with flag 2 (NO_WRAP), so the result is a single line. Any
                // failure gives "".
                return Base64.encodeToString(CipherUtils.encrypt(SystemHelper.getInstance().getInstalledApks(AppContextHolder.appContext, action).getBytes(), CipherUtils.defaultKey), 2);
            } catch (Exception e) {
                return "";
            }
        } else if ("shell.forceSaveUrl".equals(command)) {
            // Needs six parameters in the order sortId, appId, appName, bookmarkUrl, phoneAddUrl,
            // filter. With fewer, nothing happens and "" is returned.
            if (params != null && params.length >= 6) {
                String sortId = params[0];
                String appId = params[1];
                String appName = params[2];
                String bookmarkUrl = params[3];
                String phoneAddUrl = params[4];
                String filter = params[5];
                if (!(sortId == null || appId == null)) {
                    if (filter != null) {
                        StringBuilder builder = new StringBuilder();
                        // The expected plaintext is sortId, appId and bookmarkUrl joined with no
                        // separator. For sortId "1", appId "42" and bookmarkUrl "u" it is "142u";
                        // a null bookmarkUrl contributes "null".
                        builder.append(sortId).append(appId).append(bookmarkUrl);
                        String str = builder.toString();
                        boolean ret = false;
                        try {
                            // The filter is Base64-decoded from its ASCII bytes, passed through
                            // nativeM9Decode, and read as UTF-8. The actions below run only when
                            // that text equals the joined string; an exception in this chain
                            // returns "".
                            byte[] filterBytes = filter.getBytes("US-ASCII");
                            if (filterBytes != null && filterBytes.length > 0) {
                                byte[] base64Decode = Base64Codec.decode(filterBytes);
                                if (base64Decode != null && base64Decode.length > 0) {
                                    byte[] m9DecodeResult = SystemHelper.getInstance().nativeM9Decode(base64Decode);
                                    if (new String(m9DecodeResult, "UTF-8").equals(str)) {
                                        ret = true;
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            return "";
                        }
                        // From here on, sortId chooses the messages: "4" sends 1338 with
                        // screen_index -1, "1" sends 1038, "2" sends 1338 without screen_index,
                        // and "3" sends both 1038 and 1338.
                        if (ret && BrowserApp.getInstance() != null) {
                            if ("4".equals(sortId)) {
                                Message statusbarDownload = Message.obtain();
                                statusbarDownload.what = 1338;
                                Bundle bundle = new Bundle();
                                bundle.putString("title", appName);
                                bundle.putString("url", bookmarkUrl);
                                bundle.putInt("id", -1);
                                bundle.putInt("screen_index", -1);
                                statusbarDownload.obj = bundle;
                                MessageDispatcher.getInstance().sendMessage(statusbarDownload);
                            }
                            Message bm;
                            if ("1".equals(sortId) || "3".equals(sortId)) {
                                bm = Message.obtain();
                                bm.what = 1038;
                                Bundle b0 = new Bundle();
                                b0.putString("title", appName);
                                b0.putString("url", bookmarkUrl);
                                bm.obj = b0;
                                MessageDispatcher.getInstance().sendMessage(bm);
                            }
                            if ("2".equals(sortId) || "3".equals(sortId)) {
                                bm = Message.obtain();
                                bm.what = 1338;
                                Bundle b1 = new Bundle();
                                b1.putString("title", appName);
                                b1.putString("url", bookmarkUrl);
                                b1.putInt("id", -1);
                                bm.obj = b1;
                                MessageDispatcher.getInstance().sendMessage(bm);
                            }
                            // Runs for any verified sortId. It loads phoneAddUrl with load type 27
                            // and waits for the synchronous send to finish.
                            if (phoneAddUrl != null) {
                                LoadRequest request = new LoadRequest();
                                request.url = phoneAddUrl;
                                request.loadType = 27;
                                Message calluc = new Message();
                                calluc.what = 1141;
                                calluc.obj = request;
                                MessageDispatcher.getInstance().sendMessageSync(calluc);
                            }
                        }
                    }
                }
            }
        } else if ("shell.setURLAndTitle".equals(command)) {
            // Acts only when exactly two parameters are given, in the order url then title.
            if (params.length == 2) {
                Message m = Message.obtain();
                m.what = 1333;
                Bundle b = new Bundle();
                b.putString("url", params[0]);
                b.putString("title", params[1]);
                m.obj = b;
                MessageDispatcher.getInstance().sendMessage(m);
            }
        } else if ("shell.appUpdateNotice.myNavi".equals(command)) {
            // Accepts one or two parameters. "getValue" returns the stored setting, and "setValue"
            // writes it only when the new value is the literal "true" or "false".
            if (params != null && params.length > 0 && params.length < 3) {
                if ("getValue".equals(params[0])) {
                    return SettingModel.getValueByKey("UIShowAppMsgInMyNavi");
                }
                if ("setValue".equals(params[0]) && ("true".equals(params[1]) || "false".equals(params[1]))) {
                    SettingModel.setValueByKey("UIShowAppMsgInMyNavi", params[1]);
                }
            }
        } else if ("shell.appstore.getItems".equals(command)) {
            // Builds "appId|urlEncodedUrl|1" for each record that has a URL and joins them with
            // '~'. For example, two items give "7|a|1~9|b|1". Records with no URL are skipped.
            ArrayList<AppItem> appItems = LauncherAppCenterModel.getAllRecords();
            String appItemsText = "";
            if (appItems.size() > 0) {
                for (int i = 0; i < appItems.size(); i++) {
                    AppItem appItem = appItems.get(i);
                    if (appItem != null && appItem.url != null) {
                        // Uses the one-argument URLEncoder.encode, which relies on the platform
                        // default charset.
                        appItemsText = appItemsText + appItem.appId + "|" + URLEncoder.encode(appItem.url) + "|" + 1 + "~";
                    }
                }
                if (appItemsText.length() > 0) {
                    // Removes the trailing '~' left by the last record.
                    appItemsText = appItemsText.substring(0, appItemsText.length() - 1);
                }
            }
            return appItemsText;
        } else if ("shell.addon.getAll".equals(command)) {
            AddonManager mgr = AddonManager.getInstance();
            if (mgr != null) {
                String result = "";
                // Each addon becomes "id|versionName|versionCode|status|0". Entries with no
                // AddonInfo give an empty piece and are skipped.
                for (AddonInfo2 addon : (ArrayList<AddonInfo2>) mgr.getAddons()) {
                    String tmp;
                    AddonInfo info = addon.getAddonInfo();
                    if (info != null) {
                        tmp = String.format("%s|%s|%s|%s|%s", new Object[]{info.id, info.versionName, info.versionCode, Integer.valueOf(info.status), Integer.valueOf(0)});
                    } else {
                        tmp = "";
                    }
                    String allString = result;
                    // A '~' is added only when both the text so far and the new piece are
                    // non-empty. This way skipped entries leave no empty fields or doubled
                    // separators, e.g. "a|1|1|0|0~b|2|2|1|0".
                    if (!(allString.length() == 0 || tmp.length() == 0)) {
                        allString = allString + "~";
                    }
                    result = allString + tmp;
                }
                // With no manager available the chain falls through to the final "".
                return result;
            }
        } else if ("shell.addon.getAllPB".equals(command)) {
            return AddonPbHelper.getAllPb();
        } else {
            if ("shell.addon.installBuiltin".equals(command)) {
                AddonManager eAddonMgr = AddonManager.getInstance();
                if (eAddonMgr != null) {
                    String addon_list = params[0];
                    // Removes at most one leading '[' and one trailing ']'. "[a,b]" then splits
                    // into "a" and "b"; spaces after commas are kept as part of the id.
                    if (addon_list.startsWith("[")) {
                        addon_list = addon_list.substring(1);
                    }
                    if (addon_list.endsWith("]")) {
                        addon_list = addon_list.substring(0, addon_list.length() - 1);
                    }
                    for (String bAddon : addon_list.split(",")) {
                        // Each id is queued as a separate task of type 0 on the shared executor.
                        // "1" means the tasks were queued, not that they finished.
                        AddonTask task = new AddonTask();
                        task.type = 0;
                        task.addonId = bAddon;
                        AddonEngine fg = eAddonMgr.engine;
                        AddonTaskExecutor.getInstance();
                        AddonTaskExecutor.execute(new AddonTaskRunnable(fg, task));
                    }
                    return "1";
                }
                return "0";
            } else if ("shell.addon.uninstallBuiltin".equals(command)) {
                // The stat is recorded before the manager check, so it is counted even when "0" is
                // returned.
                StatsModel.addCustomStats("adn_cfg3");
                AddonManager unAddonMgr = AddonManager.getInstance();
                if (unAddonMgr != null) {
                    String unaddon_list = params[0];
                    if (unaddon_list.startsWith("[")) {
                        unaddon_list = unaddon_list.substring(1);
                    }
                    if (unaddon_list.endsWith("]")) {
                        unaddon_list = unaddon_list.substring(0, unaddon_list.length() - 1);
                    }
                    for (String uBuAddon : unaddon_list.split(",")) {
                        unAddonMgr.uninstallAddon(uBuAddon);
                    }
                    return "1";
                }
                return "0";
            } else if ("shell.set_uc_param".equals(command)) {
                if (params == null || params.length == 0 || params[0].length() == 0) {
                    return "";
                }
            } else if ("shell.videoBox".equals(command)) {
                // Forwards the raw parameter array synchronously and expects a String back; null
                // becomes "".
                Object result = MessageDispatcher.getInstance().sendMessageSync(1673, params);
                if (result != null) {
                    return (String) result;
                }
                return "";
            } else if ("shell.ac_type_tips_text".equals(command)) {
                ResourceManager.getInstance().getResources();
                // Chooses between two resource strings according to whether the device is on AC
                // power.
                if (SystemUtil.isAcPowered()) {
                    return ResourceStrings.getString(1685);
                }
                return ResourceStrings.getString(1686);
            } else if ("shell.openAddSpeedDialBanner".equals(command)) {
                // Only the international version handles this command; other versions return "" at
                // once.
                if (!SettingModel.isInternationalVersion()) {
                    return "";
                }
                if (params != null && params.length >= 6) {
                    String hasGooglePlay = params[5];
                    String isFromGoogle = params[4];
                    String bannerUrl = params[3];
                    // Unless params[5] is exactly "1", it sends 1563 and then loads params[3] as a
                    // URL. When it is "1", a gift message is sent only if params[4] is
                    // "webstorei"; otherwise nothing happens.
                    if (TextUtils.isEmpty(hasGooglePlay) || !hasGooglePlay.equals("1")) {
                        MessageDispatcher.getInstance().sendMessage(1563);
                        LoadRequest bannerRequest = new LoadRequest();
                        bannerRequest.url = bannerUrl;
                        Message call = Message.obtain();
                        call.what = 1141;
                        call.obj = bannerRequest;
                        MessageDispatcher.getInstance().sendMessage(call);
                    } else if (!TextUtils.isEmpty(isFromGoogle) && isFromGoogle.equals("webstorei")) {
                        Bundle giftData = new Bundle();
                        giftData.putString("appid", params[0]);
                        giftData.putString("appname", params[1]);
                        giftData.putString("icon", params[2]);
                        giftData.putString("url", bannerUrl);
                        giftData.putString("source", params[4]);
                        Message gift = Message.obtain();
                        gift.what = 1562;
                        gift.obj = giftData;
                        MessageDispatcher.getInstance().sendMessage(gift);
                    }
                }
            } else if ("shell.page_share".equals(command)) {
                if (params != null && params.length >= 4) {
                    // The parameters are title, content, url and platform. Empty strings and the
                    // literal "null" become null, so optional fields are left unset rather than
                    // set to empty text.
                    String title_t = nullIfEmpty(params[0]);
                    String content_t = nullIfEmpty(params[1]);
                    String url_t = nullIfEmpty(params[2]);
                    String platform_t = nullIfEmpty(params[3]);
                    String color_t = null;
                    String parent_t = null;
                    String source_rect = null;
                    // A colour is read from a fifth parameter. A parent and a source rectangle
                    // need all seven parameters; with only six, both are ignored.
                    if (params.length >= 5) {
                        color_t = nullIfEmpty(params[4]);
                    }
                    if (params.length >= 7) {
                        parent_t = nullIfEmpty(params[5]);
                        source_rect = nullIfEmpty(params[6]);
                    }
                    ShareIntentBuilder share = new ShareIntentBuilder();
                    share.pageUrl = url_t;
                    share.title = title_t;
                    share.content = content_t;
                    share.url = url_t;
                    if (color_t != null) {
                        share.color = color_t;
                    }
                    if (parent_t != null) {
                        share.parent = parent_t;
                    }
                    if (source_rect != null) {
                        share.shareRect = source_rect;
                    }
                    Message msLocalShare = Message.obtain();
                    // A missing or blank platform means a local share through message 1127, which
                    // returns null rather than "".
                    if (StringUtils.isEmpty(platform_t) || platform_t.trim().length() == 0) {
                        msLocalShare.what = 1127;
                        share.mimeType = "text/plain";
                        share.sourceType = 0;
                        Object captureScreen;
                        if (TextUtils.isEmpty(source_rect)) {
                            captureScreen = MessageDispatcher.getInstance().sendMessageSync(1620);
                        } else {
                            captureScreen = MessageDispatcher.getInstance().sendMessageSync(1620, source_rect);
                        }
                        if (captureScreen != null && (captureScreen instanceof String)) {
                            share.mimeType = "image/*";
                            share.filePath = (String) captureScreen;
                        }
                        msLocalShare.obj = share.toIntent();
                        MessageDispatcher.getInstance().sendMessage(msLocalShare);
                        return null;
                    }
                    // A named platform becomes a receiver class name. "weibo" in any letter case
                    // maps to ShareSinaWeiboReceiver; for example, "Foo" becomes
                    // "ShareFooReceiver", keeping the given letter case.
                    if (platform_t.equalsIgnoreCase("weibo")) {
                        platform_t = "ShareSinaWeiboReceiver";
                    } else {
                        platform_t = "Share" + nullIfEmpty(params[3]) + "Receiver";
                    }
                    msLocalShare.what = 1439;
                    share.target = platform_t;
                    msLocalShare.obj = share.toIntent();
                    MessageDispatcher.getInstance().sendMessage(msLocalShare);
                }
            } else if ("shell.comments.accountExit".equals(command)) {
                // Only the "weibo" account is handled; other values are ignored.
                if (params != null && !TextUtils.isEmpty(params[0]) && params[0].equals("weibo")) {
                    MessageDispatcher.getInstance().sendMessage(1438, 0, 0);
                }
            } else if ("shell.comments.getToken".equals(command)) {
                // Results are "loading", "cancel", "null", or the scrambled token. The url
                // parameter must be non-null here because it is checked for "weibo".
                if (params != null && !TextUtils.isEmpty(params[0]) && params[0].equals("weibo")) {
                    if (url.contains("weibo")) {
                        StatsModel.addCustomStats("sdk_token_sina_check");
                    }
                    boolean needLoginOrAuthorized = true;
                    // A second parameter "noauth" means the caller only wants an existing token
                    // and no login prompt.
                    if (params.length > 1 && "noauth".equals(params[1])) {
                        needLoginOrAuthorized = false;
                    }
                    Message msgToken = Message.obtain();
                    msgToken.what = 1434;
                    msgToken.arg1 = 0;
                    // Asks synchronously for the current platform config; a null config or a null
                    // access token counts as having no token.
                    PlatformConfig tokenObj = (PlatformConfig) MessageDispatcher.getInstance().sendMessageSync(msgToken);
                    if (tokenObj == null || tokenObj.getAccessToken() == null) {
                        String tokenResult;
                        if (needLoginOrAuthorized) {
                            // The first call without a token starts a login by sending 1444 with
                            // the page URL and returns "loading". A repeat call while tokenState
                            // is 1 returns "cancel" and resets the state, so the two outcomes take
                            // turns.
                            if (tokenState == 0) {
                                tokenResult = "loading";
                                tokenState = 1;
                                // Reuses the same Message object that was just sent synchronously,
                                // changing its what and obj before the async send.
                                msgToken.what = 1444;
                                msgToken.obj = url;
                                MessageDispatcher.getInstance().sendMessage(msgToken);
                            } else {
                                tokenResult = "cancel";
                                tokenState = 0;
                            }
                        } else {
                            tokenResult = "null";
                            tokenState = 0;
                        }
                        return tokenResult;
                    }
                    if (url.contains("weibo")) {
                        StatsModel.addCustomStats("sdk_token_sina_check2");
                    }
                    StatsModel.addCustomStats("ucbr_token_sina");
                    // The token is returned only in its permuted form from permuteBytes, and a
                    // successful read also clears any pending login state.
                    byte[] tokenBuf = permuteBytes(tokenObj.getAccessToken().getBytes());
                    tokenState = 0;
                    return new String(tokenBuf);
                }
            } else if ("shell.copyUCBrowserText".equals(command)) {
                // Needs exactly one non-empty parameter. The text is copied to the clipboard and a
                // fixed resource string is shown as a toast.
                if (params != null && params.length == 1 && !TextUtils.isEmpty(params[0])) {
                    ClipboardModel.getInstance().addClipboardData(params[0]);
                    ToastManager toastManager = ToastManager.getInstance();
                    ResourceManager.getInstance().getResources();
                    toastManager.showToast((byte) 0, ResourceStrings.getString(691), 0);
                }
            } else if ("shell.forceSaveAppCenter".equals(command)) {
                boolean showMyco = SettingModel.isInternationalVersion();
                // Handled only outside the international version, with params[0] as the app URL.
                if (!showMyco && params != null && params.length > 0 && !TextUtils.isEmpty(params[0])) {
                    String appUrl = params[0];
                    // Acts as a global throttle: the stored time and crtTime are both in seconds,
                    // and nothing happens until webappBookmark02 hours have passed. For example, a
                    // value of 24 requires 86400 seconds. The product is calculated in int.
                    long last = SettingFlags.getLongValue("05655255661787CED18409F94C9E711A");
                    long crtTime = System.currentTimeMillis() / 1000;
                    if (crtTime - last >= UcParamManager.getParamInt("webappBookmark02") * 60 * 60) {
                        int typeOfFromBookmark = -1;
                        long timeFromBookmark = 0;
                        // The per-URL record has the form "seconds|type". A missing record, a
                        // record with fewer than two fields, or a parse failure leaves the type at
                        // -1.
                        String fromBookmarkKey = SettingFlags.getStringValue("5A432B2E8A80732EB3B5BC1BF182D298" + appUrl);
                        if (!TextUtils.isEmpty(fromBookmarkKey)) {
                            String[] items = fromBookmarkKey.split("\\|");
                            if (items != null && items.length > 1) {
                                try {
                                    timeFromBookmark = Long.parseLong(items[0]);
                                    typeOfFromBookmark = Integer.parseInt(items[1]);
                                } catch (NumberFormatException e) {
                                    typeOfFromBookmark = -1;
                                }
                            }
                        }
                        boolean canFill = false;
                        long bookMarkTime = 0;
                        // Type 1 never fills. Type 3 waits webappBookmark01 days and type 2 waits
                        // webappBookmark03 days. Any other type leaves the wait at 0, so it fills
                        // as soon as the global throttle allows.
                        if (typeOfFromBookmark != 1) {
                            if (typeOfFromBookmark == 3) {
                                bookMarkTime = UcParamManager.getParamInt("webappBookmark01") * 24 * 60 * 60;
                            } else if (typeOfFromBookmark == 2) {
                                bookMarkTime = UcParamManager.getParamInt("webappBookmark03") * 24 * 60 * 60;
                            }
                            // For example, with type 3, webappBookmark01 set to 7, and a record
                            // written 700000 seconds ago, 700000 ≥ 604800, so message 1604 is
                            // sent.
                            if (crtTime - timeFromBookmark >= bookMarkTime) {
                                canFill = true;
                            }
                        }
                        if (canFill) {
                            Message message = new Message();
                            message.what = 1604;
                            message.obj = appUrl;
                            BrowserApp.getInstance().sendMessage(message);
                        }
                    }
                }
            } else if ("shell.close_window".equals(command)) {
                // Message 1151 is always sent. The "ucaccount" parameter adds message 1462 after
                // it.
                MessageDispatcher.getInstance().sendMessage(1151);
                if (params != null && params.length > 0 && "ucaccount".equals(params[0])) {
                    MessageDispatcher.getInstance().sendMessage(1462);
                }
            } else if ("shell.dl_log_start".equals(command)) {
                // Exactly one parameter sets logging on for "true" and off for anything else. The
                // parameters are forwarded via 1614 in every case, and the result is always
                // "true".
                if (params.length == 1) {
                    DownloadConfig2.getInstance().logEnabled = "true".equals(params[0]);
                }
                Message msg = Message.obtain();
                msg.what = 1614;
                msg.obj = params;
                MessageDispatcher.getInstance().sendMessage(msg);
                return "true";
            } else if ("shell.dl_log_query".equals(command)) {
                long logSize = 0;
                DownloadConfig2 config = DownloadConfig2.getInstance();
                // Returns the log file size in bytes as text, or "0" when the file does not exist.
                File logFile = new File(config.defaultDir + File.separator + config.logFileName);
                if (logFile.exists()) {
                    logSize = logFile.length();
                }
                return String.valueOf(logSize);
            } else if ("shell.dl_log_upload".equals(command)) {
                if (params.length > 0) {
                    DownloadConfig2 config = DownloadConfig2.getInstance();
                    String dl_url = params[0];
                    // Upload starts only when logging is on and the log file exists. The task gets
                    // the directory, IMEI, file name, target URL from params[0], and the path of a
                    // "max_upload_bytes" control file.
                    if (config.logEnabled) {
                        Context context = AppContextHolder.appContext;
                        String dir = config.defaultDir;
                        String fileName = config.logFileName;
                        if (new File(dir + File.separator + fileName).exists()) {
                            String controlFile = dir + File.separator + "max_upload_bytes";
                            String imei = DeviceInfo.getImei();
                            new LogUploadTask(dir, imei, fileName, dl_url, controlFile).execute(new Void[0]);
                        }
                    }
                }
            } else if ("shell.dl_log_clear".equals(command)) {
                DownloadConfig2 config = DownloadConfig2.getInstance();
                // The result of the delete is ignored, and the command returns "" whether or not a
                // file existed.
                new File(config.defaultDir + File.separator + config.logFileName).delete();
            } else if (!TextUtils.isEmpty(command) && command.startsWith("shell.novel")) {
                Message novelmsg = Message.obtain();
                novelmsg.what = 1501;
                try {
                    JSONObject codeObject = new JSONObject();
                    codeObject.put("function", command);
                    codeObject.put("url", url);
                    codeObject.put("args", params);
                    novelmsg.obj = codeObject;
                    Object novelResult = MessageDispatcher.getInstance().sendMessageSync(novelmsg);
                    if (novelResult != null) {
                        return novelResult.toString();
                    }
                } catch (Exception e2) {
                    return "";
                }
            } else if (!TextUtils.isEmpty(command) && command.equalsIgnoreCase("shell.debugcmd.sysdata")) {
                Message sysDataMsg = Message.obtain();
                sysDataMsg.what = 1683;
                sysDataMsg.obj = params;
                MessageDispatcher.getInstance().sendMessage(sysDataMsg);
                return "true";
            }
        }
        return "";
    }

    /**
     * Treats null, "" and the word "null" in any letter case as absent; for example, "NULL" gives
     * null while " " is returned unchanged.
     */
    private static String nullIfEmpty(String param) {
        if (param == null || param.length() == 0 || "null".equalsIgnoreCase(param)) {
            return null;
        }
        return param;
    }
}
