package com.MelvaLor.video;

import java.lang.reflect.Method;

// Reflection handles to android.media.MediaFile methods.
final class MediaFileReflect {
    // MediaFile public static int getFileTypeForMimeType(String mime)
    static Method mimeTypeMethod;
    // MediaFile public static boolean isAudioFileType(int fileType)
    static Method audioTypeMethod;
    // MediaFile public static boolean isVideoFileType(int fileType)
    static Method videoTypeMethod;
    // MediaFile public static boolean isPlayListFileType(int fileType)
    static Method playlistTypeMethod;

    static {
        try {
            // MediaFile is not public SDK API, so it is reached by reflection and may be absent.
            final Class<?> mediaFileClz = Class.forName("android.media.MediaFile");
            mimeTypeMethod = mediaFileClz.getMethod("getFileTypeForMimeType", new Class[] {String.class});
            audioTypeMethod = mediaFileClz.getMethod("isAudioFileType", new Class[] {int.class});
            videoTypeMethod = mediaFileClz.getMethod("isVideoFileType", new Class[] {int.class});
            playlistTypeMethod = mediaFileClz.getMethod("isPlayListFileType", new Class[] {int.class});
        } catch (Exception ex) {
            // If any lookup fails, all handles are cleared, so callers need only test
            // mimeTypeMethod.
            mimeTypeMethod = audioTypeMethod = videoTypeMethod = playlistTypeMethod = null;
        }
    }
}
