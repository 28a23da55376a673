package com.MelvaLor.model;

/**
 * Every value is a compile-time String constant, so Java copies it into each class that reads it.
 * After changing a value, recompile every user, or old copies keep the old key.
 */
public class StatsKeysDef {
    public static final String STATS_KEY_VIDEO_OFFLINE_DOWNLOAD = "offline_download";
    public static final String STATS_KEY_VIDEO_PLAY_ONLINE = "play_online";
    public static final String STATS_KEY_VIDEO_PLAYER_FLV_RESPONE_FAIL = "kn_5";
    public static final String STATS_KEY_VIDEO_PLAYER_SHOW_EPISODES_AND_DOWNLOAD_BUTTON = "kn_4";

    /**
     * The sniff events come as two sets of seven with the same event names. One set ends in _y and
     * the other in _q. A new sniff event needs a key in both sets to keep them paired.
     */
    public static final String STATS_KEY_VIDEO_SNIFF_SUCCESS_Y = "Sniffer_success_y";
    public static final String STATS_KEY_VIDEO_SNIFF_BEGIN_Y = "Sniffer_begin_y";
    public static final String STATS_KEY_VIDEO_SNIFF_BUTTON_ENTER_Y = "Sniffer_buttonenter_y";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_SHOW_Y = "Sniffer_listshow_y";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_TOUCH_Y = "Sniffer_listtouch_y";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_CLOSE_Y = "Sniffer_listclose_y";
    public static final String STATS_KEY_VIDEO_SNIFF_PLAY_VIEW_Y = "Sniffer_playview_y";
    public static final String STATS_KEY_VIDEO_SNIFF_SUCCESS_Q = "Sniffer_success_q";
    public static final String STATS_KEY_VIDEO_SNIFF_BEGIN_Q = "Sniffer_begin_q";
    public static final String STATS_KEY_VIDEO_SNIFF_BUTTON_ENTER_Q = "Sniffer_buttonenter_q";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_SHOW_Q = "Sniffer_listshow_q";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_TOUCH_Q = "Sniffer_listtouch_q";
    public static final String STATS_KEY_VIDEO_SNIFF_LIST_CLOSE_Q = "Sniffer_listclose_q";
    public static final String STATS_KEY_VIDEO_SNIFF_PLAY_VIEW_Q = "Sniffer_playview_q";

    /**
     * There are four loading-time bands, 0-2, 2-5, 5-10 and 10 or more, numbered wkspft_01 to
     * wkspft_04 in that order.
     */
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_0_2 = "wkspft_01";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_2_5 = "wkspft_02";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_5_10 = "wkspft_03";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_10 = "wkspft_04";

    public static final String STATS_KEY_VIDEOPLAYER_EXIT_PLAYING_LOADING = "wkspft_05";

    /**
     * There are five video-length bands, 0-10, 10-30, 30-60, 60-100 and 100 or more, numbered
     * wkspft_06 to wkspft_10 in that order.
     */
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_0_10 = "wkspft_06";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_10_30 = "wkspft_07";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_30_60 = "wkspft_08";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_60_100 = "wkspft_09";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_100 = "wkspft_10";

    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_0_10 = "wkspft_11";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_30_60 = "wkspft_12";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_60_100 = "wkspft_13";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_100 = "wkspft_14";
    /**
     * This key breaks the numbering of the other watching-length keys (wkspft_11 to wkspft_14).
     * Its range 10_30 sits between 0_10 and 30_60, but its value is wkspft_30. Look each value up
     * rather than working it out from its neighbours.
     */
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_10_30 = "wkspft_30";
    public static final String STATS_KEY_VIDEOPLAYER_EXIT_FULLSCREEN_CLICKED_VIEW = "wkspft_20";

    /**
     * These five keys share the prefix wkspft_05 with STATS_KEY_VIDEOPLAYER_EXIT_PLAYING_LOADING,
     * but they are separate strings and so separate keys. By name they cover 0-2, 2-5, 5-10, 10-20
     * and 20 or more.
     */
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_ON_EXIT_0_2 = "wkspft_05_1";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_ON_EXIT_2_5 = "wkspft_05_2";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_ON_EXIT_5_10 = "wkspft_05_3";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_ON_EXIT_10_20 = "wkspft_05_4";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_ON_EXIT_20_MORE = "wkspft_05_5";

