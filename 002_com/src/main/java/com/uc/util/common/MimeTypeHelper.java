package com.uc.util.common;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.uc.util.url.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Extensions and file names from MIME types, and which downloads are videos the player can take. */
public final class MimeTypeHelper {

    private static final MimeTypeHelper INSTANCE = new MimeTypeHelper();
    private static final String VIDEO_EXTENSIONS = "mp4|3gp|3gpp|m4v|mkv|webm|avi|rm|rmvb|flv|wmv|mov|ts|m3u8";
    /** What the player plays straight from the URL, without downloading first. */
    private static final String DIRECT_EXTENSIONS = "mp4|3gp|3gpp|m4v|webm|m3u8";

    private MimeTypeHelper() {
    }

    public static MimeTypeHelper getInstance() {
        return INSTANCE;
    }

    /** The extension for the MIME type, "" when it has none known. */
    public static String getExtension(String mimeType) {
        String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return ext == null ? "" : ext;
    }

    /** A file name from the time of the download, with the extension when there is one. */
    public String createFileName(String extension) {
        String name = "UC_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return extension == null || extension.length() == 0 ? name : name + "." + extension;
    }

    private static String extensionOf(String fileName, String url) {
        String ext = FileNameUtils.getExtension(fileName);
        if (ext.length() == 0) {
            ext = UrlUtils.getExtension(url);
        }
        return ext.toLowerCase(Locale.US);
    }

    public static boolean isVideo(Context context, String fileName, String url) {
        String ext = extensionOf(fileName, url);
        if (ext.matches(VIDEO_EXTENSIONS)) {
            return true;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null && mime.startsWith("video/");
    }

    public static boolean canPlayDirectly(String fileName, String url) {
        return extensionOf(fileName, url).matches(DIRECT_EXTENSIONS);
    }
}
