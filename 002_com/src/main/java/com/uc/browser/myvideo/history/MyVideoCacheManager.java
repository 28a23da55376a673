package com.uc.browser.myvideo.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.device.info.NetworkUtil;
import com.uc.browser.mediaplayer.EpisodeList;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.PlaybackFlags;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.browser.myvideo.data.VideoIconCache;
import com.uc.browser.myvideo.data.VideoStorage;
import com.uc.browser.myvideo.manager.FollowManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.widget.dialog.ConfirmDialog;
import com.uc.widget.dialog.NetworkTipDialog;

import java.io.File;
import java.util.List;

/**
 * The one entry to the video stores (downloads, history, follows, icons), the cache settings
 * (quality, storage, the tips of the cache window) and the play messages the player takes.
 */
public final class MyVideoCacheManager {

    /** The player's play message: obj is {EpisodeList, MediaItemInfo}. */
    public static final int MSG_PLAY = 1545;

    /** Total memory (KB) a device needs for the high and the super-high quality. */
    private static final long HIGH_QUALITY_MEMORY_LIMIT = 512L * 1024L;
    private static final long SUPER_QUALITY_MEMORY_LIMIT = 1024L * 1024L;

    private static MyVideoCacheManager instance;
    private static VideoDownloadManager downloadManager;
    private static VideoHistoryManager historyManager;
    private static FollowManager followManager;
    private static VideoIconCache iconCache;
    private static VideoCacheState downloadState;
    private static VideoCacheState autoCacheState;

    /** Whether the user let videos play on the mobile network; null while he was not asked. */
    private static Boolean userConfirmed;
    /** Whether the user let the cache run on the mobile network; null while he was not asked. */
    private static Boolean cacheEnabled;

    public static synchronized MyVideoCacheManager getInstance() {
        if (instance == null)
            instance = new MyVideoCacheManager();
        return instance;
    }

    /** The name shown for a video type (film, series...). */
    public final String getTypeLabel(int sourceType) {
        return getIconCache().getTitle(sourceType);
    }

    // ---- stores

    public static synchronized VideoDownloadManager getDownloadManager() {
        if (downloadManager == null)
            downloadManager = new VideoDownloadManager();
        return downloadManager;
    }

    public static VideoDownloadManager getVideoDownloadManager() {
        return getDownloadManager();
    }

    public static synchronized VideoHistoryManager getHistoryManager() {
        if (historyManager == null)
            historyManager = new VideoHistoryManager();
        return historyManager;
    }

    public static VideoHistoryManager getHistoryCache() {
        return getHistoryManager();
    }

    public static synchronized FollowManager getFollowManager() {
        if (followManager == null)
            followManager = new FollowManager();
        return followManager;
    }

    public static FollowManager getFavouriteManager() {
        return getFollowManager();
    }

    public static FollowManager getFavoriteCache() {
        return getFollowManager();
    }

    public static synchronized VideoIconCache getIconCache() {
        if (iconCache == null)
            iconCache = new VideoIconCache();
        return iconCache;
    }

    public static VideoIconCache getVideoInfoCache() {
        return getIconCache();
    }

    // ---- cache window settings

    public static synchronized VideoCacheState getDownloadState() {
        if (downloadState == null)
            downloadState = new VideoCacheState("download_tip", false);
        return downloadState;
    }

    public static synchronized VideoCacheState getAutoCacheState() {
        if (autoCacheState == null)
            autoCacheState = new VideoCacheState("auto_cache_tip", true);
        return autoCacheState;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.appContext;
        return context == null ? null : context.getSharedPreferences("my_video", Context.MODE_PRIVATE);
    }

    /** The quality videos are cached and first played in. */
    public static VideoQuality getCacheQuality() {
        SharedPreferences prefs = prefs();
        int ordinal = prefs == null ? 0 : prefs.getInt("video_quality", 0);
        VideoQuality[] values = VideoQuality.values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : VideoQuality.normal;
    }

    public static VideoQuality getVideoQuality() {
        return getCacheQuality();
    }

    public static VideoQuality getDefaultQuality() {
        return getCacheQuality();
    }

    private static void setQuality(VideoQuality quality) {
        SharedPreferences prefs = prefs();
        if (prefs != null)
            prefs.edit().putInt("video_quality", quality.ordinal()).commit();
    }

