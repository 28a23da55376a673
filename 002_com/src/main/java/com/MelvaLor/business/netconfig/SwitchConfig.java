/*
 * Registers a fixed set of feature switches, each with a lookup key, a name, a numeric id and a
 * type code, and seeds each key's default value into the business event store. The constructor
 * fills the static maps once, so the static lookups give null or 0 until getInstance has run. Keys
 * map only to names, while ids and types are indexed by name. Resolving a key to an id therefore
 * takes two steps: "pagediff" goes to "NetworkPageDiff", which then gives id 1 and type 2.
 */
package com.MelvaLor.business.netconfig;

import com.MelvaLor.business.store.BusinessEventStore;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashMap;

public final class SwitchConfig
{
  private static SwitchConfig instance = null;
  /**
   * Only this map is keyed by lookup key; the id and type maps are keyed by the name it yields.
   */
  private static final HashMap keyToName = new HashMap();
  private static final HashMap nameToId = new HashMap();
  private static final HashMap nameToType = new HashMap();

  public static synchronized SwitchConfig getInstance()
  {
    if (instance == null)
      instance = new SwitchConfig();
    return instance;
  }

  private SwitchConfig()
  {
    // The size check stops the switches from being registered and their defaults seeded twice.
    if (keyToName.size() == 0)
    {
      registerSwitch("pagediff", "NetworkPageDiff", 1, 2, "0");
      registerSwitch("pagediff_tmpl", "NetworkPageDiffTmpl", 2, 2, "0");
      registerSwitch("nwerr_switch", "UBISiNetWorkErrorStaticSwitch", 3, 1, "0");
      // Defaults are always strings, even for numeric switches. Several type 3 defaults are
      // compound text such as semicolon-separated numbers, and the store receives that text
      // unparsed.
      registerSwitch("u3jz_sTraff2", "NetworkTrafficStaticSwitch", 32, 3, "0;5;10;100");
      registerSwitch("pbstat", "pbstat", 8, 2, "0");
      registerSwitch("u3pb_scterr", "u3pb_scterr", 9, 2, "0");
      registerSwitch("ucdns2_control_flag", "NetworkUCDNS2ControlFlag", 27, 2, "0");
      registerSwitch("u3pb_sxperr", "u3pb_sxperr", 29, 2, "0");
      registerSwitch("u3pb_s_zyfz", "u3pb_s_zyfz", 30, 2, "0");
      registerSwitch("u3pb_sqzsf", "u3pb_sqzsf", 33, 2, "0");
      registerSwitch("u3pb_szddq", "u3pb_szddq", 60, 2, "0");
      registerSwitch("u3pb_s_read_www", "u3pb_s_read_www", 35, 2, "0");
      registerSwitch("u3pb_s_adb", "u3pb_s_adb", 37, 2, "0");
      registerSwitch("u3pb_s_adbapp", "u3pb_s_adbapp", 38, 2, "0");
      registerSwitch("malicious_traffic", "malicious_traffic", 36, 3, "");
      registerSwitch("xt_jiange", "NETWORK_HEARTBEAT_INTERVAL", 10, 2, "-1");
      registerSwitch("xt_seg", "NETWORK_HEARTBEAT_CHANGE_RANGE", 11, 2, "-1");
      registerSwitch("xt_delay", "NETWORK_HEARTBEAT_SCENE_DELAY", 12, 2, "-1");
      registerSwitch("xt_max_cycle", "NETWORK_HEARTBEAT_TTL", 13, 2, "-1");
      registerSwitch("xt_max", "NETWORK_HEARTBEAT_MAX_TRAFFIC_LEVEL", 14, 2, "-1");
      registerSwitch("u3jz_fb_proxy", "NETWORK_FACEBOOK_VIA_PROXY", 43, 2, "0");
      registerSwitch("u3jz_con_timeout", "NETWORK_MAX_KEEPALIVE_TIMEOUT", 44, 2, "180");
      registerSwitch("u3jz_idle_max", "NETWORK_MAX_IDLE_CACHE_SIZE", 45, 2, "20");
      registerSwitch("u3jz_thrd_num", "NETWORK_THREAD_NUM", 50, 2, "2577");
      registerSwitch("u3jz_https_pre", "NETWORK_HTTPS_PRE_CON", 53, 2, "1");
      registerSwitch("u3jz_sdrc", "DOUBLE_REQUEST_SWITCHER", 41, 2, "0");
      registerSwitch("u3jz_drpro", "u3jz_drpro", 65, 2, "0");
      registerSwitch("u3jz_dns_mode", "NETWORK_DNS_MODE", 55, 2, "-1");
      registerSwitch("videostat", "VideoSwitch", 6, 2, "0");
      registerSwitch("jspv", "AjaxPvSwtich", 7, 1, "1");
      registerSwitch("u3js_sfv", "FlashVideoSwitch", 34, 2, "0");
      registerSwitch("u3js_sVT", "u3js_sVT", 46, 2, "0");
      registerSwitch("u3_sVM", "u3_sVM", 47, 2, "512");
      registerSwitch("u3js_sctdls", "u3js_sctdls", 52, 2, "1");
      registerSwitch("u3js_retry", "u3js_retry", 64, 2, "1");
      registerSwitch("css_timeout", "CSSLoadTimeoutValue", 15, 3, "wifi=15;mobile=30");
      registerSwitch("script_async", "script_async", 69, 2, "3000");
      registerSwitch("u3_smemopt", "u3_smemopt", 17, 1, "0");
      registerSwitch("u3_sreduce_mem", "u3_sreduce_mem", 42, 3, "avg:4\nmax:6\nhbt:8");
      registerSwitch("core_js_device_st", "core_js_device_st", 28, 2, "1");
      registerSwitch("u3js_ijst", "u3js_ijst", 40, 2, "0");
      registerSwitch("core_jz_spkw", "Preread_Keyword_Stat_Switch", 31, 1, "0");
      // This default is chosen from the WebSettings inter-version flag only once, when the
      // singleton is built, so a later change to that flag does not re-seed it.
      registerSwitch("ucloud_download_site", "ucloud_download_site", 57, 3, WebSettings.getInstance().getBoolValue("UBISiIsInterVersion") ? "http://mydiskm.vendor-intl.example/dispatcher?uc_param_str=frpfvesscpmilaprnisieint" : "http://mydiskm.vendor.example/dispatcher?uc_param_str=frpfvesscpmilaprnisieint");
      registerSwitch("ucloud_download_switch", "ucloud_download_switch", 56, 1, "1");
      registerSwitch("u3jz_smart_proxy", "NetworkProxyRules", 48, 2, "0");
      registerSwitch("u3jz_img_2_pr_tr", "u3jz_img_2_pr_tr", 51, 3, "-1");
      registerSwitch("u3jz_straffic_info", "u3jz_straffic_info", 58, 3, "25;65;35;10;20;35;10;5;30;5");
      registerSwitch("u3jz_network_footprint", "u3jz_network_footprint", 59, 1, "0");
      registerSwitch("u3jz_s_t1t3", "u3jz_s_t1t3", 61, 2, "1");
      registerSwitch("u3xr_sEmtpyScreen", "EmptyScreen_Collect_Switch", 18, 1, "1");
      registerSwitch("u3xr_sImage", "Image_Collect_Switch", 19, 1, "1");
      registerSwitch("u3xr_sPerformace", "Performance_Collect_Switch", 25, 1, "1");
      registerSwitch("u3xr_sRdFreq", "RenderTime_Collect_Frequency", 24, 2, "15");
      registerSwitch("u3xr_flip_param", "core_flip_param", 39, 4, "-1");
      registerSwitch("u3xr_sHandler", "Handler_Collect_Switch", 54, 1, "0");
      registerSwitch("u3xr_sFlip_swiping", "Flip_Swiping_Collect_Switch", 67, 1, "0");
      registerSwitch("u3xr_sScroll_swiping", "Scroll_Swiping_Collect_Switch", 68, 1, "0");
      registerSwitch("u3xr_thpri", "u3_thread_priority_policy", 63, 1, "0");
      registerSwitch("u3jz_lli", "LazyLoadImage", 62, 1, "0");
      registerSwitch("u3jz_ath", "Async_Transanction_Handle", 66, 1, "0");
      registerSwitch("web_page_color_theme", "web_page_color_theme", 70, 3, "0");
    }
  }