    /**
     * The count bands are 1, 2-3, 4-6 and 7 or more, with no gap between them. For example, a
     * count of 5 belongs to 4_6 (wkspft_17), and a count of 9 belongs to 7 (wkspft_18).
     */
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_1 = "wkspft_15";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_2_3 = "wkspft_16";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_4_6 = "wkspft_17";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_7 = "wkspft_18";

    public static final String STATS_KEY_VIDEOPLAYER_SHOW_PLAYING_ONLING_OR_DOWNLOAD_DIALOG = "wkspft_22";
    public static final String STATS_KEY_VITAMIO_DL_REQUEST = "vitamio_dl_1";
    public static final String STATS_KEY_VITAMIO_DL_SUCCESS = "vitamio_dl_2";
    /**
     * By name, the five timing keys cover 5, 10, 20, 40 and more than 40 seconds, using
     * vitamio_dl_3 to vitamio_dl_7 in that order.
     */
    public static final String STATS_KEY_VITAMIO_DL_FIVE_SECOND = "vitamio_dl_3";
    public static final String STATS_KEY_VITAMIO_DL_TEN_SECOND = "vitamio_dl_4";
    public static final String STATS_KEY_VITAMIO_DL_TWENTY_SECOND = "vitamio_dl_5";
    public static final String STATS_KEY_VITAMIO_DL_FORTY_SECOND = "vitamio_dl_6";
    public static final String STATS_KEY_VITAMIO_DL_FORTY_SECOND_MORE = "vitamio_dl_7";
    public static final String STATS_KEY_VITAMIO_DL_SHELL_CALL_ON_PLAY = "vitamio_dl_8";
    public static final String STATS_KEY_VITAMIO_DL_CORE_CALL_ON_PLAY = "vitamio_dl_9";
    public static final String STATS_KEY_VITAMIO_DL_TOO_LOWER_MEMORY = "vitamio_dl_10";
    public static final String STATS_KEY_VITAMIO_DL_REQUEST_UPGRADE_SERVER = "vitamio_dl_11";
    public static final String STATS_KEY_VITAMIO_DL_VALIDE_UPGRADE_REQUEST = "vitamio_dl_12";
    public static final String STATS_KEY_VITAMIO_DL_NO_ENOUGH_STORAGE = " vitamio_dl_13";
    public static final String STATS_KEY_VITAMIO_DL_ERROR = "vitamio_dl_14";
    public static final String STATS_KEY_VITAMIO_DL_EXTRACT_FAIL = "vitamio_dl_15";
    public static final String STATS_KEY_VITAMIO_DL_CONTINUE_PAUSED_TASK = "vitamio_dl_16";
    public static final String STATS_KEY_VITAMIO_DL_RETRY_ERROR_TASK = "vitamio_dl_17";
    public static final String STATS_KEY_VITAMIO_DL_SAFE_DOWNLOAD = "vitamio_dl_18";
    public static final String STATS_KEY_VITAMIO_DL_SIZE_NOT_EQUAL = "vitamio_dl_19";
    public static final String STATS_KEY_VITAMIO_DL_FILE_NOT_FOUND_WHEN_COMPLETE = "vitamio_dl_20";
    public static final String STATS_KEY_VIDEO_VIDEOBOX_ADDON_UPDATE_DIALOG_POPUP = "mo_20";
    public static final String STATS_KEY_VIDEO_VIDEOBOX_ADDON_UPDATE_DIALOG_CONFIRMED = "mo_21";

    /**
     * The numbers in the mo_ keys are not grouped by feature. For example, mo_3, mo_5 and mo_6 are
     * download clicks, while mo_4 is a favourite click.
     */
    public static final String STATS_KEY_VIDEO_DOWNLOADING_CLICKED = "mo_6";
    public static final String STATS_KEY_VIDEO_DOWNLOADING_CLICKED_PLAYER = "mo_3";
    public static final String STATS_KEY_VIDEO_DOWNLOADING_CLICKED_WEBPAGE = "mo_5";
    public static final String STATS_KEY_VIDEO_FAVOURITE_CLICKED_WEBPAGE = "mo_50";
    public static final String STATS_KEY_VIDEO_DOWNLOADING_TAB_VIDEO_CLICKED = "mo_11";
    public static final String STATS_KEY_VIDEO_FAVOURITE_CLICKED = "mo_4";

