package com.uc.browser.upgrade;

import com.uc.browser.upgrade.plugin.PluginRequest;
import com.uc.browser.upgrade.model.UpdateItemBase;

/**
 * Callbacks for list item actions: ItemOpenListener calls onOpen or onCancel, and
 * ItemCancelListener calls onRemove.
 */
public interface ItemActionListener {

    void onOpen(PluginRequest item);
    
    void onCancel(PluginRequest item);
    
    void onRemove(UpdateItemBase item);
    
}
