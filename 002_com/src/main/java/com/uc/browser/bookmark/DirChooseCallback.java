/*
 * Receives the chosen folder key and path; key -1 with a null path means cancel.
 */
package com.uc.browser.bookmark;

interface DirChooseCallback {
    public void onDirChosen(int key, String path);
}
