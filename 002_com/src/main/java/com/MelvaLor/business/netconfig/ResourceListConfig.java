/*
 * Holds a fixed table of network resource lists, each with a lookup key, a display name and a
 * numeric id, and seeds a default value for each key into the business data store. The three
 * tables are static, but they are filled only when getInstance first builds the singleton. Until
 * that has happened, the static lookups return null or 0. Keys and names are two separate indexes
 * onto the same id.
 */
package com.MelvaLor.business.netconfig;

import com.MelvaLor.business.store.BusinessDataStore;

import java.util.HashMap;

public final class ResourceListConfig
{
  private static ResourceListConfig instance = null;
  /**
   * Three static indexes filled together by registerResource: key to id, name to id, and key to
   * display name.
   */
  private static final HashMap keyToId = new HashMap();
  private static final HashMap nameToId = new HashMap();
  private static final HashMap keyToName = new HashMap();

  private ResourceListConfig()
  {
    registerDefaults();
  }

  public static synchronized ResourceListConfig getInstance()
  {
    if (instance == null)
      instance = new ResourceListConfig();
    return instance;
  }

  private synchronized void registerDefaults()
  {
    // The size check keeps a second construction from registering the entries and seeding their
    // defaults again.
    if (keyToName.size() == 0)
    {
      registerResource("ResDirectWap", "ResDirectWap", 1, "");
      registerResource("ResHttps", "ResHttps", 2, "");
      registerResource("ResCloudSafe", "ResCloudSafe", 3, "");
      registerResource("ResScriptAsyncBlacklist", "ResScriptAsyncBlacklist", 27, "");
      registerResource("allow_popup_list", "ResWinOpen", 4, "");
      registerResource("flashplayer_name", "ResAutoFlash", 5, "");
      registerResource("cross_origin_whitelist", "ResPageCrossOriginWhitelist", 6, "");
      registerResource("cross_target_whitelist", "ResPageCrossTargetWhitelist", 7, "");
      registerResource("bwlist_127001_to_ucdns", "ResUCDNSWhiltelist", 8, "");
      registerResource("bwlist_apps_call_forbid", "bwlist_apps_call_forbid", 9, "");
      // This default is a single string whose entries are joined by "^^"; it goes to the store as
      // one unparsed value.
      registerResource("bwlist_wap_deny", "NetworkUSWapDenyList", 10, "*.baidu.com^^*.m.taobao.com^^*.3g.qq.com^^*.z.qq.com^^*.m.tmall.com^^ma.vendor-intl.example^^news.vendor.example^^hao.vendor.example^^dp.sina.cn^^*.google.com^^*.z.qq.com^^m.*^^wap.*^^3g.*^^m.search-vendor.example^^huochepiao.uodoo.com^^");
      registerResource("bwlist_wap_force", "NetworkUSWapForceList", 11, "bbs.*");
      registerResource("bwlist_img_wap_deny", "NetworkUSImgWapDenyList", 23, "");
      registerResource("bwlist_del_rules", "NetworkDelSmartProxyRules", 12, "");
      registerResource("u3jz_redirect_watching", "u3jz_redirect_watching", 13, "");
      registerResource("bwlist_simple_ua", "bwlist_simple_ua", 14, "");
      registerResource("u3jz_domain_reflectlist", "u3jz_domain_reflectlist", 16, "");
      registerResource("u3jz_hostip", "u3jz_hostip", 17, "");
      registerResource("bwlist_ucswitch_domain", "bwlist_ucswitch_domain", 15, "");
      registerResource("u3jz_lli_deny", "ResLazyLoadImageDenyList", 18, "");
      registerResource("mm_crash_list", "mm_crash_list", 19, "");
      registerResource("u3jz_netdefend_dns", "u3jz_netdefend_dns", 20, "");
      registerResource("u3jz_netdefend_res", "u3jz_netdefend_res", 21, "");
      registerResource("u3jz_netdefend_forceproxy", "u3jz_netdefend_forceproxy", 22, "");
      registerResource("adjust_font_size", "adjust_font_size", 24, "");
      registerResource("force_systemplayer_list", "force_systemplayer_list", 25, "");
      registerResource("system_player_android_list", "system_player_android_list", 26, "");
    }
  }

  /**
   * Adds one entry to all three maps and seeds its default in store slot 1 under the key, not the
   * name. A repeated key or name overwrites the earlier mapping.
   */
  private synchronized void registerResource(String key, String name, int id, String defaultValue)
  {
    keyToId.put(key, Integer.valueOf(id));
    nameToId.put(name, Integer.valueOf(id));
    keyToName.put(key, name);
    BusinessDataStore.getInstance().putDefault(1, key, defaultValue);
  }

  public static String getResourceName(String key)
  {
    return (String)keyToName.get(key);
  }

  /**
   * Looks up by display name, so "ResWinOpen" gives 4. An unknown name gives 0, which no
   * registered entry uses.
   */
  public static int getResourceId(String name)
  {
    Integer id = (Integer)nameToId.get(name);
    return id == null ? 0 : id.intValue();
  }

  /**
   * Same ids looked up by key instead: "allow_popup_list" gives 4 and an unknown key gives 0.
   */
  public static int getResourceIdByKey(String key)
  {
    Integer id = (Integer)keyToId.get(key);
    return id == null ? 0 : id.intValue();
  }

  /**
   * Returns the shared map itself rather than a copy, so a caller's changes show up in
   * getResourceName.
   */
  public final synchronized HashMap getKeyToNameMap()
  {
    return keyToName;
  }
}