  /**
   * Writes the key-to-name, name-to-id and name-to-type entries, then seeds the default in event
   * store slot 1 under the key. If two keys share a name, they share one id and one type slot, and
   * the later call wins.
   */
  private synchronized void registerSwitch(String key, String name, int id, int type, String defaultValue)
  {
    keyToName.put(key, name);
    nameToId.put(name, Integer.valueOf(id));
    nameToType.put(name, Integer.valueOf(type));
    BusinessEventStore.getInstance().putDefault(1, key, defaultValue);
  }

  /**
   * Returns the live map rather than a copy, so a caller's edits change what getSwitchName
   * returns.
   */
  public final synchronized HashMap getKeyToNameMap()
  {
    return keyToName;
  }

  /**
   * Registered ids start at 1, so a result of 0 means the name was not found.
   */
  public static int getSwitchId(String name)
  {
    Integer id = (Integer)nameToId.get(name);
    return id == null ? 0 : id.intValue();
  }

  public static String getSwitchName(String key)
  {
    return (String)keyToName.get(key);
  }

  /**
   * Registered types run from 1 to 4, and 0 marks an unknown name.
   */
  public static int getSwitchType(String name)
  {
    Integer type = (Integer)nameToType.get(name);
    return type == null ? 0 : type.intValue();
  }
}
