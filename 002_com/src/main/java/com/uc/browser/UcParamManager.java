/*
 * Keeps server-supplied parameters in the shared ParamManager, saves them to a properties file and
 * notifies listeners per key. New values arrive through onUsItemChange, which stores, saves and
 * notifies; load reads the file back and also notifies. notifyKeyListeners remembers in
 * notifiedValues the last value told for each key, so a key's listeners hear it only when the
 * value changes. Message 44 re-runs that notification and then updates every view in listeners.
 * Static helpers read values as strings, ints or the proxy setting.
 */
package com.uc.browser;

import com.MelvaLor.jnibridge.ModelAgentListener;
import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.uc.base.config.ParamManager;
import com.uc.business.data.UsItem;
import com.uc.config.ParamChangeListener;
import com.uc.config.ParamDataUtil;
import com.uc.proto.kv.KeyValue;
import com.uc.proto.kv.KeyValueList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Iterator;

public final class UcParamManager implements ModelAgentListener, UsItemListener
{
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static UcParamManager instance = new UcParamManager();
    
    /**
     * Every entry must be a NovelReadingView or null, since onNotify casts each one.
     */
    public ArrayList listeners = new ArrayList();
    
    public static UcParamManager getInstance()
    {
        return instance;
    }
    
    /** The listeners of each parameter key. */
    private final HashMap keyListeners = new HashMap();
    /** The values the key listeners were last told of. */
    private final HashMap notifiedValues = new HashMap();

    static File getStoreFile()
    {
        return new File(GlobalConst.gDataDir + "/UCMobile/userdata/ucparam.properties");
    }

