/*
 * Holds browser and network settings in four static maps, one per value type (int, boolean, float,
 * string), reached through one lazily created instance. The register methods load default values
 * and record each registered key, in order, in per-type lists that getKeyList hands out. Setters
 * store a value under any non-empty key. For the few keys that have a numeric code in keyCodes,
 * they then pass the change on to the HTTP log, the network config, the network handler or the
 * message monitor. getBoolValue can override the stored value through a feature gate. The int,
 * bool and float getters fall back to 0, false or 0.0f for a missing or unreadable key, and the
 * string getter falls back to null except for one special key.
 */
package com.MelvaLor.business.core;

import android.text.TextUtils;

import com.MelvaLor.Network.HttpLog;
import com.MelvaLor.Network.NetworkListenerRegistry;
import com.MelvaLor.Network.config.NetworkConfig;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.utils.MessageMonitor;
import com.MelvaLor.webkit.WebSettings;

import java.util.ArrayList;
import java.util.HashMap;

public final class WebConfig {
	/**
	 * Shared by every instance because they are static. A key appears in a map only once, so a
	 * later put replaces the earlier value, whether it comes from a register call or a setter.
	 */
	private static HashMap intValues = new HashMap();
    private static HashMap boolValues = new HashMap();
    private static HashMap floatValues = new HashMap();
    private static HashMap stringValues = new HashMap();
    /**
     * Gates the per-call log line in each setter, and that line includes both the key and the
     * value.
     */
    private static boolean debugEnabled = false;
    /**
     * Maps a few setting names to numeric codes that notifyBoolChanged, notifyStringChanged and
     * checkFeatureGate switch on. A name missing from this map is stored with no side effect and
     * no gate.
     */
    private final HashMap keyCodes = new HashMap();
    /**
     * These lists record keys in the order their register method added them and belong to this
     * instance. Only the put*Default helpers add to them, so a key first written through a setter
     * is never listed, and a key registered twice appears twice.
     */
    private final ArrayList intKeys = new ArrayList();
    private final ArrayList boolKeys = new ArrayList();
    private final ArrayList floatKeys = new ArrayList();
    private final ArrayList stringKeys = new ArrayList();
    
    
    /**
     * Returns the holder-created instance. Creating it only fills keyCodes, so the maps hold no
     * defaults until a register method has run, and until then the getters return their fallbacks.
     */
    public static WebConfig getInstance() {
        return SettingsHolder.instance;
    }

    /**
     * Only the code table is built here; the defaults are loaded by the separate register calls.
     */
    private WebConfig() {
        if (this.keyCodes.isEmpty()) {
            this.keyCodes.put("FLUSH_HTTP_LOG", Integer.valueOf(31));
            this.keyCodes.put("OPEN_REQUEST_LOG", Integer.valueOf(32));
            this.keyCodes.put("FoxyServerAddr", Integer.valueOf(111));
            this.keyCodes.put("WifiFoxyServerAddr", Integer.valueOf(112));
            this.keyCodes.put("WapPreconEnable", Integer.valueOf(322));
            this.keyCodes.put("JoinUeImprovement", Integer.valueOf(143));
            this.keyCodes.put("ucdns_request_ip", Integer.valueOf(326));
            this.keyCodes.put("EnableHUC", Integer.valueOf(314));
            this.keyCodes.put("OPEN_TRACE_LOG", Integer.valueOf(329));
        }
    }

    /**
     * Package-visible route to a new instance. That instance gets its own keyCodes and key lists
     * but shares the static value maps with the one from getInstance.
     */
    WebConfig(byte b) {
        this();
    }

    public final synchronized void reset() {
    }

