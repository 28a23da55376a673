/*
 * Defines only public static final String fields and no methods, so the class holds no mutable
 * state and needs no call order. Each field is a compile-time constant, which the Java compiler
 * copies into every class that reads it, so a changed value reaches callers only once they are
 * recompiled as well. Fields are grouped by a shared name prefix and, in most groups, by a shared
 * value prefix plus a running number. Several groups pair a total key with a success or failure
 * key at a fixed numeric offset. Because a few values repeat or break the numbering, code that
 * matches keys must compare the exact literal rather than infer it from its neighbours.
 */
package com.MelvaLor.model;

// Public string constants that hold statistics key names.
public class StatsKeysDef {
    /**
     * Fields here sit in rough alphabetical order of constant name, not in order of value. The
     * three font-size keys therefore read sf_07, sf_04, sf_03 from top to bottom, so the value
     * suffix says nothing about position in the source.
     */
    public static final String STATS_KEY_IS_DEFAULT_FONTSIZE_WHEN_ENABLE_INTELLIGENT_LAYOUT = "sf_07";
    public static final String STATS_KEY_IS_NOT_DEFAULT_FONTSIZE_WHEN_DISABLE_INTELLIGENT_LAYOUT = "sf_04";
    public static final String STATS_KEY_IS_NOT_DEFAULT_FONTSIZE_WHEN_ENABLE_INTELLIGENT_LAYOUT = "sf_03";
    /**
     * The three injection-time keys rise with the range named in the constant: WITHIN_100MS is
     * h_290, LESS_1000MS is h_291 and BEYOND_1000MS is h_292. Alphabetical sorting lists them in
     * reverse. The h_ prefix is shared with network-check, net-cut, long-running-script and
     * weather keys further down, so before adding an h_ value, search the whole class to keep it
     * unique.
     */
    public static final String STATS_KEY_JS_INJECTION_BEYOND_1000MS = "h_292";
    public static final String STATS_KEY_JS_INJECTION_LESS_1000MS = "h_291";
    public static final String STATS_KEY_JS_INJECTION_WITHIN_100MS = "h_290";
    /**
     * This pair counts from zero: success is lk_0 and failure is lk_1. Most other groups start at
     * 1.
     */
    public static final String STATS_KEY_LOOKUP_BARCODE_FAILURE = "lk_1";
    public static final String STATS_KEY_LOOKUP_BARCODE_SUCCESS = "lk_0";
    /**
     * TOTAL is video_dy94 and SUCCESS is video_dy95, while EMBED_BAND takes the next number,
     * video_dy96. WITH_MANUAL_RETRY sits apart at video_dy123, next to the failure keys
     * video_dy120 to video_dy122 declared further down.
     */
    public static final String STATS_KEY_M3U8_DOWNLOAD_SUCCESS = "video_dy95";
    public static final String STATS_KEY_M3U8_DOWNLOAD_TOTAL = "video_dy94";
    public static final String STATS_KEY_M3U8_DOWNLOAD_WITH_MANUAL_RETRY = "video_dy123";
    public static final String STATS_KEY_M3U8_EMBED_BAND = "video_dy96";
    /**
     * Each segment-count bucket has a total key and a success key, interleaved so that the success
     * value is the total value plus one. For example, SEGMENT_300 is video_dy115 and
     * SUCCESS_SEGMENT_300 is video_dy116. Across the buckets 50, 100, 300 and MORE, the totals are
     * 111, 113, 115 and 117.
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
     * The three force-zoom switch keys jump from sjsf_02 to sjsf_04. The combined manual-and-auto
     * case takes the 04 value, not the next free number.
     */
    public static final String STATS_KEY_MANUAL_AND_AUTO_ENABLE_FORCE_ZOOM_PAGE_SWITCH_ON = "sjsf_04";
    public static final String STATS_KEY_MANUAL_ENABLE_FORCE_ZOOM_PAGE_SWITCH_OFF = "sjsf_02";
    public static final String STATS_KEY_MANUAL_ENABLE_FORCE_ZOOM_PAGE_SWITCH_ON = "sjsf_01";
    /**
     * Each frame-rate bucket name maps to the value suffix by dividing by ten. Popup keys use
     * suffixes 1 to 6 and popdown keys add six. Worked example: FPS_40 popup is cm_m_4 and FPS_40
     * popdown is cm_m_10 (4 + 6). Sorting by name puts the popdown block first even though its
     * numbers are higher.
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
    /**
     * The wee_ value family is spread across the class: wee_7 for the loading icon, wee_25 here,
     * wee_27 for visit history and wee_32 to wee_37 for the add-and-sync group. A new wee_ key
     * must be checked against all of them.
     */
    public static final String STATS_KEY_MENU_BOOKMARK_HISTORY_TIMES = "wee_25";
    /**
     * The dialog keys number show as 3, confirm as 1 and cancel as 2. The numbering does not
     * follow the order in which the dialog is shown and then answered.
     */
    public static final String STATS_KEY_MIMARKET_COMMENT_CANCEL = "to_store2";
    public static final String STATS_KEY_MIMARKET_COMMENT_CONFIRM = "to_store1";
    public static final String STATS_KEY_MIMARKET_COMMENT_DLG_SHOW = "to_store3";
    /**
     * The two mini-player button keys are adjacent, pause video_dy25 and play video_dy26. The
     * volume-key constant reuses the same family at video_dy23, so the video_dy numbers are shared
     * by many unrelated groups throughout the class.
     */
    public static final String STATS_KEY_MINI_PAUSE_BUTTON_CLICK = "video_dy25";
    public static final String STATS_KEY_MINI_PLAY_BUTTON_CLICK = "video_dy26";
    /**
     * The push-message keys are egc_001 to egc_004 with three-digit padding, so egc_1 would not
     * match any of them. The constant spelt STATS_KEY_MSG_PUSH_REVEIVE_MSG holds egc_001, the
     * lowest number, although name sorting lists it last.
     */
    public static final String STATS_KEY_MSG_PUSH_CLICK_MSG = "egc_002";
    public static final String STATS_KEY_MSG_PUSH_DELETE_MSG = "egc_003";
    public static final String STATS_KEY_MSG_PUSH_RECEIVE_VIDEO_MSG = "egc_004";
    public static final String STATS_KEY_MSG_PUSH_REVEIVE_MSG = "egc_001";
    /**
     * Laid out exactly like the menu-panel frame-rate keys but with the cm_l_ prefix. Popup
     * FPS_n/10 gives suffixes 1 to 6 and popdown adds six, so POPDOWN_FPS_20 is cm_l_8.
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
     * Sync and cancel keys alternate by count. For count 1, sync is wee_32 and cancel is wee_33.
     * For count 5 they are wee_34 and wee_35, and for count 10 they are wee_36 and wee_37. Sync is
     * always the even value and cancel the next odd one.
     */
    public static final String STATS_KEY_NAVISYNC_ADD_AND_CANCEL_1 = "wee_33";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_CANCEL_10 = "wee_37";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_CANCEL_5 = "wee_35";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_SYNC_1 = "wee_32";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_SYNC_10 = "wee_36";
    public static final String STATS_KEY_NAVISYNC_ADD_AND_SYNC_5 = "wee_34";
    /**
     * The network-check keys use two separate runs of the h_ family: h_7 to h_16 for clicks and
     * repair steps, and h_39 to h_42 for access-point and proxy results. Neither run follows name
     * order. For example, REQUEST_ROOT_SUCCESS is h_9 and REQUEST_ROOT_FAILED is h_10.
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
     * These six keys run net_11 to net_16 in the order 2G, 2_5G, 2_75G, 3G, 4G, then UNKNOWN. The
     * unknown case takes the highest suffix, so a later generation added after 4G cannot simply
     * take the next number without moving out of this ascending order.
     */
    public static final String STATS_KEY_NETWORK_CLASS_2G = "net_11";
    public static final String STATS_KEY_NETWORK_CLASS_2_5G = "net_12";
    public static final String STATS_KEY_NETWORK_CLASS_2_75G = "net_13";
    public static final String STATS_KEY_NETWORK_CLASS_3G = "net_14";
    public static final String STATS_KEY_NETWORK_CLASS_4G = "net_15";
    public static final String STATS_KEY_NETWORK_CLASS_UNKNOWN = "net_16";
    /**
     * The three net-cut keys are h_155, h_157 and h_158. Their numbers do not continue the h_ runs
     * above.
     */
    public static final String STATS_KEY_NET_CUT_ON_ERROR_PAGE = "h_155";
    public static final String STATS_KEY_NET_CUT_ON_LOAD_URL = "h_157";
    public static final String STATS_KEY_NET_CUT_ON_THIRD_PART_INVOKE = "h_158";
    /**
     * The background variant is the foreground value with _b appended, gjfxzll becoming gjfxzll_b.
     * A match on the shorter string as a prefix would therefore also catch the background key.
     */
    public static final String STATS_KEY_NONDOWNLOAD_BG_TRAFFIC = "gjfxzll_b";
    public static final String STATS_KEY_NONDOWNLOAD_TRAFFIC = "gjfxzll";
    /**
     * In the NOVEL_KSB_ group the part of the constant name after NOVEL_KSB_ equals the part of
     * the value after ksb_, written in lower case. For example, C_14A maps to ksb_c_14a and E_1_3A
     * maps to ksb_e_1_3a. The LIGHT pair below is the one exception to this rule.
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
    /**
     * Within each lettered sub-series the names sort as strings, not as numbers. C_1 is followed
     * by C_11, C_12, C_13, C_14A and C_14B before C_2, because the character 1 sorts before 2
     * whatever digits follow it.
     */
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
    /**
     * G_10 is placed directly after G_1 for the same string-sort reason, ahead of G_2 through G_9.
     */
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
     * These two break the naming rule of the group. LIGHT_0 and LIGHT_1 hold ksb_mcf_light_0 and
     * ksb_mcf_light_1, carrying the mcf segment that the following MCF_ constants show in their
     * names.
     */
    public static final String STATS_KEY_NOVEL_KSB_LIGHT_0 = "ksb_mcf_light_0";
    public static final String STATS_KEY_NOVEL_KSB_LIGHT_1 = "ksb_mcf_light_1";
    /**
     * Each MCF_ sub-series uses suffix 0 as its first state, unlike most KSB series, which start
     * at 1. DH has four states (0 to 3) and the others have two.
     */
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
    /**
     * The RC keys are ordered 1, 10, 11, 2 by string sort, so RC_2 (ksb_rc_2) is declared last
     * although it has the smallest number.
     */
    public static final String STATS_KEY_NOVEL_KSB_RC_1 = "ksb_rc_1";
    public static final String STATS_KEY_NOVEL_KSB_RC_10 = "ksb_rc_10";
    public static final String STATS_KEY_NOVEL_KSB_RC_11 = "ksb_rc_11";
    public static final String STATS_KEY_NOVEL_KSB_RC_2 = "ksb_rc_2";
    public static final String STATS_KEY_LAUNCH = "c_1110";
    /**
     * Unlike the menu-panel and window-list families, the launcher has a single frame-rate set.
     * Here the suffix is simply the bucket divided by ten: FPS_30 is cm_c_3 and FPS_60 is cm_c_6.
     */
    public static final String STATS_KEY_LAUNCHER_FPS_10 = "cm_c_1";
    public static final String STATS_KEY_LAUNCHER_FPS_20 = "cm_c_2";
    public static final String STATS_KEY_LAUNCHER_FPS_30 = "cm_c_3";
    public static final String STATS_KEY_LAUNCHER_FPS_40 = "cm_c_4";
    public static final String STATS_KEY_LAUNCHER_FPS_50 = "cm_c_5";
    public static final String STATS_KEY_LAUNCHER_FPS_60 = "cm_c_6";
    /**
     * The model-data keys number the outcomes in reverse of name order. DATA_LOST is sp_82,
     * LOST_AND_BACKUP_VALID is sp_81 and LOST_AND_BACKUP_INVALID is sp_80. The sp_ family
     * continues with the weather location keys sp_88 and sp_89.
     */
    public static final String STATS_KEY_LAUNCHER_MODEL_DATA_LOST = "sp_82";
    public static final String STATS_KEY_LAUNCHER_MODEL_DATA_LOST_AND_BACKUP_INVALID = "sp_80";
    public static final String STATS_KEY_LAUNCHER_MODEL_DATA_LOST_AND_BACKUP_VALID = "sp_81";
    public static final String STATS_KEY_LAUNCHER_SEARCHBAR_AVAILABLE = "k09";
    /**
     * This value is a descriptive phrase, speed_dial_add, rather than a prefix and number, so no
     * numbering rule applies to it.
     */
    public static final String STATS_KEY_LAUNCHER_WIDGET_ADDED_BY_USER = "speed_dial_add";
    public static final String STATS_KEY_LAUNCH_NORMAL_UC_BROWSER_FROM_AC_VERSION = "k02";
    public static final String STATS_KEY_LONG_RUNNING_JS = "h_237";

