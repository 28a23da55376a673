/*
 * Wires the data-update system at startup and decides whether hardcoded data is applied at once or
 * left for StartupListener. init() registers that listener once, restores base info from a stored
 * payload or a legacy ini file, and creates the managers. It then attaches business callbacks,
 * item listeners, item handlers and param listeners, and mirrors serial-style base info with
 * stored settings in both directions. The static fields are shared with StartupListener and
 * UsServerCallback: runtimeApplied stops a second runtime-setting pass, pendingDefaultHome defers
 * a server update to the next business result, and hardcodedUsData carries data from init() to the
 * notifications.
 */
package com.uc.startup;

import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.model.ServiceModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.shellassetsres.ShellAssetsRes;
import com.uc.AppFlags;
import com.uc.business.listener.UsBusinessListeners;
import com.uc.browser.appstore.AppInstallQueue;
import com.uc.browser.homepage.HomeDataManager;
import com.uc.browser.homepage.SlAd;
import com.uc.browser.upgrade.core.UpgradeStats;
import com.uc.config.BaseInfoManager;
import com.uc.business.config.IniParser;
import com.uc.business.config.ItemDefaults;
import com.uc.business.config.ParamDefaults;
import com.uc.config.UsRecordStore;
import com.uc.browser.UcParamManager;
import com.uc.config.UsDataManager;
import com.uc.config.UsItemStore;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.proto.ShareCodec;
import com.uc.proto.kv.KeyValueList;
import com.uc.resourcelist.ResourceListManager;
import com.uc.resourcelist.ResourceRegistry;
import com.uc.storage.DirectoryPaths;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.util.HashMap;

public final class StartupTasks {
	/**
	 * Holds a value from init() until the listener finishes its NOTIFY_DEFERRED_STARTUP work and clears it.
	 * init() registers only while this is null, so repeated calls add no second listener.
	 */
	static Observer startupListener;
	/**
	 * Set true once the param load and runtime-setting update have run, either in
	 * applyRuntimeSettings() or in StartupListener; StartupListener checks it when the early flag
	 * is on so they are not repeated.
	 */
	static boolean runtimeApplied = false;
	/**
	 * Set by StartupListener on NOTIFY_TYPE_37 when the default home has no source;
	 * UsServerCallback consumes it by requesting a server update and resetting it to false.
	 */
	static boolean pendingDefaultHome = false;
	/**
	 * Hardcoded data held between init() and StartupListener; it is null again once synced, either
	 * on the immediate path or on NOTIFY_DEFERRED_STARTUP.
	 */
	static HashMap hardcodedUsData;

	/**
	 * Applies the runtime setting early only when AppFlags.earlyRuntimeSetting is on; otherwise
	 * StartupListener does it on NOTIFY_DEFERRED_STARTUP. Params are loaded first so the setting update
	 * sees them.
	 */
	private static void applyRuntimeSettings() {
		if (AppFlags.earlyRuntimeSetting) {
			UcParamManager.getInstance().load();
			SettingModel.updateRuntimeSetting(false);
			runtimeApplied = true;
		}
	}

	/**
	 * Builds a map of the two switch values from base info for native settings, leaving out any
	 * key whose value is null; with both missing, an empty map is passed.
	 */
	private static void syncNativeSwitches() {
		HashMap map = new HashMap();
		String base = BaseInfoManager.getInstance().getBaseInfo("statistic_switch");
		if (base != null) {
			map.put("statistic_switch", base);
		}
		String ua = BaseInfoManager.getInstance().getBaseInfo("x_ua_switch");
		if (ua != null) {
			map.put("x_ua_switch", ua);
		}
		SettingModel.syncUsBaseInfoSetting2Navtive(map);
	}