    /**
     * Overwrites the current int values with defaults, so calling it after setIntValue discards
     * the values set for these keys. Each call also appends these keys to intKeys again.
     */
    public final synchronized void registerIntDefaults() {
        putIntDefault("FullScreenMode", Integer.valueOf(0));
        putIntDefault("OperationMode", Integer.valueOf(1));
        putIntDefault("ScreenSensorMode", Integer.valueOf(-1));
        putIntDefault("ScreenBrightnessCommon", Integer.valueOf(0));
        putIntDefault("LayoutStyle", Integer.valueOf(1));
        putIntDefault("BackgroundColor", Integer.valueOf(0));
        putIntDefault("LabelLineSpace", Integer.valueOf(0));
        putIntDefault("ImageQuality", Integer.valueOf(1));
        putIntDefault("LinkUnderline", Integer.valueOf(0));
        putIntDefault("PageEncoding", Integer.valueOf(0));
        putIntDefault("FormSave", Integer.valueOf(0));
        putIntDefault("LinkOpenPolicy", Integer.valueOf(0));
        putIntDefault("CursorSpeed", Integer.valueOf(12));
        putIntDefault("DefaultFontSize", Integer.valueOf(16));
        putIntDefault("MinimumFontSize", Integer.valueOf(8));
        putIntDefault("DefaultEncoding", Integer.valueOf(1));
        putIntDefault("PopupWindowPolicy", Integer.valueOf(1));
        putIntDefault("MyNaviItemCounts2", Integer.valueOf(6));
        putIntDefault("BackLightTimeOut", Integer.valueOf(0));
        putIntDefault("StartupOpenPage", Integer.valueOf(0));
        putIntDefault("AddressSafe", Integer.valueOf(0));
        putIntDefault("UCCustomFontSize", Integer.valueOf(100));
        putIntDefault("UserAgentType", Integer.valueOf(0));
        putIntDefault("CD_Recycle", Integer.valueOf(86400));
        putIntDefault("upload_order", Integer.valueOf(0));
        putIntDefault("WapPreconTimeOut", Integer.valueOf(10));
        putIntDefault("CachePageNumber", Integer.valueOf(0));
        putIntDefault("AdvancedUcproxyMode", Integer.valueOf(1));
        putIntDefault("DiskCacheMode", Integer.valueOf(1));
        putIntDefault("PrereadOptions", Integer.valueOf(1));
        putIntDefault("SegmentSize", Integer.valueOf(102400));
        putIntDefault("ConcurrentTaskNum", Integer.valueOf(3));
        putIntDefault("DownloadThreadNumPerTask", Integer.valueOf(1));
        putIntDefault("MaxRetryTimes", Integer.valueOf(3));
        putIntDefault("MaxRecordNum", Integer.valueOf(999));
        putIntDefault("TaskRetryInterval", Integer.valueOf(5));
        putIntDefault("RunTaskAlgorithm", Integer.valueOf(1));
        putIntDefault("TaskCreationNotice", Integer.valueOf(0));
        putIntDefault("TaskCompletionNotice", Integer.valueOf(0));
        putIntDefault("DownloadSafeLevel", Integer.valueOf(0));
        putIntDefault("UBIMiScreenWidth", Integer.valueOf(0));
        putIntDefault("UBIMiScreenHeight", Integer.valueOf(0));
        putIntDefault("LastUsedImageQuality", Integer.valueOf(2));
        putIntDefault("PageIconXOffsetV", Integer.valueOf(0));
        putIntDefault("PageIconXOffsetH", Integer.valueOf(0));
        putIntDefault("PageIconYOffsetV", Integer.valueOf(0));
        putIntDefault("PageIconYOffsetH", Integer.valueOf(0));
        putIntDefault("MynaviUsageTipsDisplayedCount", Integer.valueOf(0));
        putIntDefault("Mynavi_item_count", Integer.valueOf(8));
        putIntDefault("RecordInit_window_string_index", Integer.valueOf(1));
        putIntDefault("RecordInit_window_string_count", Integer.valueOf(4));
        putIntDefault("PrereadTipTimes", Integer.valueOf(0));
        putIntDefault("ShowZoomWidgetTipCount", Integer.valueOf(3));
        putIntDefault("ShowThumbnailZoomTipCount", Integer.valueOf(0));
        putIntDefault("IsQuickMode", Integer.valueOf(0));
        putIntDefault("StartAppCount", Integer.valueOf(0));
        putIntDefault("BackForwardListNumber", Integer.valueOf(0));
        putIntDefault("csi_maxad", Integer.valueOf(0));
        putIntDefault("PageForceUserScalable", Integer.valueOf(WebSettings.FORCE_USER_SCALABLE_DEFAULT));
        putIntDefault("NetworkDnsControlFlag", Integer.valueOf(0));
        putIntDefault("CPUFrequency", Integer.valueOf(0));
        putIntDefault("CPUMaxFrequency", Integer.valueOf(0));
        putIntDefault("wap_control", Integer.valueOf(0));
        putIntDefault("NetworkViaProxy", Integer.valueOf(-1));
        putIntDefault("PageColorTheme", Integer.valueOf(0));
    }

