/*
 * Keeps the browser's settings in step between a native settings store, reached through
 * ModelAgent, and the web core, reached through WebSettingAdapter and the user-agent object from
 * UserAgentLoader. Reads call ModelAgent.getDataSyn with a string request code in args[0], and
 * writes call ModelAgent.executeCommand with a command number. Most setters then push the same key
 * to the core through setValueToU3Setting and broadcast the change through NotificationCenter.
 * Runtime values decoded from stored resource blobs and server parameters are kept in a map and
 * replayed into the core whenever setAllValuesToU3Setting runs. The singleton receives parameter
 * updates, business results, base-data changes and resource item changes, and turns each into
 * setting writes. Per-host user-agent choices are cached in a static map and persisted as one
 * delimited string.
 */
package com.MelvaLor.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.MelvaLor.Public.Interface.IUserAgent;
import com.MelvaLor.Public.Interface.UserAgentLoader;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.webkit.WebSettings;
import com.uc.AppFlags;
import com.uc.GlobalConst;
import com.uc.addon.sdk.remote.protocol.StringUtil;
import com.uc.browser.UcParamManager;
import com.uc.browser.NovelReadingView;
import com.uc.browser.UsItemListener;
import com.uc.browser.account.AccountHelper;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.browser.brightness.BrightnessData;
import com.uc.browser.language.LanguageManager;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.webwindow.WebSettingAdapter;
import com.uc.business.BusinessCallback;
import com.uc.business.BusinessResult;
import com.uc.business.BusinessResultType;
import com.uc.business.CdRecycleDefaults;
import com.uc.business.ListJoiner;
import com.uc.config.BaseDataListener;
import com.uc.config.BaseDataListener2;
import com.uc.base.config.ParamManager;
import com.uc.config.ParamDataUtil;
import com.uc.config.UsRecordStore;
import com.uc.business.config.UsDataGroup;
import com.uc.config.UsItemStore;
import com.uc.business.data.InterSpecialUAItem;
import com.uc.business.data.InterSpecialUAList;
import com.uc.business.data.PreloadKeyItem;
import com.uc.business.data.PreloadKeyList;
import com.uc.business.data.RuntimeSettingData;
import com.uc.business.data.UsItem;
import com.uc.business.connectivity.FoxyConnectivityChecker;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.DefaultLanguage;
import com.uc.lowend.LowEndOptimizer;
import com.uc.util.codec.Base64Codec;
import com.uc.util.codec.ByteUtils;
import com.uc.util.device.DeviceType;
import com.uc.util.file.FileUtils;
import com.uc.util.ui.PrefsHelper;
import com.uc.util.ui.ViewUtils;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Static members do nearly all the work. The one instance exists to receive listener callbacks, so
 * getInstance must be called once before onUcParamUpdate can be registered.
 */
public class SettingModel implements BusinessCallback, BaseDataListener, BaseDataListener2, UsItemListener, NovelReadingView
{
  /**
   * Text forms used in the store for booleans; setBooleanValueByKey writes "1"/"0", and
   * strToBoolean also accepts "true"/"false".
   */
  public static final String VALUE_TRUE = "1";
  public static final String VALUE_FALSE = "0";
  public static final String FEATURE_OPEN = "1";
  public static final String FEATURE_CLOSE = "0";
  /**
   * Return values of convertOrientationDataFromModel.
   */
  public static final int SCREEN_ORIENTATION_UNSPECIFIED = 0;
  public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
  public static final int SCREEN_ORIENTATION_PORTRAIT = 2;
  public static final String PROXY_URL_CLOSE = "0";
  /**
   * Same suffixes as the literals that handlerNetworkErrorLogSetting appends to the external base
   * directory and to the app data directory.
   */
  private static final String NETWORK_ERROR_LOG_SAVE_SD_PATH = "/UCDownloads/httplog/httplog.zip";
  private static final String NETWORK_ERROR_LOG_SAVE_ROM_PATH = "/httplog/httplog.zip";
  /**
   * Command numbers for the second argument of ModelAgent.executeCommand; each write method below
   * passes the matching number as a literal.
   */
  public static final int SETTING_SIMPLE_KEY = 1;
  public static final int CLEAR_DATA = 2;
  public static final int SAVE_SETTING = 3;
  public static final int RESET_SETTING = 4;
  public static final int SWITCH_IMAGE_MODE = 5;
  public static final int SETTING_MULTIYPLE_KEYS = 6;
  public static final int SYNC_BASE_INFO_SETTING = 7;
  public static final int SET_DEBUG_PACKINFO_SETTING = 8;
  /**
   * Bits for clearData, combined with OR; for example, visit history plus cookies is 4 | 64 = 68.
   * CLEAR_FLAG_ALL is -1, which has every bit set.
   */
  public static final int CLEAR_FLAG_INPUT_HISTORY = 1;
  public static final int CLEAR_FLAG_SEARCH_HISTORY = 2;
  public static final int CLEAR_FLAG_VISIT_HISTORY = 4;
  public static final int CLEAR_FLAG_USDATA = 8;
  public static final int CLEAR_FLAG_FORM = 16;
  public static final int CLEAR_FLAG_PAGE_CACHE = 32;
  public static final int CLEAR_FLAG_COOKIE = 64;
  public static final int CLEAR_FLAG_FLASH_CACHE = 128;
  public static final int CLEAR_FLAG_ALL = -1;
  /**
   * List names passed to setHUCList, by setEnableHuc and by setHUCReferList.
   */
  public static final String CLEAR_HUC_LIST = "clearhuclist";
  public static final String RESOURCE_HUC_REFER_VALUE = "RefererList";
  /**
   * Process-wide flag that is only read and written through its getter and setter and is not kept
   * in the settings store.
   */
  private static boolean mUseUCProxySecurity = false;
  /**
   * User-agent sink of the web core, obtained once at class load; per-host user agents, host types
   * and control lists all go through it.
   */
  private static IUserAgent mCoreUserAgent = UserAgentLoader.getUserAgent();
  private static final String NET_CUT_ENABLE_UC_PARAM_KEY = "brokenetwork";
  private static final String UC_SUFFIX = "uc_";
  private static final String TYPE_HUC_SWITCH_2 = "typehucswitch2";
  private static final String CHINA_SPECIAL_HOST_HIDE_UC_LIST = "hucspecialhostlist";
  static final String HUCLOGTAG = "hide_uc";
  private static final String CHINA_SPECIAL_HOST_LIST = "chinaspecialhostlist";
  /**
   * Key registry whose string, int, bool, float and user-agent key sets decide how
   * setValueToU3Setting and setAllValuesToU3Setting apply each key.
   */
  private static WebSettingAdapter mSettingAdapter = WebSettingAdapter.getInstance();
  /**
   * Host to UA type cache for the UA switcher. It is null until first loaded or built, and it is
   * written back as the stored UATypesInUASwitcher string.
   */
  private static Map sUATypesInUASwitcher = null;
  private static boolean sHasInit = false;
  private static final int SDK_VERSION = Build.VERSION.SDK_INT;
  private static final String TAG = "SettingModel";
  private static final boolean SHOW_LOG = false;
  private static final boolean DEBUG = true;
  /**
   * Request codes for getDataSyn. The methods below pass them as decimal strings in args[0]; for
   * example, GET_VALUE_BY_KEY is sent as "5".
   */
  private static final int GET_IS_UPDATED = 0;
  private static final int GET_STRING = 1;
  private static final int GET_INT = 2;
  private static final int GET_DOUBLE = 3;
  private static final int GET_BOOL = 4;
  private static final int GET_VALUE_BY_KEY = 5;
  private static final int GET_USER_AGENT = 6;
  private static final int GET_ENCODE_VALUE_BY_KEY = 7;
  private static final int GET_ALL_KEY_VAUE_HASHMAP = 8;
  private static final int GET_ALL_CDPARAM_HASHMAP = 9;
  private static final int GET_SYSTEM_SETTING_LANG = 10;
  private static final int GET_MX_INFO = 11;
  private static final int CHECK_HAS_MX_KEY = 12;
  private static final int GET_PACKINFO_SETTING = 13;
  private static final String CONFIG_UPGRADE_FILE = "upgradefileconfig";
  /**
   * Decoding rules whose values equal the rule numbers in getResCodeToRuntimeSettingMap and the
   * cases of handleRunningSettingData.
   */
  private static final byte HANDLE_RULE_XHTML2 = 1;
  private static final byte HANDLE_RULE_VODAPHONE_LIST = 2;
  private static final byte HANDLE_RULE_PUBPARAM_DATA = 3;
  private static final byte HANDLE_RULE_HOSTLIST_INTL_UA = 4;
  private static final byte HANDLE_RULE_HUC_REFER_LIST = 5;
  private static HashMap mKeyId = new HashMap(50);
  /**
   * Runtime-only values that are never written to the native store. Writes lock this map, and
   * setAllRuntimeSettingToCore replays the values into the core.
   */
  private static HashMap mRuntimeSetting = new HashMap();
  private static SettingModel mInstance = null;
  /**
   * Maps a lowercased OS language-country tag to an app language code; the static initializer
   * fills it.
   */
  private static HashMap mOsLaToLangMap;
  
  public static void setHasInit(boolean hasInit)
  {
    sHasInit = hasInit;
  }
  
  public static boolean hasInit()
  {
    return sHasInit;
  }
  
  /**
   * Lazily creates the single instance, so the constructor's listener registration happens only on
   * the first call.
   */
  public static SettingModel getInstance()
  {
    if (mInstance == null) {
      mInstance = new SettingModel();
    }
    return mInstance;
  }
  
  /**
   * Registers with UcParamManager so that onUcParamUpdate runs on parameter updates; if the
   * listener list is null, no callback is registered.
   */
  private SettingModel()
  {
    UcParamManager paramManager = UcParamManager.getInstance();
    if (paramManager.listeners != null) {
      paramManager.listeners.add(this);
    }
  }
  
  /**
   * Queries the store with request code "6". A null or non-string reply becomes "", so callers
   * never receive null.
   */
  public String getUserAgent(String key)
  {
    Object[] args = { "6", key };
    Object result = ModelAgent.getInstance().getDataSyn(8, args);
    if ((result == null) || (!(result instanceof String))) {
      return "";
    }
    return (String)result;
  }
  
  public static boolean getBooleanValueByKey(String key)
  {
    return getBooleanValueByKey(key, false);
  }
  
  /**
   * A missing or malformed stored value falls back to defaultValue; strToBoolean lists the
   * accepted forms.
   */
  public static boolean getBooleanValueByKey(String key, boolean defaultValue)
  {
    return strToBoolean(getValueByKey(key), defaultValue);
  }
  
  public static float getFloatValueByKey(String key, float defaultValue)
  {
    return strToFloat(getValueByKey(key), defaultValue);
  }
  
  public static int getIntValueByKey(String key, int defaultValue)
  {
    return strToInt(getValueByKey(key), defaultValue);
  }
  
  public static long getLongValueByKey(String key, long defaultValue)
  {
    return strToLong(getValueByKey(key), defaultValue);
  }
  
  /**
   * Request code "5". The reply is cast to String without a check, so unlike getSysInfoValue this
   * can return null for a key that has no value.
   */
  public static String getValueByKey(String key)
  {
    Object[] args = { "5", key };
    return (String)ModelAgent.getInstance().getDataSyn(8, args);
  }
  
  /**
   * Same query as getValueByKey, but a null or non-string reply becomes "".
   */
  public String getSysInfoValue(String key)
  {
    Object[] args = { "5", key };
    Object result = ModelAgent.getInstance().getDataSyn(8, args);
    if ((result == null) || (!(result instanceof String))) {
      return "";
    }
    return (String)result;
  }
  