    public static void setNormalQuality() {
        setQuality(VideoQuality.normal);
    }

    public static void setHighQuality() {
        setQuality(VideoQuality.high);
    }

    public static void setSuperHighQuality() {
        setQuality(VideoQuality.superHigh);
    }

    public static long getHighQualityMemoryLimit() {
        return HIGH_QUALITY_MEMORY_LIMIT;
    }

    public static long getSuperQualityMemoryLimit() {
        return SUPER_QUALITY_MEMORY_LIMIT;
    }

    // ---- storage

    public static List<String> getAvailableStorages() {
        return VideoStorage.getAvailableStorages();
    }

    public static String getPrimaryStoragePath() {
        return VideoStorage.getPrimaryPath();
    }

    public static String getSecondaryStoragePath() {
        return VideoStorage.getSecondaryPath();
    }

    public static void refreshStorageState() {
        VideoStorage.refresh();
    }

    public static boolean isPrimaryStorageSelected() {
        return VideoStorage.getSelected() == VideoStorage.PRIMARY;
    }

    public static boolean isSecondaryStorageSelected() {
        return VideoStorage.getSelected() == VideoStorage.SECONDARY;
    }

    public static void selectPrimaryStorage() {
        VideoStorage.select(VideoStorage.PRIMARY);
    }

    public static void selectSecondaryStorage() {
        VideoStorage.select(VideoStorage.SECONDARY);
    }

    public static void resetCacheLocation() {
        VideoStorage.reset();
    }

    // ---- mobile network

    public static boolean isMobileNetwork() {
        return NetworkUtil.isNetworkConnected() && !NetworkUtil.isWifi(AppContextHolder.appContext);
    }

    /** Off the mobile network, or on it with the user's leave. */
    public static boolean isMobileNetworkAllowed() {
        return !isMobileNetwork() || Boolean.TRUE.equals(userConfirmed);
    }

    public static void setUserConfirmed(boolean confirmed) {
        userConfirmed = Boolean.valueOf(confirmed);
    }

    /** Reads the cache window's settings again. */
    public static void refresh() {
        getDownloadState().refresh();
        getAutoCacheState().refresh();
        refreshStorageState();
    }

    /** The cache may run without asking: off the mobile network, or once the user allowed it. */
    public static boolean isAvailable() {
        return !isMobileNetwork() || Boolean.TRUE.equals(cacheEnabled);
    }

    /** On the mobile network the user is told that the cache uses it. */
    public static boolean hasPendingTip() {
        return isMobileNetwork();
    }

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = Boolean.valueOf(enabled);
    }

    /** Forgets the player's leave for the mobile network, so it asks again. */
    public static void clear() {
        userConfirmed = null;
    }

    /** Asks whether the cache may use the mobile network. */
    public static ConfirmDialog createDialog(Context context) {
        return ConfirmDialog.create(context, ResourceStrings.getString(2153));
    }

    /** Asks whether a video may play on the mobile network. */
    public static NetworkTipDialog createNetworkDialog(Context context) {
        return new NetworkTipDialog(context, ResourceStrings.getAppName(), ResourceStrings.getString(2153));
    }

    // ---- play messages

    public static Message obtainPlayMessage(EpisodeList episodes, MediaItemInfo item) {
        Message message = Message.obtain();
        message.what = MSG_PLAY;
        message.obj = new Object[] { episodes, item };
        return message;
    }

    public static Message buildPlayMessage(EpisodeList episodes, MediaItemInfo item) {
        return obtainPlayMessage(episodes, item);
    }

    public static Message createMessage(EpisodeList episodes, MediaItemInfo item) {
        return obtainPlayMessage(episodes, item);
    }

    public static Message buildMessage(EpisodeList episodes, MediaItemInfo item) {
        return obtainPlayMessage(episodes, item);
    }

    /** Plays the file at path, titled with title (its name when title is empty). */
    public static Message buildPlayMessage(String title, String path) {
        MediaItemInfo item = new MediaItemInfo();
        File file = new File(path);
        item.url = path;
        item.addUrl(Uri.fromFile(file).toString());
        item.title = StringUtils.isEmpty(title) ? file.getName() : title;
        item.duration = -1;
        item.state = PlaybackFlags.LOCAL;
        return obtainPlayMessage(null, item);
    }

    public static Message createMessage(String title, String path) {
        return buildPlayMessage(title, path);
    }
}
