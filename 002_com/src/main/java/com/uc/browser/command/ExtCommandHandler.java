/*
 * Turns a link the browser is asked to open into an app action, or reports that it was not
 * handled. handleUrl is the entry point: it tries mail, store, download-scheme, phone, SMS, ext:
 * command, about:blank and rtsp handlers in a fixed order and returns true at the first one that
 * consumes the link. ext: commands go to dispatchExtCommand, which first classifies the page that
 * issued them and then mostly posts numbered messages through MessageDispatcher, sometimes after
 * filling in the shared loadRequest. Phone, SMS, mail and store links end in platform intents or
 * confirmation dialogs, with toasts when no activity can take them.
 */
package com.uc.browser.command;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.Public.Interface.CookieBridge;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.addon.adapter.AddonCallAdapter;
import com.uc.browser.NetworkLogUploader;
import com.uc.browser.upgrade.plugin.PluginRequest;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.DeviceType;
import com.uc.util.text.StringUtils;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

import java.net.URLDecoder;
import java.util.StringTokenizer;

/**
 * One instance holds one LoadRequest that every load-type command reuses, so commands handled by
 * the same instance see each other's leftover fields; most helpers are static and need no
 * instance.
 */
public final class ExtCommandHandler {
    /**
     * Never null after construction. The ext:wo:, ext:as:/ext:es:, ext:wap: and ext:lp: branches
     * overwrite its url and hand this same object to MessageDispatcher. ext:wo: also sets
     * openInNewWindow true and openInBackground false, and nothing in this class sets them back,
     * so later loads through the same instance keep those flags.
     */
    LoadRequest loadRequest;
    /**
     * Shared by all instances. It is set true the first time the ext:wap: proxy warning is shown
     * and is only reset by the static initializer, so the warning appears at most once per loaded
     * class; after that, ext:wap: links load directly even without a proxy.
     */
    private static boolean sProxyWarningShown;

    static {
        sProxyWarningShown = false;
    }

    /**
     * Builds a dialog from string resources 1077 and 1078 with the default buttons and hands click
     * handling to a WapFallbackDialogListener that keeps the handler and url, so what a button
     * press does is decided there. ensureLoaded runs before each getString so the string table is
     * ready.
     */
    static void showWapFallbackDialog(ExtCommandHandler handler, String url) {
        DialogBuilder2 dialog = DialogBuilder2.create(AppContextHolder.context);
        ResourceManager.getInstance().ensureLoaded();
        dialog.addMessage((CharSequence) ResourceStrings.getString(1077));
        DialogBuilder2 textRow = dialog.addCenteredRow();
        ResourceManager.getInstance().ensureLoaded();
        textRow.addText((CharSequence) ResourceStrings.getString(1078));
        dialog.addCenteredRow().addDefaultButtons();
        dialog.clickInterceptor = new WapFallbackDialogListener(handler, url);
        dialog.show();
    }

    /**
     * A null argument is replaced by a fresh LoadRequest, so the branches that write loadRequest
     * fields never need a null check.
     */
    public ExtCommandHandler(LoadRequest loadRequest) {
        if (loadRequest != null) {
            this.loadRequest = loadRequest;
        } else {
            this.loadRequest = new LoadRequest();
        }
    }