    /*
     *无效url提示框
     */
    public static final String STATS_KEY_VIDEO_INVALID_DIALOG_POPUP = "mo_18";
    public static final String STATS_KEY_VIDEO_INVALID_DIALOG_POPUP_URL_INVALID = "mo_19";
    /**
     * 不支持wifi续传对话框点击取消下载
     */
    public static final String STATS_KEY_WIFI_UNSUPPORT_DIALOG_CANCEL_DOWNLOAD = "sh_08";
    /**
     * The success size bands run from video_dy152 to video_dy158, one per band in order. The
     * matching failure bands use video_dy145 to video_dy151.
     */
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_50M = "video_dy152";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_100M = "video_dy153";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_200M = "video_dy154";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_300M = "video_dy155";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_500M = "video_dy156";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_1G = "video_dy157";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_1G_MORE = "video_dy158";
    public static final String STATS_KEY_VIDEO_FAVOURITE_CLICK = "video_dy08";
    public static final String STATS_KEY_VIDEO_DOWNLOAD_CLICK = "video_dy07";
    public static final String STATS_KEY_VIDEO_LOCAL_CLICK = "video_dy12";
    public static final String STATS_KEY_VIDEO_CAN_PREVIEW = "dvp02";
    public static final String STATS_KEY_VIDEO_CAN_NOT_PREVIEW = "dvp03";
    public static final String STATS_KEY_VOLUMN_KEY_PRESS = "video_dy23";

    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DOWNLOAD_TOTAL = "video_dy107";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DOWNLOAD_SUCCESS = "video_dy108";
    public static final String STATS_KEY_VIDEO_MULTI_SEG_DOWNLOAD_TOTAL = "video_dy109";
    public static final String STATS_KEY_VIDEO_MULTI_SEG_DOWNLOAD_SUCCESS = "video_dy110";

    public static final String STATS_KEY_VIDEO_DOWNLOAD_DEFINITION_CLICK = "video_dy90";
    /**
     * There are three download quality settings, normal, high and super high, numbered video_dy91
     * to video_dy93. Definition clicks count separately under video_dy90.
     */
    public static final String STATS_KEY_VIDEO_DOWNLOAD_SETTING_NORMAL = "video_dy91";
    public static final String STATS_KEY_VIDEO_DOWNLOAD_SETTING_HIGH = "video_dy92";
    public static final String STATS_KEY_VIDEO_DOWNLOAD_SETTING_SUPERHIGH = "video_dy93";

    public static final String STATS_KEY_VIDEO_SELECTING_VIDEO_SHOWED = "mo_7";
    public static final String STATS_KEY_VIDEO_SELECTING_VIDEO_CLICKED = "mo_8";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB_VIDEO_CLICKED = "mo_9";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB2DOWNLOADING_TAB = "mo_10";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB_VIDEO_CLICKED_COMPLETE = "mo_12";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB_VIDEO_CLICKED_NOCOMPLETE = "mo_13";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED = "mo_1";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_WIFI = "mo_2";
    /**
     * The four bands split 0-24 into steps of six. The first band, 0_6, has the highest value
     * (mo_17), so the value order does not match the band order.
     */
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_6_12 = "mo_14";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_12_18 = "mo_15";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_18_24 = "mo_16";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_0_6 = "mo_17";

    /**
     * The values count down (162, 161, 160) while the events go from "can switch" to "success" to
     * "fail". Their order does not follow their numbers.
     */
    public static final String STATS_KEY_VIDEO_DL_FAIL_CAN_SWITCH_SOURCE = "video_dy162";
    public static final String STATS_KEY_VIDEO_DL_FAIL_SWITCH_SOURCE_SUCCESS = "video_dy161";
    public static final String STATS_KEY_VIDEO_DL_FAIL_SWITCH_SOURCE_FAIL = "video_dy160";
    public static final String STATS_KEY_VIDEO_M3U8_FAIL = "video_dy120";
    /**
     * The failure size bands mirror the success bands: 50M, 100M, 200M, 300M, 500M, 1G and more
     * than 1G. Their values run from video_dy145 to video_dy151, one for each band in the same
     * order.
     */
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_50M = "video_dy145";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_100M = "video_dy146";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_200M = "video_dy147";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_300M = "video_dy148";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_500M = "video_dy149";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_1G = "video_dy150";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_1G_MORE = "video_dy151";
    /**
     * Only the failure set has a key for an unknown size. The success keys (video_dy152 to
     * video_dy158) have no matching key.
     */
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_UNKNOWN = "video_dy159";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_FAIL = "video_dy121";
    /**
     * The three loading-times keys follow the same normal, high and super-high order as the
     * download settings, numbered video_dy37 to video_dy39.
     */
    public static final String STATS_KEY_VIDEO_LOADING_TIMES_NORMAL = "video_dy37";
    public static final String STATS_KEY_VIDEO_LOADING_TIMES_HIGH = "video_dy38";
    public static final String STATS_KEY_VIDEO_LOADING_TIMES_SUPER_HIGH = "video_dy39";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_2 = "video_dy122";
    public static final String STATS_KEY_VIDEO_ONERROR_AFTER_ONPREPARE = "video_dy163";
    public static final String STATS_KEY_WEBAPP_BOOKMARK_CLOSE = " webappBookmark_1";
    public static final String STATS_KEY_WEBAPP_BOOKMARK_ADD = " webappBookmark_2";
    public static final String STATS_KEY_WEBAPP_BOOKMARK_SHOW = " webappBookmark_3";
    public static final String STATS_KEY_WEBAPP_REC_BANNER_CLICK_CLOSE = "qy_2";
    public static final String STATS_KEY_WEBAPP_REC_BANNER_CLICK_NEGATIVE_BTN = "qy_3";
    public static final String STATS_KEY_WEBAPP_REC_BANNER_CLICK_CLOSE_BTN_REACH_MAX = "qy_4";
    public static final String STATS_KEY_WEBAPP_REC_BANNER_CLICK_POSITIVE_BTN = "qy_5";

