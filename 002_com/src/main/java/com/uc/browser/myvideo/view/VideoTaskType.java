/*
 * The two kinds of download task kept in VideoDownloadViewItemData.taskType.
 */
package com.uc.browser.myvideo.view;

public enum VideoTaskType {
    newTask,
    oldTask; 
}
