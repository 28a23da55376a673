package com.uc.util.common;

/** File name parts. */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** The text after the last dot of the name's last segment, "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        return dot > slash && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }
}
