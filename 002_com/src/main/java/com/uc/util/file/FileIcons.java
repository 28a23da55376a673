package com.uc.util.file;

import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ResourceManager;
import com.uc.util.common.FileNameUtils;

import java.util.Locale;

/** The theme icon for a file, chosen by the kind its extension names. */
public final class FileIcons {

    private FileIcons() {
    }

    /** The theme image name for the file name's kind. */
    static String iconName(String fileName) {
        String ext = FileNameUtils.getExtension(fileName).toLowerCase(Locale.US);
        if (ext.equals("apk")) {
            return "fileicon_apk.png";
        }
        if (ext.matches("jpe?g|png|gif|bmp|webp")) {
            return "fileicon_image.png";
        }
        if (ext.matches("mp4|3gp|avi|rmvb|rm|mkv|flv|wmv|mov|m3u8|ts")) {
            return "fileicon_video.png";
        }
        if (ext.matches("mp3|wav|wma|aac|amr|ogg|flac|m4a|mid")) {
            return "fileicon_audio.png";
        }
        if (ext.matches("zip|rar|7z|gz|tar")) {
            return "fileicon_archive.png";
        }
        if (ext.matches("txt|doc|docx|pdf|xls|xlsx|ppt|pptx|htm|html|umd|epub|chm")) {
            return "fileicon_document.png";
        }
        return "fileicon_default.png";
    }

    public static Drawable getFileIcon(String fileName) {
        return ResourceManager.getInstance().getTheme().getDrawable(iconName(fileName));
    }
}