    /**
     * Both values are plain words. They differ from STATS_OFFLINE_DOWNLOAD further down, which
     * holds dl_2, so two similarly named constants report under distinct keys.
     */
    public static final String STATS_KEY_VIDEO_OFFLINE_DOWNLOAD = "offline_download";
    public static final String STATS_KEY_VIDEO_PLAY_ONLINE = "play_online";
    public static final String STATS_KEY_VIDEO_PLAYER_FLV_RESPONE_FAIL = "kn_5";
    public static final String STATS_KEY_VIDEO_PLAYER_SHOW_EPISODES_AND_DOWNLOAD_BUTTON = "kn_4";

    /**
     * The seven sniffer events each come in two variants whose values differ only in the last
     * letter, _y here and _q in the block below. The values begin with a capital S, and Java
     * string comparison is case-sensitive, so matching must keep that case.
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
     * The four loading-time buckets take wkspft_01 to wkspft_04 in range order. Neighbouring
     * ranges in the names share an endpoint, 2 in both 0_2 and 2_5, so where a value exactly on a
     * boundary lands is decided by whatever code picks the key, not here.
     */
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_0_2 = "wkspft_01";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_2_5 = "wkspft_02";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_5_10 = "wkspft_03";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_10 = "wkspft_04";

    /**
     * wkspft_05 also serves as the stem of the five on-exit loading-time keys further down, which
     * append _1 to _5 to it. A prefix match on wkspft_05 would count those too.
     */
    public static final String STATS_KEY_VIDEOPLAYER_EXIT_PLAYING_LOADING = "wkspft_05";

