package com.uc.browser;

import com.uc.config.ParamDataUtil;
import com.uc.business.data.PreloadKeyList;
import com.uc.resourcelist.ResourceListManager;
import com.uc.storage.DirectoryPaths;
import com.uc.util.codec.ByteUtils;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

final class SoftwareInfoCollector
    implements Runnable
{

    final BrowserApp controller;

    SoftwareInfoCollector(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        Set s = BrowserApp.getWebKitParamKeys();
        // An empty key set ends the run without calling applyBusinessInfo, while a null set still
        // reaches it with an empty map.
        if (s != null && s.isEmpty())
            return;
        ResourceListManager poolValue = ResourceListManager.
        								  getInstance();
        if (s != null)
            poolValue.watchedKeys.addAll(s);
        String dir = DirectoryPaths.getUsDataDir();
        ResourceListManager alvpoolvalue = ResourceListManager.
        		 							getInstance();
        HashMap map = new HashMap();
        if (s != null && !StringUtils.isEmpty(dir))
        {
            PreloadKeyList preloadKeyList = new PreloadKeyList();
            for (Iterator iterator = s.iterator(); iterator.hasNext();)
            {
                String key = (String)iterator.next();
                // The key is appended to dir with no separator added in between.
                String path = (new StringBuilder()).append(dir).append(key)
                			   .toString();
                // data stays null when the file is missing or unreadable, and that null is still
                // handed to parseData; only a true result stores the key.
                byte data[] = null;
                if (!StringUtils.isEmpty(path))
                {
                    File file = new File(path);
                    if (file.exists())
                    {
                        byte raw[] = FileUtils.readBytes(file);
                        if (raw != null)
                            data = ByteUtils.decode(raw, ByteUtils.defaultKey);
                    }
                }
                if (ParamDataUtil.parseData(data, preloadKeyList)) //解析
                    alvpoolvalue.putListValue(key, preloadKeyList, map);
            }

        }
        BrowserApp.applyBusinessInfo(map);
    }
}
