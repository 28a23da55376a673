package com.MelvaLor.model;

/**
 * Holds only string keys for statistics counters. Each field is a compile-time constant, so javac
 * copies its value into every class that reads it. A changed value reaches only classes rebuilt
 * afterwards. The value, not the field name, identifies a counter, and nothing here checks that
 * two fields hold different values.
 */
public class StatsKeysDef {
    public static final String STATS_KEY_WINDOW_NUM_PV = "simein_";
    public static final String STATS_KEY_YM_URLBOX_TO_WEB_PAGE = "ym_urlbox_9";
    public static final String STATS_KEY_YM_URLBOX_TO_SEARCH_RESULT = "ym_urlbox_10";
    public static final String STATS_KEY_YM_URLBOX_CLEAR_SINGLE_HISTORY = "ym_urlbox_11";
    public static final String STATS_KEY_YM_URLBOX_CLEAR_ALL_HISTORY = "ym_urlbox_12";
    public static final String STATS_KEY_YOUKU_COMPLETE_START = "youku_inject";
    public static final String STATS_KEY_YOUKU_COMPLETE_FINISH = "youku_play_suc";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_USING_TIMES = "ges_07";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_REVERT_TIMES = "ges_08";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_REMOVE_WINDOW = "ges_09";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_ADD_WINDOW = "ges_10";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_SWICH_TO_LEFT_OR_RIGHT_WINDOW = "ges_11";
    public static final String STATS_KEY_WIFI_UNSUPPORT_DIALOG_CLICK_DOWNLOAD = "sh_07";
    public static final String STATS_KEY_WIFI_WIFI_ONLY_OPEN = "sh_01";
    /**
     * The seven upgrade keys share one numbered sequence from 01 to 07. A further step needs 08 or
     * higher to keep its count separate.
     */
    public static final String UC_UPGRADE_REQUEST = "upgrade_dl_01";
    public static final String UC_UPGRADE_REQUEST_NOMARL_URL = "upgrade_dl_02"; 
    public static final String UC_UPGRADE_REQUEST_NOMRAL_URL_FAILED = "upgrade_dl_03"; 
    public static final String UC_UPGRADE_REQUEST_SAFE_URL = "upgrade_dl_04"; 
    public static final String UC_UPGRADE_REQUEST_SAFE_URL_FAILED = "upgrade_dl_05"; 
    public static final String UC_UPGRADE_REQUEST_DOWNLOAD_SUCCESS = "upgrade_dl_06"; 
    public static final String UC_UPGRADE_REQUEST_DOWNLOAD_FAILED = "upgrade_dl_07"; 
    
    /**
     * Case is part of the key. "C4" to "C13" are upper case while "c1" and "c2" are lower case,
     * and Java string comparison treats "c4" and "C4" as different keys.
     */
    public static final String STAT_KEY_CHECK_DETAILS = "C6";
    public static final String STAT_KEY_DOWNLOAD_RECOMMEND = "C5";
    public static final String STAT_KEY_SHOW_RECOMMEND = "C4";
    public static final String STAT_KEY_ADDON_UNINSTALL = "c2";
    public static final String STAT_KEY_ADDON_INSTALL = "c1";
    
    public static final String STAT_KEY_PASSIVE_DOWNLOAD = "C9";
    public static final String STAT_KEY_PASSIVE_DETAIL = "C10";
    public static final String STAT_KEY_PASSIVE_CANCLE = "C11";
    public static final String STAT_KEY_PASSIVE_SHOW_TOAST = "C8";
    public static final String STAT_KEY_PASSIVE_SHOW_IN_TOAST = "C12";
    public static final String STAT_KEY_PASSIVE_QUICK_INSTALL = "C13";
    
    
    public static final String STAT_KEY_CLEAR_PRECACHE_ERROR = "hej_1";
    
    
    public static final String THIRD_PARTY_UCBR_TOKEN_SINA = "ucbr_token_sina";
    public static final String THIRD_PARTY_SDK_TOKEN_SINA = "sdk_token_sina";
    public static final String THIRD_PARTY_SDK_TOKEN_SINA_UC = "sdk_token_sina_uc";
    
    public static final String THIRD_PARTY_SDK_SINA = "sdk_sina";
    
    public static final String THIRD_PARTY_SDK_SINACLIENT_YES_LOGOUT = "sdk_sinaclient_yes_logout";
    public static final String THIRD_PARTY_SDK_SINACLIENT_NO = "sdk_sinaclient_no";
    