    /**
     * The five video-length buckets take wkspft_06 to wkspft_10 in ascending range order, the last
     * bucket named only by its lower bound 100.
     */
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_0_10 = "wkspft_06";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_10_30 = "wkspft_07";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_30_60 = "wkspft_08";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_60_100 = "wkspft_09";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_VIDEO_LENGTH_100 = "wkspft_10";

    /**
     * The watching-length numbering is not in range order. 0_10 is wkspft_11, 30_60 is wkspft_12,
     * 60_100 is wkspft_13 and 100 is wkspft_14, while 10_30, the second range, is wkspft_30. A
     * lookup must use the table rather than compute 11 plus the bucket index.
     */
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_0_10 = "wkspft_11";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_30_60 = "wkspft_12";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_60_100 = "wkspft_13";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_100 = "wkspft_14";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYING_WATCHING_LENGTH_10_30 = "wkspft_30";
    /**
     * wkspft_20 sits between the count buckets (15 to 18) and the dialog key (22) in value. It is
     * declared here next to the watching-length keys.
     */
    public static final String STATS_KEY_VIDEOPLAYER_EXIT_FULLSCREEN_CLICKED_VIEW = "wkspft_20";

    /**
     * The on-exit buckets use five ranges where the plain loading-time keys use four. The last
     * plain range, 10 and up, is split here into 10_20 and 20_MORE. Worked example: an on-exit
     * value in the 5_10 range maps to wkspft_05_3.
     */
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_ON_EXIT_0_2 = "wkspft_05_1";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_ON_EXIT_2_5 = "wkspft_05_2";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_ON_EXIT_5_10 = "wkspft_05_3";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_ON_EXIT_10_20 = "wkspft_05_4";
    public static final String STATS_KEY_VIDEOPLAYER_LOADING_TIME_ON_EXIT_20_MORE = "wkspft_05_5";

