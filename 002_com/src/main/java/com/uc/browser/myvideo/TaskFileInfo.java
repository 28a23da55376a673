/*
 * Plain data holder for one task file's path, size and status fields.
 */
package com.uc.browser.myvideo;

final class TaskFileInfo
{

    long size;
    String path;
    int quality;
    int mediaType;
    int index;
    int retryCount;
    int errorCode;
}
