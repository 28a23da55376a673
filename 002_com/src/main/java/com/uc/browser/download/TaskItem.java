/*
 * Plain holder for a task's type, state, URL and file path.
 */
package com.uc.browser.download;

final class TaskItem {
    int type;
    int state;
    String url;
    String path;
}