    /**
     * Writes the shared static map, then records the key in this instance's list.
     */
    private synchronized void putIntDefault(String key, Integer value) {
        intValues.put(key, value);
        this.intKeys.add(key);
    }

    /**
     * Same overwrite-and-append behavior as registerIntDefaults, applied to boolean keys.
     */
    public final synchronized void registerBoolDefaults() {
        putBoolDefault("UseWideViewport", Boolean.valueOf(true), true);
        putBoolDefault("NavDump", Boolean.valueOf(false), true);
        putBoolDefault("NeedInitialFocus", Boolean.valueOf(true), true);
        putBoolDefault("SupportZoom", Boolean.valueOf(true), true);
        putBoolDefault("BuiltInZoomControls", Boolean.valueOf(false), true);
        putBoolDefault("AllowFileAccess", Boolean.valueOf(true), true);
        putBoolDefault("LoadWithOverviewMode", Boolean.valueOf(true), true);
        putBoolDefault("InstallIsFirstInstall", Boolean.valueOf(true), true);
        putBoolDefault("InstallIsNewVersion", Boolean.valueOf(true), true);
        putBoolDefault("InstallIsNewInstall", Boolean.valueOf(true), true);
        putBoolDefault("SpeechInputState", Boolean.valueOf(false), true);
        putBoolDefault("IsCustomSkinBgMode", Boolean.valueOf(false), true);
        putBoolDefault("IsShellPainting", Boolean.valueOf(false), true);
        putBoolDefault("FullScreen", Boolean.valueOf(false), true);
        putBoolDefault("NeedShowHelp", Boolean.valueOf(false), true);
        putBoolDefault("PicViewSaveNote", Boolean.valueOf(true), true);
        putBoolDefault("ScrollAnimation", Boolean.valueOf(true), true);
        putBoolDefault("PortraitFullScreen", Boolean.valueOf(false), true);
        putBoolDefault("LandscapeFullScreen", Boolean.valueOf(true), true);
        putBoolDefault("SupportReceiveBcMsg", Boolean.valueOf(false), true);
        putBoolDefault("UIShowCloseTabsDlg", Boolean.valueOf(false), true);
        putBoolDefault("UIShowStartupGuide", Boolean.valueOf(false), true);
        putBoolDefault("PageEnableIntelligentLayout", Boolean.valueOf(false), true);
        putBoolDefault("PageEnableCrossDomainWhiteList", Boolean.valueOf(false), true);
        putBoolDefault("EnableAdBlock", Boolean.valueOf(false), true);
        putBoolDefault("EnablePageSegSize", Boolean.valueOf(true), true);
        putBoolDefault("PageWinAnimer", Boolean.valueOf(false), true);
        putBoolDefault("EnableImageFocused", Boolean.valueOf(false), true);
        putBoolDefault("EnableAuthorAndUserStyle", Boolean.valueOf(false), true);
        putBoolDefault("FontSmooth", Boolean.valueOf(false), true);
        putBoolDefault("EnableSmartReader", Boolean.valueOf(false), true);
        putBoolDefault("TouchScrollMode", Boolean.valueOf(false), true);
        putBoolDefault("HasPromptPageUpDown", Boolean.valueOf(false), true);
        putBoolDefault("VolumeKeyScrollMode", Boolean.valueOf(false), true);
        putBoolDefault("HasPromptVolumeKeyScroll", Boolean.valueOf(false), true);
        putBoolDefault("PageEnableViewportTest", Boolean.valueOf(false), true);
        putBoolDefault("PageEnableTextWrapTest", Boolean.valueOf(false), true);
        putBoolDefault("PageIsEnterpriseApplication", Boolean.valueOf(false), true);
        putBoolDefault("NetworkUseFoxyServer", Boolean.valueOf(false), true);
        putBoolDefault("NetworkDispatcherOK", Boolean.valueOf(false), true);
        putBoolDefault("NetworkCanConnectFoxy", Boolean.valueOf(false), true);
        putBoolDefault("NetworkEnableTZip", Boolean.valueOf(false), true);
        putBoolDefault("NetworkEnableLoadTimeStats", Boolean.valueOf(false), true);
        putBoolDefault("NetworkUseUcproxySecurity", Boolean.valueOf(false), true);
        putBoolDefault("NetworkSupportSecGZip", Boolean.valueOf(false), true);
        putBoolDefault("WapPreconEnable", Boolean.valueOf(false), true);
        putBoolDefault("EnableJavaScript", Boolean.valueOf(true), true);
        putBoolDefault("UsePageCache", Boolean.valueOf(true), true);
        putBoolDefault("EnablePlugin", Boolean.valueOf(false), true);
        putBoolDefault("AdvancedWifiOptimize", Boolean.valueOf(true), true);
        putBoolDefault("AdvancedUploadStatsService", Boolean.valueOf(false), true);
        putBoolDefault("JoinUeImprovement", Boolean.valueOf(false), true);
        putBoolDefault("UBIDynamicInited", Boolean.valueOf(false), true);
        putBoolDefault("IsDeleteFileWithTask", Boolean.valueOf(false), true);
        putBoolDefault("HasIncompletedUpgradeTask", Boolean.valueOf(false), true);
        putBoolDefault("IsReadMode", Boolean.valueOf(false), true);
        putBoolDefault("IsShowSmartReaderTip", Boolean.valueOf(true), true);
        putBoolDefault("IsShowSmartSafeUrlTip", Boolean.valueOf(true), true);
        putBoolDefault("IsShowZoomTip", Boolean.valueOf(true), true);
        putBoolDefault("IsShowWifiTip", Boolean.valueOf(true), true);
        putBoolDefault("IsShowGestureTip", Boolean.valueOf(true), true);
        putBoolDefault("IsShowZoomWidget", Boolean.valueOf(false), true);
        putBoolDefault("IsShowBrowserModeTip", Boolean.valueOf(true), true);
        putBoolDefault("IsShowQuickModeTip", Boolean.valueOf(true), true);
        putBoolDefault("IsShowTrafficSaveTip", Boolean.valueOf(true), true);
        putBoolDefault("RecordMostVisit", Boolean.valueOf(true), true);
        putBoolDefault("HasShowLackMemoryDialog", Boolean.valueOf(false), true);
        putBoolDefault("RecordEnableSpeechInput", Boolean.valueOf(false), true);
        putBoolDefault("ShowSpeechInputGuide", Boolean.valueOf(false), true);
        putBoolDefault("ShowVoiceIconOfInputBox", Boolean.valueOf(false), true);
        putBoolDefault("IsNoFootmark", Boolean.valueOf(false), true);
        putBoolDefault("IsClearAddressBar", Boolean.valueOf(true), true);
        putBoolDefault("IsClearVisitHistory", Boolean.valueOf(true), true);
        putBoolDefault("IsClearSearchHistory", Boolean.valueOf(true), true);
        putBoolDefault("IsClearCache", Boolean.valueOf(true), true);
        putBoolDefault("IsClearFlashCache", Boolean.valueOf(true), true);
        putBoolDefault("IsClearCookie", Boolean.valueOf(false), true);
        putBoolDefault("IsClearUsData", Boolean.valueOf(false), true);
        putBoolDefault("IsClearTraffic", Boolean.valueOf(false), true);
        putBoolDefault("IsClearFormData", Boolean.valueOf(false), true);
        putBoolDefault("AlipayIsInstall", Boolean.valueOf(false), true);
        putBoolDefault("AlipayIsSupport", Boolean.valueOf(false), true);
        putBoolDefault("EnableHUC", Boolean.valueOf(false), true);
        putBoolDefault("UBISiIsInterVersion", Boolean.valueOf(false), true);
        putBoolDefault("OFFNET_EANBLE", Boolean.valueOf(false), true);
        putBoolDefault("OFFNET_ON", Boolean.valueOf(false), true);
        putBoolDefault("IsNightMode", Boolean.valueOf(false), true);
        putBoolDefault("PagePreferSimple", Boolean.valueOf(false), true);
        putBoolDefault("UCProxyMobileNetwork", Boolean.valueOf(true), true);
        putBoolDefault("UCProxyWifi", Boolean.valueOf(false), true);
        putBoolDefault("IsReaderAutoUpdateInWifi", Boolean.valueOf(false), true);
        putBoolDefault("EnableForceDefaultVLinkColor", Boolean.valueOf(false), true);
        // The only entry that passes false. ucvideoview gets a default value but is left out of
        // boolKeys, so getKeyList(2) does not return it.
        putBoolDefault("ucvideoview", Boolean.valueOf(false), false);
        putBoolDefault("AutoFontSize", Boolean.valueOf(false), true);
    }

