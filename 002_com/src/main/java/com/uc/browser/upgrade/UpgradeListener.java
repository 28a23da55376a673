/*
 * Callbacks fired by the controller's dialog listeners: start and stop from TaskItemClickListener,
 * onButtonClick from ButtonClickListener, onItemRemove from TaskStateListener, and onItemOpen from
 * TaskDeleteListener.
 */
package com.uc.browser.upgrade;

import com.uc.browser.upgrade.model.UpdateItemBase;

public interface UpgradeListener {

    void onTaskStart(UpgradeInfo task);
    
    void onTaskStop(UpgradeInfo task);
    
    void onButtonClick();
    
    void onItemRemove(UpdateItemBase item);

    void onItemOpen(UpdateItemBase item);
    
}