    /**
     * The count buckets 1, 2_3, 4_6 and 7 take wkspft_15 to wkspft_18 in order. The name of the
     * last bucket gives only its lower bound.
     */
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_1 = "wkspft_15";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_2_3 = "wkspft_16";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_4_6 = "wkspft_17";
    public static final String STATS_KEY_VIDEOPLAYER_PLAYED_LOADING_COUNT_7 = "wkspft_18";

    public static final String STATS_KEY_VIDEOPLAYER_SHOW_PLAYING_ONLING_OR_DOWNLOAD_DIALOG = "wkspft_22";
    /**
     * The twenty download keys that follow are numbered 1 to 20 in declaration order after a
     * shared stem. Within them, the five timing keys from FIVE_SECOND to FORTY_SECOND_MORE take 3
     * to 7, with the open-ended bucket last.
     */
    public static final String STATS_KEY_VITAMIO_DL_REQUEST = "vitamio_dl_1";
    public static final String STATS_KEY_VITAMIO_DL_SUCCESS = "vitamio_dl_2";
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
    /**
     * The add-on update dialog uses mo_20 for showing and mo_21 for confirming, the two highest
     * numbers in the consecutive mo_ run.
     */
    public static final String STATS_KEY_VIDEO_VIDEOBOX_ADDON_UPDATE_DIALOG_POPUP = "mo_20";
    public static final String STATS_KEY_VIDEO_VIDEOBOX_ADDON_UPDATE_DIALOG_CONFIRMED = "mo_21";

    /**
     * The mo_ keys run from mo_1 to mo_21 across several blocks, plus mo_50 for
     * FAVOURITE_CLICKED_WEBPAGE, which stands well apart. Here DOWNLOADING_CLICKED is mo_6, while
     * its PLAYER and WEBPAGE variants are mo_3 and mo_5, so variant numbers are not offsets of the
     * base.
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
    /**
     * Paired with the popup key above it: the popup is mo_18 and the invalid-URL outcome is mo_19.
     */
    public static final String STATS_KEY_VIDEO_INVALID_DIALOG_POPUP_URL_INVALID = "mo_19";
    /**
     * 不支持wifi续传对话框点击取消下载
     */
    public static final String STATS_KEY_WIFI_UNSUPPORT_DIALOG_CANCEL_DOWNLOAD = "sh_08";
    /**
     * Each size bucket's success key is its failure key plus seven. For 300M, success is
     * video_dy155 and failure, declared further down, is video_dy148. The seven success buckets
     * run video_dy152 to video_dy158 from 50M to 1G_MORE.
     */
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_50M = "video_dy152";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_100M = "video_dy153";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_200M = "video_dy154";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_300M = "video_dy155";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_500M = "video_dy156";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_1G = "video_dy157";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_SUCCESS_SIZE_1G_MORE = "video_dy158";
    /**
     * These three values are zero-padded to two digits, video_dy08 and video_dy07, so an unpadded
     * video_dy8 would not match. The local-click key, video_dy12, does not continue their run.
     */
    public static final String STATS_KEY_VIDEO_FAVOURITE_CLICK = "video_dy08";
    public static final String STATS_KEY_VIDEO_DOWNLOAD_CLICK = "video_dy07";
    public static final String STATS_KEY_VIDEO_LOCAL_CLICK = "video_dy12";
    public static final String STATS_KEY_VIDEO_CAN_PREVIEW = "dvp02";
    public static final String STATS_KEY_VIDEO_CAN_NOT_PREVIEW = "dvp03";
    public static final String STATS_KEY_VOLUMN_KEY_PRESS = "video_dy23";

    /**
     * The single and multi-segment counters alternate total then success. Single is video_dy107
     * and video_dy108, multi is video_dy109 and video_dy110, so each success value is its total
     * plus one.
     */
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DOWNLOAD_TOTAL = "video_dy107";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DOWNLOAD_SUCCESS = "video_dy108";
    public static final String STATS_KEY_VIDEO_MULTI_SEG_DOWNLOAD_TOTAL = "video_dy109";
    public static final String STATS_KEY_VIDEO_MULTI_SEG_DOWNLOAD_SUCCESS = "video_dy110";

    /**
     * The three quality settings take video_dy91 to video_dy93 in the order NORMAL, HIGH,
     * SUPERHIGH, after the definition click at video_dy90. The loading-time keys below follow the
     * same quality order at video_dy37 to video_dy39.
     */
    public static final String STATS_KEY_VIDEO_DOWNLOAD_DEFINITION_CLICK = "video_dy90";
    public static final String STATS_KEY_VIDEO_DOWNLOAD_SETTING_NORMAL = "video_dy91";
    public static final String STATS_KEY_VIDEO_DOWNLOAD_SETTING_HIGH = "video_dy92";
    public static final String STATS_KEY_VIDEO_DOWNLOAD_SETTING_SUPERHIGH = "video_dy93";