    /**
     * recordBool only controls whether the key is listed; the value is stored either way.
     */
    private synchronized void putBoolDefault(String key, Boolean value, boolean recordBool) {
        boolValues.put(key, value);
        if (recordBool) {
            this.boolKeys.add(key);
        }
    }

    /**
     * Three float defaults, all 1.0f, with the same overwrite and append rules as the other
     * register methods.
     */
    public final synchronized void registerFloatDefaults() {
        putFloatDefault("ZoomMultiplier", Float.valueOf(1.0f));
        putFloatDefault("DefaultZoomMultiplier", Float.valueOf(1.0f));
        putFloatDefault("UCFontSizeFloat", Float.valueOf(1.0f));
    }

    private synchronized void putFloatDefault(String key, Float value) {
        floatValues.put(key, value);
        this.floatKeys.add(key);
    }

    /**
     * Overwrites current string values with these defaults and appends each key to stringKeys
     * again on every call.
     */
    public final synchronized void registerStringDefaults() {
        putStringDefault("U3ProxyLanguage", "");
        putStringDefault("PrereadLanguage", "");
        putStringDefault("USDataDir", "");
        putStringDefault("HelpPagePath", "");
        putStringDefault("FontName", "");
        putStringDefault("CurrentTheme", "");
        putStringDefault("PagePrereadKeywords", "");
        putStringDefault("PageOnSDcardPath", "");
        putStringDefault("PageOnROMPath", "");
        putStringDefault("PageSharePath", "");
        putStringDefault("PageCustomErrorPageUrl", "");
        putStringDefault("AccessPoint", "Default");
        putStringDefault("AccessPointLastUsed", "");
        putStringDefault("UcproxyAddr", "proxy1.host.example");
        putStringDefault("UcUploadAddr", "proxy1.host.example");
        putStringDefault("net_disk_url", "");
        putStringDefault("share_url", "");
        putStringDefault("FoxyServerAddr", "");
        putStringDefault("WifiFoxyServerAddr", "");
        putStringDefault("uc_accept_mark", "");
        putStringDefault("NetworkSecGzipWhitelist", "");
        putStringDefault("adblock_rule", "");
        putStringDefault("adblock_app_rule", "");
        putStringDefault("adv_dnlist", "");
        putStringDefault("SavePath", "");
        putStringDefault("UBISn", "");
        putStringDefault("UBISn2", "");
        putStringDefault("UBIDn", "");
        putStringDefault("UBICpParam", "");
        putStringDefault("UBIMiImei", "");
        putStringDefault("UBIMiNetwork", "");
        putStringDefault("CpuArch", "");
        putStringDefault("UBIMiImsi", "");
        putStringDefault("UBIMiModel", "Android2.x");
        putStringDefault("UBIMiUserAgent", "");
        putStringDefault("UBIMiSmsNo", "");
        putStringDefault("UBIMiLi", "");
        putStringDefault("UBIMiGi", "");
        putStringDefault("UBIMiWifi", "");
        putStringDefault("UBIMiId", "");
        putStringDefault("UBIMiExStorageDir", "");
        putStringDefault("UBISiPlatform", "android");
        putStringDefault("UBISiVersion", "");
        putStringDefault("UBISiBrandId", "");
        putStringDefault("UBISiProfileId", "");
        putStringDefault("UBISiBuildSeq", "");
        putStringDefault("UBISiPrd", "");
        putStringDefault("UBISiLang", "");
        putStringDefault("UBISiBtype", "");
        putStringDefault("UBISiBmode", "");
        putStringDefault("UBISiPver", "");
        putStringDefault("UBISiCh", "");
        putStringDefault("CPSetParam", "");
        putStringDefault("AccountTicket", "");
        putStringDefault("UBIUccFavoServerAddr", "");
        putStringDefault("UBIUccUploadFavoAddr", "");
        putStringDefault("MxKeyRand", "");
        putStringDefault("MxKeyVer", "-1");
        putStringDefault("MxKeyTest", "0");
        putStringDefault("LastUsedThemeName", "");
        putStringDefault("LastDownloadSavePath", "");
        putStringDefault("LastPageSavePath", "");
        putStringDefault("LastPictureSavePath", "");
        putStringDefault("LastFileBrowsePath", "");
        // These keys default to null rather than an empty string, and getStringValue then returns
        // null for them, just as it does for an unknown key.
        putStringDefault("csi_prefix", null);
        putStringDefault("NetworkErrorLogSDPath", null);
        putStringDefault("NetworkErrorLogRomPath", null);
        putStringDefault("UBIMiMac", "");
        // Once this default is stored, getStringValue returns it. The special "0" answer for jb
        // only applies before this method has run.
        putStringDefault("jb", "jb");
        putStringDefault("LocalFoxyServerAddr", "");
        putStringDefault("LocalFoxyServerAddr", "");
        putStringDefault("AlipayWebSiteBackList", null);
        putStringDefault("ucdns_request_ip", null);
    }

