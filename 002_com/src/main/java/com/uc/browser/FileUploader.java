package com.uc.browser;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Posts log files to a collecting server as a multipart form, one part per file. Callers run it
 * off the main thread; it returns whether the server answered 200.
 */
public final class FileUploader {
    private static final String BOUNDARY = "----UCMobileUploadBoundary";
    private static final int TIMEOUT = 30000;

    private FileUploader() {
    }

    /** Uploads one file under the given name. */
    public static boolean upload(File file, String name, String url) {
        if (file == null || !file.exists()) {
            return false;
        }
        return post(new File[] { file }, new String[] { name }, url);
    }

    /** Uploads every file of the list under its own name. */
    public static boolean upload(List files, String url) {
        if (files == null || files.isEmpty()) {
            return false;
        }
        File[] array = new File[files.size()];
        String[] names = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = (File) files.get(i);
            names[i] = array[i].getName();
        }
        return post(array, names, url);
    }

    private static boolean post(File[] files, String[] names, String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            byte[] buffer = new byte[4096];
            for (int i = 0; i < files.length; i++) {
                out.writeBytes("--" + BOUNDARY + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"file" + i + "\"; filename=\"" + names[i]
                        + "\"\r\n");
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(files[i]);
                try {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    in.close();
                }
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.flush();
            out.close();
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