	/**
	 * Must run before the notifications StartupListener waits for, because it registers that
	 * listener; a repeat call skips registration while the field is still set, but repeats every
	 * other step.
	 */
	public static void init() {
		// 1. Register startup notification listener
		if (startupListener == null) {
			startupListener = new StartupListener();
			NotificationCenter.getInstance().addListener(startupListener,
					NotificationCenter.NOTIFY_DEFERRED_STARTUP);
			NotificationCenter.getInstance().addListener(startupListener,
					NotificationCenter.NOTIFY_TYPE_37);
		}

		// 2. Load base info
		BaseInfoManager baseInfoManager = BaseInfoManager.getInstance();
		boolean baseInfoLoaded = false;
		// The stored base/baseinfo payload is the first source of base info; null means nothing is
		// stored.
		KeyValueList proto = ShareCodec.loadPayload("base", "baseinfo");
		if (proto != null) {
			// Clearing before toMap makes the payload replace the manager's current base info
			// rather than merge with it.
			baseInfoManager.baseInfo.clear();
			ShareCodec.toMap(proto, baseInfoManager.baseInfo);
			baseInfoLoaded = true;
		}
		// Falls back to the legacy ini file when no payload exists or the payload decoded to
		// nothing; a non-empty payload skips the file entirely.
		if (!baseInfoLoaded || baseInfoManager.baseInfo.isEmpty()) {
			// A missing file leaves base info as it was, even if it is empty.
			String iniPath = DirectoryPaths.getUserDataDir() + "usbaseinfo.ini";
			if (new File(iniPath).exists()) {
				IniParser parser = new IniParser(iniPath);
				HashMap map = parser.parse();
				if (map != null && !map.isEmpty()) {
					// These six keys are dropped before the map becomes base info, so they are
					// never carried over from the ini file.
					map.remove("urlCmdMethod");
					map.remove("urlCmdParam1");
					map.remove("urlCmdUploadUrl");
					map.remove("imei");
					map.remove("imsi");
					map.remove("macaddress");

					// Each camel-case ini key is renamed to its underscore form, and an empty or
					// missing value drops the key entirely: extParam=abc becomes ext_param=abc,
					// while an empty extParam leaves neither key.
					String extParam = (String) map.remove("extParam");
					if (StringUtils.isNotEmpty(extParam)) {
						map.put("ext_param", extParam);
					}

					String cpParam = (String) map.remove("cpParam");
					if (StringUtils.isNotEmpty(cpParam)) {
						map.put("cp_param", cpParam);
					}

					String stFlag = (String) map.remove("stFlag");
					if (StringUtils.isNotEmpty(stFlag)) {
						map.put("st_flag", stFlag);
					}

					String liCloseFlag = (String) map.remove("liCloseFlag");
					if (StringUtils.isNotEmpty(liCloseFlag)) {
						map.put("li_close_flag", liCloseFlag);
					}

					String flInternal = (String) map.remove("flInternal");
					if (StringUtils.isNotEmpty(flInternal)) {
						map.put("fl_internal", flInternal);
					}

					// statsSwitch is renamed to statistic_switch, the key syncNativeSwitches()
					// reads later.
					String statsSwitch = (String) map.remove("statsSwitch");
					if (StringUtils.isNotEmpty(statsSwitch)) {
						map.put("statistic_switch", statsSwitch);
					}
				}
				// Only a non-empty result replaces base info and is saved; an ini file with no
				// usable keys leaves the current base info untouched.
				if (map != null && !map.isEmpty()) {
					baseInfoManager.baseInfo.clear();
					baseInfoManager.baseInfo = map;
					baseInfoManager.saveBaseInfo();
				}
			}
		}

		// 3. Initialize data managers
		UsDataManager.getInstance();
		HomeDataManager.getInstance();
		AppInstallQueue.getInstance();
		SettingModel.getInstance();
		ResourceListManager.getInstance();
		ItemDefaults.getDefault();
		UcParamManager.getInstance();
		StartupExtras.init();

		// 4. Wire business callbacks
		UsDataManager.getInstance().addBusinessCallback(JNIProxy.getInstance().getBusinessEventListener());
		UsDataManager.getInstance().addBusinessCallback(SlAd.getInstance());
		UsDataManager.getInstance().addBusinessCallback(HomeDataManager.getInstance());
		UsDataManager.getInstance().addBusinessCallback(AppInstallQueue.getInstance());
		UsDataManager.getInstance().addBusinessCallback(UsRecordStore.getInstance());
		UsDataManager.getInstance().addBusinessCallback(BaseInfoManager.getInstance());
		UsDataManager.getInstance().addBusinessCallback(ResourceListManager.getInstance());

		// 5. Wire item listeners
		UsDataManager dataManager = UsDataManager.getInstance();
		dataManager.addItemListener("reslist", UsRecordStore.getInstance());
		dataManager.addItemListener("lp_navi", HomeDataManager.getInstance());
		dataManager.addItemListener("app_store", AppInstallQueue.getInstance());
		dataManager.addItemListener("un_as_msgs", AppInstallQueue.getInstance());
		dataManager.addItemListener("un_apps", AppInstallQueue.getInstance());
		dataManager.addItemListener("cp_set_param", SettingModel.getInstance());
		dataManager.addItemListener("adblock_rule", SettingModel.getInstance());
		dataManager.addItemListener("adblock_app_rule", SettingModel.getInstance());
		dataManager.addItemListener("adv_dnlist", SettingModel.getInstance());
		dataManager.addItemListener("sl_operators_whitelist", SettingModel.getInstance());
		dataManager.addItemListener("inter_special_site_ua_list", SettingModel.getInstance());
		dataManager.addItemListener("refer_valuelist", SettingModel.getInstance());
		dataManager.addItemListener("preload_key", SettingModel.getInstance());
		dataManager.addItemListener("sl_uc_param", UcParamManager.getInstance());
		dataManager.addItemListener("netdisk_deny_list", ResourceListManager.getInstance());
		dataManager.addItemListener("allow_popup_list", ResourceListManager.getInstance());
		dataManager.addItemListener("baidushipin_whitelist", ResourceListManager.getInstance());
		dataManager.addItemListener("qvod_blacklist", ResourceListManager.getInstance());
		dataManager.addItemListener("bwlist_remote_video_sniff", ResourceListManager.getInstance());
		dataManager.addItemListener("addon_signature_list", ResourceListManager.getInstance());
		dataManager.addItemListener("download_whitelist", ResourceListManager.getInstance());
		dataManager.addItemListener("h5_reader_whitelist", ResourceListManager.getInstance());
		dataManager.addItemListener("bwlist_revert_baidu_converting", ResourceListManager.getInstance());
		dataManager.addItemListener("sl_h5video_blacklist", ResourceListManager.getInstance());
		dataManager.addItemListener("read_mode_list", ResourceListManager.getInstance());
		dataManager.addItemListener("cross_origin_whitelist", ResourceListManager.getInstance());
		dataManager.addItemListener("cross_target_whitelist", ResourceListManager.getInstance());
		dataManager.addItemListener("v_flvcd_whitelist", ResourceListManager.getInstance());
		dataManager.addItemListener("imgmodelist", ResourceListManager.getInstance());
		dataManager.addItemListener("appcenter_id_blacklist", ResourceListManager.getInstance());
		dataManager.addItemListener("localfoxy_list", ResourceListManager.getInstance());
		dataManager.addItemListener("hide_domainlist", ResourceListManager.getInstance());
		dataManager.addItemListener("ua_domainlist", ResourceListManager.getInstance());
		dataManager.addItemListener("bwlist_complete_video_sniff", ResourceListManager.getInstance());
		dataManager.addItemListener("share_url_tc_whitelist", ResourceListManager.getInstance());
		dataManager.addItemListener("bwlist_play_event_intercept", ResourceListManager.getInstance());
		dataManager.addItemListener("sl_start_search2", ItemDefaults.getDefault());
		dataManager.addItemListener("leftnav_banner", ItemDefaults.getDefault());
		dataManager.addItemListener("weather_picture", ItemDefaults.getDefault());
		dataManager.addItemListener("bc_msg", ItemDefaults.getDefault());
		dataManager.addItemListener("lp_dialog", ItemDefaults.getDefault());
		dataManager.addItemListener("sl_sidebar_custom", ItemDefaults.getDefault());
		dataManager.addItemListener("sl_download_ad", ItemDefaults.getDefault());
		dataManager.addItemListener("nlp_dlpage", ItemDefaults.getDefault());
		dataManager.addItemListener("yyskin_wallpaper", ItemDefaults.getDefault());
		dataManager.addItemListener("yyskin_skin", ItemDefaults.getDefault());
		dataManager.addItemListener("ui_fest_bui", ItemDefaults.getDefault());
		dataManager.addItemListener("ui_vip_bui", ItemDefaults.getDefault());
		dataManager.addItemListener("iu_kw_input", ItemDefaults.getDefault());
		dataManager.addItemListener("iu_url_input", ItemDefaults.getDefault());
		dataManager.addItemListener("sp_safeplugin", ItemDefaults.getDefault());
		dataManager.addItemListener("novel_reader", ItemDefaults.getDefault());
		dataManager.addItemListener("umsl_download_ad", ItemDefaults.getDefault());
		dataManager.addItemListener("sp_pluginpromote", ItemDefaults.getDefault());
		dataManager.addItemListener("baidu_video_js", ItemDefaults.getDefault());
		dataManager.addItemListener("js_inject", ItemDefaults.getDefault());
		dataManager.addItemListener("h5_reader_basejs", ItemDefaults.getDefault());
		dataManager.addItemListener("qvod_sniffer_basejs", ItemDefaults.getDefault());
		dataManager.addItemListener("revert_baidu_converting_basejs", ItemDefaults.getDefault());
		dataManager.addItemListener("play_event_intercept_js", ItemDefaults.getDefault());
		dataManager.addItemListener("npapi_plugin_download_tips", ItemDefaults.getDefault());
		dataManager.addItemListener("baidu_video_url_js_map", ItemDefaults.getDefault());
		dataManager.addItemListener("nl_abc_01", ItemDefaults.getDefault());
		dataManager.addItemListener("app_store_msg", ItemDefaults.getDefault());
		dataManager.addItemListener("tb2_ap_bkg", ItemDefaults.getDefault());
		dataManager.addItemListener("op_cooperate_acnt", ItemDefaults.getDefault());
		dataManager.addItemListener("webapp_rec_sites", ItemDefaults.getDefault());
		// Handlers are added in the order ResourceListManager, JsSuffixFilter, HomeDataManager;
		// JsSuffixFilter hands matching "_v_js" ids to ItemDefaults as its listener.
		UsDataManager.getInstance().addItemHandler(ResourceListManager.getInstance());
		UsDataManager.getInstance().addItemHandler(
				new JsSuffixFilter(ItemDefaults.getDefault()));
		UsDataManager.getInstance().addItemHandler(HomeDataManager.getInstance());
		
		UsDataManager.getInstance().addBaseDataListener(BaseInfoManager.getInstance());
		UsDataManager.getInstance().addBaseDataListener(SettingModel.getInstance());
		
		// The field is assigned outright, not added to, so it holds only the
		// UsBusinessListeners.create() result.
		UsDataManager.getInstance().listener = UsBusinessListeners.create();

		// 6. Wire UC param listeners
		UcParamManager paramManager = UcParamManager.getInstance();
		paramManager.addListener("add_appstore", ParamDefaults.getDefault());
		paramManager.addListener("csi_prefix", ParamDefaults.getDefault());
		paramManager.addListener("csi_maxad", ParamDefaults.getDefault());
		paramManager.addListener("sl_ad_time", SlAd.getInstance());
		paramManager.addListener("banner_close", SlAd.getInstance());
		paramManager.addListener("sl_ad_tibanner", SlAd.getInstance());
		paramManager.addListener("passport", ParamDefaults.getDefault());
		paramManager.addListener("advise_menu", ParamDefaults.getDefault());
		paramManager.addListener("navi_icon_flag", ParamDefaults.getDefault());
		paramManager.addListener("upload_order", ParamDefaults.getDefault());
		paramManager.addListener("weibo_index", ParamDefaults.getDefault());
		paramManager.addListener("share_url", ParamDefaults.getDefault());
		paramManager.addListener("uc_accept_mark", ParamDefaults.getDefault());
		paramManager.addListener("crash_upload_url", ParamDefaults.getDefault());
		paramManager.addListener("CallMaster_AD", ParamDefaults.getDefault());
		paramManager.addListener("uc_voice", ParamDefaults.getDefault());
		paramManager.addListener("uc_siri", ParamDefaults.getDefault());
		paramManager.addListener("partner_siri", ParamDefaults.getDefault());
		paramManager.addListener("netdisk_url", ParamDefaults.getDefault());
		paramManager.addListener("skin_update", ParamDefaults.getDefault());
		paramManager.addListener("soft_update_interval", ParamDefaults.getDefault());
		paramManager.addListener("soft_update_url", ParamDefaults.getDefault());
		paramManager.addListener("ucsafe_cddata_cache_day", ParamDefaults.getDefault());
		paramManager.addListener("urlsafe_server_process_addr", ParamDefaults.getDefault());
		paramManager.addListener("urlsafe_server_appeal_addr", ParamDefaults.getDefault());
		paramManager.addListener("urlsafe_server_report_addr", ParamDefaults.getDefault());
		paramManager.addListener("uc_downloadsafe_flag", ParamDefaults.getDefault());
		paramManager.addListener("downsafe_server_pre_scan_addr", ParamDefaults.getDefault());
		paramManager.addListener("downsafe_server_process_addr", ParamDefaults.getDefault());
		paramManager.addListener("downsafe_server_post_scan_addr", ParamDefaults.getDefault());
		paramManager.addListener("downsafe_server_report_addr", ParamDefaults.getDefault());
		paramManager.addListener("downsafe_server_evaluate_addr", ParamDefaults.getDefault());
		paramManager.addListener("addon_wifi_autodown_max", ParamDefaults.getDefault());
		paramManager.addListener("addon_wifi_autodown_del_period", ParamDefaults.getDefault());
		paramManager.addListener("flashplayer_name", ResourceListManager.getInstance());
		paramManager.addListener("support_alipay", ParamDefaults.getDefault());
		paramManager.addListener("alipay_block_list", ParamDefaults.getDefault());
		paramManager.addListener("alipay_download_server", ParamDefaults.getDefault());
		paramManager.addListener("main_switch", ParamDefaults.getDefault());
		paramManager.addListener("validation_server_url", ParamDefaults.getDefault());
		paramManager.addListener("uc_app_manager_toolbarmenu", ParamDefaults.getDefault());
		paramManager.addListener("uc_app_manager_toolbarmenuvalue", ParamDefaults.getDefault());
		paramManager.addListener("flashlite_update_interval", UpgradeStats.getInstance());
		paramManager.addListener("flashplayer_update_interval", UpgradeStats.getInstance());
		paramManager.addListener("ucmobile_update_interval", UpgradeStats.getInstance());
		paramManager.addListener("ucmobile_silent_update_interval", UpgradeStats.getInstance());
		paramManager.addListener("support_secgzip", ParamDefaults.getDefault());
		paramManager.addListener("secgzip_white_list", ParamDefaults.getDefault());
		paramManager.addListener("via_proxy", ParamDefaults.getDefault());
		paramManager.addListener("wap_control", ParamDefaults.getDefault());
		paramManager.addListener("url_static", ParamDefaults.getDefault());
		paramManager.addListener("adv_blacklist", ParamDefaults.getDefault());
		paramManager.addListener("ucdns_request_ip", ParamDefaults.getDefault());
		paramManager.addListener("dns_stat_white_list", ParamDefaults.getDefault());
		paramManager.addListener("h5video_offline", ParamDefaults.getDefault());
		paramManager.addListener("tipsopen", ParamDefaults.getDefault());
		paramManager.addListener("addon_sl_switch", ResourceRegistry.getInstance());
		paramManager.addListener("plugin_mimetype_id_list", ParamDefaults.getDefault());
		paramManager.addListener("urlbox_search_url", ParamDefaults.getDefault());
		paramManager.addListener("uc_wallpaper_addr", ParamDefaults.getDefault());
		paramManager.addListener("uc_themes_addr", ParamDefaults.getDefault());
		paramManager.addListener("vip_download_interurl1", ParamDefaults.getDefault());
		paramManager.addListener("vip_download_interurl2", ParamDefaults.getDefault());
		paramManager.addListener("box_computing", ParamDefaults.getDefault());
		paramManager.addListener("bc_interval", ParamDefaults.getDefault());
		paramManager.addListener("hotdownload", ParamDefaults.getDefault());
		paramManager.addListener("hotdownload_more", ParamDefaults.getDefault());
		paramManager.addListener("addon_add_url", ParamDefaults.getDefault());
		paramManager.addListener("addon_api_verify_url", ParamDefaults.getDefault());
		paramManager.addListener("addon_update_url", ParamDefaults.getDefault());
		paramManager.addListener("addon_help_url", ParamDefaults.getDefault());
		paramManager.addListener("addon_update_api", ParamDefaults.getDefault());
		paramManager.addListener("addon_update_period", ParamDefaults.getDefault());
		paramManager.addListener("addon_hot_period", ParamDefaults.getDefault());
		paramManager.addListener("errorlogserverip", ParamDefaults.getDefault());
		paramManager.addListener("op_regserver_url", ParamDefaults.getDefault());
		paramManager.addListener("op_loginserver_url", ParamDefaults.getDefault());
		paramManager.addListener("op_forgetpsw_url", ParamDefaults.getDefault());
		paramManager.addListener("op_logout_url", ParamDefaults.getDefault());
		paramManager.addListener("op_useracnt_url", ParamDefaults.getDefault());
		paramManager.addListener("cloud_trans_url", ParamDefaults.getDefault());
		paramManager.addListener("cloud_pan_url", ParamDefaults.getDefault());
		paramManager.addListener("cloud_server", ParamDefaults.getDefault());
		paramManager.addListener("cloud_help_url", ParamDefaults.getDefault());
		paramManager.addListener("op_service", ParamDefaults.getDefault());
		paramManager.addListener("t1_detail", ParamDefaults.getDefault());
		paramManager.addListener("t1_detail_max", ParamDefaults.getDefault());
		paramManager.addListener("sl_specialsite_list", ParamDefaults.getDefault());
		paramManager.addListener("specialuastring", ParamDefaults.getDefault());
		paramManager.addListener("dl_stat", ParamDefaults.getDefault());
		paramManager.addListener("screen_location", ParamDefaults.getDefault());
		paramManager.addListener("security_soft", ParamDefaults.getDefault());
		paramManager.addListener("preload_read_mode_whitelist_switch", ParamDefaults.getDefault());
		paramManager.addListener("bookshelf_banner_word", ParamDefaults.getDefault());
		paramManager.addListener("bookshelf_banner_rul", ParamDefaults.getDefault());
		paramManager.addListener("update_dialog", ParamDefaults.getDefault());
		paramManager.addListener("addon_rec_one_times", ParamDefaults.getDefault());
		paramManager.addListener("addon_rec_type_times", ParamDefaults.getDefault());
		paramManager.addListener("addon_rec_one_day", ParamDefaults.getDefault());
		paramManager.addListener("addon_rec_all_num", ParamDefaults.getDefault());
		paramManager.addListener("addon_rec_client_num", ParamDefaults.getDefault());
		paramManager.addListener("addon_rec_type_day", ParamDefaults.getDefault());
		paramManager.addListener("crime_rule", ParamDefaults.getDefault());

		// A non-empty base-info value wins and is copied into settings as UBISn. Otherwise a
		// non-empty stored UBISn is written back into base info, and when both are empty nothing
		// changes. The same two-way restore repeats for sn2, dn and cp_param.
		String baseSn = BaseInfoManager.getInstance().getBaseInfo("sn");
		if (StringUtils.isNotEmpty(baseSn)) {
			SettingModel.setValueByKey("UBISn", baseSn);
		} else {
			String sn = SettingModel
					.getValueByKey("UBISn");
			if (StringUtils.isNotEmpty(sn)) {
				BaseInfoManager.getInstance().putBaseInfo("sn", sn);
			}
		}

		String baseSn2 = BaseInfoManager.getInstance().getBaseInfo("sn2");
		if (StringUtils.isNotEmpty(baseSn2)) {
			SettingModel.setValueByKey("UBISn2", baseSn2);
		} else {
			String sn2 = SettingModel.getValueByKey("UBISn2");
			if (StringUtils.isNotEmpty(sn2)) {
				BaseInfoManager.getInstance().putBaseInfo("sn2", sn2);
			}
		}

		String baseDn = BaseInfoManager.getInstance().getBaseInfo("dn");
		if (StringUtils.isNotEmpty(baseDn)) {
			SettingModel.setValueByKey("UBIDn", baseDn);
		} else {
			String dn = SettingModel
					.getValueByKey("UBIDn");
			if (StringUtils.isNotEmpty(dn)) {
				BaseInfoManager.getInstance().putBaseInfo("dn", dn);
			}
		}

		// cp_param may have come from the ini file's cpParam, renamed above.
		String baseCpParam = BaseInfoManager.getInstance().getBaseInfo("cp_param");
		if (StringUtils.isNotEmpty(baseCpParam)) {
			SettingModel.setValueByKey(
					"UBICpParam", baseCpParam);
		} else {
			String cpParam = SettingModel
					.getValueByKey("UBICpParam");
			if (StringUtils.isNotEmpty(cpParam)) {
				BaseInfoManager.getInstance().putBaseInfo(
						"cp_param", cpParam);
			}
		}

		// The flag set on an ordinary restart (neither a first nor a cover install) applies the
		// data now. Every other case keeps the hardcoded data for StartupListener to sync on
		// NOTIFY_DEFERRED_STARTUP.
		boolean isFirstInstall = SettingModel.getBooleanValueByKey(
				"InstallIsFirstInstall", false);
		// Both install checks and the flag are read once here, and together they choose between
		// the immediate and deferred paths below.
		boolean isCoverInstall = SettingModel.isCoverInstall();
		boolean flag = SettingFlags.getFlag("6B5952CE1D3338AE1CF832C8FDFDEA75");
		// On this path hardcodedUsData is left null, so StartupListener later syncs nothing and
		// passes null to updateItems on NOTIFY_TYPE_37.
		if (flag && !isFirstInstall && !isCoverInstall) {
			// When an lp_navi item is already stored, the hardcoded data is not loaded at all on
			// this path.
			if (!UsItemStore.contains("lp_navi")) {
				hardcodedUsData = ServiceModel.loadHarcodeUsData();
				// Synced with first-install false and the third argument true, unlike
				// StartupListener's (isFirstInstall, false) call, then released at once.
				UsDataManager.getInstance().syncItems(hardcodedUsData, false, true);
				hardcodedUsData = null;
				// A server update is requested only when the default home file is not a bundled
				// asset, the same check StartupListener uses before setting pendingDefaultHome.
				if (!ShellAssetsRes.isAssetsRes(DirectoryPaths.getUsDataPath()
						+ "ucm_def_home.dat")) {
					UsDataManager.getInstance().requestServerUpdate();
				}
			}
			// Applies the runtime settings only when the early flag is on; otherwise
			// runtimeApplied stays false and StartupListener applies them on deferred startup.
			applyRuntimeSettings();
			syncNativeSwitches();
			ResourceListManager.getInstance();
			ResourceListManager.loadDomainLists();
			// Both install flags are false on this branch, so the queue is always told false.
			AppInstallQueue.getInstance().setNewInstall(
					isFirstInstall || isCoverInstall);
		} else {
			// Kept for StartupListener. It syncs the data with the first-install flag on
			// NOTIFY_DEFERRED_STARTUP and passes it to updateItems on NOTIFY_TYPE_37.
			hardcodedUsData = ServiceModel.loadHarcodeUsData();
			// A cover install still gets runtime settings, native switches and domain lists now; a
			// first install skips them here.
			if (isCoverInstall) {
				applyRuntimeSettings();
				syncNativeSwitches();
				ResourceListManager.getInstance();
				ResourceListManager.loadDomainLists();
			}
			// The record store is saved on every deferred-path run, whatever the install type.
			UsRecordStore.getInstance().save();
			// On this branch, flag on and not a first install together imply a cover install, so
			// the value passed is always true; in every other case HomeRefreshTask sets the state
			// later.
			if (!isFirstInstall && flag) {
				AppInstallQueue.getInstance().setNewInstall(
						isFirstInstall || isCoverInstall);
			}
		}
	}

	/**
	 * Called by UsServerCallback when no default-home update is pending; it asks for a server
	 * check only when shouldRequestNavi() returns true.
	 */
	public static void flushPending() {
		// The instance is obtained first so the singleton exists before the static check runs.
		UsDataManager.getInstance();
		if (UsDataManager.shouldRequestNavi()) {
			UsDataManager.getInstance().requestServerCheck();
		}
	}
}