    /**
     * The selection keys run mo_7 to mo_13 except mo_11, which belongs to
     * STATS_KEY_VIDEO_DOWNLOADING_TAB_VIDEO_CLICKED declared above. The COMPLETE and NOCOMPLETE
     * variants take mo_12 and mo_13.
     */
    public static final String STATS_KEY_VIDEO_SELECTING_VIDEO_SHOWED = "mo_7";
    public static final String STATS_KEY_VIDEO_SELECTING_VIDEO_CLICKED = "mo_8";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB_VIDEO_CLICKED = "mo_9";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB2DOWNLOADING_TAB = "mo_10";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB_VIDEO_CLICKED_COMPLETE = "mo_12";
    public static final String STATS_KEY_VIDEO_SELECTING_TAB_VIDEO_CLICKED_NOCOMPLETE = "mo_13";
    /**
     * OPENED is mo_1 and the WIFI variant is mo_2. The four range buckets take mo_14 to mo_17, but
     * 0_6, the first range by its name, holds the highest value, mo_17.
     */
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED = "mo_1";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_WIFI = "mo_2";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_6_12 = "mo_14";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_12_18 = "mo_15";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_18_24 = "mo_16";
    public static final String STATS_KEY_VIDEO_MEDIA_PLAYER_OPENED_0_6 = "mo_17";

    /**
     * These three count downward against their declaration order: CAN_SWITCH_SOURCE is
     * video_dy162, SUCCESS video_dy161 and FAIL video_dy160.
     */
    public static final String STATS_KEY_VIDEO_DL_FAIL_CAN_SWITCH_SOURCE = "video_dy162";
    public static final String STATS_KEY_VIDEO_DL_FAIL_SWITCH_SOURCE_SUCCESS = "video_dy161";
    public static final String STATS_KEY_VIDEO_DL_FAIL_SWITCH_SOURCE_FAIL = "video_dy160";
    /**
     * The M3U8 failure key (video_dy120) begins a consecutive run that continues with
     * SINGLE_SEG_FAIL video_dy121, SINGLE_SEG_DL_2 video_dy122 and the manual-retry key
     * video_dy123 declared near the top.
     */
    public static final String STATS_KEY_VIDEO_M3U8_FAIL = "video_dy120";
    /**
     * The failure-size buckets are video_dy145 to video_dy151, seven below their success
     * counterparts. Only the failure side has an UNKNOWN bucket, at video_dy159, so a size that
     * cannot be classified has no success key to move to.
     */
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_50M = "video_dy145";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_100M = "video_dy146";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_200M = "video_dy147";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_300M = "video_dy148";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_500M = "video_dy149";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_1G = "video_dy150";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_1G_MORE = "video_dy151";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_FAIL_SIZE_UNKNOWN = "video_dy159";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_FAIL = "video_dy121";
    public static final String STATS_KEY_VIDEO_LOADING_TIMES_NORMAL = "video_dy37";
    public static final String STATS_KEY_VIDEO_LOADING_TIMES_HIGH = "video_dy38";
    public static final String STATS_KEY_VIDEO_LOADING_TIMES_SUPER_HIGH = "video_dy39";
    public static final String STATS_KEY_VIDEO_SINGLE_SEG_DL_2 = "video_dy122";
    /**
     * video_dy163 is the highest video_dy number in the class, so it marks the current end of that
     * family.
     */
    public static final String STATS_KEY_VIDEO_ONERROR_AFTER_ONPREPARE = "video_dy163";
    public static final String STATS_KEY_WEBAPP_BOOKMARK_CLOSE = " webappBookmark_1";
    public static final String STATS_KEY_WEBAPP_BOOKMARK_ADD = " webappBookmark_2";
    public static final String STATS_KEY_WEBAPP_BOOKMARK_SHOW = " webappBookmark_3";
    /**
     * The recommendation-banner keys run qy_2 to qy_5. CLOSE_BTN_REACH_MAX sits between the
     * negative and positive button keys in value.
     */
    public static final String STATS_KEY_WEBAPP_REC_BANNER_CLICK_CLOSE = "qy_2";
    public static final String STATS_KEY_WEBAPP_REC_BANNER_CLICK_NEGATIVE_BTN = "qy_3";
    public static final String STATS_KEY_WEBAPP_REC_BANNER_CLICK_CLOSE_BTN_REACH_MAX = "qy_4";
    public static final String STATS_KEY_WEBAPP_REC_BANNER_CLICK_POSITIVE_BTN = "qy_5";

    /**
     * Part of the scattered wee_ family, which also uses wee_25, wee_27 and wee_32 to wee_37.
     */
    public static final String STATS_KEY_WEBVIEW_LOADING_ICON_APPEAR = "wee_7";

    public static final String STATS_KEY_VISIT_HISTORY_TIMES = "wee_27";

    /**
     * Weather keys use two value prefixes, gee_ and evan_, which are not tied to widget versus
     * view. WIDGET_EXPANDED is gee_1 while VIEW_EXPANDED is evan_3. Clicks are mostly evan_ (2 to
     * 11 and 21 to 24) and page opens and push settings mostly gee_.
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
    /**
     * Update success and failure are not adjacent: h_201 and h_217. They come from the shared h_
     * family rather than the weather prefixes.
     */
    public static final String STATS_KEY_WEATHER_UPDATE_SUCCESS = "h_201";
    public static final String STATS_KEY_WEATHER_UPDATE_FAILED = "h_217";
    /**
     * The failure key here, sp_88, sits one below the plain use key, sp_89. This extends the sp_
     * family used by the launcher model keys.
     */
    public static final String STATS_KEY_WEATHER_USE_AMAP_FAILED = "sp_88";
    public static final String STATS_KEY_WEATHER_USE_AMAP = "sp_89";
    public static final String STATS_KEY_WEATHER_TODAY_REGION_CLICK = "gee_49";
    public static final String STATS_KEY_WEATHER_FEATURE_REGION_CLICK = "gee_48";
    public static final String STATS_KEY_WEBCORE_LOAD_PIC_FAILED = "pic_fail";
    /**
     * The slide keys are padded to three digits, ffabb_000 to ffabb_003, and numbered in the order
     * count, failure, success, then success after failure.
     */
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_COUNT = "ffabb_000";               // 水平左右滑动次数
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_FAILURE = "ffabb_001";            // 水平左右滑动失败次数
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_SUCCESS = "ffabb_002";            // 水平左右滑动成功次数
    public static final String STATS_KEY_WEBWINDOW_HORIZONTAL_SLIDE_SUCCESS_AFTER_FAILURE = "ffabb_003";// 水平左右滑动先失败后成功次数

