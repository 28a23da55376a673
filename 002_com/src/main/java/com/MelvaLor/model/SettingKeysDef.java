/*
 * Holds the strings used as keys for settings and records, plus a few value constants, as public
 * static final fields with no behaviour. Each is a compile-time constant, so Java copies the
 * literal into every class that reads it, and a changed value reaches those classes only after
 * they are recompiled. Matching uses the string value, not the field name, and many values differ
 * from their names, so read the value before reusing a key elsewhere.
 */
package com.MelvaLor.model;

/**
 * All members are static; an instance has no state, and the public constructor exists only because
 * the class declares one.
 */
public class SettingKeysDef
{

    public SettingKeysDef()
    {
    }

    /**
     * These addon recommendation keys use lower-case underscore values, unlike the CamelCase
     * values of most keys here, so field-name style does not predict value style.
     */
    public static final String ADDON_REC_ALL_NUM = "addon_rec_all_num";
    public static final String ADDON_REC_CLIENT_NUM = "addon_rec_client_num";
    public static final String ADDON_REC_ONE_DAY = "addon_rec_one_day";
    public static final String ADDON_REC_ONE_TIMES = "addon_rec_one_times";
    public static final String ADDON_REC_TYPE_DAY = "addon_rec_type_day";
    public static final String ADDON_REC_TYPE_TIMES = "addon_rec_type_times";
    /**
     * The value is SystemSettingLang, not a form of the field name; CUSTOM_LANG and
     * USER_CHOOSE_LANG_FLAG further down are separate language keys with their own values.
     */
    public static final String ADVANCED_LANG = "SystemSettingLang";
    public static final String ADV_FILTER_FORCE = "AdvFilterForce";
    /**
     * The AdvFilter values share one prefix; each field maps to a distinct string, so two of them
     * never point at the same entry.
     */
    public static final String ADV_FILTER_LAST_TIME = "AdvFilterLastTime";
    public static final String ADV_FILTER_LAST_TOTAL = "AdvFilterLastTotal";
    public static final String ADV_FILTER_POPUP_INTERCEPT_TOTAL = "AdvFilterPopupInterceptTotal";
    public static final String ADV_FILTER_SHOW = "AdvFilterShow";
    public static final String ADV_FILTER_SWITCH_RECORD_FORCE = "AdvFilterSwitchRecordForce";
    public static final String ADV_FILTER_TOTAL = "AdvFilterTotal";
    public static final String ALIPAY_BLACK_LIST = "ResAlipayBlackList";
    public static final String ALIPAY_IS_INSTALL = "AlipayIsInstall";
    /**
     * The value carries a Res prefix that the field name lacks, as do DIRECT_WAP_LIST,
     * READ_MODE_LIST and WIN_OPEN_LIST.
     */
    public static final String AUTO_FLASH = "ResAutoFlash";
    public static final String BARCOE_URL = "barcodeurl";
    public static final String BROWSER_MODE = "LayoutStyle";
    /**
     * This value and the one for INTER_SPECIAL_HOST_LIST are all lower case with no separators.
     */
    public static final String CHINA_SPECIAL_HOST_LIST = "chinaspecialhostlist";
    public static final String CLEAR_DATA_FLAG = "ClearDataFlag";
    /**
     * The intl counter below is this value with an _inter suffix, so the two counters are separate
     * entries.
     */
    public static final String COUNTER_STARTUP_APP = "StartAppCount";
    public static final String CUSTOM_DEBUG_USER_TRACE = "CustomDebugUserTrace";
    public static final String CUSTOM_DEBUG_USER_TRAFFIC = "CustomDebugUserTraffic";
    public static final String CUSTOM_LANG = "custom_language";
    public static final String CUSTOM_SKIN_BG = "CurrentCustomSkinBg";
    public static final String DIRECT_WAP_LIST = "ResDirectWap";
    /**
     * This and ENABLE_POWERSAVINE_MODE are the values "0" and "1", not key names, so they must not
     * be passed where a key string is expected.
     */
    public static final String DISABLE_POWERSAVINE_MODE = "0";
    public static final String DOWNLOAD_AUTO_RETRY_AFTER_ERROR = "DownloadAutoRetryAfterError";
    /**
     * The doubled Download in these two values is part of the key string and has to be kept
     * exactly as written.
     */
    public static final String DOWNLOAD_SAFE_OPEN_FLAG = "DownloadDownloadScanOpenFlag";
    public static final String DOWNLOAD_SAFE_SCAN_IS_AVAILABLE = "DownloadDownloadScanIsAvailable";
    public static final String DOWNLOAD_SMART_LIMIT_DOWNLOAD = "DownloadSmartLimitDownload";
    /**
     * Unlike its neighbours, this value has no Download prefix; lookups use ThreadNumPerTask.
     */
    public static final String DOWNLOAD_THREAD_NUM_PER_TASK = "ThreadNumPerTask";
    public static final String DOWNLOAD_WIFI_AUTO_DOWNLOAD = "DownloadWifiAutoDownload";
    public static final String DOWNLOAD_WIFI_AUTO_DOWNLOAD_DEL_PERIOD = "DownloadWifiAutoDelPeriod";
    public static final String DOWNLOAD_WIFI_AUTO_DOWNLOAD_MAX_TASK = "DownloadWifiAutoMaxTask";
    public static final String DOWNLOAD_WIFI_AUTO_UPDATE = "DownloadWifiAutoUpdate";
    public static final String ENABLE_INPUT_ENHANCE = "EnableInputEnhance";
    public static final String ENABLE_POWERSAVINE_MODE = "1";
    public static final String ENABLE_PRELOAD_READ_MODE = "EnablePreloadReadMode";
    public static final String FLAG_ADV_FILTER_ADDON_HAS_GUIDED = "flag_adv_filter_has_guided";
    public static final String FLAG_ENABLE_BUGS_REPORT = "EnableBugsReport";
    public static final String FLAG_ENABLE_FACEBOOK_UA = "FLAG_ENABLE_FACEBOOK_UA";
    public static final String FLAG_NEED_GUIDE_ADD_FACEBOOK_TO_HOMESCREEN = "flag_need_guide_add_facebook_to_homescreen";
    public static final String FLAG_HAD_VISITED_FB_IN_NEW_INSTALL = "flag_had_visited_fb";
    public static final String FLAG_HAD_VISITED_FB_IN_COVER_INSTALL = "flag_had_visited_fb_in_cover_install";
    public static final String HTML5_VIDEO_UA_TYPE = "Html5VideoUA";
    public static final String HUC_REFER_LIST = "refer_valuelist";
    public static final String INTER_SPECIAL_HOST_LIST = "interspecialhostlist";
    public static final String INTER_SPECIAL_QUICK_UA_TYPE = "InterSpecialQuickUA";
    public static final String INTER_SPECIAL_SITE_UA_LIST = "InterSpecialSiteUAList";
    public static final String INTL_COUNTER_STARTUP_APP = "StartAppCount_inter";
    public static final String INTL_EXIT_HAS_SELECTED_SEND_TO_DESKTOP = "intl_exit_has_selected_send_to_desktop";
    public static final String INTL_INGORE_BACK_EXIT_TIME = "intl_ingore_back_exit_time";
    public static final String INTL_INGORE_MENU_EXIT_TIME = "intl_ingore_menu_exit_time";
    public static final String IS_BUILT_IN_THEME = "IsBuildInTheme";
    public static final String IS_CUSTOM_WALL_PAGE = "IsCustomWallPage";
    public static final String IS_DEF_WALL_PAGE = "IsDefWallPage";
    public static final String IS_DELETE_FILE_WITH_DOWN_LOAD_TASK = "IsDeleteFileWithDownLoadTask";
    /**
     * The value enable_smooth_data_collect does not follow the field name.
     */
    public static final String IS_ENABLE_SMOOTH_LOG_UPLOAD = "enable_smooth_data_collect";
    public static final String IS_HARD_AND_SOFT_AC_MERGER_VERSION = "IsHardAndSoftACMergerVersion";
    public static final String IS_LAST_BACKGROUND_CRASH = "IsLastBackgroundCrash";
    public static final String IS_LAST_FOREGROUND_CRASH = "IsLastForegroundCrash";
    public static final String IS_NIGHT_MODE = "IsNightMode";
    public static final String IS_SHOW_ZOOM_WIDGET = "IsShowZoomWidget";
    /**
     * The three last-path keys each hold a separate entry: LastFileBrowsePath, LastPageSavePath
     * and LastPictureSavePath.
     */
    public static final String LAST_FILE_BROWSE_PATH = "LastFileBrowsePath";
    public static final String LAST_GUIDE_ADD_FACEBOOK_TO_HOMESCREEN_TIME = "last_guide_add_facebook_to_homescreen_time";
    public static final String LAST_PAGE_SAVE_PATH = "LastPageSavePath";
    public static final String LAST_PICTURE_SAVE_PATH = "LastPictureSavePath";
    public static final String LAST_THEME_NAME = "LastUsedThemeName";
    public static final String LAST_VISIT_FACEBOOK_TIME = "last_visit_facebook_time";
    public static final String LIGHTAPP_SMZM = "smzm";
    public static final String MESSAGE_MANAGEMENT = "MessageManagement";
    /**
     * The five MOBILE_UA_*_TYPE values all begin with MobileUA, the value of MOBILE_UA_TYPE, yet
     * each is its own separate string.
     */
    public static final String MOBILE_UA_CHROME_TYPE = "MobileUAChrome";
    public static final String MOBILE_UA_DEFAULT_TYPE = "MobileUADefault";
    public static final String MOBILE_UA_IPHONE_TYPE = "MobileUAIphone";
    public static final String MOBILE_UA_NONE_TYPE = "MobileUANone";
    public static final String MOBILE_UA_SURFING_TYPE = "MobileUASurfing";
    public static final String MOBILE_UA_TYPE = "MobileUA";
    public static final String NETWORK_CHECK_SECURITY_APP_INFO = "security_soft";
    public static final String NETWORK_CMMCC_UPGRADE_ADDR = "CMCCUpgradeUrl";
    public static final String NETWORK_SUPPORT_SEC_GZIP = "NetworkSupportSecGZip";
    public static final String NO_TIP_UPDATE_ALL_APP_BY_ONE_KEY = "NoTipUpdateAllAppByOneKey";
    public static final String NO_TIP_UPDATE_ALL_APP_IN_WIFI = "NoTipUpdateAllAppInWifi";
    public static final String OFFLINE_VIDEO_DEFAULT_UA_TYPE = "OfflineVideoDefaultUA";
    public static final String OFFLINE_VIDEO_IPHONE_UA_TYPE = "OfflineVideoIphoneUA";
    public static final String OPEN_HWAC = "OpenHWAC";
    public static final String POWER_SAVING_MODE = "QualcommSaveBattery";
    public static final String QUICK_MODE_UA_TYPE = "QuickModeUA";
    public static final String READ_MODE_LIST = "ResReadModeList";
    /**
     * The value tipsopen does not follow the field name.
     */
    public static final String RECORD_IS_GUIDE_ADD_NAVI_BUSINESS_ENABLE = "tipsopen";
    public static final String RESOURCE_HUC_REFER = "ResHUCRefer";
    public static final String RESOURCE_HUC_SWITCH_1 = "ResHUCSwitch1";
    public static final String RESOURCE_HUC_SWITCH_1_XUA = "ResHUCSwitch1XUA";
    public static final String RESOURCE_HUC_SWITCH_3 = "ResHUCSwitch3";
    /**
     * The two screen-location values differ only by the Count suffix.
     */
    public static final String SCREEN_LOACATION = "UIScreenLocation";
    public static final String SCREEN_LOACATION_COUNT = "UIScreenLocationCount";
    public static final String SHOW_APP_MSG_IN_MANAGER_TAB = "UIShowAppMsgInMgrTab";
    public static final String SHOW_APP_MSG_IN_MY_NAVI = "UIShowAppMsgInMyNavi";
    public static final String SHOW_APP_MSG_IN_SYS_BAR = "UIShowAppMsgInSysBar";
    public static final String SHOW_STATUSBAR_ON_FULLSCREEN_MODE = "ShowStatusBarOnFullScreen";
    public static final String SHOW_VOICE_ICON_OF_INPUTBOX = "RecordShowVoiceIconOfInputBox";
    public static final String SWIPE_FORWARD_OR_BACKWARD = "EnableSwipeForwardOrBackward";
    /**
     * This value is written in upper case with underscores, unlike the CamelCase values around it.
     */
    public static final String SYS_CMCC_CANCEL_USE_CMCC_APPLICATION_TIMES = "CANCEL_USE_CMCC_APPLICATION_TIMES";
    public static final String SYS_INFO_TYPE_ANIMATION_IS_ENABLED = "AnimationIsOpen";
    /**
     * Most SYS_INFO_TYPE_UBI_SI_ values start with UBISi, but SYS_INFO_TYPE_UBI_SI_SUBPUB is
     * UBISubpub, without Si.
     */
    public static final String SYS_INFO_TYPE_CD_HUC_LIST = "cd_huc_list";
    public static final String SYS_INFO_TYPE_NETWORK_SUPPORT_HOST_REGULAR_EXPRESSION = "NetworkSupportHostRegularExpression";
    public static final String SYS_INFO_TYPE_RECORD_PRE_IMAGE_QUALITY = "LastUsedImageQuality";
    public static final String SYS_INFO_TYPE_UBI_CP_PARAM = "UBICpParam";
    public static final String SYS_INFO_TYPE_UBI_SI_BMODE = "UBISiBmode";
    public static final String SYS_INFO_TYPE_UBI_SI_BRAND_ID = "UBISiBrandId";
    public static final String SYS_INFO_TYPE_UBI_SI_BTYPE = "UBISiBtype";
    public static final String SYS_INFO_TYPE_UBI_SI_BUILD_SEQ = "UBISiBuildSeq";
    public static final String SYS_INFO_TYPE_UBI_SI_CH = "UBISiCh";
    public static final String SYS_INFO_TYPE_UBI_SI_LANG = "UBISiLang";
    public static final String SYS_INFO_TYPE_UBI_SI_PLATFORM = "UBISiPlatform";
    public static final String SYS_INFO_TYPE_UBI_SI_PRD = "UBISiPrd";
    public static final String SYS_INFO_TYPE_UBI_SI_PROFILE_ID = "UBISiProfileId";
    public static final String SYS_INFO_TYPE_UBI_SI_PVER = "UBISiPver";
    public static final String SYS_INFO_TYPE_UBI_SI_SUBPUB = "UBISubpub";
    public static final String SYS_INFO_TYPE_UBI_SI_VERSION = "UBISiVersion";
    public static final String TASK_WIFI_ONLY = "TaskWifiOnly";
    public static final String UA_TYPES_IN_UA_SWITCHER = "UATypesInUASwitcher";
    public static final String UBI_MI_SCREEN_HEIGHT = "UBIMiScreenHeight";
    public static final String UC_CUSTOM_FONT_SIZE_LAYOUT = "UCCustomFontSizeLayout";
    /**
     * The _INT suffix is only in the field name; the value is UCFontSize.
     */
    public static final String UC_FONT_SIZE_INT = "UCFontSize";
    /**
     * Brightness keys: the dialog flag, the night brightness level, and separate auto-brightness
     * keys for the common and night cases.
     */
    public static final String UI_BRIGHTNESS_DLG_FLAG = "BrightnessDlgFlag";
    public static final String UI_BRIGHTNESS_NIGHT = "ScreenBrightnessNight";
    public static final String UI_IS_AUTO_BRIGHTNESS_COMMON = "IsAutoBrightnessCommon";
    public static final String UI_IS_AUTO_BRIGHTNESS_NIGHT = "IsAutoBrightnessNight";
    public static final String URL_MANAU_SCAN = "ManualScan";
    public static final String USDATA_PATH = "UsDataPath";
    /**
     * USERAGENT_TYPE (UserAgentType) and USER_AGENT (UserAgent) are distinct keys, like
     * WAP_USER_AGENT_TYPE (WapUA) and WAP_USER_AGENT (WapUserAgent) below.
     */
    public static final String USERAGENT_TYPE = "UserAgentType";
    public static final String USER_AGENT = "UserAgent";