    public static final String STATS_KEY_WEBVIEW_LOADING_ICON_APPEAR = "wee_7";

    public static final String STATS_KEY_VISIT_HISTORY_TIMES = "wee_27";

    /**
     * The weather keys mix several prefixes: gee_, evan_, h_ and sp_. The prefix is part of each
     * key, so the values cannot be grouped by prefix.
     */
    public static final String STATS_KEY_WEATHER_WIDGET_EXPANDED = "gee_1";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_CLOSED_VIEW = "evan_2";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_PM25 = "evan_4";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_SETTING = "evan_5";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_COLLAPSED_VIEW = "evan_6";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_DISPLAY_OPTION = "evan_7";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_AUTO_LOCATION_OPTION = "evan_8";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_MANUAL_LOCATION_OPTION = "evan_9";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_LIVING_INDEX = "evan_10";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_MORE_INFO = "evan_11";
    public static final String STATS_KEY_WEATHER_WIDGET_OPEN_LIVING_INDEX_PAGE = "gee_6";
    public static final String STATS_KEY_WEATHER_WIDGET_OPEN_MORE_INFO_PAGE = "gee_7";
    public static final String STATS_KEY_WEATHER_WIDGET_REFRESH_DATA_MANUALLY = "gee_9";
    public static final String STATS_KEY_WEATHER_VIEW_EXPANDED = "evan_3";
    public static final String STATS_KEY_WEATHER_WIDGET_EXPANDED_WITH_DAILY_WEATHER_PUSH_DISABLE = "gee_5";
    public static final String STATS_KEY_WEATHER_WIDGET_DISABLE_DAILY_WEATHER_PUSH = "gee_4";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_DESCRIPTION = "evan_23";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_MAIN_TEMPERATURE = "evan_22";
    public static final String STATS_KEY_WEATHER_WIDGET_FUTURE_WEATHER = "evan_24";
    public static final String STATS_KEY_WEATHER_WIDGET_CLICK_REFRESH_BUTTON = "evan_21";
    public static final String STATS_KEY_WEATHER_UPDATE_SUCCESS = "h_201";
    public static final String STATS_KEY_WEATHER_UPDATE_FAILED = "h_217";
    public static final String STATS_KEY_WEATHER_USE_AMAP_FAILED = "sp_88";
    public static final String STATS_KEY_WEATHER_USE_AMAP = "sp_89";
    public static final String STATS_KEY_WEATHER_TODAY_REGION_CLICK = "gee_49";
    public static final String STATS_KEY_WEATHER_FEATURE_REGION_CLICK = "gee_48";
    public static final String STATS_KEY_WEBCORE_LOAD_PIC_FAILED = "pic_fail";
    /**
     * The four swipe keys are numbered ffabb_000 to ffabb_003: total, failure, success, and
     * success after an earlier failure.
     */
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_COUNT = "ffabb_000";               // 水平左右滑动次数
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_FAILURE = "ffabb_001";            // 水平左右滑动失败次数
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_SUCCESS = "ffabb_002";            // 水平左右滑动成功次数
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_SUCCESS_AFTER_FAILURE = "ffabb_003";// 水平左右滑动先失败后成功次数

}
