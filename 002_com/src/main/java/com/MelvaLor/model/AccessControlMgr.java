/*
 * Answers whether a name or host may be used, by consulting named rule lists that
 * ResourceListManager loads and ResourceRegistry matches, and by checking hosts against two fixed
 * domain lists. Each list query loads the list first if it is not yet loaded, so callers need no
 * setup step. getAccessible turns the registry's match value into the RESULT_* codes, and
 * isResourceAccessible, isDomainAndKeywordInReadModeWhiteList and isHostInHUCDomain build on it.
 * Policies can be added to or removed from a list at run time. Plugin checks go to ModelAgent as a
 * synchronous data request.
 */
package com.MelvaLor.model;

import com.MelvaLor.Public.Interface.IAccessControl;
import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.base.config.ParamManager;
import com.uc.resourcelist.ResourceListManager;
import com.uc.resourcelist.ResourceRegistry;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccessControlMgr implements IAccessControl
{
  public static final String RESOURCE_ADDON_SIGNATURE = "ResAddonSignature";
  public static final String RESOURCE_HTML5_VIDEO_BLACKLIST = "ResH5VideoBlackList";
  public static final String RESOURCE_HTML5_READER = "ResH5Reader";
  public static final String RESOURCE_LOCAL_PROXY_LIST = "ResLocalFoxyList";
  public static final String RESOURCE_QUICK_UA = "ResQuickUA";
  public static final String RESOURCE_HUC_REFER = "ResHUCRefer";
  public static final String RESOURCE_HUC_SWITCH_1 = "ResHUCSwitch1";
  public static final String RESOURCE_HUC_SWITCH_1_XUA = "ResHUCSwitch1XUA";
  public static final String RESOURCE_HUC_SWITCH_3 = "ResHUCSwitch3";
  public static final String RESOURCE_HTTPS = "ResHttps";
  public static final String RESOURCE_APPCENTER_ID_BLACKLIST = "ResAppcenterIdBlackList";
  public static final String RESOURCE_INTERCEPT_PLAY_VIDEO_WHITELIST = "ResPlayEventInterceptList";
  public static final String RESOURCE_NET_DISK = "ResNetDisk";
  public static final String RESOURCE_VODAFONE_UA = "ResVodafoneUa";
  public static final String RESOURCE_QVOD_SNIFF_BLACKLIST = "ResQvodBlackList";
  public static final String RESOURCE_ALIPAY_BLACK_LIST = "ResAlipayBlackList";
  public static final String RESOURCE_DIRECT_WAP = "ResDirectWap";
  public static final String RESOURCE_REMOTE_VIDEO_SNIFF_WHITELIST = "ResRemoteVideoSniffList";
  public static final String RESOURCE_WEB_AC_LIST = "ResWebAcList";
  public static final String RESOURCE_ClOUD_SAFE = "ResCloudSafe";
  public static final String RESOURCE_BAIDU_VIDEO = "ResBaiduVideoList";
  public static final String RESOURCE_HTML5_VIDEO = "ResHtml5Video";
  public static final String RESOURCE_READ_MODE_LIST = "ResReadModeList";
  public static final String RESOURCE_IMAGE_MODE_READER_WHITELIST = "ResImageModeList";
  public static final String RESOURCE_REVERT_BAIDU_CONVERTING = "ResRevertBaiduConverting";
  public static final String RESOURCE_AUTO_REQUEST_FLV_WHITELIST = "ResAutoRequestFlvList";
  public static final String RESOURCE_FLVCD_WHITELIST = "ResFlvCdWhiteList";
  public static final String RESOURCE_FLVCD_AVOID_LIMITED_WHITELIST = "ResFlvCdAvoidLimitedWhiteList";
  public static final String RESOURCE_SHARE_URL_TC_LIST = "ResShareUrlTranscodeList";
  public static final String RESOURCE_DOWNLOAD_MODE = "ResDownloadModeList";
  public static final String RESOURCE_INTER_SPECIAL_SITE_UA_LIST = "ResInterSpecialSiteUAList";
  /**
   * Codes returned by getAccessible: a null or empty argument yields 2 (RESULT_UNKNOWN), and a
   * registry match value of 1 maps to 0 (RESULT_OK).
   */
  public static final byte RESULT_OK = 0;
  public static final byte RESULT_DENY = 1;
  public static final byte RESULT_UNKNOWN = 2;
  private static final int IS_RESOURCE_ACCESSIBLE = 0;
  private static final int IS_PLUGIN_ACCESSIBLE = 1;
  private static final int APPEND_ACCESSIBLE_POLICY = 0;
  private static final int REMOVE_ACCESSIBLE_POLICY = 1;

  public static boolean isAccessibleListEmpty(String resName)
  {
    // A null or empty name counts as an empty list, so callers treat it as having no rules.
    if (StringUtils.isEmpty(resName))
    {
      return true;
    }
    // Loads the list on first use so the registry holds its rules before the emptiness check.
    if (!ResourceListManager.getInstance().isLoaded(resName))
      ResourceListManager.getInstance().loadResource(resName);
    return ResourceRegistry.isRuleEmpty(resName);
  }

  public static int getAccessible(String resName, String genericId)
  {
    // Missing input returns 2, RESULT_UNKNOWN, at once and loads no list.
    if ((resName == null) || ("".equals(resName)) || (genericId == null) || ("".equals(genericId)))
      return 2;
    if (!ResourceListManager.getInstance().isLoaded(resName))
      ResourceListManager.getInstance().loadResource(resName);
    // The result is one less than the registry's match value; for example a match value of 1
    // returns 0 (RESULT_OK) and 2 returns 1 (RESULT_DENY).
    return ResourceRegistry.matchValue(resName, genericId) - 1;
  }

  @Override
  public int isResourceAccessible(String resName, String genericId)
  {
    // The read-mode list is consulted only in the international version with the
    // preload_read_mode_whitelist_switch parameter set to "1"; in every other case this name
    // returns 0 without loading the list.
    if ("ResReadModeList".equals(resName))
    {
      if (SettingModel.isInternationalVersion())
      {
        String str = ParamManager.getInstance().getParam("preload_read_mode_whitelist_switch");
        if ("1".equals(str))
          return getAccessible(resName, genericId);
      }
      return 0;
    }
    return getAccessible(resName, genericId);
  }

  @Override
  public int isPluginAccessible(String pluginId, String flowMode)
  {
    // Request 16 is made synchronously with "1", the plugin id and the flow mode; a null answer is
    // reported as 0.
    Integer result = (Integer)ModelAgent.getInstance().getDataSyn(16, new Object[] { "1", pluginId, flowMode });
    return result != null ? result.intValue() : 0;
  }

  @Override
  public boolean appendAccessiblePolicy(String resName, String policy, int globalOrEverycall)
  {
    // Adds the policy to the named list in the registry and reports true in every case.
    ResourceRegistry.addValue(resName, policy);
    return true;
  }

  @Override
  public boolean removeAccessiblePolicy(String resName, String policy)
  {
    ResourceRegistry.removeValue(resName, policy);
    return true;
  }

  /**
   * Unlike isResourceAccessible, this checks only the switch parameter and not the international
   * version; with the switch off it returns 0 without any lookup.
   */
  public static int isDomainAndKeywordInReadModeWhiteList(String domain)
  {
    int result = 0;
    ParamManager paramManager = ParamManager.getInstance();
    String str = paramManager.getParam("preload_read_mode_whitelist_switch");
    if ("1".equals(str))
    {
      String resourceName = "ResReadModeList";
      result = getAccessible(resourceName, domain);
    }
    return result;
  }

  /**
   * Hosts matched by suffix; each entry starts with a dot, so a host "a.b.cn" matches ".b.cn" but
   * the bare "b.cn" does not.
   */
  private static final List mPartialMatchinglist = new ArrayList();
  /**
   * Bare domains matched whole and case-insensitively, covering the dotless forms of four suffix
   * entries; the bare form of any other suffix entry matches neither list.
   */
  private static final List mFullMatchinglist = new ArrayList();

  static {
      // Both lists are empty when the class initializer runs, so these checks always pass and each
      // list is filled once.
      if (mPartialMatchinglist.isEmpty()) {
          mPartialMatchinglist.add(".uc.cn");
          mPartialMatchinglist.add(".jiaoyimall.com");
          mPartialMatchinglist.add(".jiaoyimao.com");
          mPartialMatchinglist.add(".yisou.com");
          mPartialMatchinglist.add(".ucweb.com");
          mPartialMatchinglist.add(".uc123.com");
          mPartialMatchinglist.add(".9game.cn");
          mPartialMatchinglist.add(".9game.com");
          mPartialMatchinglist.add(".9gamevn.com");
          mPartialMatchinglist.add(".9apps.mobi");
          mPartialMatchinglist.add(".shuqi.com");
          mPartialMatchinglist.add(".shuqiread.com");
          mPartialMatchinglist.add(".pp.cn");
          mPartialMatchinglist.add(".waptw.com");
          mPartialMatchinglist.add(".ucweb.local");
          mPartialMatchinglist.add(".uodoo.com");
          mPartialMatchinglist.add(".quecai.com");
          mPartialMatchinglist.add(".sm.cn");
          mPartialMatchinglist.add(".weibo.cn");
          mPartialMatchinglist.add(".weibo.com");
          mPartialMatchinglist.add(".sina.cn");
          mPartialMatchinglist.add(".sina.com.cn");
      }

      if (mFullMatchinglist.isEmpty()) {
          mFullMatchinglist.add("shuqi.com");
          mFullMatchinglist.add("shuqiread.com");
          mFullMatchinglist.add("pp.cn");
          mFullMatchinglist.add("sm.cn");
      }

  }

  public static boolean isHostInUCInternalDomain(String host) {
      // A null, empty or all-whitespace host is never treated as internal.
      if ((host == null) || (host.length() == 0) || (host.trim().length() == 0)) {
          return false;
      }

      // suffix match first, then exact (case-insensitive) match
      Iterator it = mPartialMatchinglist.iterator();
      while (it.hasNext()) {
          // endsWith is case-sensitive, so a host with upper-case letters in its suffix matches
          // only if it equals a full-list entry ignoring case.
          if (host.endsWith((String) it.next())) {
              return true;
          }
      }

      it = mFullMatchinglist.iterator();
      while (it.hasNext()) {
          if (host.equalsIgnoreCase((String) it.next())) {
              return true;
          }
      }
      return false;
  }

  public static boolean isHostInHUCDomain(String host)
  {
    // True only when the host is non-blank and getAccessible on RESOURCE_HUC_SWITCH_1_XUA returns
    // 0; a deny (1) or an unknown result (2) gives false.
    return (host != null) && (host.length() != 0) && (host.trim().length() != 0) && (0 == getAccessible("ResHUCSwitch1XUA", host));
  }
}