    public static final String STATS_US_REQ_TOTAL = "usreq1";            		//请求总数
    public static final String STATS_US_REQ_OK_COUNT = "usreq2";         		//请求成功返回总数
    public static final String STATS_US_REQ_FAIL_COUNT = "usreq3";       		//请求失败返回总数
    
	/**
	 * The suffix "n" marks normal tasks and "l" local ones. A trailing "e" turns a success key
	 * into the matching failure key.
	 */
	public static final String STATS_NORMAL_DISPATCHER_REQ_REAL_OK_COUNT = "dpreq2_n"; //普通任务成功数
	public static final String STATS_NORMAL_DISPATCHER_REQ_REAL_FAIL_COUNT = "dpreq2_ne"; //普通任务失败数
	public static final String STATS_LOCAL_DISPATCHER_REQ_REAL_OK_COUNT = "dpreq2_l"; //本地任务成功数
	public static final String STATS_LOCAL_DISPATCHER_REQ_REAL_FAIL_COUNT = "dpreq2_le"; //本地任务失败数
    
	public static final String STATS_REPORT_WEBSITE = "a164";
	public static final String STATS_SCREENSHOT_GRAFFITI = "a165";
	
	/**
	 * Keys exist here for pages 1 to 9 only, numbered from 1 rather than 0.
	 */
	public static final String STATS_NEW_HOMEPAGE_PAGE1 = "p_1";
	public static final String STATS_NEW_HOMEPAGE_PAGE2 = "p_2";
	public static final String STATS_NEW_HOMEPAGE_PAGE3 = "p_3";
	public static final String STATS_NEW_HOMEPAGE_PAGE4 = "p_4";
	public static final String STATS_NEW_HOMEPAGE_PAGE5 = "p_5";
	public static final String STATS_NEW_HOMEPAGE_PAGE6 = "p_6";
	public static final String STATS_NEW_HOMEPAGE_PAGE7 = "p_7";
	public static final String STATS_NEW_HOMEPAGE_PAGE8 = "p_8";
	public static final String STATS_NEW_HOMEPAGE_PAGE9 = "p_9";
	
    public static final String STATS_NEW_HOMEPAGE_CREATE_FOLDER = "sy_1";
    public static final String STATS_NEW_HOMEPAGE_CLICK_FOLDER = "sy_2";
    public static final String STATS_NEW_HOMEPAGE_LONG_TOUCH_ICON = "sy_3";
    public static final String STATS_NEW_HOMEPAGE_FAVOURITE_VISITING = "sy_4";
    public static final String STATS_NEW_HOMEPAGE_DELETE_NEVIGATION = "sy_5";
    public static final String STATS_NEW_HOMEPAGE_SEND_TO_DESKTOP = "sy_6";
    public static final String STATS_NEW_HOMEPAGE_OPEN_IN_BACKGROUND = "sy_7";
    public static final String STATS_NEW_HOMEPAGE_CLICK_ADD_BUTTON = "sy_8";
    public static final String STATS_NEW_HOMEPAGE_LONG_TOUCH_ADD_BUTTON = "sy_9";
    public static final String STATS_NEW_HOMEPAGE_RENAME_FOLDER = "sy_10";
    public static final String STATS_NEW_HOMEPAGE_DELETE_MORE_THEN_ONCE = "sy_11";
    
    public static final String STATS_READER_ENTRY_PAGE_TOOLBAR_REFRESH_ARTICLE = "jydd_1";
    public static final String STATS_READER_ENTRY_PAGE_TOOLBAR_OFFLINE_BTN_CLICK = "jydd_2";
    public static final String STATS_READER_ALL_SELECT_OFFLINE_BTN_CLICK = "jydd_3";
    public static final String STATS_READER_ENTRY_PAGE_ADD_BTN_CLICK = "jydd_4";
    public static final String STATS_READER_ENTRY_PAGE_SWITCH_CHANNEL_TOTAL = "jydd_5";
    public static final String STATS_READER_ENTRY_PAGE_NAVIGATE_BTN_CLICK = "jydd_6";
    public static final String STATS_READER_CHECK_ORIGIN_ARTICLE = "jydd_7";
    public static final String STATS_READER_SHARE_ARTICLE_BTN_CLICK = "jydd_8";
   
