/*
 * Writes a fixed set of browser-core preferences and several user-agent strings into the objects
 * returned by WebSettingsLoader and UserAgentLoader. applySettings is the only public entry point.
 * It sends typed key/value pairs grouped by feature and reads a few rule files and device fields
 * at call time. It then assembles three kinds of user-agent text and stores each under its own
 * key. buildUserAgent supplies the Mozilla-style string, and the static sysInfo caches the device
 * part of the extended agent across calls. Nothing is returned; every effect goes through the two
 * loader-supplied objects.
 */
package com.uc.lightapp.ui;

import android.os.Build;
import android.os.Environment;

import com.MelvaLor.Public.Interface.IUserAgent;
import com.MelvaLor.Public.Interface.IWebSettings;
import com.MelvaLor.Public.Interface.WebSettingsLoader;
import com.MelvaLor.Public.Interface.UserAgentLoader;
import com.MelvaLor.device.AppContextHolder;
import com.uc.GlobalConst;
import com.uc.lightapp.util.NetworkUtil;
import com.uc.util.device.DeviceInfo;
import com.uc.util.file.FileUtils;

import java.net.URLEncoder;

/**
 * All members are static, and callers invoke applySettings on the class itself rather than on an
 * instance.
 */
public final class BrowserSettings {
    /**
     * Device prefix of the extended user agent, built on the first applySettings call and reused
     * afterwards. It ends with an open "ss(" that applySettings closes with the current screen
     * size. Model and OS version are therefore frozen after the first call, while screen size is
     * read anew each time.
     */
    private static String sysInfo = null;
    /**
     * 创建UA
     */
    private static String buildUserAgent() {
        StringBuffer buffer = new StringBuffer();

        // Version
        String version = Build.VERSION.RELEASE;
        // An empty release string falls back to "1.0", so the Android token is never blank.
        if (version.length() > 0) {
            buffer.append(version);
        } else {
            // default to "1.0"
            buffer.append("1.0");
        }
        buffer.append("; ");
        // Fixed rather than taken from the device locale; it matches the UBISiLang value and the
        // tag inside the quick-mode agent.
        String language = "zh-CN";
        buffer.append(language);

        String model = Build.MODEL;
        // The model and its "; " separator are added only for a non-empty model, so an empty one
        // yields "4.4; zh-CN Build/ABC" with no stray separator.
        if (model.length() > 0) {
            buffer.append("; ");
            buffer.append(model);
        }
        String id = Build.ID;
        if (id != null && id.length() > 0) {
            // The build ID is URL-encoded so characters such as spaces or semicolons cannot break
            // the parenthesised platform section. The one-argument URLEncoder.encode uses the
            // platform default charset.
            String encodeId = URLEncoder.encode(id);
            buffer.append(" Build/");
            buffer.append(encodeId);
        }

        final String webkitVersion = "533.1";
        final String browserVersion = "4.0";
        final String ucVersion = "9.9.2.467";
        final String ucFixVersion = "0.8.0";
        // The first %s receives the platform buffer and the second receives the product token made
        // from ucVersion and ucFixVersion. For release "4.4", model "M1" and ID "ABC" the result
        // is "Mozilla/5.0 (Linux; U; Android 4.4; zh-CN; M1 Build/ABC) AppleWebKit/533.1 (KHTML,
        // like Gecko) Version/4.0 <token> Mobile Safari/533.1".
        return String.format("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/"
                + webkitVersion + " (KHTML, like Gecko) Version/"
                + browserVersion + " %s Mobile Safari/" + webkitVersion, buffer,
                new StringBuffer().append("UCBrowser/").append(ucVersion)
                        .append(" U3/").append(ucFixVersion));
    }

