package com.uc.browser;

import com.MelvaLor.jnibridge.ModelAgentListener;
import com.MelvaLor.model.SettingModel;
import com.uc.base.config.ParamManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class UcParamManager implements ModelAgentListener
{
    private static UcParamManager instance = new UcParamManager();
    
    public ArrayList listeners = new ArrayList();
    
    public static UcParamManager getInstance()
    {
        return instance;
    }
    
    /** Writes the current parameters to storage. */
    public final void save()
    {
        ParamStore.getInstance().save();
    }
    
    public static String getParamString(String key)
    {
        String _uc_cfg_ret = ParamManager.getInstance().getParam(key);
        if (_uc_cfg_ret == null)
            _uc_cfg_ret = "";
        return _uc_cfg_ret;
    }
    
    public static int getParamInt(String key)
    {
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
    
    @Override
    public final void onNotify(int msgId, int param, Object obj)
    {
        switch (msgId)
        {
            case 44:
                {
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
            _uc_cfg_ret = _uc_cfg_s != null && _uc_cfg_s.length() > 0 && !_uc_cfg_s.equals("0");
        }
        
        return _uc_cfg_ret;
    }
    
    /**
     * 返回代理的服务器地址
     */
    public static String getProxyAddress()
    {
        return getParamString("proxyadr");
    }
}