    /**
     * This is the only value in the class that ends with an underscore, and it carries no number.
     */
    public static final String STATS_KEY_WINDOW_NUM_PV = "simein_";
    /**
     * The address-box keys take ym_urlbox_9 to ym_urlbox_12 in declaration order.
     */
    public static final String STATS_KEY_YM_URLBOX_TO_WEB_PAGE = "ym_urlbox_9";
    public static final String STATS_KEY_YM_URLBOX_TO_SEARCH_RESULT = "ym_urlbox_10";
    public static final String STATS_KEY_YM_URLBOX_CLEAR_SINGLE_HISTORY = "ym_urlbox_11";
    public static final String STATS_KEY_YM_URLBOX_CLEAR_ALL_HISTORY = "ym_urlbox_12";
    public static final String STATS_KEY_YOUKU_COMPLETE_START = "youku_inject";
    public static final String STATS_KEY_YOUKU_COMPLETE_FINISH = "youku_play_suc";
    /**
     * The gesture keys run ges_07 to ges_11 with two-digit padding, in declaration order.
     */
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_USING_TIMES = "ges_07";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_REVERT_TIMES = "ges_08";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_REMOVE_WINDOW = "ges_09";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_ADD_WINDOW = "ges_10";
    public static final String STATS_KEY_WINDOW_SWITCHER_GESTURE_SWICH_TO_LEFT_OR_RIGHT_WINDOW = "ges_11";
    /**
     * The download choice in this dialog is sh_07 and the cancel choice, declared above, is sh_08.
     * The wifi-only switch is sh_01.
     */
    public static final String STATS_KEY_WIFI_UNSUPPORT_DIALOG_CLICK_DOWNLOAD = "sh_07";
    public static final String STATS_KEY_WIFI_WIFI_ONLY_OPEN = "sh_01";
    /**
     * These upgrade keys drop the STATS_KEY_ name prefix. Their values run upgrade_dl_01 to
     * upgrade_dl_07 in declaration order, with each URL request followed by its failure key:
     * normal 02 and 03, the SAFE_URL pair 04 and 05.
     */
    public static final String UC_UPGRADE_REQUEST = "upgrade_dl_01";
    public static final String UC_UPGRADE_REQUEST_NOMARL_URL = "upgrade_dl_02"; 
    public static final String UC_UPGRADE_REQUEST_NOMRAL_URL_FAILED = "upgrade_dl_03"; 
    public static final String UC_UPGRADE_REQUEST_SAFE_URL = "upgrade_dl_04"; 
    public static final String UC_UPGRADE_REQUEST_SAFE_URL_FAILED = "upgrade_dl_05"; 
    public static final String UC_UPGRADE_REQUEST_DOWNLOAD_SUCCESS = "upgrade_dl_06"; 
    public static final String UC_UPGRADE_REQUEST_DOWNLOAD_FAILED = "upgrade_dl_07"; 
    
    /**
     * C4 to C6 use an upper-case C while the add-on keys c1 and c2 use lower case. Java string
     * equality is case-sensitive, so C1 and c1 are different keys and matching must keep the exact
     * case.
     */
    public static final String STAT_KEY_CHECK_DETAILS = "C6";
    public static final String STAT_KEY_DOWNLOAD_RECOMMEND = "C5";
    public static final String STAT_KEY_SHOW_RECOMMEND = "C4";
    public static final String STAT_KEY_ADDON_UNINSTALL = "c2";
    public static final String STAT_KEY_ADDON_INSTALL = "c1";
    
    /**
     * The passive keys use upper-case C from C8 to C13 in the order show toast 8, download 9,
     * detail 10, cancel 11, show in toast 12, quick install 13. Their names use the singular
     * STAT_KEY_ prefix.
     */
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
    
    /**
     * The three request counters take usreq1 to usreq3: total, success and failure, with no
     * separator before the digit.
     */
    public static final String STATS_US_REQ_TOTAL = "usreq1";            		//请求总数
    public static final String STATS_US_REQ_OK_COUNT = "usreq2";         		//请求成功返回总数
    public static final String STATS_US_REQ_FAIL_COUNT = "usreq3";       		//请求失败返回总数
    