    /**
     * Reads GlobalConst.gDataDir, AppContextHolder's context and NetworkUtil's screen size, so
     * those must be set before the call; getContext() is dereferenced directly near the end. A
     * repeat call sends the same constants again. It re-reads the rule files, network type, screen
     * size, CPU architecture and storage paths, but not the cached sysInfo.
     */
    public static void applySettings() {
        IWebSettings webSettings = WebSettingsLoader.getWebSettings();
        IUserAgent userAgent = UserAgentLoader.getUserAgent();
        // Read once and reused for all four Last*Path keys further down, so they start out equal.
        String path = NetworkUtil.getDefaultSavePath();
        {
            // 语音搜索相关
            webSettings.setBoolValue("SpeechInputState", false);
            
            // 背景相关
            webSettings.setBoolValue("IsCustomSkinBgMode", false);
            webSettings.setBoolValue("IsShellPainting", false);
            webSettings.setStringValue("CurrentTheme", null);
            
            // 日夜间模式
            webSettings.setBoolValue("IsNightMode", false);
            
            // 全屏模式
            webSettings.setIntValue("FullScreen", 0);
        }
        
        // 固定设置
        
        // 设置 UI
        webSettings.setIntValue("OperationMode", 1);
        webSettings.setIntValue("ScreenSensorMode", -1);
        webSettings.setIntValue("ScreenBrightnessCommon", -1);
        webSettings.setBoolValue("FullScreen", false);
        webSettings.setBoolValue("NeedShowHelp", false);
        webSettings.setBoolValue("PicViewSaveNote", true);
        webSettings.setBoolValue("ScrollAnimation", true);
        webSettings.setBoolValue("PortraitFullScreen", false);
        webSettings.setBoolValue("LandscapeFullScreen", false);
        webSettings.setBoolValue("SupportReceiveBcMsg", true);
        
        //网页设置
        webSettings.setStringValue("PagePrereadKeywords", "#");
        // Both zoom keys receive 1.5, so the current and default multipliers are equal after each
        // call.
        webSettings.setFloatValue("ZoomMultiplier", 1.5F);   // 缩放比例
        webSettings.setFloatValue("DefaultZoomMultiplier", 1.5F);
        webSettings.setIntValue("LayoutStyle", 1);          // 网页排版
        webSettings.setIntValue("LabelLineSpace", 2);       // 行间距
        webSettings.setIntValue("ImageQuality", 2);         // 图片质量
        webSettings.setIntValue("LinkUnderline", 0);        // 链接是否带下划线
        webSettings.setIntValue("PageEncoding", 0);         // 网页编码
        webSettings.setIntValue("FormSave", 2);             // 表单记忆
        webSettings.setIntValue("LinkOpenPolicy", 0);       // 链接打开新窗口
        webSettings.setIntValue("CursorSpeed", 12);         // 浏览器光标移动速度
        webSettings.setIntValue("DefaultFontSize", 14);     // 字体大小
        webSettings.setIntValue("MinimumFontSize", 12);     // 自动调整字体大小小于
        webSettings.setIntValue("DefaultEncoding", 1);      // 默认网页编码时使用
        webSettings.setIntValue("PopupWindowPolicy", 0);    // 弹出窗口
        webSettings.setIntValue("MyNaviItemCounts2", 0);    // 收藏导航栏
        webSettings.setIntValue("BackLightTimeOut", 50);    // 背光超时
        webSettings.setIntValue("StartupOpenPage", 0);      // 启动时打开
        webSettings.setIntValue("AddressSafe", 2);          // 地址安全检查等级
        webSettings.setIntValue("UCCustomFontSize", 100);   // 网页字号
        
        webSettings.setFloatValue("UCFontSizeFloat", 1.0F); //字号大小
        webSettings.setBoolValue("PageEnableIntelligentLayout", false); // 兼容模式
        webSettings.setBoolValue("EnableAdBlock", true);                    // 屏蔽广告
        webSettings.setBoolValue("EnablePageSegSize", true);                // 网页片载入
        webSettings.setBoolValue("EnableImageFocused", false);                   // 聚焦热图
        webSettings.setBoolValue("EnableAuthorAndUserStyle", true);         // 网页个性化设置
        webSettings.setBoolValue("FontSmooth", false);                       // 字体平滑
        webSettings.setBoolValue("EnableSmartReader", false);               // 智能阅读
        webSettings.setBoolValue("TouchScrollMode", false);                  // 戳一戳滚动
        webSettings.setBoolValue("HasPromptPageUpDown", false);             // 是否已经提示过翻页功能
        webSettings.setBoolValue("VolumeKeyScrollMode", false);              // 音量键翻页
        webSettings.setBoolValue("HasPromptVolumeKeyScroll", false);        // 是否已经提示过音量键翻页功能
        webSettings.setBoolValue("EnableForceDefaultVLinkColor", false);    // 未访问链接
        
        //连接相关
        webSettings.setStringValue("AccessPoint", "Default");               // 接入点
        webSettings.setStringValue("AccessPointLastUsed", "Default");       // 接入点上次使用的值
        // UcproxyAddr, FoxyServerAddr and, further down, WifiFoxyServerAddr all receive the same
        // host string; change them together.
        webSettings.setStringValue("UcproxyAddr", "proxy.example");         // proxy 地址
        webSettings.setStringValue("share_url", "http://share.example/share?uc_param_str=dnvefrpfbicpla");
        webSettings.setStringValue("FoxyServerAddr", "proxy.example");      // Foxy 地址
        webSettings.setStringValue("uc_accept_mark", "UC");
        webSettings.setIntValue("UserAgentType", 1);                        // UA
        webSettings.setIntValue("CD_Recycle", 86400);                       // DNS缓存时间
        webSettings.setIntValue("upload_order", 2); 
        
        //网络设置
        webSettings.setBoolValue("NetworkUseFoxyServer", true);            // 增强网络
        webSettings.setBoolValue("NetworkDispatcherOK", false);             // 调度服务器可用
        webSettings.setBoolValue("NetworkCanConnectFoxy", true);           // 可连接Foxy
        webSettings.setBoolValue("NetworkEnableTZip", true);               // 传输压缩
        webSettings.setBoolValue("NetworkUseUcproxySecurity", false);       // 增强安全
        webSettings.setBoolValue("NetworkSupportSecGZip", true);           // 安全节流
        webSettings.setStringValue("NetworkSecGzipWhitelist", null);
        
        // 缓存
        webSettings.setIntValue("CachePageNumber", 10);
        webSettings.setIntValue("DiskCacheMode", 1);
        webSettings.setIntValue("PrereadOptions", 0);
        
        //内核设置
        webSettings.setIntValue("BackForwardListNumber", 20);
        webSettings.setBoolValue("EnableJavaScript", true);                  // 启用JavaScript
        webSettings.setBoolValue("UsePageCache", true);                      // 缓存网页
        webSettings.setBoolValue("EnablePlugin", true);                      // 启用浏览器插件
        webSettings.setBoolValue("AdvancedWifiOptimize", true);              // WIFI智能优化

        //路径设置
        webSettings.setStringValue("USDataDir", GlobalConst.gDataDir + "/UCMobile/usdata7/zh-cn/");
        // Both data paths are built by plain string concatenation, so a null gDataDir would give
        // paths beginning with "null". The usdata7 directory named here is also where the ad-block
        // rule files are read from below.
        webSettings.setStringValue("HelpPagePath", GlobalConst.gDataDir + "/UCMobile/help/zh-cn/");

        //下载相关
        webSettings.setIntValue("SegmentSize", 1024 * 300);
        webSettings.setIntValue("ConcurrentTaskNum", 3);
        webSettings.setIntValue("DownloadThreadNumPerTask", 1);
        webSettings.setIntValue("MaxRetryTimes", 3);
        webSettings.setIntValue("MaxRecordNum", 999);                        // 最多保存的下载历史记录数
        webSettings.setIntValue("TaskRetryInterval", 5);
        webSettings.setIntValue("RunTaskAlgorithm", 1);
        webSettings.setIntValue("TaskCreationNotice", 0);                    // 任务创建时提醒
        webSettings.setIntValue("TaskCompletionNotice", 0);                  // 任务完成时提醒
        webSettings.setIntValue("DownloadSafeLevel", 0);                     // 下载安全检查

        //UBI
        webSettings.setStringValue("UBIMiModel", "Android2.x");
        webSettings.setStringValue("UBISiPlatform", "android");
        // The same version string appears in buildUserAgent, in sysInfo and in the quick-mode
        // agent; keep all of them in step when changing it.
        webSettings.setStringValue("UBISiVersion", "9.9.2.467");
        webSettings.setStringValue("UBISiBrandId", "10086");
        webSettings.setStringValue("UBISiProfileId", "145");
        webSettings.setStringValue("UBISiBuildSeq", "14090915");
        webSettings.setStringValue("UBISiPrd", "UCMobile");
        webSettings.setStringValue("UBISiLang", "zh-CN");
        webSettings.setStringValue("UBISiBtype", "UC");
        webSettings.setStringValue("UBISiBmode", "WWW");
        webSettings.setStringValue("UBISiPver", "3.1");
        webSettings.setBoolValue("UBIDynamicInited", false);

        // 书签同步
        webSettings.setStringValue("UBIUccFavoServerAddr", "http://fav.example/favo/index?uc_param_str=dnssfrveprlnpf");
        // The two bookmark-sync endpoints share host and parameter list and differ only in path.
        webSettings.setStringValue("UBIUccUploadFavoAddr", "http://fav.example/favo/upload?uc_param_str=dnssfrveprlnpf");

        // 上次使用路径
        webSettings.setStringValue("LastDownloadSavePath", path);
        webSettings.setStringValue("LastPageSavePath", path);
        webSettings.setStringValue("LastPictureSavePath", path);
        webSettings.setStringValue("LastFileBrowsePath", path);
        webSettings.setIntValue("LastUsedImageQuality", 2);

        // 页面图标偏移
        webSettings.setIntValue("PageIconXOffsetV", 0);
        webSettings.setIntValue("PageIconXOffsetH", 0);
        webSettings.setIntValue("PageIconYOffsetV", 0);
        webSettings.setIntValue("PageIconYOffsetH", 0);

        // 收藏导航
        webSettings.setIntValue("MynaviUsageTipsDisplayedCount", 0);
        webSettings.setIntValue("Mynavi_item_count", 0);

        // 初始窗口
        webSettings.setIntValue("RecordInit_window_string_index", 3);
        webSettings.setIntValue("RecordInit_window_string_count", 4); 

        // 后台预读
        webSettings.setIntValue("PrereadTipTimes", 0);
        
        // ZoomWidget
        webSettings.setIntValue("ShowZoomWidgetTipCount", 3);
        
        // 缩略图缩放
        webSettings.setIntValue("ShowThumbnailZoomTipCount", 3);
        
        //其他数据
        webSettings.setIntValue("IsQuickMode", 0);
        webSettings.setIntValue("StartAppCount", 0);
        webSettings.setBoolValue("IsDeleteFileWithTask", false);
        webSettings.setBoolValue("HasIncompletedUpgradeTask", false);
        webSettings.setBoolValue("IsReadMode", false);
        webSettings.setBoolValue("IsShowSmartReaderTip", true);
        webSettings.setBoolValue("IsShowSmartSafeUrlTip", true);
        webSettings.setBoolValue("IsShowZoomTip", true);
        webSettings.setBoolValue("IsShowWifiTip", true);
        webSettings.setBoolValue("IsShowGestureTip", true);
        webSettings.setBoolValue("IsShowZoomWidget", false);
        webSettings.setBoolValue("IsShowBrowserModeTip", true);
        webSettings.setBoolValue("IsShowQuickModeTip", true);
        webSettings.setBoolValue("IsShowTrafficSaveTip", true);
        webSettings.setBoolValue("HasShowLackMemoryDialog", false);
        
        webSettings.setBoolValue("RecordEnableSpeechInput", false);
        webSettings.setBoolValue("ShowSpeechInputGuide", true);
        webSettings.setBoolValue("IsNoFootmark", false);
        webSettings.setBoolValue("IsReaderAutoUpdateInWifi", false);
        
      //隐私数据
        webSettings.setBoolValue("IsClearAddressBar", true);
        // Address bar, visit history, search history, cache and Flash cache are flagged true. The
        // Cookie, UsData, Traffic and FormData flags are false.
        webSettings.setBoolValue("IsClearVisitHistory", true);
        webSettings.setBoolValue("IsClearSearchHistory", true);
        webSettings.setBoolValue("IsClearCache", true);
        webSettings.setBoolValue("IsClearFlashCache", true);
        webSettings.setBoolValue("IsClearCookie", false);
        webSettings.setBoolValue("IsClearUsData", false);
        webSettings.setBoolValue("IsClearTraffic", false);
        webSettings.setBoolValue("IsClearFormData", false);
        
        //支付宝支持
        webSettings.setBoolValue("AlipayIsSupport", false);

        // 广告相关
        webSettings.setIntValue("csi_maxad", 0);
        webSettings.setStringValue("csi_prefix",
                "http://ad.example/csi/?uc_param_str=pffrvessbilicpntbtlaln");
        // All three rule lists are read from files with NetworkUtil.readFile at call time, so
        // changes to those files take effect on the next applySettings call.
        webSettings.setStringValue("adblock_rule", NetworkUtil.readFile(GlobalConst.gDataDir
                + "/UCMobile/usdata7/zh-cn/adblock_rule"));
        webSettings.setStringValue("adblock_app_rule",
                NetworkUtil.readFile(GlobalConst.gDataDir + "/UCMobile/usdata7/zh-cn/adblock_app_rule"));
        webSettings.setStringValue("adv_dnlist",
                NetworkUtil.readFile(GlobalConst.gDataDir + "/UCMobile/usdata7/zh-cn/adv_dnlist"));

        // 代理设置
        webSettings.setBoolValue("UCProxyMobileNetwork", true);
        webSettings.setBoolValue("UCProxyWifi", false);
        webSettings.setIntValue("NetworkViaProxy", -1);
        webSettings.setIntValue("wap_control", 0);
        
        // DNS 设置
        webSettings.setIntValue("NetworkDnsControlFlag", 0);
        // One string holds three addresses separated by '|'.
        webSettings.setStringValue("ucdns_request_ip", "203.0.113.1|203.0.113.2|203.0.113.3");
        
        //国际化
        webSettings.setStringValue("U3ProxyLanguage", "0");
        webSettings.setStringValue("PrereadLanguage", null);
        
        // 网络错误日志路径
        webSettings.setStringValue("NetworkErrorLogSDPath", FileUtils.getExternalStorageDirectory().toString()
                + "/UCDownloads/httplog/httplog.zip");
        // The external copy is built from FileUtils' storage directory and the internal one from
        // gDataDir; both end in the same httplog.zip file name.
        webSettings.setStringValue("NetworkErrorLogRomPath", GlobalConst.gDataDir + "/httplog/httplog.zip");
        
        // 加入用户体验改善计划
        webSettings.setBoolValue("JoinUeImprovement", false);

        // The extended agent is a run of tag(value); fields. The capacity of 300 is only an
        // initial size, and the builder grows if the text is longer.
        final StringBuilder sb = new StringBuilder(300);
        final String model = Build.MODEL;
        final String version = Build.VERSION.RELEASE;
        // Read on every call, unlike sysInfo, so the agent always reports the current network
        // type.
        final int networkType = NetworkUtil.getNetworkType(AppContextHolder.context);
        // First call only: caches model, product/version and OS version. The trailing "ss(" stays
        // open and is closed by the append chain below.
        if (null == sysInfo) {
            String id = Build.ID;
            if (id != null) {
                id = URLEncoder.encode(id);
            }
            StringBuilder tempBuffer = new StringBuilder(100);
            tempBuffer.append("dv(").append(model).append(");");
            tempBuffer.append("pr(").append("UCBrowser").append("/")
                    .append("9.9.2.467").append(");");
            tempBuffer.append("ov(").append("Android").append(" ")
                    .append(version).append(");");
            tempBuffer.append("ss(");
            sysInfo = tempBuffer.toString();
        }
        // With sysInfo "dv(M1);pr(...);ov(Android 4.4);ss(", a 720x1280 screen and network type 2,
        // this yields "dv(M1);pr(...);ov(Android
        // 4.4);ss(720*1280);bt(UC);pm(1);bv(0);nm(0);im(1);sr(0);nt(2);eb(1.0.0);".
        sb.append(sysInfo)
                .append(NetworkUtil.screenWidth)
                .append('*')
                .append(NetworkUtil.screenHeight)
                .append(");")
                .append("bt(")
                .append("UC")
                .append(");")
                .append("pm(")
                .append("1")
                .append(");")
                .append("bv(")
                .append("0")
                .append(");")
                .append("nm(")
                .append("0")
                .append(");")
                .append("im(")
                .append("1")
                .append(");")
                .append("sr(0);")
                .append("nt(")
                .append(networkType)
                .append(");")
                .append("eb(")
                .append("1.0.0")
                .append(");");
        new StringBuilder().append("XUCBrowserUserAgent is:").append(
                sb.toString());
        // The extended agent and the Mozilla-style agent go under separate keys. MobileUADefault
        // and OfflineVideoDefaultUA receive identical text because buildUserAgent depends only on
        // Build fields.
        userAgent.setUserAgent("XUCBrowserUA", sb.toString());
        userAgent.setUserAgent("MobileUADefault", buildUserAgent());
        userAgent.setUserAgent("OfflineVideoDefaultUA", buildUserAgent());

		// 快速模式 UserAgent
		final StringBuilder qsb = new StringBuilder(300);
		String androidVersion = Build.VERSION.RELEASE;
		String u2Version = "1.0.0";

		// The U2 token appears twice with u2Version, once before and once after the product token.
		// The model slot holds the fixed "Android2.x", the same value given to UBIMiModel, rather
		// than Build.MODEL. Only the Android release varies between devices.
		qsb.append("UCWEB/2.0 (Linux; U; ").append("Adr ").append(androidVersion)
				.append("; ").append("zh-CN; ").append("Android2.x").append(") ")
				.append("U2/").append(u2Version).append(" ")
				.append("UCBrowser/").append("9.9.2.467").append(" ")
				.append("U2/").append(u2Version).append(" ").append("Mobile");
        new StringBuilder().append("QuickModeUAString is:").append(
                qsb.toString());
        userAgent.setUserAgent("QuickModeUA", qsb.toString());
        
        // 国际版标识
        webSettings.setBoolValue("UBISiIsInterVersion", false);
        
        //网络探针参数
        webSettings.setStringValue("WifiFoxyServerAddr", "proxy.example");
        
        // A null architecture is stored as an empty string, so CpuArch never receives null.
        String arch = DeviceInfo.getCpuArch();
        webSettings.setStringValue("CpuArch", arch == null ? "" : arch);
        
        //--------- 轻应用属性 ----------------------------------------------------
        // 配置页面属性: 页面是否是APP开发的, 默认为true
        webSettings.setBoolValue("PageIsEnterpriseApplication", true);
        // 配置页面属性: 页面发生错误时加载自定义错误页
        webSettings.setStringValue("PageCustomErrorPageUrl", "ext:lp:lp_error_empty");
        // 配置页面属性: 轻应用在sdcard缓存路径
        webSettings.setStringValue("PageOnSDcardPath", Environment.getExternalStorageDirectory() + "/UCDownloads/LightApp");
        // 配置页面属性: 轻应用在rom缓存路径
        webSettings.setStringValue("PageOnROMPath", AppContextHolder.getContext().getApplicationInfo().dataDir + "/LightApp");
        // 配置页面属性: 共享存储路径
        webSettings.setStringValue("PageSharePath", AppContextHolder.getContext().getFilesDir().getPath());
    }
}
