package com.uc.browser.download.service;

import com.uc.browser.download.DownloadTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Fetches one task's url into taskpath + taskname with HttpURLConnection, going on from the bytes
 * already on disk when the server takes a range. Ends in state 1005 (done), 1004 (cancelled) or
 * 1006 (failed, with download_errortype set).
 */
final class DownloadWorker extends Thread {
    private final DownloadController controller;
    private final DownloadTask task;
    volatile boolean cancelled;

    DownloadWorker(DownloadController controller, DownloadTask task) {
        super("DownloadWorker-" + task.getInt("download_taskid"));
        this.controller = controller;
        this.task = task;
    }

    static String filePath(DownloadTask task) {
        String dir = task.getString("download_taskpath");
        String name = task.getString("download_taskname");
        if (dir == null) {
            dir = "";
        }
        if (dir.length() > 0 && !dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        return dir + (name == null ? "" : name);
    }

    void cancel() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        RandomAccessFile out = null;
        try {
            File file = new File(filePath(task));
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long have = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(task.getString("download_taskuri")).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            setHeaders(connection);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416 && have > 0 && have == task.getTotalSize()) {
                finish(1005, null);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                finish(1006, "de" + code);
                return;
            }
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            if (!partial) {
                have = 0;
            }
            long length = connection.getContentLength();
            synchronized (controller) {
                task.putInt("download_resumable", partial || "bytes".equals(connection.getHeaderField("Accept-Ranges")) ? 1 : 0);
                task.setFileSize(length >= 0 ? have + length : -1);
                task.setDownloadedSize(have);
            }
            controller.onWorkerState(this, task, 1002);
            out = new RandomAccessFile(file, "rw");
            out.setLength(have);
            out.seek(have);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[16384];
            long lastReport = 0;
            long lastTime = System.currentTimeMillis();
            long lastBytes = have;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled) {
                    finish(1004, null);
                    return;
                }
                out.write(buffer, 0, read);
                have += read;
                long now = System.currentTimeMillis();
                synchronized (controller) {
                    task.setDownloadedSize(have);
                    if (now - lastReport >= 500) {
                        task.putInt("download_speed", (int) ((have - lastBytes) * 1000 / Math.max(1, now - lastTime)));
                    }
                }
                if (now - lastReport >= 500) {
                    lastTime = now;
                    lastBytes = have;
                    lastReport = now;
                    controller.onWorkerProgress(task);
                }
            }
            synchronized (controller) {
                if (task.getTotalSize() < 0) {
                    task.setFileSize(have);
                }
            }
            finish(1005, null);
        } catch (Exception e) {
            finish(cancelled ? 1004 : 1006, cancelled ? null : "de819");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void setHeaders(HttpURLConnection connection) {
        String agent = task.getString("download_user_agent");
        if (agent == null) {
            agent = task.getString("download_browser_ua");
        }
        if (agent != null) {
            connection.setRequestProperty("User-Agent", agent);
        }
        String referer = task.getString("download_taskrefuri");
        if (referer != null) {
            connection.setRequestProperty("Referer", referer);
        }
        String cookies = task.getString("download_cookies");
        if (cookies != null) {
            connection.setRequestProperty("Cookie", cookies);
        }
        for (Iterator it = task.getHeaders().entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
    }

    private void finish(int state, String error) {
        synchronized (controller) {
            task.putInt("download_speed", 0);
            if (error != null) {
                task.putString("download_errortype", error);
            }
        }
        controller.onWorkerState(this, task, state);
    }
}
