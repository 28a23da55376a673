/*
 * Picks the User-Agent string to send for a host, using UA strings and host lists pushed in
 * through IUserAgent plus flags read from WebSettings. resolveUserAgent refreshes the static
 * inter-version and debug flags, then tries in order: the HUC list matched against the document
 * host; for domestic builds, the special host list and then the setting-based choice; for inter
 * builds, the whitelist and then per-host UA types. The setting-based choice can return a
 * generated simple UA, which getAcceptHeader pairs with its own Accept header. HUC list updates
 * are forwarded into HucHeaderManager's shared state.
 */
package com.MelvaLor.business.useragent;

import android.os.Build;
import android.text.TextUtils;

import com.MelvaLor.Public.Interface.IUserAgent;
import com.MelvaLor.business.headers.HucHeaderManager;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Pattern;

public final class UserAgentManager
  implements IUserAgent
{
  private static UserAgentManager instance = null;
  /**
   * These static flags are rewritten by each resolveUserAgent call, and the methods that read them
   * see the values from the most recent call.
   */
  private static boolean debugLog = false;
  private static boolean isInterVersion = false;
  private static boolean simpleUaEnabled = true;
  /**
   * Built lazily by getSimpleUserAgent and then kept for reuse.
   */
  private static String simpleUserAgent = null;
  private static String simpleAcceptHeader = "application/vnd.wap.xhtml+xml,application/xml,text/vnd.wap.wml,text/html,application/xhtml+xml,image/jpeg;q=0.5,image/png;q=0.5,image/gif;q=0.5,image/*;q=0.6,video/*,audio/*,*/*;q=0.6";
  /**
   * These are the lowercase list-type names that setUserAgentControlList, setSimpleUaList and
   * getInterUserAgent compare as literals.
   */
  private final String HucSpecialHostListKey = "hucspecialhostlist";
  private final String ChinaSpecialHostListKey = "chinaspecialhostlist";
  private final String VodafoneWhitelistKey = "vodafonewhitelist";
  private final String interSpecialHostListKey = "interspecialhostlist";
  private final String interOtherHostKey = "interotherhost";
  private final String disabledKey = "disabled";
  private final String listSplitRegex = "\\^\\^";
  /**
   * Same numbering as the UserAgentType cases handled in getUserAgentBySetting.
   */
  private final int uiNone = 0;
  private final int uiDefault = 1;
  private final int uiChrome = 2;
  private final int uiIphone = 3;
  private final int uiSurfing = 4;
  /**
   * uaValues maps a lowercase UA type to its UA string. hostUaTypes maps a lowercase host to a
   * lowercase UA type.
   */
  private final HashMap uaValues = new HashMap();
  private final HashMap hostUaTypes = new HashMap();
  /**
   * setUserAgentControlList replaces these lists by reference, so a caller's later edits to a
   * passed vector are seen here.
   */
  private Vector hucHostList = new Vector();
  private Vector chinaSpecialHostList = new Vector();
  private Vector vodafoneWhitelist = new Vector();
  private Vector interSpecialHostList = new Vector();
  /**
   * Only setSimpleUaList adds to this list; it appends and never removes.
   */
  public Vector simpleUaHostList = new Vector();

  private UserAgentManager()
  {
  }

  public static synchronized UserAgentManager getInstance()
  {
    if (instance == null)
      instance = new UserAgentManager();
    return instance;
  }

  private synchronized String getChinaSpecialUserAgent(String host)
  {
    int size = this.chinaSpecialHostList.size();
    for (int i = 0; i < size; i++)
    {
      // Uses a substring match, and the first matching entry wins. The entry itself is the
      // uaValues key, so it must equal a lowercase UA type registered through setUserAgent.
      if (host.contains((CharSequence)this.chinaSpecialHostList.get(i)))
        return (String)this.uaValues.get(this.chinaSpecialHostList.get(i));
    }
    return null;
  }

  private synchronized String getHucUserAgent(String docHost)
  {
    if (WebSettings.getInstance().getBoolValue("EnableHUC"))
    {
      int size = this.hucHostList.size();
      for (int i = 0; i < size; i++)
      {
        // Matches against the document host, not the request host, and looks the UA up under "uc_"
        // plus the entry. When EnableHUC is off, nothing matches.
        if (docHost.contains((CharSequence)this.hucHostList.get(i)))
          return (String)this.uaValues.get("uc_" + (String)this.hucHostList.get(i));
      }
    }
    return null;
  }

  private synchronized String getInterUserAgent(String host)
  {
    int size = this.interSpecialHostList.size();
    for (int i = 0; i < size; i++)
    {
      if (host.contains((CharSequence)this.interSpecialHostList.get(i)))
        return getUaValue((String)this.hostUaTypes.get(this.interSpecialHostList.get(i)));
    }
    // hosts without their own entry use the UA type registered for "interotherhost"
    return getUaValue((String)this.hostUaTypes.get("interotherhost"));
  }

  public final synchronized String getUaValue(String uaType)
  {
    // Keys are stored lowercase, so uaType must already be lowercase. Unknown or null types give
    // an empty string rather than null.
    return this.uaValues.containsKey(uaType) ? (String)this.uaValues.get(uaType) : "";
  }

  private String getUserAgentBySetting(String docHost)
  {
    // A non-null simple UA takes priority over both quick mode and the UserAgentType setting.
    String userAgent = getSimpleUserAgent(docHost);
    if (userAgent != null)
    {
      if (debugLog)
        UcFlagsLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, getUserAgentBySetting, dochost:" + docHost + ", getSimpleUserAgent:" + userAgent);
    }
    else if (isQuickMode())
    {
      userAgent = getUaValue("quickmodeua");
    }
    else
    {
      switch (WebSettings.getInstance().getIntValue("UserAgentType"))
      {
      case 0:
        userAgent = getUaValue("mobileuanone");
        break;
      case 1:
        userAgent = getUaValue("mobileuadefault");
        break;
      case 2:
        userAgent = getUaValue("mobileuachrome");
        break;
      case 3:
        userAgent = getUaValue("mobileuaiphone");
        break;
      case 4:
        userAgent = getUaValue("mobileuasurfing");
        break;
      // Any UserAgentType value outside 0 to 4 falls back to the default UA.
      default:
        userAgent = getUaValue("mobileuadefault");
        break;
      }
    }
    return userAgent;
  }

  private synchronized String getDefaultUserAgent()
  {
    // With an empty docHost no simple-UA exclusion entry can match, because stored entries are
    // non-empty after trimming.
    return isInterVersion ? getUaValue((String)this.hostUaTypes.get("interotherhost")) : getUserAgentBySetting("");
  }

  public final synchronized boolean isQuickMode()
  {
    // Inter builds never report quick mode, whatever IsQuickMode holds.
    return !isInterVersion && WebSettings.getInstance().getIntValue("IsQuickMode") == 1;
  }

  private boolean isVodafoneWhitelisted(String host)
  {
    // host names are matched by suffix, numeric addresses by prefix
    if (Pattern.compile("[a-z]").matcher(host).find())
    {
      synchronized (this)
      {
        int size = this.vodafoneWhitelist.size();
        for (int i = 0; i < size; i++)
        {
          if (host.endsWith((String)this.vodafoneWhitelist.get(i)))
            return true;
        }
      }
    }
    else
    {
      synchronized (this)
      {
        int size = this.vodafoneWhitelist.size();
        for (int i = 0; i < size; i++)
        {
          if (host.startsWith((String)this.vodafoneWhitelist.get(i)))
            return true;
        }
      }
    }
    return false;
  }

  @Override
  public final synchronized void setUserAgentControlList(String listType, Vector controlList)
  {
    // List-type names compare case-insensitively, and an unrecognized type is ignored without
    // error.
    String type = listType.toLowerCase(Locale.ENGLISH);
    if (debugLog)
      UcFlagsLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, setUserAgentControlList, listType:" + type + ", uaControlList:" + controlList);
    if (type.equals("hucspecialhostlist"))
      this.hucHostList = controlList;
    else if (type.equals("chinaspecialhostlist"))
      this.chinaSpecialHostList = controlList;
    else if (type.equals("vodafonewhitelist"))
      this.vodafoneWhitelist = controlList;
    else if (type.equals("interspecialhostlist"))
      this.interSpecialHostList = controlList;
  }

  @Override
  public final synchronized void setUserAgent(String uaType, String uaValue)
  {
    if (debugLog)
      UcFlagsLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, setUserAgent, uaType:" + uaType + ", uaValue:" + uaValue);
    // Stored under the lowercased type because getUaValue does not lowercase its argument.
    this.uaValues.put(uaType.toLowerCase(Locale.ENGLISH), uaValue);
  }

  @Override
  public final synchronized void setUserAgentHost(String host, String uaType)
  {
    if (debugLog)
      UcFlagsLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, setUserAgentHost[International Version Use], host:" + host + ", uaType:" + uaType);
    // Host and type are both lowercased, to match the lowercased host that getInterUserAgent
    // receives.
    this.hostUaTypes.put(host.toLowerCase(Locale.ENGLISH), uaType.toLowerCase(Locale.ENGLISH));
  }

  public final synchronized boolean isSimpleUaEnabled()
  {
    // Requires three things: the list not disabled, a domestic build, and the PagePreferSimple
    // setting on.
    return simpleUaEnabled && !isInterVersion && WebSettings.getInstance().getBoolValue("PagePreferSimple");
  }

  private synchronized void setEnableSimpleUa(boolean enable)
  {
    if (debugLog)
      UcFlagsLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, setEnableSimpleUA, enable:" + enable);
    simpleUaEnabled = enable;
  }

  public final synchronized void setSimpleUaList(String list)
  {
    if (debugLog)
      UcFlagsLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, setSimpleUAList, list:" + list);
    // A null or empty list leaves both the enabled flag and the host list unchanged.
    if (!TextUtils.isEmpty(list))
    {
      String lowerList = list.toLowerCase(Locale.ENGLISH);
      if (lowerList.startsWith("disabled"))
      {
        setEnableSimpleUa(false);
      }
      else
      {
        setEnableSimpleUa(true);
        // Example: "A^^ b^^^^c" lowercases and splits into "a", " b", "" and "c"; trimming and the
        // empty check then add a, b and c.
        String[] entries = lowerList.split("\\^\\^");
        for (int i = 0; i < entries.length; i++)
        {
          String entry = entries[i].trim();
          if (!TextUtils.isEmpty(entry))
            this.simpleUaHostList.add(entry);
        }
      }
    }
  }

  private synchronized String getSimpleUserAgent(String docHost)
  {
    if (isSimpleUaEnabled())
    {
      // hosts on the simple UA list are excluded from the simple UA
      for (int i = 0; i < this.simpleUaHostList.size(); i++)
      {
        // Returning null here makes getUserAgentBySetting fall through to quick mode or the
        // UserAgentType setting.
        if (docHost.contains((CharSequence)this.simpleUaHostList.elementAt(i)))
          return null;
      }
      // Built once from the device model and the UBISiVersion setting, so later version changes
      // are not reflected.
      if (TextUtils.isEmpty(simpleUserAgent))
      {
        String model = Build.MODEL;
        String version = WebSettings.getInstance().getStringValue("UBISiVersion");
        simpleUserAgent = "ACMEWAP/2.0 (MIDP-2.0; U; zh-CN; ";
        simpleUserAgent = simpleUserAgent + model;
        simpleUserAgent = simpleUserAgent + ") U2/1.0.0 AcmeSurf/";
        simpleUserAgent = simpleUserAgent + version;
        simpleUserAgent = simpleUserAgent + "  U2/1.0.0 Mobile";
      }
      return simpleUserAgent;
    }
    return null;
  }

  public final synchronized String getAcceptHeader(String docHost)
  {
    // Returns the special Accept header only when the simple UA would also be chosen, which keeps
    // the two paired. An empty docHost skips the exclusion check.
    if (!isSimpleUaEnabled())
      return "";
    if (!TextUtils.isEmpty(docHost))
    {
      for (int i = 0; i < this.simpleUaHostList.size(); i++)
      {
        if (docHost.contains((CharSequence)this.simpleUaHostList.elementAt(i)))
          return "";
      }
    }
    return simpleAcceptHeader;
  }

  public final String resolveUserAgent(String host, String docHost)
  {
    // These flags are refreshed on every call, so isQuickMode, isSimpleUaEnabled and
    // getDefaultUserAgent reflect the settings as last read here.
    isInterVersion = WebSettings.getInstance().getBoolValue("UBISiIsInterVersion");
    debugLog = WebPreference.getInstance() != null && WebPreference.getInstance().getBooleanFlag(WebPreference.DEBUG_USER_AGENT);
    String userAgent;
    // A null host throws a NullPointerException here, and an empty one skips every host list.
    if (host.equals(""))
    {
      userAgent = getDefaultUserAgent();
    }
    else
    {
      // Only the request host is lowercased; docHost is matched as given.
      String lowerHost = host.toLowerCase(Locale.ENGLISH);
      userAgent = getHucUserAgent(docHost);
      if (userAgent != null)
      {
        if (debugLog)
          UcFlagsLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, HUC getUserAgent(" + lowerHost + ") =" + userAgent);
      }
      else if (!isInterVersion)
      {
        userAgent = getChinaSpecialUserAgent(lowerHost);
        if (userAgent != null)
        {
          if (debugLog)
            UcFlagsLog.log("CORE_BUSINESS", "UA_DEBUG:InnerUserAgentManager, Special UA getUserAgent(" + lowerHost + ") =" + userAgent);
        }
        else
        {
          userAgent = getUserAgentBySetting(docHost);
        }
      }
      else if (isVodafoneWhitelisted(lowerHost))
      {
        // Inter builds check the whitelist before falling back to the per-host UA types.
        userAgent = getUaValue("vodafoneua");
      }
      else
      {
        userAgent = getInterUserAgent(lowerHost);
      }
    }
    return userAgent;
  }

  @Override
  public final String getUserAgent(String host)
  {
    // The host also serves as the document host, so HUC matching uses the request host.
    return resolveUserAgent(host, host);
  }

  @Override
  public final void setHUCList(String listType, String value)
  {
    // A null type or value does nothing.
    if ((listType != null) && (value != null))
    {
      HucHeaderManager hucManager = HucHeaderManager.getInstance();
      if ((listType != null) && (value != null))
      {
        // "clearhuclist" adds each value only once. With pendingReferer null, "x" gives "x", then
        // "y" gives "x,y", and a repeated "x" is skipped via hucSet.
        if (listType.equals("clearhuclist"))
        {
          if (!hucManager.hucSet.contains(value))
          {
            if (hucManager.pendingReferer == null)
              hucManager.pendingReferer = value;
            else
              hucManager.pendingReferer = hucManager.pendingReferer + "," + value;
            hucManager.hucSet.add(value);
          }
        }
        else if (listType.equals("RefererList"))
        {
          // "RefererList" replaces the whole list with the trimmed comma-separated entries; any
          // other list type is ignored.
          hucManager.refererList.clear();
          String[] entries = value.split(",");
          for (int i = 0; i < entries.length; i++)
            hucManager.refererList.add(entries[i].trim());
        }
      }
    }
  }

  @Override
  public final String getHUCStringValue(String key)
  {
    return HucHeaderManager.getInstance().getReferer(key);
  }
}
