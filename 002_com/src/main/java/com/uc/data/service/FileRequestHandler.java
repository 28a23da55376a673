package com.uc.data.service;

import com.uc.browser.myvideo.data.VideoStorage;
import com.uc.util.codec.ByteUtils;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

/**
 * Serves the local files (downloaded videos) that the player asks the local service for: the
 * request path is the file's path, which must lie in a storage's video folder (UCDownloads/VideoData,
 * where downloaded videos are saved); any other path is not found. With a decode key, a file up to
 * the size limit is decoded with it before it is sent; without one, the file is sent as stored.
 */
final class FileRequestHandler implements HttpRequestHandler {
    private final int maxFileSize;
    private final String decodeKey;

    FileRequestHandler(int maxFileSize, String decodeKey) {
        this.maxFileSize = maxFileSize;
        this.decodeKey = decodeKey;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        String target = request.getRequestLine().getUri();
        int query = target.indexOf('?');
        if (query >= 0) {
            target = target.substring(0, query);
        }
        File file = new File(URLDecoder.decode(target, "UTF-8"));
        if (!isInVideoFolder(file) || !file.isFile() || !file.canRead()) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }
        if (this.decodeKey == null || this.decodeKey.length() == 0) {
            response.setStatusCode(HttpStatus.SC_OK);
            response.setEntity(new FileEntity(file, "application/octet-stream"));
            return;
        }
        if (file.length() > this.maxFileSize) {
            response.setStatusCode(HttpStatus.SC_REQUEST_TOO_LONG);
            return;
        }
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } finally {
            in.close();
        }
        byte[] decoded = ByteUtils.decode(data, this.decodeKey.getBytes("UTF-8"));
        if (decoded == null) {
            response.setStatusCode(HttpStatus.SC_INTERNAL_SERVER_ERROR);
            return;
        }
        response.setStatusCode(HttpStatus.SC_OK);
        response.setEntity(new ByteArrayEntity(decoded));
    }

    private static boolean isInVideoFolder(File file) throws IOException {
        String path = file.getCanonicalPath();
        for (String root : VideoStorage.getAvailableStorages()) {
            if (path.startsWith(new File(root, "UCDownloads/VideoData").getCanonicalPath() + File.separator)) {
                return true;
            }
        }
        return false;
    }
}
