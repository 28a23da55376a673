/*
 * Sends download statistics: the two report methods take a task's stats map, append video fields
 * to its collector extra string as ||key=value pairs, and report the map, while addSizeStats
 * records one custom stat for the size bucket of a download. Elapsed time is the wall clock now
 * minus the start time stored on the task.
 */
package com.uc.browser.mediaplayer;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadConfig;
import com.uc.browser.download.DownloadTask;
import com.uc.util.base.AsyncExecutor;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 下载相关的统计报告工具类
 */
public final class DownloadStatsReporter {
    
    public static void reportDownloadStats(DownloadTask task, boolean isHls) {
        HashMap<String, String> stats = DownloadConfig.getStatsMap(task, null);
        String extra = (String) stats.get("downloaddata_collector_extra");
        if (null == extra) {
            extra = "";
        }
        // switch is 1 for HLS and 0 otherwise; an extra that was absent starts empty, so the
        // string then begins with the separator.
        extra += String.format("||dtype=video||cookie=%s||dur=%s||dpath=%s||switch=%s", task.getString("download_cookies"), getElapsedTime(task), task.getString("download_taskpath"), isHls ? "1" : "0");
        stats.put("downloaddata_collector_extra", extra);
        DownloadConfig.report(stats);
    }

    public static void reportM3u8Stats(DownloadTask task, String url) {
        HashMap<String, String> stats = DownloadConfig.getStatsMap(task, null);
        String extra = (String) stats.get("downloaddata_collector_extra");
        if (null == extra) {
            extra = "";
        }
        if (StringUtils.isEmpty(url)) {
            url = "";
        }
        extra += String.format("||dtype=video||cookie=%s||m3u8=%s||tseg=%s||cseg=%s||dur=%s", task.getString("download_cookies"), url, task.getInt("total_segment_of_the_group"), task.getInt("current_segment_in_the_group"), getElapsedTime(task));
        stats.put("downloaddata_collector_extra", extra);
        // Tags this report with an m3u8 suffix, which the plain download report does not set.
        stats.put("downloaddata_collector_suffix", "m3u8");
        DownloadConfig.report(stats);
    }

    private static String getElapsedTime(DownloadTask downloadtask) {
        // The result is milliseconds as a double string; for example, a start of 1000 and a now of
        // 4500 give "3500.0".
        double downloadStartTime = StringUtils.toDouble(downloadtask.getString("download_task_start_time_double"));
        double downloadFinishTime = System.currentTimeMillis();
        return String.valueOf(downloadFinishTime - downloadStartTime);
    }

    public static void addSizeStats(long size, boolean m3u8) {
        //0-50M，50-100M，100-200M，200-300M，300-500M，500M-1G,1G以上
        final List<String> logIDs;
        if (m3u8) {
            logIDs = new ArrayList<String>(Arrays.asList("video_dy152", "video_dy153", "video_dy154", "video_dy155", "video_dy156", "video_dy157", "video_dy158"));
        } else {
            logIDs = new ArrayList<String>(Arrays.asList("video_dy145", "video_dy146", "video_dy147", "video_dy148", "video_dy149", "video_dy150", "video_dy151"));
        }
        // Bucket index into logIDs; each upper bound is inclusive. Example: 150 MB is 157286400
        // bytes, above 100 MB (104857600) but at most 200 MB (209715200), so i is 2 and a non-m3u8
        // download records video_dy147. Sizes up to 50 MB, zero and negative included, keep index
        // 0.
        int i = 0;
        if (50 * 1024 * 1024 < size) {
            if (100 * 1024 * 1024 >= size) {
                // 50-100 M
                i = 1;
            } else if (200 * 1024 * 1024 >= size) {
                // 100 - 200M
                i = 2;
            } else if (300 * 1024 * 1024 >= size) {
                // 200 - 300 M
                i = 3;
            } else if (500 * 1024 * 1024 >= size) {
                // 300 - 500M
                i = 4;
            } else if (1024 * 1024 * 1024 >= size) {
                // 500 - 1 G
                i = 5;
            } else {
                //1G 以上
                i = 6;
            }
        }
        logIDs.size();
        AsyncExecutor.flush();
        StatsModel.addCustomStats(logIDs.get(i));
    }
}
