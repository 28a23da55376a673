/*
 * Recursively copies a source directory tree into a target directory. When done, it sends exactly
 * one message to a Handler. The run method presets the result to failure and flips it to success
 * only if the whole walk returns. Any exception thrown during the copy leaves the failure code in
 * place.
 */
package com.uc.browser.homepage2;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 将源目录中的内容拷贝到指定目录，完成后通过 Handler 发送结果（arg1 为 0 表示成功，-1 表示失败）。
 */
final class FileCopyTask implements Runnable {
    final HomepageManager owner;
    private String sourcePath;
    private String targetPath;
    private Handler callback;

    FileCopyTask(HomepageManager manager, String sourcePath, String targetPath, Handler callback) {
        owner = manager;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Message message = Message.obtain();
        // Preset to failure so that any Throwable thrown by the copy leaves -1 in the message.
        message.arg1 = -1;
        try {
            System.currentTimeMillis();
            copyDirectory(new File(sourcePath), new File(targetPath));
            // Only reached when every file and subdirectory has been copied.
            message.arg1 = 0;
            System.currentTimeMillis();
        } catch (Throwable e) {
        }
        // Sent exactly once per run, with either 0 or -1.
        callback.sendMessage(message);
    }

    private void copyDirectory(File source, File target) {
        String[] dirFiles = source.list();
        // Subdirectories recurse with the same name under target; files are copied one at a time
        // in list order.
        for (int i = 0; i < dirFiles.length; i++) {
            String filename = dirFiles[i];
            File sourceFile = new File(source.getAbsolutePath(), filename);
            if (sourceFile.isDirectory()) {
                copyDirectory(sourceFile, new File(target.getAbsolutePath() + File.separatorChar + filename));
            } else {
                // Each file gets a fresh 8 KB buffer. copyFile rethrows its exceptions, so a
                // file that fails to copy sets arg1 to -1.
                copyFile(sourceFile, new File(target, filename), new byte[8192]);
            }
        }
        // Only an empty source directory creates its target here; non-empty ones get their target
        // created by copyFile making the parent directories.
        if (dirFiles.length == 0 && !target.exists()) {
            target.mkdirs();
        }
    }

    /**
     * 文件拷贝
     * @param from 被拷贝文件
     * @param to 拷贝到的目标文件
     * @param buffer 字节缓冲区
     */
    private static void copyFile(File from, File to, byte[] buffer) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(from);
            File parentDir = to.getParentFile();
            File toFile = null;
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            // If the destination is an existing directory, the file is written inside it under the
            // source file's name.
            if (to.isDirectory()) {
                toFile = new File(to, from.getName());
            } else {
                toFile = to;
            }
            os = new FileOutputStream(toFile);
            int len = -1;
            while (true) {
                len = is.read(buffer);
                if (len == -1) {
                    break;
                }
                os.write(buffer, 0, len);
                // Pauses 1 ms after each chunk; e.g. a 1 MB file read in 8 KB chunks takes 128
                // chunks and waits at least 128 ms.
                Thread.sleep(1);
            }
        } catch (Exception e) {
            // Wraps checked errors, including InterruptedException from the sleep, so the caller's
            // Throwable catch sees the failure.
            throw new RuntimeException(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
