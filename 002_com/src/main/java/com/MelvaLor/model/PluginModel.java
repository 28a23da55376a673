/*
 * Bridges plugin handling to module 27 of ModelAgent. Two command families reuse the numbers 1-4.
 * The check, verify and promote codes go through executeCommand, while the lookup codes are sent
 * as the first string parameter of a synchronous getDataSyn call. Flash and Qvod plugin ids and
 * MIME types are resolved locally in both directions, and other ones are asked of the core.
 * verifyPlugin stores the caller's client in a static map under a generated id, so the id sent to
 * the core can later be resolved with findClient and dropped with removeClient.
 */
package com.MelvaLor.model;

import android.os.Build;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.util.system.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class PluginModel {
    public static final int CMD_PLUGIN_CHECK_ENABLE = 1;
    public static final int CMD_PLUGIN_VERIFY = 2;
    public static final int CMD_CHECK_PROMOTE_PLUGIN_INFO = 3;
    public static final int CMD_SAVE_PROMOTE_PLUGIN_LAST_SHOW_TIME = 4;
    
    public static final int CMD_GET_PLUGIN_ID_BY_MIME_TYPE = 1;
    public static final int CMD_GET_MIME_TYPE_BY_PLUGIN_ID = 2;
    public static final int CMD_GET_BAIDU_JS_CONTENT = 3;
    public static final int CMD_GET_PLUGIN_DOWNLOAD_TIP = 4;
    
    private static final String ARM = "armeabi";
    private static final String V5  = "v5";
    private static final String V6  = "v6";
    private static final String V7  = "v7";
    
    /**
     * Maps the decimal string of a client id to the client passed to verifyPlugin; an entry stays
     * until removeClient is called with its id.
     */
    private static Map mPluginClientsMap = new HashMap();
    /**
     * Next id to hand out; it starts at 1, so 0 is never used.
     */
    private static int mClientIndex = 1;
    
    public static void enablePlugin(boolean b) {
        SettingModel.setValueByKey("EnablePlugin", b ? "1" : "0");
    }
    
    public static boolean checkEnablePlugin(String pluginid, String mimeType) {
        boolean result = false;
        if (pluginid != null && !"".equals(pluginid)) {
            Object[] params = new Object[2];
            params[0] = pluginid;
            params[1] = mimeType;
            Boolean bool = (Boolean)ModelAgent.getInstance().executeCommand(27, CMD_PLUGIN_CHECK_ENABLE, params);
            // A null answer from the core counts as not enabled; a null or empty plugin id returns
            // false without any call.
            result = bool == null ? false : bool.booleanValue();
        }
        return result;
    }
    
    public static String verifyPlugin(Object client, String pluginid, String mimeType, String ownerId) {
        String sid = null;
        if (pluginid != null && !"".equals(pluginid)) {
            // A null MIME type or owner is sent as an empty string; an empty plugin id returns
            // null and registers nothing.
            if (mimeType == null) {
                mimeType = "";
            }
            if (ownerId == null) {
                ownerId = "";
            }
            // The client is stored before the command is sent, so it can already be found under
            // sid once the command is issued.
            sid = String.valueOf(getClientID());
            mPluginClientsMap.put(sid, client);
            Object[] params = new Object[4];
            params[0] = sid;
            params[1] = pluginid;
            params[2] = mimeType;
            params[3] = ownerId;
            ModelAgent.getInstance().executeCommand(27, CMD_PLUGIN_VERIFY, params);
        }
        
        return sid;
    }
    
    public static Object findClient(String sid) {
        if (sid != null && !"".equals(sid)) {
            return mPluginClientsMap.get(sid);
        }
        return null;
    }
    
    public static void removeClient(String sid) {
        if ((sid != null) && (!"".equals(sid))) {
            mPluginClientsMap.remove(sid);
        }
    }
    
    public static Object[] checkPluginPromote(String pluginid) {
        if (pluginid == null || pluginid.length() == 0) {
            return null;
        }
        Object[] params = new Object [1];
        params[0] = pluginid;
        return (Object[]) ModelAgent.getInstance().executeCommand(27, CMD_CHECK_PROMOTE_PLUGIN_INFO, params);
    }

    public static void savePromotePluginLastShowTime(String pluginid) {
        if (pluginid == null || "".equals(pluginid)) {
        	return;
        }
        Object[] params = new Object [1];
        params[0] = pluginid;
        ModelAgent.getInstance().executeCommand(27, CMD_SAVE_PROMOTE_PLUGIN_LAST_SHOW_TIME, params);
    }
    
    private static int getClientID() {
        // Wraps to 1 at Integer.MAX_VALUE, so ids run from 1 to 2147483646 and the maximum itself
        // is never returned.
        if (mClientIndex >= 0x7fffffff) {
            mClientIndex = 1;
        }
        
        return mClientIndex++;
    }
    
	/**
	 * Case-insensitive match, as in the two checks below; a null MIME type gives false.
	 */
	public static boolean isQvodPlugin(String mimeType) {
		if ("application/qvod-plugin".equalsIgnoreCase(mimeType)) {
			return true;
		}

		return false;
	}

	public static boolean isFlashPlugin(String mimeType) {
		if ("application/x-shockwave-flash"
				.equalsIgnoreCase(mimeType)) {
			return true;
		}

		return false;
	}
    
    public static boolean isBaiduVideoPlugin(String mimeType) {
        if ("application/x-bdvideoplugin".equalsIgnoreCase(mimeType)) {
            return true;
        }

        return false;
    }

    public static String getPluginIdByMimeType(String mimeType) {
        if (StringUtils.isEmpty(mimeType)) {
            return "";
        }

        String pluginId = "";

        if ("application/x-shockwave-flash"
                .equalsIgnoreCase(mimeType)) {
			// Flash maps to wtamsfslite on old ARM ABIs and to adbfs10 otherwise.
			if (shouldUsePluginAmuse()) {
				pluginId = "wtamsfslite";
			} else {
				pluginId = "adbfs10";
			}
        } else if ("application/qvod-plugin"
                .equalsIgnoreCase(mimeType)) {
        	// Qvod maps to qvoda when com.qvod.player is installed, else to qvodb.
        	pluginId = SystemUtil.isPackageInstalled("com.qvod.player") ? "qvoda":"qvodb";
        } else {
            Object[] params = new Object[2];
            params[0] = String.valueOf(PluginModel.CMD_GET_PLUGIN_ID_BY_MIME_TYPE);
            params[1] = mimeType;
            // Any other MIME type is resolved by the core, and its answer is returned as is.
            pluginId = (String) ModelAgent.getInstance().getDataSyn(27, params);
        }
		return pluginId;
	}

	public static String getMimeTypeByPluginId(String pluginId) {
		if (StringUtils.isEmpty(pluginId)) {
			return "";
		}
		
		String mimeType = "";

		// Reverses getPluginIdByMimeType for the four locally known ids, compared
		// case-insensitively.
		if ("wtamsfslite".equalsIgnoreCase(pluginId) || "adbfs10".equalsIgnoreCase(pluginId)) {
			mimeType = "application/x-shockwave-flash";
		} else if ("qvoda".equalsIgnoreCase(pluginId)
				|| "qvodb".equalsIgnoreCase(pluginId)) {
			mimeType = "application/qvod-plugin";
		} else {
			Object[] params = new Object[2];
			params[0] = String.valueOf(CMD_GET_MIME_TYPE_BY_PLUGIN_ID);
			params[1] = pluginId;
			mimeType = (String) ModelAgent.getInstance().getDataSyn(
					27, params);
		}

		return mimeType;
	}
    
    /**
     * Returns true only when CPU_ABI is an old ARM ABI and CPU_ABI2 does not name a v7 ABI. For
     * example, armeabi with armeabi-v7a gives false and armeabi with armeabi gives true. A first
     * ABI of armeabi-v7a gives false at once, because it contains v7 and neither v5 nor v6.
     */
    private static boolean shouldUsePluginAmuse() {
        boolean isOldArm;
        try {
            String abi = Build.CPU_ABI;
            // An exact, case-insensitive armeabi or any name containing v5 or v6 counts as old;
            // the containment checks are case-sensitive.
            if (abi.equalsIgnoreCase(ARM)) {
                isOldArm = true;
            } else if (abi.indexOf(V5) >= 0) {
                isOldArm = true;
            } else if (abi.indexOf(V6) >= 0) {
                isOldArm = true;
            } else if (abi.indexOf(V7) >= 0) {
                isOldArm = false;
            } else {
                isOldArm = false;
            }
        } catch (Throwable _t) {
            return false;
        }

        if (!isOldArm) {
            return false;
        }

        // the second ABI is only consulted when the first one is an old ARM ABI
        try {
            String abi = Build.CPU_ABI2;
            if (abi.equalsIgnoreCase(ARM)) {
                return true;
            }

            if (abi.indexOf(V5) >= 0) {
                return true;
            }

            if (abi.indexOf(V6) >= 0) {
                return true;
            }
            
            if (abi.indexOf(V7) >= 0) {
            	return false;
            }
        } catch (Throwable _t) {
            // When the second ABI cannot be read, the first ABI's result stands.
            return isOldArm;
        }

        // A second ABI that matches none of the patterns, such as an empty string, also keeps the
        // true result.
        return isOldArm;
    }

    public static String getBaiduVideoJS(String mimeType) {

        Object[] params = new Object[2];
        // There is no empty check here: the MIME type is sent to the core as given.
        params[0] = String.valueOf(PluginModel.CMD_GET_BAIDU_JS_CONTENT);
        params[1] = mimeType;
        String jsContent = (String)ModelAgent.getInstance().getDataSyn(
                27, params);
        return jsContent;
    }
    
    public static String getPluginDownloadTip(String pluginId) {
        if(StringUtils.isEmpty(pluginId))
            return "";
        
        Object[] params = new Object[2];
        params[0] = String.valueOf(CMD_GET_PLUGIN_DOWNLOAD_TIP);
        params[1] = pluginId;
        String tip = (String) ModelAgent.getInstance().getDataSyn(
                27, params);

        // fall back to local strings when the core gives no tip
        if (StringUtils.isEmpty(tip)) {
            // Each local fallback prepares the ResourceManager before reading its string; ids
            // without a fallback get an empty tip.
            if ("qvoda".equalsIgnoreCase(pluginId)) {
                ResourceManager.getInstance().prepare();
                tip = ResourceStrings.getString(650);
            } else if ("qvodb".equalsIgnoreCase(pluginId)) {
                ResourceManager.getInstance().prepare();
                tip = ResourceStrings.getString(651);
            } else if ("bdvideoplugin".equalsIgnoreCase(pluginId)) {
                ResourceManager.getInstance().prepare();
                tip = ResourceStrings.getString(652);
            } else if ("adbfs10".equalsIgnoreCase(pluginId)) {
            	ResourceManager.getInstance().prepare();
            	tip = ResourceStrings.getString(1878);
            } else {
                tip = "";
            }
        }
        return tip;
    }
    
    public static String getPluginDownloadConfirmText(String mimeType) {
        // Flash gets its own confirm and cancel strings; every other MIME type, including null,
        // shares the generic ones.
        ResourceManager.getInstance().prepare();
        if (isFlashPlugin(mimeType)) {
            return ResourceStrings.getString(418);
        } else {
            return ResourceStrings.getString(648);
        }
    }
    
    public static String getPluginDownloadCancelText(String mimeType) {
        ResourceManager.getInstance().prepare();
        if (isFlashPlugin(mimeType)) {
            return ResourceStrings.getString(647);
        } else {
            return ResourceStrings.getString(649);        
        }
    }
}
