package com.uc.browser.myvideo;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spanned;

import com.MelvaLor.model.AccessControlMgr;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.download.DownloadTask;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.Theme;
import com.uc.resourcelist.MatchResult;
import com.uc.resourcelist.ResourceListManager;
import com.uc.resourcelist.ResourceRegistry;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the video pages: url checks, segment keys of a video download task, themed
 * backgrounds and text formats.
 */
public final class MyVideoTextUtils {

    private static final String[] VIDEO_EXTENSIONS = { ".mp4", ".3gp", ".flv", ".m3u8", ".mkv", ".avi",
            ".rmvb", ".rm", ".wmv", ".mov", ".ts", ".f4v", ".mpg", ".mpeg", ".webm", ".vdat" };

    private MyVideoTextUtils() {
    }

    /** Loads the server's list of the pages whose video can be analysed (us data v_flvcd_whitelist) once. */
    public static void prepare() {
        if (!ResourceListManager.getInstance().isLoaded(AccessControlMgr.RESOURCE_FLVCD_WHITELIST))
            ResourceListManager.getInstance().loadResource(AccessControlMgr.RESOURCE_FLVCD_WHITELIST);
    }

    /** Whether the page is on that list, so its video can be analysed again for another quality or cached. */
    public static boolean isSupported(String pageUrl) {
        return AccessControlMgr.getAccessible(AccessControlMgr.RESOURCE_FLVCD_WHITELIST, pageUrl) == AccessControlMgr.RESULT_OK;
    }

    public static boolean isSupportedPage(String pageUrl) {
        return isValidPageUrl(pageUrl) && isSupported(pageUrl);
    }

    public static boolean isSupportedSite(String pageUrl) {
        return isSupported(pageUrl);
    }

    /** An http or https page address. */
    public static boolean isValidPageUrl(String url) {
        if (StringUtils.isEmpty(url))
            return false;
        String lower = url.toLowerCase(Locale.ENGLISH);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Pages that are videos themselves, or the browser's own pages, are not sniffed. */
    public static boolean isSniffAllowed(String url) {
        return isValidPageUrl(url) && !isVideoUrl(url);
    }

    /** Whether the address names a video file or stream rather than a page. */
    public static boolean isVideoUrl(String url) {
        if (StringUtils.isEmpty(url))
            return false;
        String lower = url.toLowerCase(Locale.ENGLISH);
        if (lower.startsWith("rtsp://") || lower.startsWith("mms://") || lower.startsWith("rtmp://"))
            return true;
        int cut = lower.indexOf('?');
        if (cut >= 0)
            lower = lower.substring(0, cut);
        cut = lower.indexOf('#');
        if (cut >= 0)
            lower = lower.substring(0, cut);
        for (String ext : VIDEO_EXTENSIONS) {
            if (lower.endsWith(ext))
                return true;
        }
        return false;
    }

    /** Whether the url matches the server-given resource list of that name. */
    public static boolean isUrlInCdList(String listName, String url) {
        return !StringUtils.isEmpty(url) && ResourceRegistry.matchValue(listName, url) != MatchResult.NOT_MATCHED;
    }

    /** A title or url the page left as a placeholder, such as "undefined" or "about:blank". */
    public static boolean isPlaceholder(String text) {
        if (text == null)
            return true;
        String t = text.trim();
        return t.length() == 0 || "undefined".equalsIgnoreCase(t) || "null".equalsIgnoreCase(t)
                || "about:blank".equalsIgnoreCase(t);
    }

    /** A non-empty text that is no placeholder. */
    public static boolean isValidText(String text) {
        return !StringUtils.isEmpty(text) && !isPlaceholder(text);
    }

    /** A title that names a file on this device rather than a web address. */
    public static boolean isLocalVideo(String title) {
        if (StringUtils.isEmpty(title))
            return false;
        String lower = title.toLowerCase(Locale.ENGLISH);
        return lower.startsWith("local:") || lower.startsWith("file://") || lower.startsWith("/");
    }

    private static int extraInt(DownloadTask task, String key, int fallback) {
        String value = task.getExtra(key);
        if (StringUtils.isEmpty(value))
            return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The number of segments of the video the task is one of; 0 when it is no segment. */
    public static int getSegmentCount(DownloadTask task) {
        return extraInt(task, "total_segment_of_the_group", 0);
    }

    /** The index of the task's segment in its video; -1 when it is no segment. */
    public static int getSegmentIndex(DownloadTask task) {
        return extraInt(task, "current_segment_in_the_group", -1);
    }

    /** The id of the video the task belongs to; -1 when none is set. */
    public static long getGroupId(DownloadTask task) {
        String value = task.getExtra("download_group_id");
        if (StringUtils.isEmpty(value))
            return -1L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static EpisodeDescribeID createEpisodeId(int videoId, int sourceId, int episode) {
        EpisodeDescribeID id = new EpisodeDescribeID();
        id.videoId = videoId;
        id.sourceId = sourceId;
        id.dramaId = episode;
        return id;
    }

    /** Deletes the files in the background. */
    public static void deleteFiles(final List<String> paths) {
        final List<String> copy = new ArrayList<String>(paths);
        BackgroundExecutor.executeAsync(new Runnable() {
            @Override
            public void run() {
                for (String path : copy) {
                    if (!StringUtils.isEmpty(path))
                        FileUtils.deletePath(path);
                }
            }
        });
    }

    public static String combineTitleAndInfo(String title, String info) {
        if (StringUtils.isEmpty(info))
            return title;
        return title + "\n" + info;
    }

    public static Spanned toSpanned(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    /** A speed in bytes a second, as "12KB/s" or "1.2MB/s". */
    public static String formatSpeed(int speed) {
        if (speed < 1024)
            return speed + "B/s";
        if (speed < 1024 * 1024)
            return (speed / 1024) + "KB/s";
        return String.format(Locale.ENGLISH, "%.1fMB/s", speed / (1024f * 1024f));
    }

    private static Theme theme() {
        return ResourceManager.getInstance().getTheme();
    }

    /** The drawable dimmed as the current theme wants. */
    public static Drawable applyTheme(Drawable drawable) {
        theme().transformDrawable(drawable);
        return drawable;
    }

    public static Drawable wrapDrawable(Drawable drawable) {
        return applyTheme(drawable);
    }

    private static StateListDrawable pressed(Drawable normal, Drawable pressed) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_pressed }, pressed);
        states.addState(new int[] { android.R.attr.state_selected }, pressed);
        states.addState(new int[0], normal);
        return states;
    }

    /** Two theme images, the second shown while pressed. */
    public static Drawable createPressedDrawable(String normalImage, String pressedImage) {
        return pressed(theme().getDrawable(normalImage), theme().getDrawable(pressedImage));
    }

    /** Two theme colours, the second shown while pressed. */
    public static Drawable createStateBackground(String normalColor, String pressedColor) {
        return pressed(new ColorDrawable(Theme.getColor(normalColor)), new ColorDrawable(Theme.getColor(pressedColor)));
    }

    /** A list row's background; the normal state is the theme image, or clear when it is empty. */
    public static Drawable getItemBackground(String normalImage, String pressedColor) {
        Drawable normal = StringUtils.isEmpty(normalImage) ? new ColorDrawable(0) : theme().getDrawable(normalImage);
        return pressed(normal, new ColorDrawable(Theme.getColor(pressedColor)));
    }

    public static Drawable getItemBackground() {
        return getItemBackground("", "my_video_listview_item_view_click_background_color");
    }

    public static Drawable getListBackground() {
        return new ColorDrawable(Theme.getColor("my_video_listview_background_color"));
    }
}
