package com.MelvaLor.model;

// Public string constants that hold statistics key names.
public class StatsKeysDef {
    /**
     * Every field is a compile-time constant, so javac copies the string into each class that
     * reads it. A changed value reaches a caller only after that caller is recompiled. The string,
     * not the field name, is the key that gets recorded: renaming a field keeps the key, but
     * editing a value starts a new one.
     */
    public static final String STATS_KEY_IS_DEFAULT_FONTSIZE_WHEN_ENABLE_INTELLIGENT_LAYOUT = "sf_07";
    public static final String STATS_KEY_IS_NOT_DEFAULT_FONTSIZE_WHEN_DISABLE_INTELLIGENT_LAYOUT = "sf_04";
    public static final String STATS_KEY_IS_NOT_DEFAULT_FONTSIZE_WHEN_ENABLE_INTELLIGENT_LAYOUT = "sf_03";
    /**
     * The three JS injection keys form one set of time buckets: within 100 ms is h_290, less than
     * 1000 ms is h_291 and beyond 1000 ms is h_292. Which bucket an exact 100 ms or 1000 ms lands
     * in is decided by the caller.
     */
    public static final String STATS_KEY_JS_INJECTION_BEYOND_1000MS = "h_292";
    public static final String STATS_KEY_JS_INJECTION_LESS_1000MS = "h_291";
    public static final String STATS_KEY_JS_INJECTION_WITHIN_100MS = "h_290";
    public static final String STATS_KEY_LOOKUP_BARCODE_FAILURE = "lk_1";
    public static final String STATS_KEY_LOOKUP_BARCODE_SUCCESS = "lk_0";
    /**
     * TOTAL (video_dy94) and SUCCESS (video_dy95) are a pair of counters for the same downloads.
     */
    public static final String STATS_KEY_M3U8_DOWNLOAD_SUCCESS = "video_dy95";
    public static final String STATS_KEY_M3U8_DOWNLOAD_TOTAL = "video_dy94";
    public static final String STATS_KEY_M3U8_DOWNLOAD_WITH_MANUAL_RETRY = "video_dy123";
    public static final String STATS_KEY_M3U8_EMBED_BAND = "video_dy96";
    /**
     * Segment buckets come in pairs, and each success key is one number above its total key: 50 is
     * dy111/dy112, 100 is dy113/dy114, 300 is dy115/dy116 and MORE is dy117/dy118. Fields are
     * sorted by name, so the 50 pair appears after the 300 pair.
     */
    public static final String STATS_KEY_M3U8_SEGMENT_100 = "video_dy113";
    public static final String STATS_KEY_M3U8_SEGMENT_300 = "video_dy115";
    public static final String STATS_KEY_M3U8_SEGMENT_50 = "video_dy111";
    public static final String STATS_KEY_M3U8_SEGMENT_MORE = "video_dy117";
    public static final String STATS_KEY_M3U8_SUCCESS_SEGMENT_100 = "video_dy114";
    public static final String STATS_KEY_M3U8_SUCCESS_SEGMENT_300 = "video_dy116";
    public static final String STATS_KEY_M3U8_SUCCESS_SEGMENT_50 = "video_dy112";
    public static final String STATS_KEY_M3U8_SUCCESS_SEGMENT_MORE = "video_dy118";
    /**
     * Force-zoom keys use sjsf_01, sjsf_02 and sjsf_04, and no field here holds sjsf_03.
     */
    public static final String STATS_KEY_MANUAL_AND_AUTO_ENABLE_FORCE_ZOOM_PAGE_SWITCH_ON = "sjsf_04";
    public static final String STATS_KEY_MANUAL_ENABLE_FORCE_ZOOM_PAGE_SWITCH_OFF = "sjsf_02";
    public static final String STATS_KEY_MANUAL_ENABLE_FORCE_ZOOM_PAGE_SWITCH_ON = "sjsf_01";
    /**
     * FPS buckets run from 10 to 60 in steps of 10. Popup takes suffixes 1 to 6 and popdown 7 to
     * 12, so a popdown suffix is the popup suffix plus 6. For example, FPS_30 is cm_m_3 on popup
     * and cm_m_9 on popdown.
     */
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_10 = "cm_m_7";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_20 = "cm_m_8";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_30 = "cm_m_9";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_40 = "cm_m_10";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_50 = "cm_m_11";
    public static final String STATS_KEY_MENUPANEL_POPDOWN_FPS_60 = "cm_m_12";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_10 = "cm_m_1";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_20 = "cm_m_2";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_30 = "cm_m_3";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_40 = "cm_m_4";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_50 = "cm_m_5";
    public static final String STATS_KEY_MENUPANEL_POPUP_FPS_60 = "cm_m_6";
    public static final String STATS_KEY_MENU_BOOKMARK_HISTORY_TIMES = "wee_25";
    public static final String STATS_KEY_MIMARKET_COMMENT_CANCEL = "to_store2";
    public static final String STATS_KEY_MIMARKET_COMMENT_CONFIRM = "to_store1";
    public static final String STATS_KEY_MIMARKET_COMMENT_DLG_SHOW = "to_store3";
    public static final String STATS_KEY_MINI_PAUSE_BUTTON_CLICK = "video_dy25";
    public static final String STATS_KEY_MINI_PLAY_BUTTON_CLICK = "video_dy26";
    public static final String STATS_KEY_MSG_PUSH_CLICK_MSG = "egc_002";
    public static final String STATS_KEY_MSG_PUSH_DELETE_MSG = "egc_003";
    public static final String STATS_KEY_MSG_PUSH_RECEIVE_VIDEO_MSG = "egc_004";
    public static final String STATS_KEY_MSG_PUSH_REVEIVE_MSG = "egc_001";
    /**
     * Same layout as the menu panel, with prefix cm_l: popup is 1 to 6 and popdown is 7 to 12.
     */
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_10 = "cm_l_7";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_20 = "cm_l_8";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_30 = "cm_l_9";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_40 = "cm_l_10";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_50 = "cm_l_11";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPDOWN_FPS_60 = "cm_l_12";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_10 = "cm_l_1";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_20 = "cm_l_2";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_30 = "cm_l_3";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_40 = "cm_l_4";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_50 = "cm_l_5";
    public static final String STATS_KEY_MULTIWINDOWLIST_POPUP_FPS_60 = "cm_l_6";
    /**
     * SYNC takes an even number and CANCEL the odd number after it: count 1 is wee_32/wee_33, 5 is
     * wee_34/wee_35 and 10 is wee_36/wee_37.
     */
    public static final String STATS_KEY_NAVISYNC_ADD_AND_CANCEL_1 = "wee_33";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_CANCEL_10 = "wee_37";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_CANCEL_5 = "wee_35";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_SYNC_1 = "wee_32";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_SYNC_10 = "wee_36";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_SYNC_5 = "wee_34";
    /**
     * Several groups share the h_ prefix: h_7 to h_16 and h_39 to h_42 here, plus h_155 to h_158,
     * h_237 and h_290 to h_292. Two fields with the same value would be counted as one key, so a
     * new h_ value must avoid every number already taken.
     */
    public static final String STATS_KEY_NETWORK_CHECK_APN_NET_OK = "h_39";
    public static final String STATS_KEY_NETWORK_CHECK_APN_WAP_OK = "h_40";
    public static final String STATS_KEY_NETWORK_CHECK_CLICK_CLOSE_BUTTON = "h_8";
    public static final String STATS_KEY_NETWORK_CHECK_CLICK_START = "h_7";
    public static final String STATS_KEY_NETWORK_CHECK_CLICK_SUPPORT_NUMBER = "h_15";
    public static final String STATS_KEY_NETWORK_CHECK_MANUAL_FIX = "h_14";
    public static final String STATS_KEY_NETWORK_CHECK_REQUEST_ROOT_FAILED = "h_10";
    public static final String STATS_KEY_NETWORK_CHECK_REQUEST_ROOT_SUCCESS = "h_9";
    public static final String STATS_KEY_NETWORK_CHECK_SECURITY_APP_INSTALLED = "h_12";
    public static final String STATS_KEY_NETWORK_CHECK_TARGET_CONNECTION = "h_16";
    public static final String STATS_KEY_NETWORK_CHECK_UPLOAD_LOG = "h_13";
    public static final String STATS_KEY_NETWORK_CHECK_WAP_PROXY_ERROR = "h_42";
    public static final String STATS_KEY_NETWORK_CHECK_WIFI_PROXY_OK = "h_41";
    /**
     * Network class keys run net_11 to net_16 in generation order, with UNKNOWN last.
     */
    public static final String STATS_KEY_NETWORK_CLASS_2G = "net_11";
    public static final String STATS_KEY_NETWORK_CLASS_2_5G = "net_12";
    public static final String STATS_KEY_NETWORK_CLASS_2_75G = "net_13";
    public static final String STATS_KEY_NETWORK_CLASS_3G = "net_14";
    public static final String STATS_KEY_NETWORK_CLASS_4G = "net_15";
    public static final String STATS_KEY_NETWORK_CLASS_UNKNOWN = "net_16";
    public static final String STATS_KEY_NET_CUT_ON_ERROR_PAGE = "h_155";
    public static final String STATS_KEY_NET_CUT_ON_LOAD_URL = "h_157";
    public static final String STATS_KEY_NET_CUT_ON_THIRD_PART_INVOKE = "h_158";
    /**
     * The background key is the other traffic key's value with "_b" appended.
     */
    public static final String STATS_KEY_NONDOWNLOAD_BG_TRAFFIC = "gjfxzll_b";
    public static final String STATS_KEY_NONDOWNLOAD_TRAFFIC = "gjfxzll";
    /**
     * For novel keys the value is normally the field-name suffix in lower case. For example,
     * NOVEL_KSB_C_14A maps to "ksb_c_14a".
     */
    public static final String STATS_KEY_NOVEL_KSB_A_1_1 = "ksb_a_1_1";
    public static final String STATS_KEY_NOVEL_KSB_A_2_2 = "ksb_a_2_2";
    public static final String STATS_KEY_NOVEL_KSB_A_3 = "ksb_a_3";
    public static final String STATS_KEY_NOVEL_KSB_A_4 = "ksb_a_4";
    public static final String STATS_KEY_NOVEL_KSB_A_5 = "ksb_a_5";
    public static final String STATS_KEY_NOVEL_KSB_A_6 = "ksb_a_6";
    public static final String STATS_KEY_NOVEL_KSB_A_7 = "ksb_a_7";
    public static final String STATS_KEY_NOVEL_KSB_BG_1 = "ksb_bg_1";
    public static final String STATS_KEY_NOVEL_KSB_BG_2 = "ksb_bg_2";
    public static final String STATS_KEY_NOVEL_KSB_BG_3 = "ksb_bg_3";
    public static final String STATS_KEY_NOVEL_KSB_BG_4 = "ksb_bg_4";
    public static final String STATS_KEY_NOVEL_KSB_BG_5 = "ksb_bg_5";
    public static final String STATS_KEY_NOVEL_KSB_BG_6 = "ksb_bg_6";
    public static final String STATS_KEY_NOVEL_KSB_BG_7 = "ksb_bg_7";
    public static final String STATS_KEY_NOVEL_KSB_BG_8 = "ksb_bg_8";
    public static final String STATS_KEY_NOVEL_KSB_B_1 = "ksb_b_1";
    public static final String STATS_KEY_NOVEL_KSB_B_2 = "ksb_b_2";
    public static final String STATS_KEY_NOVEL_KSB_B_3 = "ksb_b_3";
    public static final String STATS_KEY_NOVEL_KSB_B_4 = "ksb_b_4";
    public static final String STATS_KEY_NOVEL_KSB_B_5 = "ksb_b_5";
    public static final String STATS_KEY_NOVEL_KSB_B_6 = "ksb_b_6";
    public static final String STATS_KEY_NOVEL_KSB_B_7 = "ksb_b_7";
    public static final String STATS_KEY_NOVEL_KSB_B_8 = "ksb_b_8";
    public static final String STATS_KEY_NOVEL_KSB_B_9 = "ksb_b_9";
    public static final String STATS_KEY_NOVEL_KSB_C_1 = "ksb_c_1";
    public static final String STATS_KEY_NOVEL_KSB_C_11 = "ksb_c_11";
    public static final String STATS_KEY_NOVEL_KSB_C_12 = "ksb_c_12";
    public static final String STATS_KEY_NOVEL_KSB_C_13 = "ksb_c_13";
    public static final String STATS_KEY_NOVEL_KSB_C_14A = "ksb_c_14a";
    public static final String STATS_KEY_NOVEL_KSB_C_14B = "ksb_c_14b";
    public static final String STATS_KEY_NOVEL_KSB_C_2 = "ksb_c_2";
    public static final String STATS_KEY_NOVEL_KSB_C_3 = "ksb_c_3";
    public static final String STATS_KEY_NOVEL_KSB_C_4 = "ksb_c_4";
    public static final String STATS_KEY_NOVEL_KSB_C_5 = "ksb_c_5";
    public static final String STATS_KEY_NOVEL_KSB_C_6 = "ksb_c_6";
    public static final String STATS_KEY_NOVEL_KSB_C_7 = "ksb_c_7";
    public static final String STATS_KEY_NOVEL_KSB_C_8 = "ksb_c_8";
    public static final String STATS_KEY_NOVEL_KSB_C_9 = "ksb_c_9";
    public static final String STATS_KEY_NOVEL_KSB_E_1_3A = "ksb_e_1_3a";
    public static final String STATS_KEY_NOVEL_KSB_E_2_3B = "ksb_e_2_3b";
    public static final String STATS_KEY_NOVEL_KSB_E_2_6 = "ksb_e_2_6";
    public static final String STATS_KEY_NOVEL_KSB_FS_1 = "ksb_fs_1";
    public static final String STATS_KEY_NOVEL_KSB_FS_2 = "ksb_fs_2";
    public static final String STATS_KEY_NOVEL_KSB_FS_3 = "ksb_fs_3";
    public static final String STATS_KEY_NOVEL_KSB_FS_4 = "ksb_fs_4";
    public static final String STATS_KEY_NOVEL_KSB_FS_5 = "ksb_fs_5";
    public static final String STATS_KEY_NOVEL_KSB_FS_6 = "ksb_fs_6";
    public static final String STATS_KEY_NOVEL_KSB_FS_7 = "ksb_fs_7";
    public static final String STATS_KEY_NOVEL_KSB_F_3B = "ksb_f_3b";
    public static final String STATS_KEY_NOVEL_KSB_F_6 = "ksb_f_6";
    public static final String STATS_KEY_NOVEL_KSB_G_1 = "ksb_g_1";
    public static final String STATS_KEY_NOVEL_KSB_G_10 = "ksb_g_10";
    public static final String STATS_KEY_NOVEL_KSB_G_2 = "ksb_g_2";
    public static final String STATS_KEY_NOVEL_KSB_G_3 = "ksb_g_3";
    public static final String STATS_KEY_NOVEL_KSB_G_4 = "ksb_g_4";
    public static final String STATS_KEY_NOVEL_KSB_G_5 = "ksb_g_5";
    public static final String STATS_KEY_NOVEL_KSB_G_6 = "ksb_g_6";
    public static final String STATS_KEY_NOVEL_KSB_G_7 = "ksb_g_7";
    public static final String STATS_KEY_NOVEL_KSB_G_8 = "ksb_g_8";
    public static final String STATS_KEY_NOVEL_KSB_G_9 = "ksb_g_9";
    public static final String STATS_KEY_NOVEL_KSB_I_1 = "ksb_i_1";
    public static final String STATS_KEY_NOVEL_KSB_I_2 = "ksb_i_2";
    public static final String STATS_KEY_NOVEL_KSB_I_3 = "ksb_i_3";
    public static final String STATS_KEY_NOVEL_KSB_I_4 = "ksb_i_4";
    public static final String STATS_KEY_NOVEL_KSB_I_5 = "ksb_i_5";
    public static final String STATS_KEY_NOVEL_KSB_I_6 = "ksb_i_6";
    public static final String STATS_KEY_NOVEL_KSB_I_7 = "ksb_i_7";
    public static final String STATS_KEY_NOVEL_KSB_I_8 = "ksb_i_8";
    public static final String STATS_KEY_NOVEL_KSB_I_9 = "ksb_i_9";
    public static final String STATS_KEY_NOVEL_KSB_J_1 = "ksb_j_1";
    public static final String STATS_KEY_NOVEL_KSB_J_2 = "ksb_j_2";
    public static final String STATS_KEY_NOVEL_KSB_J_3 = "ksb_j_3";
    public static final String STATS_KEY_NOVEL_KSB_J_4 = "ksb_j_4";
    public static final String STATS_KEY_NOVEL_KSB_K_1 = "ksb_k_1";
    public static final String STATS_KEY_NOVEL_KSB_K_2 = "ksb_k_2";
    /**
     * The LIGHT fields break the naming pattern: their names drop MCF, but their values contain
     * "ksb_mcf_light_". A search by field name for MCF keys will miss them.
     */
    public static final String STATS_KEY_NOVEL_KSB_LIGHT_0 = "ksb_mcf_light_0";
    public static final String STATS_KEY_NOVEL_KSB_LIGHT_1 = "ksb_mcf_light_1";
    public static final String STATS_KEY_NOVEL_KSB_MCF_DH_0 = "ksb_mcf_dh_0";
    public static final String STATS_KEY_NOVEL_KSB_MCF_DH_1 = "ksb_mcf_dh_1";
    public static final String STATS_KEY_NOVEL_KSB_MCF_DH_2 = "ksb_mcf_dh_2";
    public static final String STATS_KEY_NOVEL_KSB_MCF_DH_3 = "ksb_mcf_dh_3";
    public static final String STATS_KEY_NOVEL_KSB_MCF_QD_0 = "ksb_mcf_qd_0";
    public static final String STATS_KEY_NOVEL_KSB_MCF_QD_1 = "ksb_mcf_qd_1";
    public static final String STATS_KEY_NOVEL_KSB_MCF_ST_0 = "ksb_mcf_st_0";
    public static final String STATS_KEY_NOVEL_KSB_MCF_ST_1 = "ksb_mcf_st_1";
    public static final String STATS_KEY_NOVEL_KSB_MCF_WD_0 = "ksb_mcf_wd_0";
    public static final String STATS_KEY_NOVEL_KSB_MCF_WD_1 = "ksb_mcf_wd_1";
    public static final String STATS_KEY_NOVEL_KSB_MCF_WN_0 = "ksb_mcf_wn_0";
    public static final String STATS_KEY_NOVEL_KSB_MCF_WN_1 = "ksb_mcf_wn_1";
    public static final String STATS_KEY_NOVEL_KSB_MCF_YL_0 = "ksb_mcf_yl_0";
    public static final String STATS_KEY_NOVEL_KSB_MCF_YL_1 = "ksb_mcf_yl_1";
    public static final String STATS_KEY_NOVEL_KSB_MLPX_1 = "ksb_mlpx_1";
    public static final String STATS_KEY_NOVEL_KSB_MLPX_2 = "ksb_mlpx_2";
    public static final String STATS_KEY_NOVEL_KSB_M_3A = "ksb_m_3a";
    public static final String STATS_KEY_NOVEL_KSB_O_1 = "ksb_o_1";
    public static final String STATS_KEY_NOVEL_KSB_O_3A = "ksb_o_3a";
    public static final String STATS_KEY_NOVEL_KSB_O_W = "ksb_o_w";
    public static final String STATS_KEY_NOVEL_KSB_Q_1 = "ksb_q_1";
    public static final String STATS_KEY_NOVEL_KSB_Q_2 = "ksb_q_2";
    public static final String STATS_KEY_NOVEL_KSB_Q_3 = "ksb_q_3";
    public static final String STATS_KEY_NOVEL_KSB_RC_1 = "ksb_rc_1";
    public static final String STATS_KEY_NOVEL_KSB_RC_10 = "ksb_rc_10";
    public static final String STATS_KEY_NOVEL_KSB_RC_11 = "ksb_rc_11";
    public static final String STATS_KEY_NOVEL_KSB_RC_2 = "ksb_rc_2";
    /**
     * STATS_KEY_LAUNCH uses prefix c_, while the launcher FPS keys below use cm_c_. The two
     * prefixes are separate key spaces.
     */
    public static final String STATS_KEY_LAUNCH = "c_1110";
    /**
     * Launcher FPS keys map 10 to 60 fps onto cm_c_1 to cm_c_6. There is only one set of six here,
     * unlike the popup/popdown sets for the menu panel and window list.
     */
    public static final String STATS_KEY_LAUNCHER_FPS_10 = "cm_c_1";
    public static final String STATS_KEY_LAUNCHER_FPS_20 = "cm_c_2";
    public static final String STATS_KEY_LAUNCHER_FPS_30 = "cm_c_3";
    public static final String STATS_KEY_LAUNCHER_FPS_40 = "cm_c_4";
    public static final String STATS_KEY_LAUNCHER_FPS_50 = "cm_c_5";
    public static final String STATS_KEY_LAUNCHER_FPS_60 = "cm_c_6";
    /**
     * The two backup cases take sp_80 and sp_81, and plain loss takes sp_82. The numbers do not
     * follow the field order.
     */
    public static final String STATS_KEY_LAUNCHER_MODEL_DATA_LOST = "sp_82";
    public static final String STATS_KEY_LAUNCHER_MODEL_DATA_LOST_AND_BACKUP_INVALID = "sp_80";
    public static final String STATS_KEY_LAUNCHER_MODEL_DATA_LOST_AND_BACKUP_VALID = "sp_81";
    public static final String STATS_KEY_LAUNCHER_SEARCHBAR_AVAILABLE = "k09";
    public static final String STATS_KEY_LAUNCHER_WIDGET_ADDED_BY_USER = "speed_dial_add";
    public static final String STATS_KEY_LAUNCH_NORMAL_UC_BROWSER_FROM_AC_VERSION = "k02";
    public static final String STATS_KEY_LONG_RUNNING_JS = "h_237";

}