    /**
     * Returns true when the command is consumed, including the many cases where it is silently
     * dropped because the issuing page lacks the right. It returns false only for unknown commands
     * and a few branches that need a window, so handleUrl can fall through to its later handlers.
     * Branches are tested in order with startsWith, so a command that matches two prefixes takes
     * the first.
     */
    private boolean dispatchExtCommand(WebWindow webWindow, String url, Context context, int openMode) {
        // Where the command comes from decides which commands it may run
        boolean isInternalPage;
        boolean isLocalFilePage;
        String currentUrl;
        // With a window, the issuing page is one of three kinds: an internal domain
        // (isInternalPage), a file: page (isLocalFilePage), or any other page (both false).
        // Without a window the command is treated as internal.
        if (webWindow != null) {
            currentUrl = webWindow.getCurrentUrl();
            if (AccessControlMgr.isHostInUCInternalDomain(URLUtil.getHostFromUrl(currentUrl))) {
                isInternalPage = true;
                isLocalFilePage = false;
            } else if (url.toLowerCase().contains("javascript:") || url.toLowerCase().contains("file:")) {
                return true;
            } else {
                if (currentUrl.startsWith("file:")) {
                    isInternalPage = false;
                    isLocalFilePage = true;
                } else {
                    isLocalFilePage = false;
                    isInternalPage = false;
                }
            }
        } else {
            currentUrl = null;
            isInternalPage = true;
            isLocalFilePage = false;
        }
        // "ext:back" is exactly 8 characters, so together the two tests accept only that exact
        // command, while "ext:backup" (10 characters) falls through.
        if (url.length() == 8 && url.contains("ext:back")) {
            MessageDispatcher.getInstance().sendMessage(1219);
            return true;
        } else if (url.startsWith("ext:startpage")) {
            MessageDispatcher.getInstance().sendMessage(1221);
            return true;
        } else if (url.startsWith("ext:refresh")) {
            MessageDispatcher.getInstance().sendMessage(1222);
            return true;
        } else if (url.startsWith("ext:forward")) {
            MessageDispatcher.getInstance().sendMessage(1223);
            return true;
        } else if (url.startsWith("ext:pageinfo")) {
            MessageDispatcher.getInstance().sendMessage(1224);
            return true;
        } else if (url.equalsIgnoreCase("ext:help")) {
            MessageDispatcher.getInstance().sendMessage(1238);
            return true;
        } else if (url.startsWith("ext:open_themepage")) {
            MessageDispatcher.getInstance().sendMessage(1234);
            return true;
        } else if (url.equals("ext:dl_management")) {
            // This is the same message as ext:file_management further down; the two are told apart
            // by arg1, which is 0 here and 1 there.
            MessageDispatcher.getInstance().sendMessage(1113, 0, -1);
            return true;
        } else if (url.startsWith("ext:close_window")) {
            Message closeMessage = Message.obtain();
            closeMessage.what = 1236;
            // The window travels as the message object so the receiver knows which window to
            // close; it is null when no window was given.
            closeMessage.obj = webWindow;
            MessageDispatcher.getInstance().sendMessage(closeMessage);
            return true;
        } else if (url.startsWith("ext:fresh_us_data")) {
            // Only pages loaded from file: trigger the action; from any other page the command is
            // still consumed and dropped. The traffic, quick-mode and network-check commands below
            // follow the same pattern.
            if (isLocalFilePage) {
                MessageDispatcher.getInstance().sendMessage(1237);
                return true;
            }
            return true;
        } else if (url.startsWith("ext:lp:lp_appstore")) {
            MessageDispatcher.getInstance().sendMessage(1235);
            return true;
        } else if (url.startsWith("ext:wo:")) {
            // Only internal pages may open a new window. unwrapExtCommand peels the wrapper
            // prefixes to get the target, and the shared request is marked new-window and
            // foreground before it is sent.
            if (isInternalPage) {
                url = unwrapExtCommand(url);
                this.loadRequest.openInNewWindow = true;
                this.loadRequest.openInBackground = false;
                this.loadRequest.url = url;
                Message message = new Message();
                message.what = 1142;
                message.obj = this.loadRequest;
                MessageDispatcher.getInstance().sendMessageSync(message);
            }
            return true;
        } else if (url.startsWith("ext:settings/")) {
            // The key runs from index 13, just past "ext:settings/", up to the first '|'; with no
            // '|' the max() makes it empty. For "ext:settings/pre_read_www|true|" the key is
            // "pre_read_www" and the value runs from index 26 to the next '|', giving "true".
            // Without a trailing '|', as in "...|true", the value comes out empty and nothing
            // changes.
            if (url.substring(13, Math.max(13, url.indexOf("|"))).equalsIgnoreCase("pre_read_www") && url.length() >= 26) {
                String preReadValue = url.substring(26, Math.max(26, url.indexOf("|", 26)));
                // The current option must already be non-empty before anything is written. "true"
                // stores "3" and "false" stores "1". Any other value, or a value already equal to
                // the target, leaves the setting alone and shows no toast.
                String valueByKey = SettingModel.getValueByKey("PrereadOptions");
                if (valueByKey != null && valueByKey.length() > 0) {
                    boolean changed = false;
                    if (preReadValue.equalsIgnoreCase("true")) {
                        if (!"3".equals(valueByKey)) {
                            SettingModel.setValueByKey("PrereadOptions", "3");
                            changed = true;
                        }
                    } else if (preReadValue.equalsIgnoreCase("false") && !"1".equals(valueByKey)) {
                        SettingModel.setValueByKey("PrereadOptions", "1");
                        changed = true;
                    }
                    // The confirmation toast (string 764) appears only when a value was actually
                    // written.
                    if (changed) {
                        ToastManager toastManager = ToastManager.getInstance();
                        ResourceManager.getInstance().ensureLoaded();
                        toastManager.show((byte) 0, ResourceStrings.getString(764), 0);
                    }
                }
            }
            return true;
        } else if (url.startsWith("ext:upload_favo")) {
            MessageDispatcher.getInstance().sendMessage(1240);
            return true;
        } else if (url.startsWith("ext:lp:lp_favor") || url.startsWith("ext:bookmark")) {
            MessageDispatcher.getInstance().sendMessage(1241);
            return true;
        } else {
            if (url.equals("ext:add_favorite")) {
                if (isInternalPage) {
                    // arg1 tells the receiver where the request came from: 201 for internal pages,
                    // 202 for all others.
                    MessageDispatcher.getInstance().sendMessage(1289, 201, -1);
                } else {
                    MessageDispatcher.getInstance().sendMessage(1289, 202, -1);
                }
                return true;
            } else if (url.equals("ext:speeddial")) {
                MessageDispatcher.getInstance().sendMessage(1349);
                return true;
            } else if (url.startsWith("ext:uc_dw:")) {
                // Only internal pages may start this download. The bundle carries the issuing page
                // as the referrer (null when there is no window) and the whole command unparsed,
                // for the receiver to read.
                if (isInternalPage) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_download_ext_referurl", currentUrl);
                    bundle.putString("bundle_download_ext_command", url);
                    Message downloadMessage = new Message();
                    downloadMessage.what = 1183;
                    downloadMessage.obj = bundle;
                    MessageDispatcher.getInstance().sendMessage(downloadMessage);
                    return true;
                }
                return true;
            } else if (url.startsWith("ext:sms/")) {
                handleSms(url);
                return true;
            } else if (url.startsWith("ext:tel/") || url.startsWith("tel:") || url.startsWith("wtai://wp/mc;") || url.startsWith("wtai://wp/sd;")) {
                // The prefix is cut off by its length (8, 4 or 13 characters), and the rest goes
                // to the call confirmation dialog without being trimmed.
                if (url.startsWith("ext:tel/")) {
                    url = url.substring(8);
                } else if (url.startsWith("tel:")) {
                    url = url.substring(4);
                } else if (url.startsWith("wtai://wp/mc;")) {
                    url = url.substring(13);
                } else if (!url.startsWith("wtai://wp/sd;")) {
                    return true;
                } else {
                    url = url.substring(13);
                }
                showCallConfirm(context, url);
                return true;
            } else if (url.startsWith("wtai://wp/ap;")) {
                if (url.startsWith("wtai://wp/ap;")) {
                    url = url.substring(13);
                    int separatorIndex = url.indexOf(";");
                    String name;
                    if (separatorIndex >= 0) {
                        String number = url.substring(0, separatorIndex);
                        name = url.substring(separatorIndex + 1);
                        url = number;
                    } else {
                        name = "";
                    }
                    String trimmedNumber = url.trim();
                    try {
                        Intent intent = new Intent("android.intent.action.INSERT");
                        intent.setType("vnd.android.cursor.dir/contact");
                        intent.putExtra("phone", filterDialableDigits(trimmedNumber));
                        intent.putExtra("name", name);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastManager toastManager = ToastManager.getInstance();
                        ResourceManager.getInstance().ensureLoaded();
                        toastManager.show((byte) 0, ResourceStrings.getString(1615), 0);
                    } catch (Exception e2) {
                        ToastManager toastManager = ToastManager.getInstance();
                        ResourceManager.getInstance().ensureLoaded();
                        toastManager.show((byte) 0, ResourceStrings.getString(1617), 0);
                    }
                }
                return true;
            } else if (url.startsWith("ext:history")) {
                MessageDispatcher.getInstance().sendMessage(1242);
                return true;
            } else if (url.startsWith("ext:a:") || url.startsWith("ext:e:")) {
                // A command wrapped after ext:a: or ext:e: is searched for inside the text. From
                // an embedded "ext:fl:" onward it is sent with message 1300, the same way as a
                // bare ext:fl: command. A wrapped ext:open_novel_web: is consumed with no action,
                // and anything else returns false.
                int flIndex = url.indexOf("ext:fl:");
                if (flIndex >= 0) {
                    url = url.substring(flIndex);
                    MessageDispatcher.getInstance().sendMessage(1300, 0, 0, url);
                    return true;
                } else if (url.indexOf("ext:open_novel_web:") < 0) {
                    return false;
                } else {
                    return true;
                }
            } else if (url.startsWith("ext:fl:")) {
                MessageDispatcher.getInstance().sendMessage(1300, 0, 0, url);
                return true;
            } else {
                if (url.startsWith("ext:dl_by_ucdl")) {
                    if (!StringUtils.isEmpty(url) && url.length() > 14) {
                        String downloadArgs = url.substring(15);
                        if (!StringUtils.isEmpty(downloadArgs)) {
                            // When package "uc.ucdl" is absent, a plugin request named "ucxunlei"
                            // with autoDownload off is posted and no download is started.
                            if (!SystemUtil.isPackageInstalled("uc.ucdl")) {
                                PluginRequest pluginRequest = new PluginRequest();
                                pluginRequest.pluginName = "ucxunlei";
                                pluginRequest.autoDownload = false;
                                MessageDispatcher.getInstance().sendMessage(1203, 0, 0, pluginRequest);
                            } else {
                                int separatorIndex = downloadArgs.indexOf("^^|^^");
                                if (separatorIndex != -1) {
                                    url = downloadArgs.substring(0, separatorIndex);
                                    currentUrl = downloadArgs.substring(separatorIndex + 5);
                                } else {
                                    url = downloadArgs;
                                    currentUrl = null;
                                }
                                String userAgent = SettingModel.getInstance().getUserAgent("MobileUA");
                                String cookie = null;
                                // The referrer's cookie is attached only for internal pages, or
                                // when the referrer's host equals the current window's host;
                                // otherwise cookie stays null and the download starts without one.
                                if (isInternalPage || (currentUrl != null && webWindow != null && TextUtils.equals(URLUtil.getHostFromUrl(currentUrl), URLUtil.getHostFromUrl(webWindow.getCurrentUrl())))) {
                                    cookie = CookieBridge.getInstance().getCookie(currentUrl);
                                }
                                // A false result from callUCDL shows toast 1079; the command is
                                // consumed either way.
                                if (!SystemHelper.getInstance().callUCDL(AppContextHolder.context, url, cookie, currentUrl, userAgent)) {
                                    ToastManager toastManager = ToastManager.getInstance();
                                    ResourceManager.getInstance().ensureLoaded();
                                    toastManager.show((byte) 0, ResourceStrings.getString(1079), 0);
                                }
                            }
                        }
                    }
                    return true;
                } else if (url.startsWith("ext:lp:lp_netErrorInfo")) {
                    MessageDispatcher.getInstance().sendMessage(1292, 0, 0, url);
                    return true;
                } else if (url.startsWith("ext:ucvoice:command") || url.startsWith("ext:ucvoice:command|")) {
                    MessageDispatcher.getInstance().sendMessage(1280, 1281, 0, null);
                    return true;
                } else if (url.startsWith("ext:traffic_share")) {
                    if (isLocalFilePage) {
                        MessageDispatcher.getInstance().sendMessage(1257);
                        return true;
                    }
                    return true;
                } else if (url.startsWith("ext:traffic_clear")) {
                    if (isLocalFilePage) {
                        MessageDispatcher.getInstance().sendMessage(1256);
                        return true;
                    }
                    return true;
                } else if (url.startsWith("ext:trafficstatpage")) {
                    MessageDispatcher.getInstance().sendMessage(1254);
                    return true;
                } else if (url.startsWith("ext:switch_quickmode")) {
                    if (isLocalFilePage) {
                        MessageDispatcher.getInstance().sendMessage(1258);
                        return true;
                    }
                    return true;
                } else if (url.startsWith("ext:traffic_setting")) {
                    MessageDispatcher.getInstance().sendMessage(1680);
                    return true;
                } else if (url.startsWith("ext:new_share:")) {
                    Message shareMessage = new Message();
                    shareMessage.what = 1297;
                    shareMessage.obj = url;
                    MessageDispatcher.getInstance().sendMessage(shareMessage);
                    return true;
                } else if (url.startsWith("ext:appshortcut:")) {
                    // Internal pages take the silent-download path (isShortcut false), while all
                    // other pages can only reach the shortcut path.
                    if (isInternalPage) {
                        createShortcutOrSilentDownload(url, false);
                        return true;
                    }
                    createShortcutOrSilentDownload(url, true);
                    return true;
                } else if (url.startsWith("ext:barcode")) {
                    StatsModel.addFunStateStats("pai_2");
                    SystemHelper.getInstance().startBarcodeScan(AppContextHolder.context, true, false, true);
                    return true;
                } else if (url.startsWith("ext:appmanager")) {
                    MessageDispatcher.getInstance().sendMessage(1243);
                    return true;
                } else if (url.startsWith("ext:help_opensetting")) {
                    MessageDispatcher.getInstance().sendMessage(1050);
                    return true;
                } else if (url.startsWith("ext:help_checkupdate")) {
                    // The update check runs from file: pages and internal pages; from other pages
                    // the command is ignored.
                    if (isLocalFilePage || isInternalPage) {
                        MessageDispatcher.getInstance().sendMessage(1270, 0, 0, null);
                        return true;
                    }
                    return true;
                } else if (url.startsWith("ext:check_network")) {
                    if (isLocalFilePage) {
                        MessageDispatcher.getInstance().sendMessage(1058);
                        return true;
                    }
                    return true;
                } else if (url.startsWith("ext:new_func_guide")) {
                    // Guide message 1061 goes out only while the shown guide version is older than
                    // the current one; message 1120 is sent in every case.
                    if (DeviceInfo.shownGuideVersion < DeviceInfo.currentGuideVersion) {
                        MessageDispatcher.getInstance().sendMessage(1061, 1, -2);
                    }
                    MessageDispatcher.getInstance().sendMessage(1120);
                    return true;
                } else if (url.startsWith("ext:as:") || url.startsWith("ext:es:")) {
                    // Every such command is counted with addExtStats first. Then only the ext:as:
                    // form is searched, in a trimmed, lower-cased copy, for a command nested after
                    // ":ext:": "ext:as:k:ext:history" gives afterPrefix "k:ext:history" and the
                    // inner command "ext:history". If URLUtil accepts it, that lower-cased inner
                    // command is loaded and nothing else runs.
                    StatsModel.addExtStats(url);
                    String lowerCommand = url.trim().toLowerCase();
                    int asIndex = lowerCommand.indexOf("ext:as:");
                    if (asIndex >= 0) {
                        String afterPrefix = lowerCommand.substring(asIndex + 7);
                        int innerIndex = afterPrefix.indexOf(":ext:");
                        if (innerIndex >= 0) {
                            String innerCommand = afterPrefix.substring(innerIndex + 1);
                            if (URLUtil.isExtURI(innerCommand)) {
                                this.loadRequest.url = innerCommand;
                                MessageDispatcher.getInstance().sendMessage(1141, 0, 0, this.loadRequest);
                                return true;
                            }
                        }
                    }
                    if (openMode == 0) {
                        int marketIndex = url.indexOf("market://");
                        if (marketIndex > 0) {
                            handleMarketUrl(context, url.substring(marketIndex));
                            return true;
                        }
                        return false;
                    } else if (openMode == 2) {
                        int urlIndex = url.indexOf("http:");
                        if (urlIndex > 7) {
                            this.loadRequest.url = url.substring(urlIndex);
                        } else {
                            urlIndex = url.indexOf("https:");
                            if (urlIndex > 7) {
                                this.loadRequest.url = url.substring(urlIndex);
                            } else {
                                int lastColon = url.lastIndexOf(":");
                                if (lastColon <= 7) {
                                    return true;
                                }
                                this.loadRequest.url = url.substring(lastColon + 1);
                            }
                        }
                        Message loadMessage = new Message();
                        loadMessage.obj = this.loadRequest;
                        loadMessage.what = 1141;
                        MessageDispatcher.getInstance().sendMessageSync(loadMessage);
                        return true;
                    }
                    return true;
                } else if (url.startsWith("ext:wap:")) {
                    // The rest after the 8-character prefix is the page to load. If the current
                    // APN has no proxy and the warning has not been shown yet, a dialog from
                    // strings 1075 and 1076 is shown instead and WapProxyDialogListener keeps the
                    // url; otherwise the page loads at once.
                    if (url.indexOf("ext:wap:") >= 0) {
                        url = url.substring(8);
                        if (!(url == null || url.length() == 0)) {
                            if (!SystemHelper.getInstance().hasProxyForCurApn(AppContextHolder.context) && !sProxyWarningShown) {
                                DialogBuilder2 dialog = DialogBuilder2.create(AppContextHolder.context);
                                ResourceManager.getInstance().ensureLoaded();
                                dialog.addMessage((CharSequence) ResourceStrings.getString(1075));
                                DialogBuilder2 textRow = dialog.addCenteredRow();
                                ResourceManager.getInstance().ensureLoaded();
                                textRow.addText((CharSequence) ResourceStrings.getString(1076));
                                dialog.addCenteredRow().addDefaultButtons();
                                dialog.clickInterceptor = new WapProxyDialogListener(this, url);
                                dialog.show();
                                // The flag is set only after the dialog is shown, so every later
                                // ext:wap: link skips the warning and loads directly.
                                sProxyWarningShown = true;
                            } else {
                                this.loadRequest.url = url;
                                Message loadMessage = new Message();
                                loadMessage.obj = this.loadRequest;
                                loadMessage.what = 1141;
                                MessageDispatcher.getInstance().sendMessageSync(loadMessage);
                            }
                        }
                    }
                    return true;
                } else if (url.startsWith("ext:dl_plugin_by_cd:")) {
                    // The prefix is 20 characters and the rest names the plugin. currentUrl is
                    // reused to hold only the host of the issuing window (empty without one),
                    // which goes out as the referrer host of a request with autoDownload off.
                    url = url.substring(20);
                    if (url == null) {
                        return true;
                    }
                    if ("".equals(url)) {
                        return true;
                    }
                    if (webWindow != null) {
                        currentUrl = URLUtil.getHostFromUrl(webWindow.getCurrentUrl());
                    } else {
                        currentUrl = "";
                    }
                    PluginRequest pluginRequest = new PluginRequest();
                    pluginRequest.pluginName = url;
                    pluginRequest.referrerHost = currentUrl;
                    pluginRequest.autoDownload = false;
                    MessageDispatcher.getInstance().sendMessage(1203, 0, 0, pluginRequest);
                    return true;
                } else if (url.startsWith("ext:stop_show_plugin_ad")) {
                    // The prefix is 23 characters and the rest is sent unchanged, including any
                    // separator after it: "ext:stop_show_plugin_ad:x" sends ":x". A bare prefix
                    // sends nothing.
                    url = url.substring(23);
                    if (url == null) {
                        return true;
                    }
                    if ("".equals(url)) {
                        return true;
                    }
                    MessageDispatcher.getInstance().sendMessage(1208, 0, 0, url);
                    return true;
                } else if (url.startsWith("ext:lp:lp_agreement")) {
                    // These three pages need a window, and the load uses the bare command,
                    // dropping anything after it. Without a window the method returns false, so
                    // handleUrl tries its remaining handlers.
                    if (webWindow != null) {
                        this.loadRequest.url = "ext:lp:lp_agreement";
                        MessageDispatcher.getInstance().sendMessage(1141, 0, 0, this.loadRequest);
                        return true;
                    }
                    return false;
                } else if (url.startsWith("ext:lp:lp_private")) {
                    if (webWindow != null) {
                        this.loadRequest.url = "ext:lp:lp_private";
                        MessageDispatcher.getInstance().sendMessage(1141, 0, 0, this.loadRequest);
                        return true;
                    }
                    return false;
                } else if (url.startsWith("ext:lp:lp_plan")) {
                    if (webWindow != null) {
                        this.loadRequest.url = "ext:lp:lp_plan";
                        MessageDispatcher.getInstance().sendMessage(1141, 0, 0, this.loadRequest);
                        return true;
                    }
                    return false;
                } else if (url.startsWith("ext:app_dl_id:")) {
                    // "ext:app_dl_id:" does not match "ext:app_dl_ids:" because their 14th
                    // characters differ, so the two branches never overlap. Both run only for
                    // internal pages and pass the full command to the receiver.
                    if (isInternalPage) {
                        MessageDispatcher.getInstance().sendMessage(1252, 0, 0, url);
                        return true;
                    }
                    return true;
                } else if (url.startsWith("ext:app_dl_ids:")) {
                    if (isInternalPage) {
                        MessageDispatcher.getInstance().sendMessage(1253, 0, 0, url);
                        return true;
                    }
                    return true;
                } else if (url.startsWith("ext:app_is_id:")) {
                    MessageDispatcher.getInstance().sendMessage(1260, 0, 0, url);
                    return true;
                } else if (url.startsWith("ext:upload_network_log")) {
                    // The network log upload is started directly, with no check on which page
                    // issued the command.
                    NetworkLogUploader.upload();
                    return true;
                } else if (url.equals("ext:file_management")) {
                    Message fileMessage = new Message();
                    fileMessage.what = 1113;
                    fileMessage.arg1 = 1;
                    MessageDispatcher.getInstance().sendMessage(fileMessage);
                    return true;
                } else if (url.startsWith("ext:call_addon:")) {
                    new AddonCallAdapter();
                    AddonCallAdapter.dispatch(url);
                    return true;
                } else if (url.startsWith("ext:cs:setting")) {
                    MessageDispatcher.getInstance().sendMessage(1462);
                    return true;
                } else if (url.startsWith("ext:error_check:check")) {
                    // currentUrl is read again here, so the message carries the current page, or
                    // null when there is no window.
                    currentUrl = null;
                    if (webWindow != null) {
                        currentUrl = webWindow.getCurrentUrl();
                    }
                    MessageDispatcher.getInstance().sendMessage(1489, 0, 0, currentUrl);
                    StatsModel.addCustomStats("h_7");
                    return true;
                } else if (url.equals("ext:open_novelbox")) {
                    MessageDispatcher.getInstance().sendMessage(1506);
                    return true;
                } else if (url.equals("ext:open_novelbox_homepage")) {
                    MessageDispatcher.getInstance().sendMessage(1507);
                    StatsModel.addCustomStats("ksb_y_1");
                    return true;
                } else if (url.startsWith("ext:open_noveldetail:")) {
                    int length = url.length();
                    // A command with nothing after the prefix is consumed at once.
                    if (length <= "ext:open_noveldetail:".length()) {
                        return true;
                    }
                    url.substring("ext:open_noveldetail:".length(), length);
                    return true;
                } else if (url.startsWith("ext:open_bookmark_and_sync")) {
                    MessageDispatcher.getInstance().sendMessage(1537);
                    return true;
                } else if ("ext:resume_ucm".equals(url)) {
                    MessageDispatcher.getInstance().sendMessage(1556);
                    return true;
                } else if ("ext:open_sync_setting".equals(url)) {
                    MessageDispatcher.getInstance().sendMessage(1459);
                    return true;
                } else if (url.startsWith("ext:open_novel_web:")) {
                    Message novelMessage = Message.obtain();
                    novelMessage.what = 1509;
                    novelMessage.obj = url;
                    MessageDispatcher.getInstance().sendMessage(novelMessage);
                    return true;
                } else if ("ext:open_myvideo".equals(url)) {
                    if (isInternalPage) {
                        MessageDispatcher.getInstance().sendMessage(1644);
                        StatsModel.addCustomStats("video_dy11");
                        return true;
                    }
                    return true;
                } else if (url.startsWith("ext:open_download_more:")) {
                    // Runs for internal pages only. The text after the 23-character prefix must be
                    // numeric and above zero: "ext:open_download_more: 3" sends the count 3 with
                    // an empty string in an Object array. A numeric string too large for an int
                    // makes Integer.valueOf throw, and the catch turns that into a consumed no-op.
                    if (!isInternalPage) {
                        return true;
                    }
                    try {
                        new Message().what = 1690;
                        String countText = url.substring(23).trim();
                        if (StringUtils.isNumeric(countText)) {
                            int count = Integer.valueOf(countText);
                            if (count > 0) {
                                MessageDispatcher.getInstance().sendMessage(1690, 0, 0, new Object[]{count, ""});
                                return true;
                            }
                            return true;
                        }
                        return true;
                    } catch (Exception e3) {
                        return true;
                    }
                } else if ("ext:open_myvideo_download".equals(url)) {
                    MessageDispatcher.getInstance().sendMessage(1647);
                    return true;
                } else {
                    // Unknown ext: commands return false, so handleUrl can still try about:blank
                    // and rtsp.
                    return false;
                }
            }
        }
    }

    private static void createShortcutOrSilentDownload(String command, boolean isShortcut) {
        // URLUtil.getValidUrl normalises the command first, and then up to three fields are taken.
        // The Java literal "\\|" gives the tokenizer two delimiters, '\' and '|'. StringTokenizer
        // skips empty tokens, so "a||c" fills the fields with "a", "c" and "", shifting the later
        // ones. Missing fields stay empty and any extra ones are dropped.
        String validUrl = URLUtil.getValidUrl(command);
        String[] fields = new String[]{"", "", ""};
        StringTokenizer stringTokenizer = new StringTokenizer(validUrl, "\\|");
        for (int i = 0; stringTokenizer.hasMoreTokens() && i < 3; i++) {
            fields[i] = stringTokenizer.nextToken();
        }
        Bundle bundle = new Bundle();
        Message message = new Message();
        if (isShortcut) {
            bundle.putString("title", fields[2]);
            bundle.putString("url", fields[0]);
            bundle.putBoolean("isWebAppShortCut", true);
            bundle.putString("iconPath", "UCMobile/images/def_shortcut_ext.png");
            message.what = 1045;
        } else {
            bundle.putString("bundle_silent_download_application_url", fields[0]);
            bundle.putString("bundle_download_task_url", fields[1]);
            // Only this path decodes the title, and the one-argument URLDecoder.decode uses the
            // platform default charset.
            bundle.putString("bundle_silent_download_icon_title", URLDecoder.decode(fields[2]));
            bundle.putInt("bundle_download_callback_msg", 1046);
            bundle.putInt("bundle_silent_download_icon_timeout", 10000);
            message.what = 1160;
        }
        message.obj = bundle;
        MessageDispatcher.getInstance().sendMessage(message);
    }

    private static String unwrapExtCommand(String url) {
        String command = url.trim();
        int depth = 0;
        // Strips nested ext: prefixes, at most five levels deep
        while (URLUtil.isExtURI(command) && depth < 5) {
            try {
                // 58 is the character code of ':'. depth grows even when the colon comes before
                // index 3, so such input still stops after five rounds.
                int colonIndex = command.indexOf(58);
                if (colonIndex >= 3) {
                    command = command.substring(colonIndex + 1);
                    int nextColon = command.indexOf(58);
                    String prefix = command.substring(0, nextColon);
                    if ("a".equalsIgnoreCase(prefix) || "e".equalsIgnoreCase(prefix) || "wo".equalsIgnoreCase(prefix) || "webkit".equalsIgnoreCase(prefix) || "dl_by_netdisk".equalsIgnoreCase(prefix)) {
                        command = command.substring(nextColon + 1);
                    } else {
                        if (!"as".equalsIgnoreCase(prefix) && !"es".equalsIgnoreCase(prefix)) {
                            // An app_is_id segment also loses one trailing '|'.
                            if ("app_is_id".equalsIgnoreCase(prefix)) {
                                command = command.substring(nextColon + 1);
                                if (command.endsWith("|")) {
                                    command = command.substring(0, command.length() - 1);
                                }
                            }
                        } else if (command.indexOf(58) >= nextColon + 1) {
                            command = command.substring(nextColon + 1);
                        }
                    }
                }
                depth++;
            } catch (Exception e) {
                command = "";
                break;
            }
        }
        if (command.startsWith("http://command")) {
            int commandIndex = command.indexOf("command=");
            if (commandIndex != -1) {
                String commandValue = command.substring(commandIndex + 8);
                String query = null;
                int queryIndex = commandValue.indexOf("?");
                if (queryIndex != -1) {
                    query = commandValue.substring(queryIndex);
                    commandValue = commandValue.substring(0, queryIndex);
                }
                String result = new String("") + commandValue + (query != null ? query : "");
                if (result.length() > 0) {
                    command = result;
                }
            }
        }
        return command;
    }

    public final boolean handleUrl(WebWindow webWindow, String url, Context context, int openMode) {
        boolean handled;
        if (TextUtils.isEmpty(url)) {
            handled = true;
        } else if (handleMailto(url)) {
            handled = true;
        } else if (handleMarketUrl(context, url)) {
            handled = true;
        } else {
            boolean isDownloadLink = false;
            int schemeEnd = url.indexOf("://");
            if (schemeEnd >= 0) {
                String normalizedUrl = url.substring(0, schemeEnd + 3).toLowerCase() + url.substring(schemeEnd + 3);
                if (normalizedUrl.startsWith("thunder://") || normalizedUrl.startsWith("flashget://") || normalizedUrl.startsWith("ftp://") || normalizedUrl.startsWith("ed2k://") || normalizedUrl.startsWith("magnet")) {
                    Object[] args = new Object[]{webWindow, normalizedUrl};
                    MessageDispatcher.getInstance().sendMessage(1250, 0, 0, args);
                    isDownloadLink = true;
                }
            }
            if (isDownloadLink) {
                handled = true;
            } else {
                boolean isPhoneLink;
                if (url.startsWith("ext:tel/") || url.startsWith("wtai://wp/mc;") || url.startsWith("tel:") || url.startsWith("wtai://wp/sd;") || url.startsWith("wtai://wp/ap;")) {
                    if (url.startsWith("ext:tel/")) {
                        showCallConfirm(context, url.substring(8).trim());
                    } else if (url.startsWith("tel:")) {
                        showCallConfirm(context, url.substring(4).trim());
                    } else if (url.startsWith("wtai://wp/mc;")) {
                        showCallConfirm(context, url.substring(13).trim());
                    } else if (url.startsWith("wtai://wp/sd;")) {
                        showCallConfirm(context, url.substring(13).trim());
                    } else if (url.startsWith("wtai://wp/ap;")) {
                        dispatchExtCommand(webWindow, url, context, openMode);
                    }
                    isPhoneLink = true;
                } else {
                    isPhoneLink = false;
                }
                if (isPhoneLink) {
                    handled = true;
                } else {
                    if (handleSms(url)) {
                        handled = true;
                    } else {
                        boolean dispatched;
                        if (URLUtil.isExtURI(url)) {
                            // Two aliases are rewritten first, ignoring case: ext:lp:lp_navi runs
                            // as ext:startpage and ext:lp:lp_favor runs as ext:bookmark.
                            if (url.equalsIgnoreCase("ext:lp:lp_navi")) {
                                url = "ext:startpage";
                            } else if (url.equalsIgnoreCase("ext:lp:lp_favor")) {
                                url = "ext:bookmark";
                            }
                            dispatched = dispatchExtCommand(webWindow, url, context, openMode);
                        } else {
                            dispatched = false;
                        }
                        if (dispatched) {
                            handled = true;
                        } else if (url.equalsIgnoreCase("about:blank")) {
                            handled = true;
                        } else {
                            handled = handleRtsp(context, url);
                        }
                    }
                }
            }
        }
        return handled;
    }

    private static boolean handleMailto(String url) {
        if (!url.startsWith("mailto:")) {
            return false;
        }
        // Decoding happens before splitting, so an encoded '?' or '&' inside a value also becomes
        // a separator, and '+' turns into a space. A decode failure still returns true, so the
        // link is consumed without any mail being sent.
        String decoded = url.substring(7);
        try {
            decoded = URLDecoder.decode(decoded, "UTF-8");
        } catch (Throwable th) {
            return true;
        }
        // Part 0 is the recipient list, with commas turned into ';'. Parts starting with subject=
        // or body= are split on '&' to get both values; any other part becomes cc, the next one
        // bcc, and further ones are ignored. "mailto:p,q?subject=Hi&body=Yo" gives to "p;q",
        // subject "Hi" and body "Yo".
        String[] parts = decoded.split("\\?");
        boolean hasCc = false;
        boolean hasBcc = false;
        String body = "";
        String subject = "";
        String bcc = "";
        String cc = "";
        String to = "";
        for (int i = 0; i < parts.length; i++) {
            if (i == 0) {
                to = parts[i].replaceAll(",", ";");
            } else if (parts[i].startsWith("subject=") || parts[i].startsWith("body=")) {
                for (String param : parts[i].split("&")) {
                    int equalsIndex = param.indexOf("=");
                    if (param.startsWith("subject=")) {
                        subject = param.substring(equalsIndex + 1);
                    } else if (param.startsWith("body=")) {
                        body = param.substring(equalsIndex + 1);
                    }
                }
            } else {
                if (!hasCc) {
                    cc = parts[i].replaceAll(",", ";");
                    hasCc = true;
                } else if (!hasBcc) {
                    bcc = parts[i].replaceAll(",", ";");
                    hasBcc = true;
                }
            }
        }
        DeviceType.getInstance();
        DeviceType.sendMail(to, cc, bcc, subject, body);
        return true;
    }

    private static boolean handleRtsp(Context context, String url) {
        if (!url.startsWith("rtsp://")) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    private static boolean handleMarketUrl(Context context, String url) {
        if (url.startsWith("market://")) {
            if (!startMarketIntent(context, toMarketUrl(url), SystemUtil.isPackageInstalled("com.android.vending") && SettingModel.isInternationalVersion())) {
                showMarketError();
            }
        } else if (url.startsWith("https://market.android.com/details?id=") || url.startsWith("https://play.google.com/store/apps/details?id=")) {
            return false;
        } else {
            if (url.toLowerCase().startsWith("samsungapps://")) {
                if (!startMarketIntent(context, toMarketUrl(url), false)) {
                    showMarketError();
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean isVendingInstalled() {
        return SystemUtil.isPackageInstalled("com.android.vending");
    }

    private static String toMarketUrl(String url) {
        String lowerCase = url.toLowerCase();
        if (lowerCase.startsWith("https://market.android.com/details?id=")) {
            return "market://details?id=" + url.substring("https://market.android.com/details?id=".length());
        } else if (lowerCase.startsWith("market://market.android.com/details?id=")) {
            return "market://details?id=" + url.substring("market://market.android.com/details?id=".length());
        } else if (lowerCase.startsWith("market://details?id=")) {
            return "market://details?id=" + url.substring("market://details?id=".length());
        } else if (lowerCase.startsWith("market://")) {
            return url;
        } else {
            if (lowerCase.indexOf("samsungapps://") >= 0) {
                return lowerCase.substring(lowerCase.indexOf("samsungapps://"));
            }
            return null;
        }
    }

    /**
     * Returns whether the view activity started. With usePlayStore, the intent is fixed to the
     * store package's browsing activity and started in a new task; otherwise the system picks a
     * handler. A null url or any exception gives false.
     */
    public static boolean startMarketIntent(Context context, String marketUrl, boolean usePlayStore) {
        boolean started = false;
        if (marketUrl == null) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketUrl));
        if (usePlayStore) {
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            started = true;
        } catch (ActivityNotFoundException e) {
        } catch (Exception e2) {
        }
        return started;
    }

    /**
     * Toast 718 is shared by both store schemes whenever startMarketIntent returns false.
     */
    private static void showMarketError() {
        ToastManager toastManager = ToastManager.getInstance();
        ResourceManager.getInstance().ensureLoaded();
        toastManager.show((byte) 0, ResourceStrings.getString(718), 0);
    }

    // Keeps digits, '*' and '#'; a leading '+' is kept as well
    private static String filterDialableDigits(String number) {
        // A leading character outside the allowed set is simply dropped, and a '+' after position
        // 0 is dropped too: "+1 (2) 3" gives "+123", and "a+1" gives "1".
        char[] chars = number.toCharArray();
        String result = "";
        for (int i = 0; i < chars.length; i++) {
            String current = "" + chars[i];
            if (i == 0 && current.matches("[*#+\\d]{1}")) {
                result = current;
            } else if (current.matches("[*#\\d]{1}")) {
                result = result + current;
            }
        }
        return result;
    }

    public static void showCallConfirm(Context context, String str) {
        // Acts only with a context and non-empty text. The number is split on '(', ')', '-' and
        // ',' and rejoined, with a ',' put back before a short trailing group, and the result is
        // shown in a confirm dialog without dialing.
        if (context != null && !TextUtils.isEmpty(str)) {
            String adjustedNumber;
            if (TextUtils.isEmpty(str)) {
                adjustedNumber = "";
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                // String.split drops trailing empty parts, so "123-" yields only "123", while a
                // leading '(' yields an empty first part. str is replaced by the last part, which
                // is what the one-part case keeps.
                String[] parts = str.split("[\\(\\)\\-\\,]");
                new StringBuilder("adjustNumber: ").append(parts);
                str = parts[parts.length - 1];
                if (parts.length == 1) {
                    stringBuilder.append(str);
                } else if (parts.length == 2) {
                    // Two parts: a 3+8 or 4+7 split, or a second part that is empty or longer than
                    // 6, is joined directly, so "010-12345678" becomes "01012345678".
                    // "12345678-123" has a 3-character tail and becomes "12345678,123".
                    if ((parts[0].length() == 3 && parts[1].length() == 8) || (parts[0].length() == 4 && parts[1].length() == 7)) {
                        stringBuilder.append(parts[0]);
                        stringBuilder.append(parts[1]);
                    } else if (parts[1].length() <= 0 || parts[1].length() > 6) {
                        stringBuilder.append(parts[0]);
                        stringBuilder.append(parts[1]);
                    } else {
                        stringBuilder.append(parts[0]);
                        stringBuilder.append(",");
                        stringBuilder.append(parts[1]);
                    }
                } else if (parts.length == 3) {
                    // Three parts: a first part of up to 5 characters before a 3+8 or 4+7 pair is
                    // joined whole, so "(010)12345678" splits into "", "010" and "12345678" and
                    // becomes "01012345678". A 3+8 or 4+7 pair at the front puts a ',' before the
                    // third part, and anything else is joined directly.
                    if (parts[0].length() <= 5 && ((parts[1].length() == 3 && parts[2].length() == 8) || (parts[1].length() == 4 && parts[2].length() == 7))) {
                        stringBuilder.append(parts[0]);
                        stringBuilder.append(parts[1]);
                        stringBuilder.append(parts[2]);
                    } else if ((parts[0].length() == 3 && parts[1].length() == 8) || (parts[0].length() == 4 && parts[1].length() == 7)) {
                        stringBuilder.append(parts[0]);
                        stringBuilder.append(parts[1]);
                        stringBuilder.append(",");
                        stringBuilder.append(parts[2]);
                    } else {
                        stringBuilder.append(parts[0]);
                        stringBuilder.append(parts[1]);
                        stringBuilder.append(parts[2]);
                    }
                } else if (parts.length == 4) {
                    // Four parts: the first three are joined and the fourth follows a ','. Five or
                    // more parts are joined with no ','.
                    stringBuilder.append(parts[0]);
                    stringBuilder.append(parts[1]);
                    stringBuilder.append(parts[2]);
                    stringBuilder.append(",");
                    stringBuilder.append(parts[3]);
                } else {
                    for (int i = 0; i < parts.length; i++) {
                        stringBuilder.append(parts[i]);
                    }
                }
                new StringBuilder("return adjustNumber: ").append(stringBuilder.toString());
                adjustedNumber = stringBuilder.toString();
            }
            // The dialog uses title 272, text 1619 plus the adjusted number on a new line, and
            // buttons 1620 and 1621 with the positive one highlighted. CallConfirmDialogListener
            // receives the number, the caller's context and the dialog, so any dialing happens
            // there.
            DialogBuilder2 dialog = DialogBuilder2.create(AppContextHolder.context);
            ResourceManager.getInstance().ensureLoaded();
            dialog.addMessage((CharSequence) ResourceStrings.getString(272));
            ResourceManager.getInstance().ensureLoaded();
            String confirmText = ResourceStrings.getString(1619) + "\n" + adjustedNumber;
            dialog.addCenteredRow().addText((CharSequence) confirmText);
            DialogBuilder2 buttonRow = dialog.addCenteredRow();
            ResourceManager.getInstance().ensureLoaded();
            str = ResourceStrings.getString(1620);
            ResourceManager.getInstance().ensureLoaded();
            buttonRow.addConfirmButtons(str, ResourceStrings.getString(1621));
            dialog.highlightedButtonId = DialogBuilder2.positiveButtonId;
            dialog.clickInterceptor = new CallConfirmDialogListener(adjustedNumber, context, dialog);
            dialog.show();
        }
    }

    /**
     * Dials directly with ACTION_CALL, and Uri.encode percent-escapes characters such as ',', '#'
     * and '+' inside the tel: URI. An empty number or a null context does nothing, and any failure
     * to start, including a missing activity, shows toast 1616.
     */
    public static void makeCall(String phoneNumber, Context context) {
        if (!TextUtils.isEmpty(phoneNumber) && context != null) {
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + Uri.encode(phoneNumber)));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastManager toastManager = ToastManager.getInstance();
                ResourceManager.getInstance().ensureLoaded();
                toastManager.show((byte) 0, ResourceStrings.getString(1616), 1);
            } catch (Exception e2) {
                ToastManager toastManager = ToastManager.getInstance();
                ResourceManager.getInstance().ensureLoaded();
                toastManager.show((byte) 0, ResourceStrings.getString(1616), 1);
            }
        }
    }

    /**
     * Returns false only for links that are not SMS or MMS links; everything else, including a
     * link that fails to decode, counts as handled. ext:sms/ drops its 8-character prefix, and the
     * other schemes drop everything up to the first ':'.
     */
    private static boolean handleSms(String url) {
        // ext:sms/ carries "body|number", the sms:/mms: schemes carry "number?body=..."
        boolean isExtSms;
        String payload;
        if (url.startsWith("ext:sms/")) {
            payload = url.substring(8);
            isExtSms = true;
        } else if (url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {
            isExtSms = false;
            payload = url.substring(url.indexOf(":") + 1);
        } else {
            return false;
        }
        try {
            payload = URLDecoder.decode(payload, "UTF-8");
        } catch (Throwable th) {
            return true;
        }
        // For "ext:sms/Hi%20there|123", decoding gives "Hi there|123", so the body is "Hi there"
        // and the number "123". For "sms:1,2?body=Ok" the number is "1,2" and the body "Ok". Only
        // the first two parts are read, and for the sms: forms the second part counts only if it
        // starts with "body=".
        String[] parts = payload.split(isExtSms ? "\\|" : "\\?");
        String number = "";
        String body = "";
        for (int i = 0; i < parts.length; i++) {
            if (i == 0 && isExtSms) {
                body = parts[i];
            } else if (i == 0 && !isExtSms) {
                number = parts[i];
            } else if (1 == i && isExtSms) {
                number = parts[i].trim();
            } else if (1 == i && !isExtSms && parts[i].startsWith("body=")) {
                body = parts[i].substring(5);
            }
        }
        // Commas between recipients become ';', so "1,2" becomes "1;2". The second argument tells
        // sendSms whether the recipient list is empty.
        String recipients = number.replaceAll(",", ";");
        DeviceType.getInstance().sendSms(recipients, StringUtils.isEmpty(recipients), body);
        return true;
    }
}