    private synchronized void putStringDefault(String key, String value) {
        stringValues.put(key, value);
        this.stringKeys.add(key);
    }

    /**
     * TextUtils.isEmpty treats null and empty keys alike, so both are dropped without storing or
     * notifying. The map is updated before notifyBoolChanged runs, so the new value is already
     * readable while the side effects happen.
     */
    public final synchronized void setBoolValue(String key, boolean value) {
        if (debugEnabled) {
        	UcFlagsLog.log("CORE_BUSINESS","WEBSETTINGS_DEBUG" + "====setBoolValue:key:" + key + ", value:" + value);
        }
        if (!TextUtils.isEmpty(key)) {
            boolValues.put(key, Boolean.valueOf(value));
            notifyBoolChanged(key, value);
        }
    }

    /**
     * Empty or null keys are ignored. The value is stored and then onIntChanged is called, which
     * has an empty body, so int changes trigger nothing further.
     */
    public final synchronized void setIntValue(String key, int value) {
        if (debugEnabled) {
        	UcFlagsLog.log("CORE_BUSINESS","WEBSETTINGS_DEBUG" + "====setIntValue:key:" + key + ", value:" + value);
        }
        if (!TextUtils.isEmpty(key)) {
            intValues.put(key, Integer.valueOf(value));
            onIntChanged();
        }
    }