  /**
   * Iterates over a clone so that a setRuntimeValueByKey call during the loop cannot change the
   * map being walked. Entries with a null key or value are skipped.
   */
  private static void setAllRuntimeSettingToCore()
  {
    HashMap settings = (HashMap)mRuntimeSetting.clone();
    for (Map.Entry entry : (Set<Map.Entry>)settings.entrySet())
    {
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      if ((key != null) && (value != null)) {
        setValueToU3Setting(key, value);
      }
    }
  }
  
  public static void setAllValuesToU3Setting()
  {
    setAllValuesToU3Setting(true);
  }
  
  /**
   * Re-pushes every stored value the adapter knows about to the web core, then the derived values.
   * Runtime values are applied after the typed keys, so for a key present in both places the core
   * ends with the runtime value.
   */
  public static void setAllValuesToU3Setting(boolean applyRuntimeSettings)
  {
    WebSettingAdapter adapter = mSettingAdapter;
    Map allValues = getAllKeyValueHashMap();
    // Each adapter key set is applied with its own typed method. A key missing from allValues
    // leaves the core's current value unchanged rather than clearing it.
    for (String key : (Set<String>)adapter.stringKeys)
    {
      String value = (String)allValues.get(key);
      if (value != null) {
        adapter.applyStringSetting(key, value);
      }
    }
    for (String key : (Set<String>)adapter.intKeys)
    {
      String value = (String)allValues.get(key);
      if (value != null) {
        adapter.applyIntSetting(key, value);
      }
    }
    for (String key : (Set<String>)adapter.boolKeys)
    {
      String value = (String)allValues.get(key);
      if (value != null) {
        adapter.applyBooleanSetting(key, value);
      }
    }
    for (String key : (Set<String>)adapter.floatKeys)
    {
      String value = (String)allValues.get(key);
      if (value != null) {
        adapter.applyFloatSetting(key, value);
      }
    }
    for (String key : (Set<String>)adapter.userAgentKeys)
    {
      String value = (String)allValues.get(key);
      if (value != null) {
        WebSettingAdapter.userAgentHandler.setUserAgent(key, value);
      }
    }
    // Log paths, network type, storage paths, CPU architecture and account ticket are not in the
    // store, so every call recomputes them.
    handlerNetworkErrorLogSetting();
    resetNetworkTypeParamToCore();
    setPathsForWebCore();
    String cpuArch = SystemHelper.getCpuArch();
    // A null CPU architecture is sent as an empty string.
    if (cpuArch == null) {
      cpuArch = "";
    }
    if (applyRuntimeSettings) {
      setAllRuntimeSettingToCore();
    }
    setValueToU3Setting("CpuArch", cpuArch);
    // The account ticket is sent only when a last login exists.
    UserPlatformInfo info = AccountHelper.getLastLoginInfo();
    if (info != null) {
      setValueToU3Setting("AccountTicket", info.getTicket());
    }
  }
  
  /**
   * Derives connectivity from the current IAP name: any non-empty name counts as connected, and a
   * name equal to "wifi" in any letter case counts as Wi-Fi. No notification is sent.
   */
  private static void resetNetworkTypeParamToCore()
  {
    String iapName = SystemHelper.getInstance().getCurrentIAPName();
    setNetworkTypeParamToCore(!StringUtils.isEmpty(iapName), "wifi".equalsIgnoreCase(iapName), false);
  }
  
