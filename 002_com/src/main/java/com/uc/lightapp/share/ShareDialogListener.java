package com.uc.lightapp.share;

/**
 * Told which entry of the share menu was picked, by id.
 */
public interface ShareDialogListener {
    void onShareItemClick(int id);
}