    public static final String STATS_SKIN_MANAGER = "a153";
    public static final String STATS_MENU_INCOGNITO_MODE = "a149";    //无痕浏览
    
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_QUICKMODE = "a162";			//云加速开关
    /**
     * Holds "a96", the same value as STATS_READ_MODEL, so events recorded through either field
     * land on one key and cannot be told apart afterwards.
     */
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_READMODE = "a96";			//阅读模式
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_MYVIDEO = "a166";			//我的视频
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_NOVEL_BOOKSHELF = "a167";	//小说书架
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_PLUGIN = "a168";				//在线插件
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_ACCOUNT = "a176";			//我的账户 

    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_ROTATE = "s_35";		//网页横竖屏
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_PAGEMODE = "s_36";		//页面模式砖
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_ADVFILTER = "s_37";		//广告过滤
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_DOWNLOAD = "s_39";		//下载管理
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_APP_MESSAGE = "s_40";	//应用启动消息
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_BROWSER = "s_41";		//浏览器设置
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_ABOUT_UC = "s_42";		//关于UC
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_RETRY_WHEN_FAIL = "s_43";//页面打开失败时重试
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_INPUT_ENHANCE = "s_44";	//输入增强
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_HELP = "s_45";			//帮助
    /**
     * s_50 is listed before s_49. Field order has no effect here; only the values matter.
     */
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_SPEED_AND_SAVE = "s_50";	//省电加速
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_BRIGHTNESS = "s_49";		//屏幕亮度调节
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_CHECK_UPDATE = "a174";	//检查更新
    
    /**
     * The name's OFF/ON does not match the mode order in the comments. Go by the value, kndlspd_01
     * or kndlspd_02, when wiring a setting to one of these.
     */
    public static final String STATS_SMART_LIMT_DL_SWICH_OFF = "kndlspd_01";	// 下载策略开关 - 全网模式; 末位1表示已开启，0表示未开启
    public static final String STATS_SMART_LIMT_DL_SWICH_ON = "kndlspd_02";		// 下载策略开关 - 闲时模式; 末位1表示已开启，0表示未开启
    
    public static final String STATS_SMART_NOPIC_OPEN = "knnopic_01";			// 无图下载设置item - 开启; 1；末位1表示该项已开启，0表示该项未开启
    public static final String STATS_SMART_NOPIC_CLOSE = "knnopic_02";			// 无图下载设置item - 关闭; 1；末位1表示该项已选中，0表示该项未选中
    public static final String STATS_SMART_NOPIC_OPEN_IN_NONE_WIFI = "knnopic_03";//非Wifi网络下开启无图下载; 1
    public static final String STATS_SMART_NOPIC_CHOOSE_NO_PIC = "knnopic_04";	//无图下载页面- 不下载任何网页图片，1
    
    public static final String STATS_SDCARD_UNVAILABLE_DIALOG = "knsd_01";		//iflow，SD卡不可用弹窗
    public static final String STATS_SDCARD_UNVAILABLE_REMIND_CRATE_TASK = "knsd_02";//iflow，下载列表界面点击创建下载任务，弹出SD卡不可用提示
    
    public static final String STATS_PRELOAD_READ_MODE_TOTAL_SITES = "ydyd_1";	//符合阅读模式网页链接数量	
    public static final String STATS_PRELOAD_READ_MODE_ON = "ydyd_2";			//阅读模式点击数量	
    public static final String STATS_PRELOAD_READ_MODE_SETTING_SWITCH = "ydyd_3";	//阅读模式设置开关状态	
    /**
     * Sits with the read-mode keys but uses the "fx_" prefix, so grouping in this file says
     * nothing about which counter a key belongs to.
     */
    public static final String STATS_PRELOAD_READ_MODE_SHARE_FACEBOOK = "fx_1"; // 阅读模式分享数	
    
    /**
     * cmcc01 counts displays. cmcc02 to cmcc04 count separate answers given on that dialog.
     */
    public static final String STATS_USE_CMCC_DIALOG_SHOW_TIMES = "cmcc01";
    public static final String STATS_USE_CMCC_DIALOG_SELECT_YES_TIMES = "cmcc02";
    public static final String STATS_USE_CMCC_DIALOG_SELECT_NO_TIMES = "cmcc03";
    public static final String STATS_USE_CMCC_DIALOG_NO_TIPS_TIMES = "cmcc04";
    