    public static final String USER_CHOOSE_LANG_FLAG = "ChoosedLang";
    public static final String USE_WHITE_LIST_IN_AUTOPAGER = "preload_read_mode_whitelist_switch";
    public static final String VERIFY_HOST = "VerifyHost";
    /**
     * This String shares its name with the int ServiceModel.VERIFY_USER (6); importing both
     * statically makes the bare name ambiguous, so qualify it with the class.
     */
    public static final String VERIFY_USER = "VerifyUser";
    public static final String VIDEO_FULL_SCREEN_BRIGHTNESS_KEY = "VIDEO_FULL_SCREEN_BRIGHTNESS_KEY";
    public static final String VIDEO_QUALITY_DEFINE = "VideoQualityDefine";
    /**
     * "1" is a value stored under VIDEO_QUALITY_DEFINE, not a key.
     */
    public static final String VIDEO_QUALITY_DEFINE_USE = "1";
    public static final String VISIT_FACEBOOK_TIMES = "visit_facebook_times";
    public static final String VODAFONE_UA_TYPE = "VodafoneUA";
    public static final String VODAFONE_WHITE_LIST = "VodafoneWhiteList";
    /**
     * The only int constants in the class, declared in the order 1, 0, 2; refer to them by name,
     * not by position.
     */
    public static final int VUR_INVALID = 1;
    public static final int VUR_OK = 0;
    public static final int VUR_UNKNOWN = 2;
    public static final String WAP_USER_AGENT = "WapUserAgent";
    public static final String WAP_USER_AGENT_TYPE = "WapUA";
    public static final String WEB_APP_MODE = "WebAppMode";
    public static final String WIN_OPEN_LIST = "ResWinOpen";
    public static final String X_UCBROWSER_UA_TYPE = "XUCBrowserUA";
}