	/**
	 * Each failure key is its success key with e appended. Normal success is dpreq2_n and failure
	 * dpreq2_ne, local success dpreq2_l and failure dpreq2_le. A prefix match on dpreq2_n
	 * therefore also counts dpreq2_ne.
	 */
	public static final String STATS_NORMAL_DISPATCHER_REQ_REAL_OK_COUNT = "dpreq2_n"; //普通任务成功数
	public static final String STATS_NORMAL_DISPATCHER_REQ_REAL_FAIL_COUNT = "dpreq2_ne"; //普通任务失败数
	public static final String STATS_LOCAL_DISPATCHER_REQ_REAL_OK_COUNT = "dpreq2_l"; //本地任务成功数
	public static final String STATS_LOCAL_DISPATCHER_REQ_REAL_FAIL_COUNT = "dpreq2_le"; //本地任务失败数
    
	/**
	 * These continue the a-number family used by the menu keys further down, at a164 and a165.
	 */
	public static final String STATS_REPORT_WEBSITE = "a164";
	public static final String STATS_SCREENSHOT_GRAFFITI = "a165";
	
	/**
	 * The page suffix in each name equals the value suffix: PAGE1 is p_1 through PAGE9, which is
	 * p_9.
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
	
    /**
     * The home-page action keys take sy_1 to sy_11 in declaration order.
     */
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
    
    /**
     * The reader keys here use jydd_1 to jydd_8. The scroll and load timing keys further down
     * start the same prefix again at jydd_100, leaving 9 to 99 unused in this class.
     */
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
    
    /**
     * These menu keys come from the a-number family. READMODE holds a96, the same string as
     * STATS_READ_MODEL declared further down, so counts reported under either name arrive under
     * one key.
     */
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_QUICKMODE = "a162";			//云加速开关
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_READMODE = "a96";			//阅读模式
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_MYVIDEO = "a166";			//我的视频
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_NOVEL_BOOKSHELF = "a167";	//小说书架
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_PLUGIN = "a168";				//在线插件
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_MENU_ACCOUNT = "a176";			//我的账户 

    /**
     * The settings keys use s_35 to s_50 but not in declaration order: BRIGHTNESS is s_49 and
     * SPEED_AND_SAVE s_50. CHECK_UPDATE takes a174 from the a-number family rather than an s_
     * value.
     */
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
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_SPEED_AND_SAVE = "s_50";	//省电加速
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_BRIGHTNESS = "s_49";		//屏幕亮度调节
    public static final String STATS_MENU_KEY_HOMEPAGE_2ND_SETTING_CHECK_UPDATE = "a174";	//检查更新
    
    /**
     * The two download-strategy keys take kndlspd_01 and kndlspd_02, zero-padded to two digits.
     */
    public static final String STATS_SMART_LIMT_DL_SWICH_OFF = "kndlspd_01";	// 下载策略开关 - 全网模式; 末位1表示已开启，0表示未开启
    public static final String STATS_SMART_LIMT_DL_SWICH_ON = "kndlspd_02";		// 下载策略开关 - 闲时模式; 末位1表示已开启，0表示未开启
    
    /**
     * The no-picture keys take knnopic_01 to knnopic_04 in declaration order.
     */
    public static final String STATS_SMART_NOPIC_OPEN = "knnopic_01";			// 无图下载设置item - 开启; 1；末位1表示该项已开启，0表示该项未开启
    public static final String STATS_SMART_NOPIC_CLOSE = "knnopic_02";			// 无图下载设置item - 关闭; 1；末位1表示该项已选中，0表示该项未选中
    public static final String STATS_SMART_NOPIC_OPEN_IN_NONE_WIFI = "knnopic_03";//非Wifi网络下开启无图下载; 1
    public static final String STATS_SMART_NOPIC_CHOOSE_NO_PIC = "knnopic_04";	//无图下载页面- 不下载任何网页图片，1
    
    /**
     * The storage-unavailable keys are knsd_01 and knsd_02.
     */
    public static final String STATS_SDCARD_UNVAILABLE_DIALOG = "knsd_01";		//iflow，SD卡不可用弹窗
    public static final String STATS_SDCARD_UNVAILABLE_REMIND_CRATE_TASK = "knsd_02";//iflow，下载列表界面点击创建下载任务，弹出SD卡不可用提示
    
    /**
     * The preload keys take ydyd_1 to ydyd_3. The share key beside them uses a separate prefix,
     * fx_1.
     */
    public static final String STATS_PRELOAD_READ_MODE_TOTAL_SITES = "ydyd_1";	//符合阅读模式网页链接数量	
    public static final String STATS_PRELOAD_READ_MODE_ON = "ydyd_2";			//阅读模式点击数量	
    public static final String STATS_PRELOAD_READ_MODE_SETTING_SWITCH = "ydyd_3";	//阅读模式设置开关状态	
    public static final String STATS_PRELOAD_READ_MODE_SHARE_FACEBOOK = "fx_1"; // 阅读模式分享数	
    
    public static final String STATS_USE_CMCC_DIALOG_SHOW_TIMES = "cmcc01";
    public static final String STATS_USE_CMCC_DIALOG_SELECT_YES_TIMES = "cmcc02";
    public static final String STATS_USE_CMCC_DIALOG_SELECT_NO_TIMES = "cmcc03";
    public static final String STATS_USE_CMCC_DIALOG_NO_TIPS_TIMES = "cmcc04";
    