    /** Writes the current parameters to storage. */
    public final void save()
    {
        Properties properties = new Properties();
        properties.putAll(ParamManager.getInstance().getAll());
        File file = getStoreFile();
        // The parent directories are created first, since FileOutputStream does not create them.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            properties.store(out, null);
        }
        catch (IOException ignored) { }
        finally
        {
            try
            {
                if (out != null)
                    out.close();
            }
            catch (IOException ignored) { }
        }
    }

    /** Reads the stored parameters back; those already set keep their values. */
    public final void load()
    {
        File file = getStoreFile();
        if (!file.exists())
            return;
        Properties properties = new Properties();
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(file);
            // If reading fails partway, the entries read before the error are still applied below.
            properties.load(in);
        }
        catch (IOException ignored) { }
        finally
        {
            try
            {
                if (in != null)
                    in.close();
            }
            catch (IOException ignored) { }
        }
        ParamManager store = ParamManager.getInstance();
        for (Iterator it = properties.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            store.setDefault((String) entry.getKey(), (String) entry.getValue());
        }
        notifyKeyListeners();
    }

    /** The listener is told of the key's value now and whenever it changes. */
    public final synchronized void addListener(String key, ParamChangeListener listener)
    {
        ArrayList list = (ArrayList) keyListeners.get(key);
        if (list == null)
        {
            list = new ArrayList();
            keyListeners.put(key, list);
        }
        // Adding the same listener twice for a key is ignored.
        if (!list.contains(listener))
        {
            list.add(listener);
            String value = ParamManager.getInstance().getParam(key);
            // A new listener is called at once only when the current value equals the one the
            // key's listeners were last told. Otherwise it waits for the next notifyKeyListeners,
            // which tells the whole list. For example, with "1" recorded and the parameter now
            // "2", nothing is called here.
            if (value != null && value.equals(notifiedValues.get(key)))
                listener.onUcParamChange(0, key, value);
        }
    }

    /** Tells each key's listeners of a value that differs from the one they last heard. */
    final synchronized void notifyKeyListeners()
    {
        for (Iterator it = keyListeners.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            String value = ParamManager.getInstance().getParam(key);
            // Keys with no value, or an unchanged one, are skipped, so a key whose value
            // disappears keeps its old recorded entry.
            if (value == null || value.equals(notifiedValues.get(key)))
                continue;
            // The value is recorded before listeners run, so a listener that triggers another
            // notification on this thread is not told the same value again.
            notifiedValues.put(key, value);
            ArrayList list = (ArrayList) entry.getValue();
            for (int i = 0; i < list.size(); i++)
                ((ParamChangeListener) list.get(i)).onUcParamChange(0, key, value);
        }
    }
    
    /** The parameter's value, or null when the server has not set it. */
    public final String getParam(String key)
    {
        return ParamManager.getInstance().getParam(key);
    }
    
    /**
     * Where a service command (load type 2) posts its form; the server's "service_url" parameter,
     * null while it is unset.
     */
    public final String getServiceUrl()
    {
        return getParam("service_url");
    }
    
    public static String getParamString(String key)
    {
        String _uc_cfg_ret = ParamManager.getInstance().getParam(key);
        // A missing key yields an empty string, never null.
        if (_uc_cfg_ret == null)
            _uc_cfg_ret = "";
        return _uc_cfg_ret;
    }
    
    public static int getParamInt(String key)
    {
        // Returns -1 for a missing key or a value Integer.parseInt rejects. For example, "12"
        // gives 12 and "12a" gives -1, and a stored "-1" cannot be told apart from a missing key.
        int _uc_cfg_ret = -1;
        String _uc_cfg_str = ParamManager.getInstance().getParam(key);
        if (_uc_cfg_str != null)
        {
            try
            {
                _uc_cfg_ret = Integer.parseInt(_uc_cfg_str);
            }
            catch (Exception ignored) { }
        }
        return _uc_cfg_ret;
    }
    
    /**
     * The server's "sl_uc_param" resource: a KeyValueList of parameters. Its values are set, saved
     * and told to the key listeners.
     */
    @Override
    public final void onUsItemChange(UsItem item)
    {
        KeyValueList list = new KeyValueList();
        // If the item's data cannot be extracted or parsed into the list, nothing is changed,
        // saved or notified.
        if (!ParamDataUtil.parseData(ParamDataUtil.extractData(item), list))
            return;
        ParamManager store = ParamManager.getInstance();
        for (Iterator it = list.items.iterator(); it.hasNext();)
        {
            KeyValue kv = (KeyValue) it.next();
            // Entries with a null key are skipped, and a null value is stored as null.
            if (kv != null && kv.getKey() != null)
                store.setParam(kv.getKey(), kv.value == null ? null : kv.value.toString());
        }
        save();
        notifyKeyListeners();
    }

    @Override
    public final void onNotify(int msgId, int param, Object obj)
    {
        switch (msgId)
        {
            case 44:
                {
                    // Key listeners are told first, before the views in listeners get
                    // onUcParamUpdate.
                    notifyKeyListeners();
                    Iterator iter = listeners.iterator();
                    while (iter.hasNext())
                    {
                        NovelReadingView listener = (NovelReadingView) iter.next();
                        if (listener != null)
                            listener.onUcParamUpdate();
                    }
                    break;
                }
        }
    }
    
    /**
     * 国际版是否启用代理
     * @return 国内版始终返回false, 国际版如果未设置返回false
     */
    public static boolean isProxyEnabled()
    {
        boolean _uc_cfg_ret = false;
        if (SettingModel.isInternationalVersion())
        {
            String _uc_cfg_s = getParamString("proxyadr");
            // Example: "0" or an empty value gives false, and any other non-empty value gives
            // true; since getParamString returns "" for a missing key, an unset proxy counts as
            // off.
            _uc_cfg_ret = _uc_cfg_s != null && _uc_cfg_s.length() > 0 && !_uc_cfg_s.equals("0");
        }
        
        return _uc_cfg_ret;
    }
    
    /**
     * 返回代理的服务器地址
     */
    public static String getProxyAddress()
    {
        // Returns "" when the parameter is unset, and otherwise the raw value, including "0".
        return getParamString("proxyadr");
    }
}
