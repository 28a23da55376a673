/*
 * Static entry points that pass service requests to a model agent as command 11 with a sub-command
 * number. Requests that expect no reply go through the agent stored by setModelAgentListener and
 * are silently dropped until a non-null agent is set, so that call must come first. Reads that
 * need a reply call ModelAgent.getInstance().getDataSyn directly and do not depend on that
 * listener. saveParamFromFoxyServer fills empty base-info fields from a vector, persists them and
 * notifies once. The download-page helpers read items from UsItemStore.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.IModelAgentInterface;
import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.config.BaseInfoManager;
import com.uc.config.UsItemStore;
import com.uc.business.data.RuntimeSettingData;
import com.uc.browser.upgrade.core.UpgradeStats;
import com.uc.framework.NotificationCenter;
import com.uc.util.text.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class ServiceModel {
    /**
     * Shared receiver for every executeCommand call here; while it is null those methods return
     * without sending anything.
     */
    private static IModelAgentInterface mModelAgent = null;

    /**
     * Sub-command numbers used with command 11. Values repeat (CHECK_RES_UPDATE,
     * GET_INTER_SPECIAL_SITE and ON_NOTIFY_UPDATE_PARAM are all 1; GET_APPMSG_UPLOAD_PARAMS and
     * LOCAL_FOXY_CONNECT_FAILED are both 8), so a number alone does not tell which constant a call
     * means.
     */
    public static final int CHECK_IF_NEED_SCAN_APP_UPGRADE = 5;

    private static final int CHECK_RES_UPDATE = 1;

    public static final int F5_CONNECT_FAILED = 7;

    private static final int DO_EVENT_AFTER_FINISH_LOADING = 4;
    public static final int GET_APPMSG_UPLOAD_PARAMS = 8;
    public static final int GET_HARDCODE_USDATA = 9;
    public static final int GET_INTER_SPECIAL_SITE = 1;
    public static final int LOCAL_FOXY_CONNECT_FAILED = 8;
    public static final int ON_NOTIFY_UPDATE_PARAM = 1;
    public static final int SAVE_PARAMS_FROM_FOXY_SRV = 3;
    private static final int SET_UPLOAD_CD_PARAM = 2;
    public static final int VERIFY_USER = 6;

    public static void checkResUpdate()
    {
        // Besides being the second executeCommand argument, the sub-command also travels as the
        // string "1" inside the argument array.
        Object ps[] = {
            "1"
        };
        if(mModelAgent != null)
            mModelAgent.executeCommand(11, 1, ps);
    }

    public static void forceReconnectDispatcher(int reason)
    {
        Object args[] = new Object[0];
        // Only reason 1 sends anything, as sub-command 7 (F5_CONNECT_FAILED) with an empty
        // argument array; every other reason returns without a call.
        if(mModelAgent != null)
            switch(reason)
            {
            default:
                return;

            case 1:
                mModelAgent.executeCommand(11, 7, args);
                break;
            }
    }

    public static HashMap loadHarcodeUsData()
    {
        Object ps[] = {
            "9"
        };
        // The string "9" selects GET_HARDCODE_USDATA; the reply is cast to HashMap, so any other
        // reply type throws ClassCastException.
        return (HashMap)ModelAgent.getInstance().getDataSyn(11, ps);
    }

    public static void saveParamFromFoxyServer(Vector vector)
    {
        // Vector slots are fixed: 0 sn, 1 sn2, 2 dn, 3 mxkey, and a shorter vector skips the later
        // fields. A field is written only when the incoming value is non-empty and nothing is
        // stored yet, so stored values are never replaced. Example: ["A", ""] with nothing stored
        // writes sn=A, skips sn2 and leads to one save.
        if(vector == null || vector.isEmpty())
            return;
        boolean changed = false;
        int size = vector.size();
        String sn = (String)vector.get(0);
        String stored = BaseInfoManager.getInstance().getBaseInfo("sn");
        if(StringUtils.isNotEmpty(sn) && StringUtils.isEmpty(stored))
        {
            BaseInfoManager.getInstance().putBaseInfo("sn", sn);
            SettingModel.setValueByKey("UBISn", sn);
            changed = true;
        }
        if(size >= 2)
        {
            String sn2 = (String)vector.get(1);
            stored = BaseInfoManager.getInstance().getBaseInfo("sn2");
            if(StringUtils.isNotEmpty(sn2) && StringUtils.isEmpty(stored))
            {
                BaseInfoManager.getInstance().putBaseInfo("sn2", sn2);
                SettingModel.setValueByKey("UBISn2", sn2);
                changed = true;
            }
        }
        if(size >= 3)
        {
            String dn = (String)vector.get(2);
            stored = BaseInfoManager.getInstance().getBaseInfo("dn");
            if(StringUtils.isNotEmpty(dn) && StringUtils.isEmpty(stored))
            {
                BaseInfoManager.getInstance().putBaseInfo("dn", dn);
                SettingModel.setValueByKey("UBIDn", dn);
                changed = true;
            }
        }
        if(size >= 4)
        {
            String mxkey = (String)vector.get(3);
            stored = BaseInfoManager.getInstance().getBaseInfo("mxkey");
            if(StringUtils.isNotEmpty(mxkey) && StringUtils.isEmpty(stored))
            {
                BaseInfoManager.getInstance().putBaseInfo("mxkey", mxkey);
                // Unlike the other three fields, mxkey is not set through setValueByKey but pushed
                // as a one-entry map.
                HashMap mxkeyMap = new HashMap();
                mxkeyMap.put("mxkey", mxkey);
                SettingModel.syncUsBaseInfoSetting2Navtive(mxkeyMap);
                changed = true;
            }
        }
        // Saving and notifying happen once, after every slot is checked, and only if at least one
        // field was written.
        if(changed)
        {
            BaseInfoManager.getInstance().saveBaseInfo();
            SettingModel.saveSetting(false);
            ModelAgent.getInstance().onNotify(11, 1, null);
        }
    }

    public static void setModelAgentListener(IModelAgentInterface modelAgent)
    {
        mModelAgent = modelAgent;
    }

    public static void setUploadCDParamData(HashMap params)
    {
        if(params == null || params.isEmpty())
            return;
        // The array is sized to the whole map, but skipped empty keys take no slot, so the unused
        // slots stay null at the end; e.g. {"a":"1", "":"2"} sends ["a^^|^^1", null].
        Object commandArgs[] = new Object[params.size()];
        int index = 0;
        Iterator iterator;
        // 每项编码为 key^^|^^value，空key跳过
        for(iterator = params.entrySet().iterator(); iterator.hasNext();)
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            if(key == null || key.length() == 0)
                continue;
            Object target[] = commandArgs;
            int slot = index++;
            StringBuilder builder = (new StringBuilder()).append(key).append("^^|^^");
            String valueText;
            // A null value is encoded as empty text, so key "k" with null becomes "k^^|^^".
            if(value == null)
                valueText = "";
            else
                valueText = value;
            target[slot] = builder.append(valueText).toString();
        }

        if(mModelAgent != null)
            mModelAgent.executeCommand(11, 2, commandArgs);
    }

    public static void doEventAfterFinishLoading()
    {
        // Dispatched locally through NotificationCenter; the model agent is not involved.
        NotificationCenter.getInstance().dispatch(NotificationCenter.createNotification(NotificationCenter.EVENT_AFTER_FINISH_LOADING));
    }

    public static void verifyUser()
    {
        String userId = UpgradeStats.getInstance().getUserId();
        // Nothing is sent without a user id; otherwise that id is the only argument of sub-command
        // 6 (VERIFY_USER).
        if(!StringUtils.isEmpty(userId))
        {
            Object args[] = {
                userId
            };
            if(mModelAgent != null)
                mModelAgent.executeCommand(11, 6, args);
        }
    }

    public static String getDownloadPageUrl() {
        // Returns the internal link to the nlp_dlpage item when the store has it, otherwise an
        // empty string.
        return UsItemStore.contains("nlp_dlpage") ? "ext:newwindow:lp:nlp_dlpage" : "";
    }

    public static String getDownloadPageTitle() {
        String result = "";
        RuntimeSettingData rsd = new RuntimeSettingData();
        // The title is empty both when the item is missing and when its value is null, so callers
        // never get null.
        if (UsItemStore.getItem("nlp_dlpage", rsd)) {
            result = rsd.getValue();
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    public static String getLpDownloadUrl() {
        return UsItemStore.contains("lp_download") ? "ext:newwindow:lp:lp_download" : "";
    }

    /**
     * 获取应用消息上传所需的参数.
     * @return String数组
     */
    public static String[] getAppMsgUploadParams() {
        // The sub-command is sent only as the string "8" in the array; the reply is cast to
        // String[], and any other type throws ClassCastException.
        Object params[] = new Object[] {
            String.valueOf(GET_APPMSG_UPLOAD_PARAMS)};
        return (String[])ModelAgent.getInstance().getDataSyn(11, params);
    }
}