    public static final String STATS_SEND_TO_DESKTOP_BACK_CHECKED = "lyn_4";
    public static final String STATS_SEND_TO_DESKTOP_DOUBLE_BACK_IGNORE = "lyn_5";
    public static final String STATS_SEND_TO_DESKTOP_DOUBLE_BACK_OK = "lyn_6";
    public static final String STATS_SEND_TO_DESKTOP_MENU_IGNORE = "lyn_7";
    public static final String STATS_SEND_TO_DESKTOP_MENU_OK = "lyn_8";
    public static final String STATS_SEND_TO_DESKTOP_BACK_DISPLAY = "lyn_11";
    public static final String STATS_SEND_TO_DESKTOP_DOUBLE_BACK_DISPLAY = "lyn_12";
    public static final String STATS_SEND_TO_DESKTOP_MENU_DISPLAY = "lyn_13";
    
    /**
     * d80 counts dialog displays and d81 counts acceptances, so d81 relative to d80 gives an
     * acceptance rate. For example, 40 over 200 is 20%.
     */
    public static final String STATS_SAVE_IMAGE_DIALOG_SHOW = "d80";
    public static final String STATS_SAVE_IMAGE_DIALOG_YES = "d81";

    public static final String STATS_ROM_TOTAL_SIZE = "ucera_0";
    public static final String STATS_ROM_AVAILABLE_SIZE = "ucera_1";
    
    /**
     * Shares "a96" with STATS_MENU_KEY_HOMEPAGE_2ND_MENU_READMODE. Giving either field a new value
     * splits what is now a single counter into two.
     */
    public static final String STATS_READ_MODEL = "a96"; 		// 开启阅读模式数
    
    /**
     * In both the C and T series, suffixes 2 to 8 name the same periods, from three days up to
     * earlier. Suffixes 0 and 1 differ between the series: the filter button and return-to-root
     * for C, the downloading and finished lists for T.
     */
    public static final String STATS_ZDL_GX_C0 = "zdl_gx_c0";	//筛选按钮点击总数
    public static final String STATS_ZDL_GX_C1 = "zdl_gx_c1";	//筛选按钮从文件夹返回根目录总数
    public static final String STATS_ZDL_GX_C2 = "zdl_gx_c2";	//点击最近三天筛按钮总数
    public static final String STATS_ZDL_GX_C3 = "zdl_gx_c3";	//点击最近七天筛按钮总数
    public static final String STATS_ZDL_GX_C4 = "zdl_gx_c4";	//点击最近半个月筛按钮总数
    public static final String STATS_ZDL_GX_C5 = "zdl_gx_c5";	//点击本月筛按钮总数
    public static final String STATS_ZDL_GX_C6 = "zdl_gx_c6";	//点击三个月筛按钮总数
    public static final String STATS_ZDL_GX_C7 = "zdl_gx_c7";	//点击六个月筛按钮总数
    public static final String STATS_ZDL_GX_C8 = "zdl_gx_c8";	//点击更早按钮总数
    public static final String STATS_ZDL_GX_T0 = "zdl_gx_t0";	//正在下载列表文件夹按钮创建总数
    public static final String STATS_ZDL_GX_T1 = "zdl_gx_t1";	//下载完成列表文件夹按钮创建总数
    public static final String STATS_ZDL_GX_T2 = "zdl_gx_t2";	//最近三天列表文件夹按钮创建总数
    public static final String STATS_ZDL_GX_T3 = "zdl_gx_t3";	//最近七天列表文件夹按钮创建总数
    public static final String STATS_ZDL_GX_T4 = "zdl_gx_t4";	//最近半个月列表文件夹按钮创建总数
    public static final String STATS_ZDL_GX_T5 = "zdl_gx_t5";	//本月列表文件夹按钮创建总数
    public static final String STATS_ZDL_GX_T6 = "zdl_gx_t6";   //三个月列表文件夹按钮创建总数
    public static final String STATS_ZDL_GX_T7 = "zdl_gx_t7";	//六个月列表文件夹按钮创建总数
    public static final String STATS_ZDL_GX_T8 = "zdl_gx_t8";	//更早列表文件夹按钮创建总数

    public static final String STATS_ONE_KEY_UPDATEALL = "dl_17";		//一键升级

