/*
 * Receives the five toolbar actions that MyVideoSelectWindow dispatches by item id.
 */
package com.uc.browser.myvideo;

public interface ToolbarActionListener {

    void onPrimaryAction();

    void onBatchAction();

    void onTertiaryAction();

    void onSecondaryAction();
    
    void onSelectAllAction();
}
