package com.MelvaLor.video;

public final class MediaFileUtil {

    /**
     * Returns 1 for an audio, video or playlist MIME type, -1 for any other type
     * and 0 when the type can't be checked.
     */
    public static int getMediaFileType(String mime) {
        // The static block sets all four handles or none, so checking one covers the rest.
        if (MediaFileReflect.mimeTypeMethod != null) {
            try {
                int type = (Integer) MediaFileReflect.mimeTypeMethod.invoke(null, mime);
                if (!(Boolean) MediaFileReflect.audioTypeMethod.invoke(null, type)
                        && !(Boolean) MediaFileReflect.videoTypeMethod.invoke(null, type)
                        && !(Boolean) MediaFileReflect.playlistTypeMethod.invoke(null, type)) {
                    return -1;
                }
                return 1;
            } catch (Exception ex) {
            }
        }
        return 0;
    }
}