    /**
     * Follows setIntValue for floats: empty keys are ignored, and onFloatChanged has an empty
     * body.
     */
    public final synchronized void setFloatValue(String key, float value) {
        if (debugEnabled) {
        	UcFlagsLog.log("CORE_BUSINESS","WEBSETTINGS_DEBUG" + "====setFloatValue:key:" + key + ", value:" + value);
        }
        if (!TextUtils.isEmpty(key)) {
            floatValues.put(key, Float.valueOf(value));
            onFloatChanged();
        }
    }

    /**
     * A null value is stored as given, so the key then reads back as null. Only the codes 111, 112
     * and 326 in keyCodes lead to a notification.
     */
    public final synchronized void setStringValue(String key, String value) {
        if (debugEnabled) {
        	UcFlagsLog.log("CORE_BUSINESS","WEBSETTINGS_DEBUG" + "====setStringValue:key:" + key + ", value:" + value);
        }
        if (!TextUtils.isEmpty(key)) {
            stringValues.put(key, value);
            notifyStringChanged(key, value);
        }
    }

    /**
     * Starts from true, and that value survives only when the gate answers 1. checkFeatureGate
     * answers only 0 or -1, so 0 yields false and -1 reads the map. Example: EnableHUC is set to
     * true, WebPreference exists and flagCode215 is off; the gate is 0 and the result is false.
     * With that flag on, the gate is -1 and the stored true is returned.
     */
    public final synchronized boolean getBoolValue(String key) {
        boolean value = true;
        // 0 forces false, 1 forces true, anything else falls back to the stored value
        int checkFeatureGate = checkFeatureGate(key);
        if (!(checkFeatureGate == 0 || checkFeatureGate == 1)) {
            // A missing key reads as false. So does a stored value that cannot be cast or unboxed,
            // such as a null, which throws inside the try.
            if (boolValues.containsKey(key)) {
                try {
                    value = ((Boolean) boolValues.get(key)).booleanValue();
                } catch (Exception e) {
                    value = false;
                }
            } else {
                value = false;
            }
        } else if (checkFeatureGate != 1) {
            value = false;
        }
        return value;
    }