  /**
   * Sends the core one network-type string: "WIFI" when connected on Wi-Fi, the telephony type
   * when connected otherwise, and "0" when disconnected. isWifi is ignored when connected is
   * false.
   */
  public static void setNetworkTypeParamToCore(boolean connected, boolean isWifi, boolean notify)
  {
    String networkType;
    if (connected)
    {
      if (isWifi) {
        networkType = "wifi".toUpperCase();
      } else {
        networkType = SystemHelper.getTelephoneNetworkType();
      }
    }
    else {
      networkType = "0";
    }
    setValueToU3Setting("UBIMiNetwork", networkType);
    if (notify) {
      NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_CHANGED, "UBIMiNetwork"));
    }
  }
  
  /**
   * Stores each log path in SettingFlags first and pushes the value read back, so the core and the
   * flag hold the same path.
   */
  private static void handlerNetworkErrorLogSetting()
  {
    SettingFlags.setStringValue("NetworkErrorLogSaveSdPath", FileUtils.getBaseDir().toString() + "/UCDownloads/httplog/httplog.zip");
    setValueToU3Setting("NetworkErrorLogSDPath", SettingFlags.getStringValue("NetworkErrorLogSaveSdPath"));
    SettingFlags.setStringValue("NetworkErrorLogSaveRomPath", GlobalConst.gDataDir + "/httplog/httplog.zip");
    setValueToU3Setting("NetworkErrorLogRomPath", SettingFlags.getStringValue("NetworkErrorLogSaveRomPath"));
  }
  
  private static void setPathsForWebCore()
  {
    // Storage paths for saved pages. The share path falls back to the data directory plus "/files"
    // when getFilesDir returns null.
    setValueToU3Setting("PageOnSDcardPath", Environment.getExternalStorageDirectory() + "/UCDownloads");
    setValueToU3Setting("PageOnROMPath", GlobalConst.gDataDir);
    File filesDir = AppContextHolder.getContext().getFilesDir();
    setValueToU3Setting("PageSharePath", filesDir != null ? filesDir.getPath() : GlobalConst.gDataDir + "/files");
  }
  
  /**
   * Pushes to the core before broadcasting, so listeners see the core already updated.
   */
  public static void setUserAgentToU3Setting(String key, String value)
  {
    setValueToU3Setting(key, value);
    NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_CHANGED, key));
  }
  
  /**
   * Routes one key to the core. Five list-valued keys go to their own parsers. Other keys are
   * matched against the adapter's sets in the order string, bool, int, user agent, float, so a key
   * in several sets uses the first match. Five resource keys only call applyResourceSetting and
   * ignore the value. Any other key has no effect.
   */
  private static void setValueToU3Setting(String key, String value)
  {
    if ("InterSpecialSiteUAList".equals(key)) {
      setInterSpecialHostAndUAToU3Setting(value);
    } else if ("cd_huc_list".equals(key)) {
      setEnableHuc(value);
    } else if ("chinaspecialhostlist".equals(key)) {
      setChinaSpecialHostList(value);
    } else if ("refer_valuelist".equals(key)) {
      setHUCReferList(value);
    } else if ("VodafoneWhiteList".equals(key)) {
      mCoreUserAgent.setUserAgentControlList(key, parseWhiteBlackListToVector(value));
    } else {
      WebSettingAdapter adapter = mSettingAdapter;
      if (adapter.stringKeys.contains(key)) {
        adapter.applyStringSetting(key, value);
      } else if (adapter.boolKeys.contains(key)) {
        adapter.applyBooleanSetting(key, value);
      } else if (adapter.intKeys.contains(key)) {
        adapter.applyIntSetting(key, value);
      } else if (adapter.userAgentKeys.contains(key)) {
        WebSettingAdapter.userAgentHandler.setUserAgent(key, value);
      } else if (adapter.floatKeys.contains(key)) {
        adapter.applyFloatSetting(key, value);
      } else if (("ResDirectWap".equals(key)) || ("ResAutoFlash".equals(key)) || ("ResReadModeList".equals(key))
          || ("ResWinOpen".equals(key)) || ("ResAlipayBlackList".equals(key))) {
        adapter.applyResourceSetting(key);
      }
    }
  }
  
  /**
   * True for the six listed keys whose change requires rebuilding the browser user agent; an empty
   * or null key gives false.
   */
  private static boolean ifNeedNotifyUAChange(String key)
  {
    if (StringUtils.isEmpty(key)) {
      return false;
    }
    return ("IsNightMode".equals(key)) || ("ScreenSensorMode".equals(key)) || ("LayoutStyle".equals(key))
        || ("ImageQuality".equals(key)) || ("UCProxyMobileNetwork".equals(key)) || ("UCProxyWifi".equals(key));
  }
  
  public static boolean strToBoolean(String value)
  {
    return strToBoolean(value, false);
  }
  
  /**
   * Accepts exactly "true"/"1" and "false"/"0". Anything else keeps defaultValue and records one
   * stat each for null, blank and other text. The value is not trimmed before matching, so " 1"
   * counts as a format case and returns the default.
   */
  public static boolean strToBoolean(String value, boolean defaultValue)
  {
    boolean result = defaultValue;
    if (value == null) {
      StatsModel.addCustomStats("zlk_2_npe");
    } else if (("true".equals(value)) || ("1".equals(value))) {
      result = true;
    } else if (("false".equals(value)) || ("0".equals(value))) {
      result = false;
    } else if (value.trim().length() == 0) {
      StatsModel.addCustomStats("zlk_2_empty");
    } else {
      StatsModel.addCustomStats("zlk_2_format");
    }
    return result;
  }
  
  /**
   * Null, blank and unparsable input each record their own stat and return defaultValue. Otherwise
   * the trimmed text is parsed; for example, " 2.5 " gives 2.5f.
   */
  public static float strToFloat(String value, float defaultValue)
  {
    float result = defaultValue;
    if (value == null)
    {
      StatsModel.addCustomStats("zlk_2_npe");
    }
    else
    {
      String trimmed = value.trim();
      if (trimmed.length() == 0) {
        StatsModel.addCustomStats("zlk_2_empty");
      } else {
        try
        {
          result = Float.parseFloat(trimmed);
        }
        catch (Exception e)
        {
          StatsModel.addCustomStats("zlk_2_format");
        }
      }
    }
    return result;
  }
  
  /**
   * Parses the trimmed text as decimal only. " 42 " gives 42, while "0x10" or "3000000000" (beyond
   * int range) throws inside and returns defaultValue.
   */
  public static int strToInt(String value, int defaultValue)
  {
    int result = defaultValue;
    if (value == null)
    {
      StatsModel.addCustomStats("zlk_2_npe");
    }
    else
    {
      String trimmed = value.trim();
      if (trimmed.length() == 0) {
        StatsModel.addCustomStats("zlk_2_empty");
      } else {
        try
        {
          result = Integer.parseInt(trimmed, 10);
        }
        catch (Exception e)
        {
          StatsModel.addCustomStats("zlk_2_format");
        }
      }
    }
    return result;
  }
  
  /**
   * Same rules as strToInt with long range; "9223372036854775808" overflows and returns
   * defaultValue.
   */
  private static long strToLong(String value, long defaultValue)
  {
    long result = defaultValue;
    if (value == null)
    {
      StatsModel.addCustomStats("zlk_2_npe");
    }
    else
    {
      String trimmed = value.trim();
      if (trimmed.length() == 0) {
        StatsModel.addCustomStats("zlk_2_empty");
      } else {
        try
        {
          result = Long.parseLong(trimmed);
        }
        catch (Exception e)
        {
          StatsModel.addCustomStats("zlk_2_format");
        }
      }
    }
    return result;
  }
  
  /**
   * Turns a comma-separated list of Base64 items into hosts. Empty items are skipped. Each decoded
   * string loses one leading and one trailing "*", has non-breaking spaces turned into spaces, and
   * is trimmed; an item decoding to "*example.com*" becomes "example.com". new String(bytes) uses
   * the platform default charset.
   */
  private static Vector parseWhiteBlackListToVector(String value)
  {
    Vector hosts = new Vector();
    String[] items = null;
    if (value != null) {
      items = value.split(",");
    }
    if ((items != null) && (items.length > 0)) {
      for (int i = 0; i < items.length; i++) {
        if (!StringUtils.isEmpty(items[i]))
        {
          byte[] decoded = Base64Codec.decode(items[i]);
          String host = new String(decoded);
          if (host.startsWith("*")) {
            host = host.substring(1);
          }
          if (host.endsWith("*")) {
            host = host.substring(0, host.length() - 1);
          }
          hosts.add(host.replace("\u00a0", " ").trim());
        }
      }
    }
    return hosts;
  }
  
  /**
   * Parses the special-site UA list, whose entries are separated by the literal "^||#" and tagged
   * with one of four prefixes. Placeholders are filled before splitting. A specialua entry must
   * read "hosts||ua" after its tag, and each comma-separated host is lowercased and given its own
   * key: "specialua^|^A.com,b.com||X" sets InterLiteUA.a.com and InterLiteUA.b.com to X. The other
   * three tags set one shared UA each.
   */
  private static void setInterSpecialHostAndUAToU3Setting(String value)
  {
    if (StringUtils.isEmpty(value)) {
      return;
    }
    boolean international = isInternationalVersion();
    String replaced = replaceUAHolder(value);
    Vector hosts = new Vector();
    // split takes a regex, so the separator's special characters are escaped to match it
    // literally.
    String[] entries = replaced.split("\\^\\|\\|#");
    for (int i = 0; i < entries.length; i++) {
      if (!StringUtils.isEmpty(entries[i]))
      {
        if (entries[i].startsWith("specialua^|^"))
        {
          String[] parts = entries[i].replace("specialua^|^", "").split("\\|\\|");
          // A UA that itself contains "||" produces more than two parts, and the entry is skipped.
          if ((parts.length == 2) && (!StringUtils.isEmpty(parts[0])) && (!StringUtils.isEmpty(parts[1])))
          {
            String[] hostNames = parts[0].split(",");
            for (int j = 0; j < hostNames.length; j++) {
              if (!StringUtils.isEmpty(hostNames[j]))
              {
                String host = hostNames[j].toLowerCase(Locale.ENGLISH);
                mCoreUserAgent.setUserAgent("InterLiteUA." + host, parts[1]);
                hosts.add(host);
              }
            }
          }
        }
        else if (entries[i].startsWith("liteua^|^"))
        {
          mCoreUserAgent.setUserAgent("InterLiteUA", entries[i].replace("liteua^|^", ""));
        }
        else if (entries[i].startsWith("mobileua^|^"))
        {
          mCoreUserAgent.setUserAgent("InterMobileUA", entries[i].replace("mobileua^|^", ""));
        }
        else if (entries[i].startsWith("desktopua^|^"))
        {
          mCoreUserAgent.setUserAgent("InterDesktopUA", entries[i].replace("desktopua^|^", ""));
        }
      }
    }
    // The host control list is sent only when at least one specialua host was found. In the
    // international build, a copy of the list gets one fixed host key appended, so the vector
    // later passed to updateUseragentTypes does not contain it.
    if (!hosts.isEmpty()) {
      if (international)
      {
        Vector hostsWithFacebook = new Vector();
        try
        {
          hostsWithFacebook = (Vector)hosts.clone();
        }
        catch (Exception e) {}
        hostsWithFacebook.add("facebook");
        mCoreUserAgent.setUserAgentControlList("interspecialhostlist", hostsWithFacebook);
      }
      else
      {
        mCoreUserAgent.setUserAgentControlList("interspecialhostlist", hosts);
      }
    }
    // Runs even when no hosts were found; updateUseragentTypes then works with only the
    // InterOtherHost catch-all.
    updateUseragentTypes(hosts);
    // In the international build, the fixed host key gets either the parameter-supplied UA, when
    // the flag is on and the parameter is usable, or the type InterOtherHost currently has. The
    // device UA is then refreshed.
    if (international)
    {
      String fbLiteUA = UcParamManager.getParamString("fblite");
      if ((getBooleanValueByKey("FLAG_ENABLE_FACEBOOK_UA")) && (!StringUtils.isEmpty(fbLiteUA)) && (!"0".equals(fbLiteUA)))
      {
        mCoreUserAgent.setUserAgent("fblite", replaceUAHolder(fbLiteUA));
        setUATypeInUASwitcher("facebook", "fblite");
      }
      else
      {
        setUATypeInUASwitcher("facebook", getUAType("InterOtherHost"));
      }
      setFBXDUA();
    }
  }
  
  /**
   * Chooses a UA type per host. With the flag set, every host and InterOtherHost are forced to
   * InterMobileUA in the core without persisting anything. Otherwise InterOtherHost is added to
   * the caller's vector, and the result replaces the cache and is both persisted and applied.
   */
  private static void updateUseragentTypes(Vector hosts)
  {
    if (hosts == null) {
      return;
    }
    if (SettingFlags.getFlag("2224750DCC2D0A184ACBA3C0DBDCFF28"))
    {
      for (String host : (Vector<String>)hosts)
      {
        mCoreUserAgent.setUserAgentHost(host.toLowerCase(Locale.ENGLISH), "InterMobileUA");
        setFBRelatedHostUATypeIfNeeded(host.toLowerCase(Locale.ENGLISH), "InterMobileUA");
      }
      mCoreUserAgent.setUserAgentHost("InterOtherHost", "InterMobileUA");
    }
    else
    {
      if (!hosts.contains("InterOtherHost")) {
        hosts.add("InterOtherHost");
      }
      Map uaTypes = new HashMap();
      sUATypesInUASwitcher = getUATypesInUASwitcher();
      for (String host : (Vector<String>)hosts)
      {
        // A choice already saved in the switcher wins over every rule below.
        if ((sUATypesInUASwitcher != null) && (sUATypesInUASwitcher.containsKey(host)))
        {
          uaTypes.put(host, sUATypesInUASwitcher.get(host));
          continue;
        }
        // Quick mode gives the catch-all plain InterLiteUA and other hosts the per-host key, for
        // example "InterLiteUA.a.com".
        if (getBooleanValueByKey("IsQuickMode", false))
        {
          uaTypes.put(host, "InterOtherHost".equals(host) ? "InterLiteUA" : "InterLiteUA." + host);
          continue;
        }
        // UserAgentType is read once per host; a missing or non-numeric value counts as not
        // desktop.
        String userAgentType = getValueByKey("UserAgentType");
        boolean desktop;
        if (userAgentType != null) {
          try
          {
            desktop = Integer.parseInt(userAgentType) == 2;
          }
          catch (Exception e)
          {
            desktop = false;
          }
        } else {
          desktop = false;
        }
        // A UserAgentType of 2 picks desktop. On a network type other than 1 whose telephony type
        // is neither 3G nor 4G, specific hosts get lite and the catch-all gets mobile. Every other
        // case gets mobile.
        String uaType;
        if (desktop)
        {
          uaType = "InterDesktopUA";
        }
        else if ((NetworkUtil.getNetworkType() != 1) && (SystemHelper.getTelephoneNetworkType() != "3G")
            && (SystemHelper.getTelephoneNetworkType() != "4G"))
        {
          if ("InterOtherHost".equals(host)) {
            uaType = "InterMobileUA";
          } else {
            uaType = "InterLiteUA";
          }
        }
        else
        {
          uaType = "InterMobileUA";
        }
        // Lite types for specific hosts carry the host suffix, matching the keys that
        // setInterSpecialHostAndUAToU3Setting creates.
        if ((!"InterOtherHost".equals(host)) && ("InterLiteUA".equals(uaType))) {
          uaType = uaType + "." + host;
        }
        uaTypes.put(host, uaType);
      }
      // The new map holds only the hosts in this list, so earlier cached choices for other hosts
      // are dropped.
      sUATypesInUASwitcher = uaTypes;
      updateUATypeInUASwitcher(uaTypes, true);
    }
  }
  
  /**
   * Builds a clear mask from the eight IsClear* settings, one bit each, matching the CLEAR_FLAG_*
   * constants; visit history and cookies give 4 | 64 = 68. With all settings false the mask is 0,
   * which still runs clearData and its notification.
   */
  public static void clearUserData()
  {
    int flags = 0;
    if (getBooleanValueByKey("IsClearAddressBar")) {
      flags = 0x1;
    }
    if (getBooleanValueByKey("IsClearSearchHistory")) {
      flags |= 0x2;
    }
    if (getBooleanValueByKey("IsClearVisitHistory")) {
      flags |= 0x4;
    }
    if (getBooleanValueByKey("IsClearUsData")) {
      flags |= 0x8;
    }
    if (getBooleanValueByKey("IsClearFormData")) {
      flags |= 0x10;
    }
    if (getBooleanValueByKey("IsClearCache")) {
      flags |= 0x20;
    }
    if (getBooleanValueByKey("IsClearCookie")) {
      flags |= 0x40;
    }
    if (getBooleanValueByKey("IsClearFlashCache")) {
      flags |= 0x80;
    }
    clearData(flags);
  }
  
  /**
   * Sends the mask to the native store (command 2) first, then resets the usage records locally,
   * then broadcasts.
   */
  public static void clearData(int flags)
  {
    Object[] args = { String.valueOf(flags) };
    ModelAgent.getInstance().executeCommand(8, 2, args);
    // With the usage-data bit set, the record store is reduced to a single emptied group from
    // createGroup and saved. This step is skipped when the store has no data loaded.
    if ((flags & 0x8) != 0)
    {
      UsRecordStore store = UsRecordStore.getInstance();
      if (store.data != null)
      {
        ArrayList groups = store.data.groups;
        UsDataGroup group = store.createGroup();
        group.entries.clear();
        groups.clear();
        groups.add(group);
        store.save();
      }
    }
    // Four 0/1 entries in the order page cache, cookie, form, flash cache; mask 68 gives
    // {0,1,0,0}.
    int[] clearedTypes = { (flags & 0x20) != 0 ? 1 : 0, (flags & 0x40) != 0 ? 1 : 0, (flags & 0x10) != 0 ? 1 : 0,
        (flags & 0x80) != 0 ? 1 : 0 };
    NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_CLEAR_DATA, clearedTypes));
    // Clearing cookies also sends its own separate notification.
    if ((flags & 0x40) != 0) {
      NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_COOKIE_CLEARED));
    }
  }
  
  /**
   * Command 3 with an empty argument. The notification carries no key, so listeners get a generic
   * change.
   */
  public static void saveSetting(boolean notify)
  {
    Object[] args = { "" };
    ModelAgent.getInstance().executeCommand(8, 3, args);
    if (notify) {
      NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_CHANGED));
    }
  }
  
  /**
   * The steps run in a fixed order. Cloud sync and flag state are reset before the native store's
   * reset (command 4). Computed defaults are then rewritten on top, custom_language takes the
   * system language, and only after that is everything pushed to the core, so the core sees the
   * final values. The reset broadcast lists five keys whose derived state listeners must reload.
   */
  public static void resetSetting()
  {
    CloudSyncModel.resetSetting();
    SettingFlags.resetFlags();
    SettingFlags.resetCounters();
    Object[] args = { "" };
    ModelAgent.getInstance().executeCommand(8, 4, args);
    resetIntVersionSetting();
    resetIntelligentLayout();
    resetAutoFontSize();
    setValueByKey("custom_language", getValueByKey("SystemSettingLang"));
    setAllValuesToU3Setting();
    String[] resetKeys = { "UCCustomFontSize", "EnableSmartReader", "PageForceUserScalable", "PageEnableIntelligentLayout",
        "AutoFontSize" };
    NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_RESET, resetKeys));
    AppFlags.pendingRefresh = false;
    SmartNoImageModel.reset();
    LowEndOptimizer.getInstance().applyLowEndSettings();
    resetForcePageScalable();
    resetMyVideoCacheLocation();
  }
  
  /**
   * Disables forced user scaling and sets an int preference to 0 under a fixed file and key.
   */
  private static void resetForcePageScalable()
  {
    setValueByKey("PageForceUserScalable", String.valueOf(WebSettings.FORCE_USER_SCALABLE_DISABLE));
    PrefsHelper.putInt(AppContextHolder.getContext(), "9664302A405DA1820E68DD54BE1E9868",
        "F16F57C5CA54BABD1E4526D11617C1B1", 0);
  }
  
  private static void resetMyVideoCacheLocation()
  {
    MyVideoCacheManager.resetCacheLocation();
  }
  
  /**
   * International build only: sets a flag and writes seven UI and app keys to "0" in one batch
   * with a change broadcast.
   */
  public static void resetIntVersionSetting()
  {
    if (isInternationalVersion())
    {
      SettingFlags.setFlag("1CFFA456D3F694C833169A6000FA74FA", true);
      HashMap values = new HashMap();
      values.put("UIShowAppMsgInMgrTab", "0");
      values.put("UIShowAppMsgInMyNavi", "0");
      values.put("UIShowAppMsgInSysBar", "0");
      values.put("NoTipUpdateAllAppByOneKey", "0");
      values.put("NoTipUpdateAllAppInWifi", "0");
      values.put("RecordShowVoiceIconOfInputBox", "0");
      values.put("WebAppMode", "0");
      setValueByKeys(values, true);
    }
  }
  
  /**
   * Batch write. Each non-empty key becomes "key^^|^^value", with a null value written as empty:
   * {A=1, B=null} gives "A^^|^^1" and "B^^|^^". Unlike setValueByKey, values are not compared with
   * the stored ones, so every key is pushed and sent. Skipped keys leave null slots at the end of
   * args. The UA is rebuilt at most once, after the command.
   */
  public static void setValueByKeys(HashMap values, boolean notify)
  {
    if ((values == null) || (values.isEmpty())) {
      return;
    }
    Object[] args = new Object[values.size()];
    int index = 0;
    boolean notifyUAChange = false;
    for (Map.Entry entry : (Set<Map.Entry>)values.entrySet())
    {
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      if ((key != null) && (key.length() != 0))
      {
        args[index] = key + "^^|^^" + (value == null ? "" : value);
        index++;
        setValueToU3Setting(key, value);
        notifyUAChange = notifyUAChange || ifNeedNotifyUAChange(key);
      }
    }
    ModelAgent.getInstance().executeCommand(8, 6, args);
    if (notify) {
      NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_CHANGED));
    }
    if (notifyUAChange) {
      setUserAgentToU3Setting("XUCBrowserUA", DeviceType.getInstance().buildUserAgent());
    }
  }
  
  /**
   * Single write. An empty key is ignored and a null value is stored as "". A changed value is
   * pushed to the core only if the adapter says the key persists, then stored with command 1,
   * broadcast with its key, and it may rebuild the UA. An unchanged value does nothing, except for
   * EnableSmartReader, which is still pushed and broadcast but not re-sent to the store.
   */
  public static void setValueByKey(String key, String value)
  {
    if (StringUtils.isEmpty(key)) {
      return;
    }
    if (value == null) {
      value = "";
    }
    // The system language is normalized before the comparison; dealInterLanguage also writes
    // custom_language through a nested call.
    if ("SystemSettingLang".equals(key)) {
      value = dealInterLanguage(value);
    }
    // Comparing with the stored value avoids redundant writes and broadcasts; a stored null always
    // counts as a change.
    if (!value.equals(getValueByKey(key)))
    {
      if (mSettingAdapter.shouldPersist(key)) {
        setValueToU3Setting(key, value);
      }
      Object[] args = { key, value };
      ModelAgent.getInstance().executeCommand(8, 1, args);
      NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_CHANGED, key));
      if (ifNeedNotifyUAChange(key)) {
        setUserAgentToU3Setting("XUCBrowserUA", DeviceType.getInstance().buildUserAgent());
      }
    }
    else if (needNotifyU3RegardlessOfValue(key))
    {
      if (mSettingAdapter.shouldPersist(key)) {
        setValueToU3Setting(key, value);
      }
      NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_CHANGED, key));
    }
  }
  
  /**
   * Booleans are stored as "1"/"0" and numbers as decimal text, all through setValueByKey.
   */
  public static void setBooleanValueByKey(String key, boolean value)
  {
    setValueByKey(key, value ? "1" : "0");
  }
  
  public static void setIntValueByKey(String key, int value)
  {
    setValueByKey(key, String.valueOf(value));
  }
  
  /**
   * String.valueOf gives forms such as "1.5", which getFloatValueByKey parses back.
   */
  public static void setFloatValueByKey(String key, float value)
  {
    setValueByKey(key, String.valueOf(value));
  }
  
  public static void setLongValueByKey(String key, long value)
  {
    setValueByKey(key, String.valueOf(value));
  }
  
  private static boolean needNotifyU3RegardlessOfValue(String key)
  {
    return "EnableSmartReader".equals(key);
  }
  
  /**
   * Sets a value that lives only in memory and in the core, never in the store. The map keeps it
   * so setAllValuesToU3Setting can replay it. An empty string is accepted and is how cleared items
   * are represented; a null value is rejected.
   */
  public static void setRuntimeValueByKey(String key, String value, boolean notify)
  {
    if ((StringUtils.isNotEmpty(key)) && (value != null))
    {
      synchronized (mRuntimeSetting)
      {
        mRuntimeSetting.put(key, value);
      }
      setValueToU3Setting(key, value);
      if (notify) {
        NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_CHANGED, key));
      }
    }
  }
  
  /**
   * custom_language records the requested language even when it is unsupported; in that case the
   * return value is the default language instead.
   */
  private static String dealInterLanguage(String language)
  {
    setValueByKey("custom_language", language);
    return !LanguageManager.isSupportedLanguage(language) ? DefaultLanguage.getLanguage() : language;
  }
  
  /**
   * Rebuilds the browser UA before storing the new key value, then stores it with command 1. A
   * change is broadcast only when an earlier non-empty value differed, so a first-time set is
   * silent.
   */
  public static void setUserAgent(String key, String userAgent)
  {
    if ((StringUtils.isEmpty(key)) || (StringUtils.isEmpty(userAgent))) {
      return;
    }
    String oldValue = getValueByKey(key);
    setUserAgentToU3Setting("XUCBrowserUA", DeviceType.getInstance().buildUserAgent());
    Object[] args = { key, userAgent };
    ModelAgent.getInstance().executeCommand(8, 1, args);
    if ((!StringUtils.isEmpty(oldValue)) && (!oldValue.equals(userAgent))) {
      NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_CHANGED, key));
    }
  }
  
  /**
   * Pushes to the core only; nothing is stored or broadcast for the key itself.
   */
  public static void setU3ValueByKey(String key, String value)
  {
    setValueToU3Setting(key, value);
    if (ifNeedNotifyUAChange(key)) {
      setUserAgentToU3Setting("XUCBrowserUA", DeviceType.getInstance().buildUserAgent());
    }
  }
  
  /**
   * Five separate command-1 writes, with booleans as "1"/"0" and numbers as decimal text.
   */
  public static void setBrightnessData(BrightnessData brightnessData)
  {
    Object[] nightAuto = { "IsAutoBrightnessNight", brightnessData.getNightAutoFlag() ? "1" : "0" };
    ModelAgent.getInstance().executeCommand(8, 1, nightAuto);
    Object[] nightBrightness = { "ScreenBrightnessNight", String.valueOf(brightnessData.getNightBrightness()) };
    ModelAgent.getInstance().executeCommand(8, 1, nightBrightness);
    Object[] normalAuto = { "IsAutoBrightnessCommon", brightnessData.getNormalAutoFlag() ? "1" : "0" };
    ModelAgent.getInstance().executeCommand(8, 1, normalAuto);
    Object[] normalBrightness = { "ScreenBrightnessCommon", String.valueOf(brightnessData.getNormalBrightness()) };
    ModelAgent.getInstance().executeCommand(8, 1, normalBrightness);
    Object[] extraFlag = { "BrightnessDlgFlag", String.valueOf(brightnessData.getExtraFlag()) };
    ModelAgent.getInstance().executeCommand(8, 1, extraFlag);
  }
  
  /**
   * Reads the five brightness keys with one reused args array, changing only args[1]. Missing
   * levels become -1 and a missing extra flag becomes 0.
   */
  public static BrightnessData getBrightnessData()
  {
    BrightnessData brightnessData = new BrightnessData();
    Object[] args = { "5", "IsAutoBrightnessNight" };
    // An auto flag never stored means automatic brightness, as the brightness panel shows it.
    brightnessData.setNightAutoFlag(strToBoolean((String)ModelAgent.getInstance().getDataSyn(8, args), true));
    args[1] = "ScreenBrightnessNight";
    brightnessData.setNightBrightness(strToInt((String)ModelAgent.getInstance().getDataSyn(8, args), -1));
    args[1] = "IsAutoBrightnessCommon";
    brightnessData.setNormalAutoFlag(strToBoolean((String)ModelAgent.getInstance().getDataSyn(8, args), true));
    args[1] = "ScreenBrightnessCommon";
    brightnessData.setNormalBrightness(strToInt((String)ModelAgent.getInstance().getDataSyn(8, args), -1));
    args[1] = "BrightnessDlgFlag";
    brightnessData.setExtraFlag(strToInt((String)ModelAgent.getInstance().getDataSyn(8, args), 0));
    return brightnessData;
  }
  
  /**
   * Reads ImageQuality as an int (request code "2") and lets SmartNoImageModel map it. Any
   * non-zero result means image mode, and a null mapping counts as 0.
   */
  public static boolean isImageMode()
  {
    Object[] args = { "2", "ImageQuality" };
    Integer quality = SmartNoImageModel.getImageQualityValue(0,
        ((Integer)ModelAgent.getInstance().getDataSyn(8, args)).intValue());
    return (quality != null ? quality.intValue() : 0) != 0;
  }
  
  /**
   * LayoutStyle "1" means zoom; isAdaptedScreen checks for "2".
   */
  public static boolean isZoomModel()
  {
    return getValueByKey("LayoutStyle").equals("1");
  }
  
  public static boolean isAdaptedScreen()
  {
    return getValueByKey("LayoutStyle").equals("2");
  }
  
  public static boolean isFullScreenMode()
  {
    return "1".equals(getValueByKey("FullScreen"));
  }
  
  /**
   * ScreenSensorMode 0 maps to SCREEN_ORIENTATION_LANDSCAPE and 1 to SCREEN_ORIENTATION_PORTRAIT.
   * Anything else, including a missing value read as -1, maps to SCREEN_ORIENTATION_UNSPECIFIED.
   */
  public static int convertOrientationDataFromModel()
  {
    switch (getIntValueByKey("ScreenSensorMode", -1))
    {
    case 0: 
      return 1;
    case 1: 
      return 2;
    default: 
      return 0;
    }
  }
  
  /**
   * Request code "7"; a null or empty key returns "" without querying the store.
   */
  public static String getEncodeValueByKey(String key)
  {
    String value;
    if ((key != null) && (!"".equals(key)))
    {
      Object[] args = { "7", key };
      value = (String)ModelAgent.getInstance().getDataSyn(8, args);
    }
    else
    {
      value = "";
    }
    return value;
  }
  
  public static void setUseUCProxySecurityFlag(boolean useUCProxySecurity)
  {
    mUseUCProxySecurity = useUCProxySecurity;
  }
  
  public static boolean getUseUCProxySecurityFlag()
  {
    return mUseUCProxySecurity;
  }
  
  /**
   * Compares two fixed literals, so the result is set by the code itself and not read at run time;
   * every international branch in this class depends on it.
   */
  public static boolean isInternationalVersion()
  {
    return "inter".equals("inland");
  }
  
  public static boolean isZhLanguage()
  {
    return "zh-cn".equals(SystemUtil.getLanguageTag());
  }
  
  /**
   * Request code "8" returns the store's whole key-value map.
   */
  public static HashMap getAllKeyValueHashMap()
  {
    Object[] args = { "8" };
    return (HashMap)ModelAgent.getInstance().getDataSyn(8, args);
  }
  
  /**
   * HashMap.clone is shallow, so callers may add or remove entries without touching ParamManager's
   * map.
   */
  public static HashMap getAllCDParamHashMap()
  {
    return (HashMap)ParamManager.getInstance().params.clone();
  }
  
  /**
   * Anything except exactly "1", including a missing value, means a direct connection.
   */
  public static boolean isConnectDirectByWapControl()
  {
    String wapControl = getValueByKey("wap_control");
    return (wapControl == null) || (!"1".equals(wapControl));
  }
  
  /**
   * Upgrade values live in their own SharedPreferences file. A null or empty key, or a null
   * context, gives "" here; the setter and the remover do nothing in that case.
   */
  public static String getUpgradeSettingValue(Context context, String key)
  {
    if ((key == null) || (key.length() == 0) || (context == null)) {
      return "";
    }
    return PrefsHelper.getString(context, "upgradefileconfig", key, "");
  }
  
  public static void setUpgradeSettingValue(Context context, String key, String value)
  {
    if ((key == null) || (key.length() == 0) || (context == null)) {
      return;
    }
    PrefsHelper.putString(context, "upgradefileconfig", key, value);
  }
  
  public static void removeUpgradeSettingValue(Context context, String key)
  {
    if ((key == null) || (key.length() == 0) || (context == null)) {
      return;
    }
    SharedPreferences preferences = context.getSharedPreferences("upgradefileconfig", Context.MODE_PRIVATE);
    if (preferences != null)
    {
      SharedPreferences.Editor editor = preferences.edit();
      editor.remove(key);
      ViewUtils.applyPreferences(editor);
    }
  }
  
  public static boolean activated()
  {
    return ModelAgent.getInstance().hasInit();
  }
  
  /**
   * True when the app was not a first install but was a new install; both flags read as false when
   * absent.
   */
  public static boolean isCoverInstall()
  {
    return (!getBooleanValueByKey("InstallIsFirstInstall", false)) && (getBooleanValueByKey("InstallIsNewInstall", false));
  }
  
  /**
   * One-time copy of the saved referrer channel and sub-publisher into the settings. It runs only
   * after the referrer was saved and before it was marked checked. The mark is written after the
   * copy, so an exception during the copy leaves the copy to run again next time.
   */
  public static void checkCh(Context context)
  {
    SharedPreferences preferences = context.getSharedPreferences("referrer", Context.MODE_PRIVATE);
    boolean checked = preferences.getBoolean("ischecked", false);
    boolean saved = preferences.getBoolean("issaved", false);
    if ((!checked) && (saved))
    {
      HashMap values = new HashMap();
      String channel = preferences.getString("ch", "");
      String subpub = preferences.getString("subpub", "");
      values.put("UBISiCh", channel);
      values.put("UBISubpub", subpub);
      setValueByKeys(values, true);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("ischecked", true);
      ViewUtils.applyPreferences(editor);
    }
  }
  
  /**
   * Returns the cached map when it has entries. Otherwise it parses the stored string
   * "host###type||host###type", for example
   * "InterOtherHost###InterMobileUA||a.com###InterLiteUA.a.com", into a new map without caching
   * it. Items that do not split into exactly two parts are dropped, and an empty stored string
   * gives null.
   */
  public static Map getUATypesInUASwitcher()
  {
    if ((sUATypesInUASwitcher != null) && (sUATypesInUASwitcher.size() > 0)) {
      return sUATypesInUASwitcher;
    }
    Map uaTypes;
    String stored = getValueByKey("UATypesInUASwitcher");
    if (StringUtils.isEmpty(stored))
    {
      uaTypes = null;
    }
    else
    {
      String[] entries = stored.split("\\|\\|");
      uaTypes = new HashMap();
      if (entries != null) {
        for (String entry : entries)
        {
          String[] parts = entry.split("###");
          if ((parts != null) && (parts.length == 2)) {
            uaTypes.put(parts[0], parts[1]);
          }
        }
      }
    }
    return uaTypes;
  }
  
  /**
   * Fills the placeholders for version, OS version, language and device name, where the device
   * name is Build.MODEL + " Build/" + Build.ID. Empty input returns null, and an unset language
   * falls back by build type. If any step throws, for example on a null version value in replace,
   * the exception is swallowed and the input is returned with its placeholders intact.
   */
  public static String replaceUAHolder(String userAgent)
  {
    try
    {
      if (TextUtils.isEmpty(userAgent))
      {
        userAgent = null;
      }
      else
      {
        String version = getValueByKey("UBISiVersion");
        String language = getValueByKey("UBISiLang");
        if (StringUtils.isEmpty(language)) {
          if (isInternationalVersion()) {
            language = "en-us";
          } else {
            language = "zh-cn";
          }
        }
        String deviceName = Build.MODEL + " Build/" + Build.ID;
        DeviceType.getInstance();
        String osVersion = "Android " + DeviceType.getOsVersion();
        userAgent = userAgent.replace("$version_uc_platform$", version).replace("$os_version$", osVersion)
            .replace("$lang$", language).replace("$devicename$", deviceName);
      }
    }
    catch (Exception e) {}
    return userAgent;
  }
  
  /**
   * An empty value leaves the core's referer list unchanged.
   */
  private static void setHUCReferList(String value)
  {
    if (StringUtils.isEmpty(value)) {
      return;
    }
    mCoreUserAgent.setHUCList("RefererList", value);
  }
  
  /**
   * Parses the HUC list. Text after the last "^^" is dropped, and a value without "^^" is ignored.
   * Entries separated by "^^" must split into exactly six "||" fields: 0 is the domain, 1 the UA,
   * 3 the clear flag. "a.com||U1||x||0||y||z^^b.com||U2||x||1||y||z^^t" adds a.com to the clear
   * list, removes b.com, and sets UAs uc_a.com and uc_b.com.
   */
  private static void setEnableHuc(String value)
  {
    if (StringUtils.isEmpty(value)) {
      return;
    }
    int lastIndex = value.lastIndexOf("^^");
    if (lastIndex == -1) {
      return;
    }
    String replaced = replaceUAHolder(new String(value.substring(0, lastIndex)));
    // These four resources are re-applied before parsing on every call that reaches this point,
    // even when no entry turns out to be valid.
    mSettingAdapter.applyResourceSetting("ResHUCSwitch1");
    mSettingAdapter.applyResourceSetting("ResHUCSwitch1XUA");
    mSettingAdapter.applyResourceSetting("ResHUCSwitch3");
    mSettingAdapter.applyResourceSetting("ResHUCRefer");
    String[] entries = StringUtils.split(replaced, "^^");
    Vector hucHosts = new Vector();
    List clearDomains = StringUtils.splitToList(SettingFlags.getStringValue("flag_domain_clear_cookie_and_localstorage"), ",");
    List newClearDomains = new ArrayList();
    boolean clearDomainsChanged = false;
    for (String entry : entries) {
      if (!StringUtils.isEmpty(entry))
      {
        String[] parts = StringUtils.split(entry, "||");
        if (parts.length == 6)
        {
          new StringBuilder("setEnableHuc parts = ").append(Arrays.toString(parts));
          String domain = parts[0];
          String userAgent = parts[1];
          if ("0".equals(parts[3]))
          {
            if (!clearDomains.contains(domain))
            {
              newClearDomains.add(domain);
              clearDomains.add(domain);
              clearDomainsChanged = true;
            }
          }
          else
          {
            // Removal marks the list as changed even when the domain was absent, which at most
            // rewrites the same text.
            clearDomains.remove(domain);
            clearDomainsChanged = true;
          }
          if (StringUtils.isNotEmpty(userAgent))
          {
            new StringBuilder("setEnableHuc setUserAgent domain = uc_").append(domain).append(", userAgent = ").append(userAgent);
            hucHosts.add(domain);
            mCoreUserAgent.setUserAgent("uc_" + domain, userAgent);
          }
        }
      }
    }
    // The clear list persists across calls in SettingFlags, but the core is told only about the
    // domains added in this call.
    if (clearDomainsChanged) {
      SettingFlags.setStringValue("flag_domain_clear_cookie_and_localstorage", StringUtils.join(clearDomains, ","));
    }
    if (!newClearDomains.isEmpty()) {
      mCoreUserAgent.setHUCList("clearhuclist", StringUtils.join(newClearDomains, ","));
    }
    if (!hucHosts.isEmpty()) {
      mCoreUserAgent.setUserAgentControlList("hucspecialhostlist", hucHosts);
    }
    // HUC is switched on for every value that reached this point, and the change is broadcast.
    mSettingAdapter.setBooleanSetting("EnableHUC", true);
    NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_CHANGED, "EnableHUC"));
  }
  
  /**
   * Entries separated by "^^" read "ua||host1,host2". Each host gets that UA under its own name,
   * and all hosts form the control list; "X||a.com,b.com" sets a.com and b.com to X. Entries with
   * fewer than two fields are skipped, and the control list is sent even when empty.
   */
  public static void setChinaSpecialHostList(String value)
  {
    if (StringUtils.isEmpty(value)) {
      return;
    }
    String[] entries = StringUtils.split(replaceUAHolder(value), "^^");
    new StringBuilder("setChinaSpecialHostList uaToHostRawArr = ").append(Arrays.toString(entries));
    Vector hosts = new Vector();
    for (String entry : entries)
    {
      String[] parts = StringUtils.split(entry, "||");
      if (parts.length >= 2)
      {
        String userAgent = parts[0];
        for (String host : StringUtils.split(parts[1], ","))
        {
          hosts.add(host);
          new StringBuilder("setChinaSpecialHostList host = ").append(host).append(", ua = ").append(userAgent);
          mCoreUserAgent.setUserAgent(host, userAgent);
        }
      }
    }
    mCoreUserAgent.setUserAgentControlList("chinaspecialhostlist", hosts);
  }
  
  /**
   * Loads the cache on first use; returns null for an unknown host or when nothing is stored.
   */
  public static String getUAType(String host)
  {
    String uaType = null;
    if (sUATypesInUASwitcher == null) {
      sUATypesInUASwitcher = getUATypesInUASwitcher();
    }
    if ((sUATypesInUASwitcher != null) && (sUATypesInUASwitcher.containsKey(host))) {
      uaType = (String)sUATypesInUASwitcher.get(host);
    }
    return uaType;
  }
  
  /**
   * Updates one host's UA type. Hosts other than InterOtherHost are lowercased. If no map is
   * cached and none is stored, nothing changes, and an unchanged type is a no-op. Otherwise the
   * core, the related hosts, the cache and the stored string are updated. The whole map is
   * re-applied to the core only for hosts containing the substring that
   * setFBRelatedHostUATypeIfNeeded checks.
   */
  public static void setUATypeInUASwitcher(String host, String uaType)
  {
    if ((StringUtils.isEmpty(host)) || (StringUtils.isEmpty(uaType))) {
      return;
    }
    String hostKey;
    if (!"InterOtherHost".equals(host)) {
      hostKey = host.toLowerCase(Locale.ENGLISH);
    } else {
      hostKey = host;
    }
    if (sUATypesInUASwitcher == null) {
      sUATypesInUASwitcher = getUATypesInUASwitcher();
    }
    if ((sUATypesInUASwitcher != null)
        && ((!sUATypesInUASwitcher.containsKey(hostKey)) || (!uaType.equals(sUATypesInUASwitcher.get(hostKey)))))
    {
      mCoreUserAgent.setUserAgentHost(hostKey, uaType);
      setFBRelatedHostUATypeIfNeeded(hostKey, uaType);
      sUATypesInUASwitcher.put(hostKey, uaType);
      if (host.contains("facebook")) {
        updateUATypeInUASwitcher(sUATypesInUASwitcher, true);
      } else {
        updateUATypeInUASwitcher(sUATypesInUASwitcher, false);
      }
    }
  }
  
  /**
   * Serializes the map as "key###value" pairs joined with "||" and stores it with command 1. With
   * applyToCore, each entry is also set in the core as it is written. A null or empty map is
   * neither stored nor applied, so it cannot clear the stored string.
   */
  public static void updateUATypeInUASwitcher(Map uaTypes, boolean applyToCore)
  {
    if ((uaTypes == null) || (uaTypes.isEmpty())) {
      return;
    }
    StringBuffer buffer = new StringBuffer();
    Iterator iterator = uaTypes.entrySet().iterator();
    if (iterator != null)
    {
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        buffer.append((String)entry.getKey());
        buffer.append("###");
        buffer.append((String)entry.getValue());
        // The separator goes only between entries, so the string has no trailing "||".
        if (iterator.hasNext()) {
          buffer.append("||");
        }
        if (applyToCore)
        {
          mCoreUserAgent.setUserAgentHost((String)entry.getKey(), (String)entry.getValue());
          setFBRelatedHostUATypeIfNeeded((String)entry.getKey(), (String)entry.getValue());
        }
      }
      Object[] args = { "UATypesInUASwitcher", buffer.toString() };
      ModelAgent.getInstance().executeCommand(8, 1, args);
    }
  }
  
  /**
   * A host containing the fixed substring also gives the same UA type to two fixed related host
   * keys.
   */
  public static void setFBRelatedHostUATypeIfNeeded(String host, String uaType)
  {
    if ((!StringUtils.isEmpty(host)) && (host.contains("facebook")))
    {
      mCoreUserAgent.setUserAgentHost("fbcdn", uaType);
      mCoreUserAgent.setUserAgentHost("akamaihd", uaType);
    }
  }
  
  /**
   * Request code "11"; an empty key returns null without a request.
   */
  public static String getMXInfo(String key)
  {
    String info;
    if (StringUtils.isEmpty(key))
    {
      info = null;
    }
    else
    {
      Object[] args = { "11", key };
      info = (String)ModelAgent.getInstance().getDataSyn(8, args);
    }
    return info;
  }
  
  /**
   * Request code "12"; the reply is unboxed to a boolean.
   */
  public static boolean hasMXKey()
  {
    Object[] args = { "12" };
    return (Boolean)ModelAgent.getInstance().getDataSyn(8, args);
  }
  
  /**
   * Derives the layout default from SystemUtil and stores it as "1"/"0" through setValueByKey,
   * which broadcasts only on a change.
   */
  public static void resetIntelligentLayout()
  {
    if (SystemUtil.isIntelligentLayoutEnabled()) {
      setValueByKey("PageEnableIntelligentLayout", "1");
    } else {
      setValueByKey("PageEnableIntelligentLayout", "0");
    }
  }
  
  /**
   * The international build defaults AutoFontSize to on; the other build defaults it to off.
   */
  public static void resetAutoFontSize()
  {
    if (isInternationalVersion()) {
      setValueByKey("AutoFontSize", "1");
    } else {
      setValueByKey("AutoFontSize", "0");
    }
  }
  
  /**
   * True only when the brokenetwork parameter is exactly 1.
   */
  public static boolean isCdOffNetSwitchOpen()
  {
    return UcParamManager.getParamInt("brokenetwork") == 1;
  }
  
  /**
   * Keys are lowercased "language-country" tags of the form getSystemOsLang produces; values are
   * app language codes. The map is built once and reused.
   */
  private static void initOsLaToLanMap()
  {
    if (mOsLaToLangMap == null)
    {
      mOsLaToLangMap = new HashMap();
      mOsLaToLangMap.put("ru", "ru");
      mOsLaToLangMap.put("ru-ru", "ru");
      mOsLaToLangMap.put("rus", "ru");
      mOsLaToLangMap.put("russia", "ru");
      mOsLaToLangMap.put("ru-ua", "ru");
      mOsLaToLangMap.put("ru-kr", "ru");
      mOsLaToLangMap.put("ru-by", "ru");
      mOsLaToLangMap.put("ru-uk", "ru");
      mOsLaToLangMap.put("ua", "ru");
      mOsLaToLangMap.put("az", "ru");
      mOsLaToLangMap.put("kz", "ru");
      mOsLaToLangMap.put("tj", "ru");
      mOsLaToLangMap.put("uz", "ru");
      mOsLaToLangMap.put("tm", "ru");
      mOsLaToLangMap.put("ru-uz", "ru");
      mOsLaToLangMap.put("uk", "ru");
      mOsLaToLangMap.put("uk-uk", "ru");
      mOsLaToLangMap.put("ru-cn", "ru");
      mOsLaToLangMap.put("uk-ua", "ru");
      mOsLaToLangMap.put("ru-us", "ru");
      mOsLaToLangMap.put("en-ru", "ru");
      mOsLaToLangMap.put("ru-az", "ru");
      mOsLaToLangMap.put("ru-kz", "ru");
      mOsLaToLangMap.put("uz-uz", "ru");
      mOsLaToLangMap.put("ru-ge", "ru");
      mOsLaToLangMap.put("ru-pl", "ru");
      mOsLaToLangMap.put("ru-bg", "ru");
      mOsLaToLangMap.put("ru-si", "ru");
      mOsLaToLangMap.put("ru-sk", "ru");
      mOsLaToLangMap.put("ru-tj", "ru");
      mOsLaToLangMap.put("ru-tr", "ru");
      mOsLaToLangMap.put("ru-uz", "ru");
      mOsLaToLangMap.put("ru-eu", "ru");
      mOsLaToLangMap.put("ru-gr", "ru");
      mOsLaToLangMap.put("fr-fr", "fr-fr");
      mOsLaToLangMap.put("fr", "fr-fr");
      mOsLaToLangMap.put("fr-gb", "fr-fr");
      mOsLaToLangMap.put("fr-kr", "fr-fr");
      mOsLaToLangMap.put("fr-ma", "fr-fr");
      mOsLaToLangMap.put("fr-ci", "fr-fr");
      mOsLaToLangMap.put("fr-be", "fr-fr");
      mOsLaToLangMap.put("en-fr", "fr-fr");
      mOsLaToLangMap.put("fr-ch", "fr-fr");
      mOsLaToLangMap.put("fr-ca", "fr-fr");
      mOsLaToLangMap.put("vi", "vi");
      mOsLaToLangMap.put("vi-vn", "vi");
      mOsLaToLangMap.put("vi-gb", "vi");
      mOsLaToLangMap.put("vitnam", "vi");
      mOsLaToLangMap.put("vi-vi", "vi");
      mOsLaToLangMap.put("vi-kr", "vi");
      mOsLaToLangMap.put("vi-cn", "vi");
      mOsLaToLangMap.put("vi-us", "vi");
      mOsLaToLangMap.put("id", "id");
      mOsLaToLangMap.put("id-id", "id");
      mOsLaToLangMap.put("id-us", "id");
      mOsLaToLangMap.put("id-gb", "id");
      mOsLaToLangMap.put("id-en", "id");
      mOsLaToLangMap.put("en-id", "id");
      mOsLaToLangMap.put("in-id", "id");
      mOsLaToLangMap.put("jv-id", "id");
      mOsLaToLangMap.put("su-id", "id");
      mOsLaToLangMap.put("in-cn", "id");
      mOsLaToLangMap.put("in-in", "id");
      mOsLaToLangMap.put("pt", "pt-br");
      mOsLaToLangMap.put("pt-br", "pt-br");
      mOsLaToLangMap.put("pt-pt", "pt-br");
      mOsLaToLangMap.put("pt-pl", "pt-br");
      mOsLaToLangMap.put("pt-gb", "pt-br");
      mOsLaToLangMap.put("pt-kr", "pt-br");
      mOsLaToLangMap.put("pt-nl", "pt-br");
      mOsLaToLangMap.put("pt-cn", "pt-br");
      mOsLaToLangMap.put("es-la", "es-la");
      mOsLaToLangMap.put("es-us", "es-la");
      mOsLaToLangMap.put("es-es", "es-la");
      mOsLaToLangMap.put("es-mx", "es-la");
      mOsLaToLangMap.put("es-sa", "es-la");
      mOsLaToLangMap.put("es-co", "es-la");
      mOsLaToLangMap.put("es-ar", "es-la");
      mOsLaToLangMap.put("es-gb", "es-la");
      mOsLaToLangMap.put("es-cl", "es-la");
      mOsLaToLangMap.put("es-pe", "es-la");
      mOsLaToLangMap.put("en-us", "en-us");
      mOsLaToLangMap.put("zh-cn", "zh-cn");
      mOsLaToLangMap.put("zh-tw", "zh-tw");
      mOsLaToLangMap.put("zh-hk", "zh-tw");
      mOsLaToLangMap.put("zh-mo", "zh-tw");
      mOsLaToLangMap.put("es-cn", "zh-tw");
      mOsLaToLangMap.put("es-ca", "zh-tw");
      mOsLaToLangMap.put("es-uy", "zh-tw");
      mOsLaToLangMap.put("ca-es", "zh-tw");
    }
  }
  
  /**
   * True when the language matches any entry of the list split from the fixed literal, using
   * StringUtils.matches.
   */
  public static boolean isHardcodeLanguage(String language)
  {
    boolean hardcoded = false;
    String[] languages = StringUtils.splitValues("zh-cn", ",");
    for (int i = 0; i < languages.length; i++) {
      if (StringUtils.matches(languages[i], language))
      {
        hardcoded = true;
        break;
      }
    }
    return hardcoded;
  }
  
  /**
   * Uses the same "key^^|^^value" encoding as setValueByKeys but sends command 7. It never pushes
   * to the core or broadcasts, and it skips entries with an empty key.
   */
  public static void syncUsBaseInfoSetting2Navtive(HashMap values)
  {
    if ((values == null) || (values.isEmpty())) {
      return;
    }
    Object[] args = new Object[values.size()];
    int index = 0;
    for (Map.Entry entry : (Set<Map.Entry>)values.entrySet())
    {
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      if (!StringUtils.isEmpty(key))
      {
        args[index] = key + "^^|^^" + (value == null ? "" : value);
        index++;
      }
    }
    ModelAgent.getInstance().executeCommand(8, 7, args);
  }
  
  /**
   * Reapplies switches driven by server parameters. wp_switch "1" enables WapPreconEnable,
   * wp_timeout is passed through, the off-net switch follows isCdOffNetSwitchOpen, and the device
   * UA is refreshed.
   */
  @Override
  public void onUcParamUpdate()
  {
    if (UcParamManager.getParamString("wp_switch").equals("1")) {
      mSettingAdapter.setBooleanSetting("WapPreconEnable", true);
    } else {
      mSettingAdapter.setBooleanSetting("WapPreconEnable", false);
    }
    int timeout = UcParamManager.getParamInt("wp_timeout");
    mSettingAdapter.setIntSetting("WapPreconTimeOut", timeout);
    mSettingAdapter.setBooleanSetting("OFFNET_EANBLE", isCdOffNetSwitchOpen());
    setFBXDUA();
  }
  
  /**
   * Ignores null results and non-zero codes. Each branch writes settings and calls
   * saveSetting(false) only when something changed.
   */
  @Override
  public void onBusinessResult(BusinessResult result)
  {
    if ((result == null) || (result.code != 0)) {
      return;
    }
    // International build only: a data[0] of "0" clears a non-empty UBISubpub; missing or
    // unparsable data counts as 1.
    if ((BusinessResultType.SI_INFO == result.type) && (isInternationalVersion()))
    {
      int subpubFlag = 1;
      if (result.data != null)
      {
        Object[] data = (Object[])result.data;
        if (data.length > 0) {
          subpubFlag = StringUtils.parseIntOrDefault((String)data[0], 1);
        }
      }
      if ((subpubFlag == 0) && (StringUtils.isNotEmpty(getValueByKey("UBISubpub"))))
      {
        setValueByKey("UBISubpub", "");
        saveSetting(false);
      }
    }
    else if (BusinessResultType.COMMON_CONFIG == result.type)
    {
      if ((result.data instanceof HashMap))
      {
        HashMap config = (HashMap)result.data;
        // Non-short-circuit | makes updateProxyAddress run even when updateCommonSettings reported
        // a change; with || it would be skipped.
        boolean changed = updateCommonSettings(config) | updateProxyAddress(config);
        if (updateFoxyAddress(config))
        {
          checkFoxyConnectivity();
          changed = true;
        }
        // | again, so the server address is always written before the save decision is made.
        if (updateCmccServerAddr(config) | changed) {
          saveSetting(false);
        }
      }
    }
    else if ((BusinessResultType.FOXY_ASSIGN == result.type) && ((result.data instanceof HashMap)))
    {
      // A non-empty assignment that differs from LocalFoxyServerAddr is stored and saved.
      String assigned = (String)((HashMap)result.data).get("assign");
      if ((!StringUtils.isEmpty(assigned)) && (!assigned.equals(getValueByKey("LocalFoxyServerAddr"))))
      {
        setValueByKey("LocalFoxyServerAddr", assigned);
        saveSetting(false);
      }
    }
  }
  
  /**
   * Writes the common server config fields, but reports a change only for CD_Recycle.
   */
  private boolean updateCommonSettings(HashMap config)
  {
    boolean changed = false;
    setValueByKey("NetworkDispatcherOK", "1");
    String oldRecycle = getValueByKey("CD_Recycle");
    String recycle = (String)config.get("cd_recycle");
    int recycleValue = CdRecycleDefaults.defaultValue;
    // A missing or non-numeric cd_recycle falls back to the default value.
    if (!StringUtils.isEmpty(recycle)) {
      try
      {
        recycleValue = Integer.parseInt(recycle);
      }
      catch (NumberFormatException e)
      {
        recycleValue = CdRecycleDefaults.defaultValue;
      }
    }
    setValueByKey("CD_Recycle", String.valueOf(recycleValue));
    // A stored value that is null or non-numeric makes parseInt throw NumberFormatException, so
    // changed stays false.
    try
    {
      changed = recycleValue != Integer.parseInt(oldRecycle);
    }
    catch (NumberFormatException e) {}
    // These switches default to on; only an explicit "0" turns one off.
    setValueByKey("NetworkUseFoxyServer", "0".equals((String)config.get("use_foxy_server")) ? "0" : "1");
    String uploadUrl = (String)config.get("upload_srv_url");
    setValueByKey("UcUploadAddr",
        (!StringUtils.isEmpty(uploadUrl)) && (!uploadUrl.toLowerCase().startsWith("http://")) ? "http://" + uploadUrl : uploadUrl);
    setValueByKey("NetworkEnableTZip", "0".equals((String)config.get("enable_tzip")) ? "0" : "1");
    setValueByKey("NetworkEnableLoadTimeStats", "0".equals((String)config.get("enable_time_stat")) ? "0" : "1");
    return changed;
  }
  
  /**
   * The ServerInfoMgr address takes precedence over the config value. Returns true only when a
   * non-empty address differs from the stored one.
   */
  private boolean updateProxyAddress(HashMap config)
  {
    String serverAddress = ServerInfoMgr.getInstance().getServerAddress("UCProxy");
    if (StringUtils.isEmpty(serverAddress)) {
      serverAddress = (String)config.get("ucproxy_addr");
    }
    String oldAddress = getValueByKey("UcproxyAddr");
    if ((!StringUtils.isEmpty(serverAddress)) && (!serverAddress.equals(oldAddress)))
    {
      setValueByKey("UcproxyAddr", serverAddress);
      return true;
    }
    return false;
  }
  
  /**
   * Takes the address from ServerInfoMgr, which also forces NetworkUseFoxyServer to "1", or else
   * from the config's assign value. On network type 2 it updates WifiFoxyServerAddr, otherwise
   * FoxyServerAddr, and either way fills the other key if that one is empty. Returns true only
   * when the chosen key changed.
   */
  private boolean updateFoxyAddress(HashMap config)
  {
    boolean changed = false;
    String serverAddress = ServerInfoMgr.getInstance().getServerAddress("FoxyServer");
    if (StringUtils.isEmpty(serverAddress)) {
      serverAddress = (String)config.get("assign");
    } else {
      setValueByKey("NetworkUseFoxyServer", "1");
    }
    if (!StringUtil.isEmpty(serverAddress))
    {
      String wifiAddress = getValueByKey("WifiFoxyServerAddr");
      String mobileAddress = getValueByKey("FoxyServerAddr");
      if (2 == SystemHelper.getInstance().getCurNetworkType())
      {
        if (!serverAddress.equals(wifiAddress))
        {
          setValueByKey("WifiFoxyServerAddr", serverAddress);
          if (StringUtils.isEmpty(mobileAddress)) {
            setValueByKey("FoxyServerAddr", serverAddress);
          }
          return true;
        }
      }
      else if (!serverAddress.equals(mobileAddress))
      {
        setValueByKey("FoxyServerAddr", serverAddress);
        if (StringUtils.isEmpty(wifiAddress)) {
          setValueByKey("WifiFoxyServerAddr", serverAddress);
        }
        return true;
      }
      changed = false;
    }
    return changed;
  }
  
  /**
   * Starts a connectivity check only when ServerInfoMgr has no address, which is the case where
   * the address came from the config.
   */
  private boolean checkFoxyConnectivity()
  {
    if (StringUtils.isEmpty(ServerInfoMgr.getInstance().getServerAddress("FoxyServer")))
    {
      FoxyConnectivityChecker.getInstance().check();
      return true;
    }
    return false;
  }
  
  /**
   * Any non-empty URL is written and reported as a change, even when it equals the stored one.
   */
  private boolean updateCmccServerAddr(HashMap config)
  {
    String upgradeUrl = (String)config.get("upd_svr_url_yy");
    if (!StringUtils.isEmpty(upgradeUrl))
    {
      setValueByKey("CMCCUpgradeUrl", upgradeUrl);
      return true;
    }
    return false;
  }
  
  /**
   * Reads the stored preload key data as plain text; updatePreloadKey uses it when the bytes do
   * not parse as a key list.
   */
  private static String loadOldVerPreloadKeyData()
  {
    return ByteUtils.bytesToString(UsItemStore.readData("preload_key"));
  }
  
  /**
   * Concatenates all non-empty keys of the stored list with no separator; if the bytes are missing
   * or fail to parse, the plain-text form is used instead. The result is written to
   * PrereadLanguage only when non-empty, so an empty list keeps the old value.
   */
  public static void updatePreloadKey()
  {
    byte[] data = UsItemStore.readBytes("preload_key");
    PreloadKeyList keyList;
    String keys;
    if ((data != null) && ((keyList = new PreloadKeyList()).parseFrom(data)))
    {
      StringBuilder builder = new StringBuilder();
      for (PreloadKeyItem item : (ArrayList<PreloadKeyItem>)keyList.items) {
        if (StringUtils.isNotEmpty(item.getKey())) {
          builder.append(item.getKey());
        }
      }
      keys = builder.toString();
    }
    else
    {
      keys = loadOldVerPreloadKeyData();
    }
    if (!StringUtils.isEmpty(keys)) {
      setValueByKey("PrereadLanguage", keys);
    }
  }
  
  /**
   * Runs at class load. mOsLaToLangMap has no initializer of its own, so nothing later overwrites
   * the map built here.
   */
  static
  {
    initOsLaToLanMap();
  }
  
  /**
   * Handles base data of type 0 only. sn, sn2 and dn are write-once and are stored only when no
   * value exists yet. cp_param and dns_control_flag overwrite whenever present, even when empty.
   * Three switches go to the native side in one command-7 batch, and the background flags are
   * broadcast.
   */
  @Override
  public void onBaseDataChange(int type, HashMap data)
  {
    if (type == 0)
    {
      String sn = (String)data.get("sn");
      if ((StringUtils.isNotEmpty(sn)) && (StringUtils.isEmpty(getValueByKey("UBISn")))) {
        setValueByKey("UBISn", sn);
      }
      String sn2 = (String)data.get("sn2");
      if ((StringUtils.isNotEmpty(sn2)) && (StringUtils.isEmpty(getValueByKey("UBISn2")))) {
        setValueByKey("UBISn2", sn2);
      }
      String dn = (String)data.get("dn");
      if ((StringUtils.isNotEmpty(dn)) && (StringUtils.isEmpty(getValueByKey("UBIDn")))) {
        setValueByKey("UBIDn", dn);
      }
      String cpParam = (String)data.get("cp_param");
      if (cpParam != null) {
        setValueByKey("UBICpParam", cpParam);
      }
      String dnsControlFlag = (String)data.get("dns_control_flag");
      if (dnsControlFlag != null) {
        setValueByKey("NetworkDnsControlFlag", dnsControlFlag);
      }
      HashMap baseInfo = new HashMap();
      String statisticSwitch = (String)data.get("statistic_switch");
      if (statisticSwitch != null) {
        baseInfo.put("statistic_switch", statisticSwitch);
      }
      String xUaSwitch = (String)data.get("x_ua_switch");
      if (xUaSwitch != null) {
        baseInfo.put("x_ua_switch", xUaSwitch);
      }
      String mxKey = (String)data.get("mxkey");
      if (mxKey != null) {
        baseInfo.put("mxkey", mxKey);
      }
      notifyBkgProcessIfNeed((String)data.get("enable_bkg_msg"), (String)data.get("enable_bkg_process"));
      syncUsBaseInfoSetting2Navtive(baseInfo);
    }
  }
  
  /**
   * Broadcasts both parameters as "name=value" strings when at least one is present, writing a
   * missing value as empty; "1" and null give "enable_bkg_msg=1" and "enable_bkg_process=".
   */
  private void notifyBkgProcessIfNeed(String enableBkgMsg, String enableBkgProcess)
  {
    if ((enableBkgMsg != null) || (enableBkgProcess != null))
    {
      String msgParam = "enable_bkg_msg=" + (enableBkgMsg == null ? "" : enableBkgMsg);
      String processParam = "enable_bkg_process=" + (enableBkgProcess == null ? "" : enableBkgProcess);
      Vector params = new Vector();
      params.add(msgParam);
      params.add(processParam);
      NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_BKG_PROCESS_CHANGED, params));
    }
  }
  
  /**
   * Maps each resource item code to {setting key, decoding rule}. The map is built fresh on every
   * call, and two extra codes are added only in the international build.
   */
  private static HashMap getResCodeToRuntimeSettingMap()
  {
    HashMap codeToSetting = new HashMap();
    codeToSetting.put("adblock_rule", new String[] { "adblock_rule", "1" });
    codeToSetting.put("adblock_app_rule", new String[] { "adblock_app_rule", "1" });
    codeToSetting.put("adv_dnlist", new String[] { "adv_dnlist", "1" });
    codeToSetting.put("cp_set_param", new String[] { "CPSetParam", "3" });
    codeToSetting.put("refer_valuelist", new String[] { "refer_valuelist", "5" });
    if (isInternationalVersion())
    {
      codeToSetting.put("sl_operators_whitelist", new String[] { "VodafoneWhiteList", "2" });
      codeToSetting.put("inter_special_site_ua_list", new String[] { "InterSpecialSiteUAList", "4" });
    }
    return codeToSetting;
  }
  
  /**
   * Synchronized, so two refreshes cannot interleave their writes. Re-decodes each mapped resource
   * from storage and copies six server parameters as runtime values; setRuntimeValueByKey skips
   * any null parameter. upload_order "11" maps to 3, "10" maps to 1, and anything else, including
   * null, maps to 2.
   */
  public static synchronized void updateRuntimeSetting(boolean notify)
  {
    for (Map.Entry entry : (Set<Map.Entry>)getResCodeToRuntimeSettingMap().entrySet())
    {
      String code = (String)entry.getKey();
      handleRunningSettingData((String[])entry.getValue(), UsItemStore.readBytes(code), notify);
    }
    String[] paramKeys = { "ucdns_request_ip", "share_url", "csi_prefix", "csi_maxad", "wap_control", "uc_accept_mark" };
    for (int i = 0; i < 6; i++)
    {
      String paramKey = paramKeys[i];
      setRuntimeValueByKey(paramKey, ParamManager.getInstance().getParam(paramKey), notify);
    }
    String uploadOrder = ParamManager.getInstance().getParam("upload_order");
    setRuntimeValueByKey("upload_order", String.valueOf("11".equals(uploadOrder) ? 3 : "10".equals(uploadOrder) ? 1 : 2), notify);
  }
  
  /**
   * Decodes one stored blob by its rule and writes the result as a runtime value. Empty data, a
   * null or short setting, or an empty key does nothing, and a parse failure leaves the old value
   * in place.
   */
  private static void handleRunningSettingData(String[] setting, byte[] data, boolean notify)
  {
    if ((data == null) || (data.length == 0) || (setting == null) || (setting.length < 2) || (StringUtils.isEmpty(setting[0]))) {
      return;
    }
    String key = setting[0];
    // setting[1] selects how the stored data is decoded
    switch (StringUtils.parseIntOrDefault(setting[1], 0))
    {
    case 1: 
    {
      RuntimeSettingData settingData = new RuntimeSettingData();
      if (ParamDataUtil.parseData(data, settingData)) {
        setRuntimeValueByKey(key, settingData.getValue(), notify);
      }
      break;
    }
    case 2: 
    {
      PreloadKeyList list = new PreloadKeyList();
      if (ParamDataUtil.parseData(data, list)) {
        setRuntimeValueByKey(key, ListJoiner.join(list, ",", true), notify);
      }
      break;
    }
    // Each item becomes "host;ua;extra", with nulls written as empty, then UTF-8 and Base64,
    // followed by a comma. Host a.com, a null ua and extra x give "a.com;;x" before encoding, and
    // every entry, including the last, ends with a comma.
    case 3: 
    {
      InterSpecialUAList list = new InterSpecialUAList();
      if (ParamDataUtil.parseData(data, list))
      {
        StringBuilder builder = new StringBuilder();
        for (InterSpecialUAItem item : (ArrayList<InterSpecialUAItem>)list.items) {
          if (item != null)
          {
            String host = item.host == null ? null : item.host.toString();
            String userAgent = item.userAgent == null ? null : item.userAgent.toString();
            String extra = item.extra == null ? null : item.extra.toString();
            StringBuilder entry = new StringBuilder();
            if (host == null) {
              host = "";
            }
            entry.append(host).append(";");
            if (userAgent == null) {
              userAgent = "";
            }
            entry.append(userAgent).append(";");
            if (extra == null) {
              extra = "";
            }
            byte[] bytes = StringUtils.toBytes(entry.append(extra).toString(), "utf-8");
            String encoded;
            if (bytes != null) {
              encoded = Base64Codec.encode(bytes);
            } else {
              encoded = null;
            }
            if (encoded == null) {
              encoded = "";
            }
            builder.append(encoded);
            builder.append(",");
          }
        }
        setRuntimeValueByKey(key, builder.toString(), notify);
      }
      break;
    }
    // Joins the keys with "^||#", the separator that setInterSpecialHostAndUAToU3Setting splits
    // on, and also broadcasts the parsed list.
    case 4: 
    {
      PreloadKeyList list = new PreloadKeyList();
      if (ParamDataUtil.parseData(data, list))
      {
        setRuntimeValueByKey(key, pareseInterSpecialUAData(list), notify);
        NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_INTER_SPECIAL_UA_CHANGED, list));
      }
      break;
    }
    case 5: 
    {
      PreloadKeyList list = new PreloadKeyList();
      if (ParamDataUtil.parseData(data, list))
      {
        // Picks one item by the current time modulo the item count; at 1000 ms with three items
        // the index is 1, so repeated calls may pick different items.
        ArrayList items = list.items;
        if ((items != null) && (!items.isEmpty())) {
          setRuntimeValueByKey(key,
              ((PreloadKeyItem)items.get((int)(System.currentTimeMillis() % items.size()))).getKey(), notify);
        }
      }
      break;
    }
    default: 
      break;
    }
  }
  
  /**
   * Appends each non-null key, followed by "^||#" unless it sits at the last index of the list.
   */
  private static String pareseInterSpecialUAData(PreloadKeyList list)
  {
    StringBuilder builder = new StringBuilder();
    ArrayList items = list.items;
    int size = items.size();
    for (int i = 0; i < size; i++)
    {
      PreloadKeyItem item = (PreloadKeyItem)items.get(i);
      if ((item != null) && (item.getKey() != null))
      {
        builder.append(item.getKey());
        if (i != size - 1) {
          builder.append("^||#");
        }
      }
    }
    return builder.toString();
  }
  
  /**
   * Removes the stored data and clears the mapped runtime value to "" with a broadcast; a code
   * with no mapping only loses its stored data.
   */
  private void onUsItemDelete(String code)
  {
    UsItemStore.removeData(code);
    String[] setting = (String[])getResCodeToRuntimeSettingMap().get(code);
    if ((setting != null) && (setting.length >= 2) && (StringUtils.isNotEmpty(setting[0]))) {
      setRuntimeValueByKey(setting[0], "", true);
    }
  }
  
  /**
   * An item whose code is "00000000" is treated as a deletion. Otherwise the payload is extracted
   * and persisted only for type 1. It is decoded when its key is mapped, and the preload key is
   * rebuilt when the key is preload_key.
   */
  @Override
  public void onUsItemChange(UsItem item)
  {
    if (item == null) {
      return;
    }
    String code = item.getKey();
    if ("00000000".equals(item.getCode()))
    {
      onUsItemDelete(code);
    }
    else
    {
      byte[] data = ParamDataUtil.extractData(item);
      if (item.type == 1) {
        UsItemStore.writeData(code, data);
      }
      String[] setting = (String[])getResCodeToRuntimeSettingMap().get(code);
      if (setting != null) {
        handleRunningSettingData(setting, data, true);
      }
      if ("preload_key".equals(code)) {
        updatePreloadKey();
      }
    }
  }
  
  /**
   * Inverse of isInternationalVersion.
   */
  public static boolean isNaviSyncEnabled()
  {
    return !isInternationalVersion();
  }
  
  /**
   * Joins the native language and country with "-", so "zh" and "CN" give "zh-CN";
   * getSystemSettingLang lowercases the result.
   */
  public static String getSystemOsLang()
  {
    return JNIProxy.getInstance().getSystemLanguage() + "-" + JNIProxy.getInstance().getSystemCountry();
  }
  
  /**
   * A language the user chose is returned as stored. Otherwise the lowercased OS tag is mapped,
   * kept only if the list split from the fixed literal contains it, and replaced by "zh-cn" if
   * not. For example, "zh-HK" maps to "zh-tw", which survives only if that list contains it. The
   * result is written to UBISiLang when it differs.
   */
  public static String getSystemSettingLang()
  {
    String language;
    if (strToBoolean(getValueByKey("ChoosedLang")))
    {
      language = getValueByKey("UBISiLang");
    }
    else
    {
      String[] supportedLanguages = StringUtils.splitValues("zh-cn", ",");
      String osLanguage = getSystemOsLang().toLowerCase();
      language = (String)mOsLaToLangMap.get(osLanguage);
      boolean supported = false;
      if ((!StringUtils.isEmpty(language)) && (supportedLanguages != null)) {
        for (String candidate : supportedLanguages) {
          if (language.equals(candidate))
          {
            supported = true;
            break;
          }
        }
      }
      if (!supported) {
        language = null;
      }
      if (StringUtils.isEmpty(language)) {
        language = "zh-cn";
      }
      String savedLanguage = getValueByKey("UBISiLang");
      if ((StringUtils.isEmpty(savedLanguage)) || (!savedLanguage.equals(language))) {
        setValueByKey("UBISiLang", language);
      }
    }
    return language;
  }
  
  /**
   * Command 8; an empty key or value is ignored.
   */
  public static void setDebugPackinfoSetting(String key, String value)
  {
    if ((StringUtils.isEmpty(key)) || (StringUtils.isEmpty(value))) {
      return;
    }
    Object[] args = { key, value };
    ModelAgent.getInstance().executeCommand(8, 8, args);
  }
  
  /**
   * Request code "13".
   */
  public static String getPackInfoSetting(String key)
  {
    Object[] args = { "13", key };
    return (String)ModelAgent.getInstance().getDataSyn(8, args);
  }
  
  /**
   * In the international build, sets the device UA from the xdeviceua parameter, with placeholders
   * filled, when the parameter is non-empty and not "0". Otherwise it sets an empty UA, so turning
   * the parameter off also clears the UA.
   */
  private static void setFBXDUA()
  {
    String xDeviceUA = UcParamManager.getParamString("xdeviceua");
    String userAgent;
    if ((!StringUtils.isEmpty(xDeviceUA)) && (isInternationalVersion()) && (!"0".equals(xDeviceUA)))
    {
      userAgent = replaceUAHolder(xDeviceUA);
      if (userAgent == null) {
        userAgent = "";
      }
    }
    else
    {
      userAgent = "";
    }
    mCoreUserAgent.setUserAgent("facebook_xdua", userAgent);
  }
  
  /**
   * Runs only in the international build, when AutoFontSize was never stored and the custom font
   * size is "100". It writes straight to the store with command 1, so unlike setValueByKey there
   * is no core push and no change broadcast.
   */
  public static void setAutoFontSizeIfNeeded()
  {
    if ((isInternationalVersion()) && (StringUtils.isEmpty(getValueByKey("AutoFontSize")))
        && ("100".equals(getValueByKey("UCCustomFontSize"))))
    {
      Object[] args = { "AutoFontSize", "1" };
      ModelAgent.getInstance().executeCommand(8, 1, args);
    }
  }
}
