/*
 * Serializable record of a novel's id, name, read progress, chapters and update time.
 */
package com.uc.browser.novel;

import com.uc.util.system.StoragePaths;

import java.io.Serializable;
import java.util.List;

public final class NovelInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String bookId = "0";
    public String bookName = "";
    public int readProgress = 0;
    /**
     * Non-transient final field, so the path is serialized with each instance.
     */
    public final String storageDir = StoragePaths.getRootDir() + "UCDownloads/novels/novelinfo/";
    public List chapters;
    public long updateTime = 0;
}