    /**
     * The key must not be null. A null key fails containsKey and then key.equals throws a
     * NullPointerException. Any other missing key returns null.
     */
    public final synchronized String getStringValue(String key) {
        if (stringValues.containsKey(key)) {
            try {
                // A stored null comes back as null. The catch only covers a value that is not a
                // String, which then falls through to the final null.
                return (String) stringValues.get(key);
            } catch (Exception e) {
            }
        } else if (key.equals("jb")) {
            return "0";
        }
        return null;
    }

    /**
     * A missing key and a value that fails the cast or unboxing both return 0, so a stored 0
     * cannot be told apart from an absent key.
     */
    public final synchronized int getIntValue(String key) {
        if (intValues.containsKey(key)) {
            try {
                return ((Integer) intValues.get(key)).intValue();
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Falls back to 0.0f the same way, so before registerFloatDefaults runs, ZoomMultiplier reads
     * as 0.0f rather than its 1.0f default.
     */
    public final synchronized float getFloatValue(String key) {
        if (floatValues.containsKey(key)) {
            try {
                return ((Float) floatValues.get(key)).floatValue();
            } catch (Exception e) {
            }
        }
        return 0.0f;
    }

    /**
     * Looks up the key's code. Keys with no code, and codes with no case here (the string codes
     * and 314), cause no side effect.
     */
    private synchronized void notifyBoolChanged(String key, boolean value) {
        Integer num = (Integer) this.keyCodes.get(key);
        if (num != null) {
            switch (num.intValue()) {
                // Only a true value triggers the HTTP log call; setting false does nothing.
                case 31:
                    if (value) {
                        HttpLog.finishedHttpLog();
                        break;
                    }
                    break;
                case 32:
                    // Follows the value both ways, turning request logging on or off.
                    HttpLog.setLogEnabled(value);
                    break;
                case 143:
                	// Passes the new value to NetworkConfig under slot 3.
                	NetworkConfig.update(3, Boolean.valueOf(value));
                    break;
                case 322:
                    // The handler message is skipped when the registry is not initialized, but the
                    // NetworkConfig update below still runs. The message carries what 5 and arg1
                    // set to 1 for true or 0 for false.
                    if (NetworkListenerRegistry.isInitialized()) {
                        NetworkListenerRegistry.getHandler().obtainMessage(5, value ? 1 : 0, 0).sendToTarget();
                    }
                	NetworkConfig.update(3, Boolean.valueOf(value));
                    break;
                case 329:
                    // Turns message tracing on or off to match the value.
                    MessageMonitor.setTraceEnabled(value);
                    break;
            }
        }
    }

    private synchronized void onIntChanged() {
    }

    private synchronized void onFloatChanged() {
    }

    /**
     * Codes 111 and 112 send a handler message with what 4, arg1 2 or 3, and the new string as
     * obj, but only when the registry is initialized. An earlier change is stored but never
     * forwarded. Code 326 always passes the string to NetworkConfig slot 0.
     */
    private synchronized void notifyStringChanged(String key, String value) {
        Integer num = (Integer) this.keyCodes.get(key);
        if (num != null) {
            switch (num.intValue()) {
                case 111:
                    if (NetworkListenerRegistry.isInitialized()) {
                        NetworkListenerRegistry.getHandler().obtainMessage(4, 2, 0, value).sendToTarget();
                        break;
                    }
                    break;
                case 112:
                    if (NetworkListenerRegistry.isInitialized()) {
                        NetworkListenerRegistry.getHandler().obtainMessage(4, 3, 0, value).sendToTarget();
                        break;
                    }
                    break;
                case 326:
                	NetworkConfig.update(0, value);
                    break;
            }
        }
    }

	/**
	 * Returns -1, meaning no override, for every key except EnableHUC, whose code is 314. For
	 * EnableHUC it also returns -1 when WebPreference has no instance or its flagCode215 flag is
	 * set; otherwise it returns 0, which makes getBoolValue answer false.
	 */
	private synchronized int checkFeatureGate(String key) {
		Integer num = (Integer) this.keyCodes.get(key);
		int intValue = -1;
		if (num != null) {
			switch (num.intValue()) {
			case 314:
				// A null instance short-circuits before the flag is read and counts as no
				// override.
				if (WebPreference.getInstance() == null
						|| WebPreference.getInstance().getBooleanFlag(WebPreference.flagCode215)) {
					intValue = -1;
					break;
				}
				return 0;
			}
		}
		return intValue;
	}
	
	/**
	 * Maps type 1 to int keys, 2 to bool, 3 to float and 4 to string; any other type returns null.
	 * The list returned is this instance's own field, so a caller that changes it changes the
	 * recorded key list.
	 */
	public final synchronized ArrayList getKeyList(int type) {
        ArrayList arrayList = null;
        switch (type) {
            case 1:
                arrayList = this.intKeys;
                break;
            case 2:
                arrayList = this.boolKeys;
                break;
            case 3:
                arrayList = this.floatKeys;
                break;
            case 4:
                arrayList = this.stringKeys;
                break;
        }
        return arrayList;
    }

    /** Made on first use, so WebConfig is built once, when first asked for. */
    private static class SettingsHolder {
        static final WebConfig instance = new WebConfig();
    }
}