    public static final String STATS_LOADING_REDOWNLOAD = "dl_7";		//正在下载重新下载任务
    public static final String STATS_QUICK_BOARD = "a142";				//快捷入口
    public static final String STATS_QUICK_DOWNLOAD_BUTTON = "dl_6";	//快捷下载按钮
    public static final String STATS_ZOOMMODE = "a39";
    public static final String STATS_WEBAPP_SENDTODESKTOP = "bmode_b3";
    public static final String STATS_WEBAPP_REFRESH = "bmode_r";
    public static final String STATS_WEBAPP_ADDTOBOOKMARK = "bmode_b0";	
    public static final String STATS_WEBAPP_MENU = "bmode_m";
    public static final String STATS_SEND_PAGE = "a114";
    public static final String STATS_WEBAPP_SENDTONAVI = "bmode_b2";	
    /**
     * The jydd_100 to jydd_128 keys run without gaps. They are five frame-rate buckets, four
     * scroll-down time buckets, a success/failed pair, four first-load time buckets and another
     * pair. Then come four hot-cover and four item-cover time buckets, followed by their two
     * success/failed pairs. A new reader key must avoid 1 to 8 and 100 to 128, or it merges with
     * an existing counter.
     */
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_FRAME_RATE_RANGE_1 = "jydd_100";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_FRAME_RATE_RANGE_2 = "jydd_101";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_FRAME_RATE_RANGE_3 = "jydd_102";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_FRAME_RATE_RANGE_4 = "jydd_103";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_FRAME_RATE_RANGE_5 = "jydd_104";
    
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_TIME_RANGE_1 = "jydd_105";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_TIME_RANGE_2 = "jydd_106";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_TIME_RANGE_3 = "jydd_107";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_TIME_RANGE_4 = "jydd_108";
    
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_GET_DATA_SUCCESS = "jydd_109";
    public static final String STATS_READER_SUMMARY_VIEW_SCROLL_DOWN_GET_DATA_FAILED = "jydd_110";
    
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_TIME_RANGE_1 =  "jydd_111";
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_TIME_RANGE_2 =  "jydd_112";
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_TIME_RANGE_3 =  "jydd_113";
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_TIME_RANGE_4 =  "jydd_114";
    
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_SUCCESS = "jydd_115";
    public static final String STATS_READER_SUMMARY_VIEW_FIRST_GET_DATA_FAILED =  "jydd_116";
    
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_TIME_RANGE_1 = "jydd_117";
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_TIME_RANGE_2 = "jydd_118";
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_TIME_RANGE_3 = "jydd_119";
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_TIME_RANGE_4 = "jydd_120";
    
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_TIME_RANGE_1 = "jydd_121";
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_TIME_RANGE_2 = "jydd_122";
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_TIME_RANGE_3 = "jydd_123";
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_TIME_RANGE_4 = "jydd_124";
    
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_SUCCESS = "jydd_125";
    public static final String STATS_READER_SUMMARY_VIEW_HOT_COVER_LODE_FAILED = "jydd_126";
    
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_SUCCESS = "jydd_127";
    public static final String STATS_READER_SUMMARY_VIEW_ITEM_COVER_LODE_FAILED = "jydd_128";
	
	public static final String STATS_UC_DOWNLOAD_HELPER = "dl_3";

    public static final String STATS_LOCAL_DOWNLOAD = "dl_1";
    public static final String STATS_OFFLINE_DOWNLOAD = "dl_2";
    public static final String Stats_EDIT_FILE_NAME = "dl_4";
    public static final String Stats_EDIT_SAVE_PATH = "dl_5";
    public static final String STATS_SINGLE_DELETE_TASK__IN_LOADINGLIST = "dl_8";
    public static final String STATS_RENAME = "dl_10";
    public static final String STATS_OPEN_FOLDER = "dl_12";
    public static final String STATS_SAFE_SCAN = "dl_13";
    public static final String STATS_SINGLE_DELETE_TASK__IN_FINISHEDLIST = "dl_14";
    public static final String STATS_OPEN_TASK_DIALOG = "dl_19";

    public static final String STATS_OPEN_BOOKMARK = "a02";
    public static final String STATS_WINDOW_LIST = "a12";
    public static final String STATS_REFRESH = "a18";
    public static final String STATS_SEARCHINPAGE = "a23";
    public static final String STATS_SAVEPAGE = "a30";
    public static final String STATS_SETTING = "a32";
    public static final String STATS_TRAFFIC = "a44";
    public static final String STATS_YNCHRONIZE = "a65";
    public static final String STATS_NOPIC = "a75";
    public static final String STATS_MENU = "a79";
    public static final String STATS_RESETSETTING = "a89";
    public static final String STATS_PAGEMODE = "a97";
    public static final String STATS_SHARE = "share";
    public static final String STATS_UC_NETWORK_DISK = "SkyDrive_1";

    public static final String STATS_UPLOAD_START = "u_1";
    public static final String STATS_UPLOAD_SUCCESS = "u_2";
    public static final String STATS_UPLOAD_FAILED = "u_3";
}