    /**
     * Each of the three entry points has a display key in the 11 to 13 range and its answer keys
     * lower down. Back has display lyn_11 and checked lyn_4. Double back has display lyn_12,
     * ignore lyn_5 and ok lyn_6. Menu has display lyn_13, ignore lyn_7 and ok lyn_8.
     */
    public static final String STATS_SEND_TO_DESKTOP_BACK_CHECKED = "lyn_4";
    public static final String STATS_SEND_TO_DESKTOP_DOUBLE_BACK_IGNORE = "lyn_5";
    public static final String STATS_SEND_TO_DESKTOP_DOUBLE_BACK_OK = "lyn_6";
    public static final String STATS_SEND_TO_DESKTOP_MENU_IGNORE = "lyn_7";
    public static final String STATS_SEND_TO_DESKTOP_MENU_OK = "lyn_8";
    public static final String STATS_SEND_TO_DESKTOP_BACK_DISPLAY = "lyn_11";
    public static final String STATS_SEND_TO_DESKTOP_DOUBLE_BACK_DISPLAY = "lyn_12";
    public static final String STATS_SEND_TO_DESKTOP_MENU_DISPLAY = "lyn_13";
    
    /**
     * Showing the save-image dialog is d80 and accepting it is d81.
     */
    public static final String STATS_SAVE_IMAGE_DIALOG_SHOW = "d80";
    public static final String STATS_SAVE_IMAGE_DIALOG_YES = "d81";

    public static final String STATS_ROM_TOTAL_SIZE = "ucera_0";
    public static final String STATS_ROM_AVAILABLE_SIZE = "ucera_1";
    
    /**
     * Same value as STATS_MENU_KEY_HOMEPAGE_2ND_MENU_READMODE above. Both constants resolve to
     * a96, so a consumer cannot tell them apart by key.
     */
    public static final String STATS_READ_MODEL = "a96"; 		// 开启阅读模式数
    
    /**
     * The c and t series share digits for matching ranges. c2 to c8 and t2 to t8 name the same
     * time spans in the same order, for example c3 and t3 both refer to seven days. c0 and c1 pair
     * instead with the two list types at t0 and t1.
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

    /**
     * The dl_ values are spread over several blocks: dl_1 to dl_8, dl_10, dl_12 to dl_14, dl_17
     * and dl_19. Check the whole class before adding another.
     */
    public static final String STATS_ONE_KEY_UPDATEALL = "dl_17";		//一键升级

    public static final String STATS_LOADING_REDOWNLOAD = "dl_7";		//正在下载重新下载任务
    public static final String STATS_QUICK_BOARD = "a142";				//快捷入口
    public static final String STATS_QUICK_DOWNLOAD_BUTTON = "dl_6";	//快捷下载按钮
    /**
     * The web-app mode keys share the bmode_ prefix but mix letter-and-digit suffixes (b0, b2, b3)
     * with single letters (r, m).
     */
    public static final String STATS_ZOOMMODE = "a39";
    public static final String STATS_WEBAPP_SENDTODESKTOP = "bmode_b3";
    public static final String STATS_WEBAPP_REFRESH = "bmode_r";
    public static final String STATS_WEBAPP_ADDTOBOOKMARK = "bmode_b0";	
    public static final String STATS_WEBAPP_MENU = "bmode_m";
    public static final String STATS_SEND_PAGE = "a114";
    public static final String STATS_WEBAPP_SENDTONAVI = "bmode_b2";	
    /**
     * The reader timing keys follow in fixed blocks. Frame rate takes five buckets (jydd_100 to
     * 104), scroll-down time four (105 to 108), scroll-down data success and failure 109 and 110,
     * first data time 111 to 114, first data success and failure 115 and 116, hot cover time 117
     * to 120, item cover time 121 to 124, then hot cover 125 and 126 and item cover 127 and 128.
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
	
	/**
	 * Part of the scattered dl_ family, at dl_3, between local dl_1 and offline dl_2 and the
	 * renaming keys dl_4 and dl_5.
	 */
	public static final String STATS_UC_DOWNLOAD_HELPER = "dl_3";

    public static final String STATS_LOCAL_DOWNLOAD = "dl_1";
    public static final String STATS_OFFLINE_DOWNLOAD = "dl_2";
    /**
     * These two constants start with Stats_ rather than the upper-case prefix used elsewhere.
     * Callers must use the names exactly as declared.
     */
    public static final String Stats_EDIT_FILE_NAME = "dl_4";
    public static final String Stats_EDIT_SAVE_PATH = "dl_5";
    /**
     * The two single-delete names contain a double underscore before IN. The loading-list key is
     * dl_8 and the finished-list key dl_14.
     */
    public static final String STATS_SINGLE_DELETE_TASK__IN_LOADINGLIST = "dl_8";
    public static final String STATS_RENAME = "dl_10";
    public static final String STATS_OPEN_FOLDER = "dl_12";
    public static final String STATS_SAFE_SCAN = "dl_13";
    public static final String STATS_SINGLE_DELETE_TASK__IN_FINISHEDLIST = "dl_14";
    public static final String STATS_OPEN_TASK_DIALOG = "dl_19";

    /**
     * The a-number family mixes padded and unpadded forms: a02 here, a12 to a97 in two digits and
     * a1xx in three. The values are compared as whole strings, so a2 would not match a02.
     */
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
    /**
     * These two values are plain words rather than numbered keys, one of them with a capital first
     * letter and a trailing _1.
     */
    public static final String STATS_SHARE = "share";
    public static final String STATS_UC_NETWORK_DISK = "SkyDrive_1";

    /**
     * The upload keys take u_1 to u_3 in the order start, success, failure.
     */
    public static final String STATS_UPLOAD_START = "u_1";
    public static final String STATS_UPLOAD_SUCCESS = "u_2";
    public static final String STATS_UPLOAD_FAILED = "u_3";
}
