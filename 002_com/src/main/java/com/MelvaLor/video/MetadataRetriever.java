/*
 * Drives android.media.MediaMetadataRetriever entirely through reflection, doing nothing when the
 * retriever could not be created. The constructor creates the retriever on SDK levels above 9. The
 * first time one is created, it also starts a shared MessageThread. Sources are handed over as a
 * PendingCommand: scheduleSource stores it and drops any queued message 160, and dispatchPending
 * posts it to the static handler once that handler exists. getFrame returns a bitmap only when
 * frameReady is true, and finalize releases the retriever.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Encapsulate video metadata retriever
 */
public final class MetadataRetriever {
    /**
     * Null when creation failed or the SDK level is 9 or below; every method then does nothing or
     * returns null.
     */
    Object retriever = null;

    /**
     * Static, so only the first instance with a retriever starts the thread, and later instances
     * share it.
     */
    private static Thread retrieverThread = null;
    /**
     * While null, dispatchPending does nothing and scheduleSource only stores the request.
     */
    static volatile Handler handler = null;
    /**
     * getFrame returns null while this is false.
     */
    boolean frameReady = false;
    /**
     * Only the latest request is kept; each scheduleSource call replaces it.
     */
    private PendingCommand pendingRequest = null;

    /**
     * Lookup and invocation errors are swallowed, so a failed call leaves the retriever without a
     * source and the caller is not told.
     */
    static void setDataSource(MetadataRetriever target, Context context, Uri uri) {
        if (target.retriever != null) {
            try {
                new StringBuilder("set datasource for MediaMetadataRetriever : ").append(uri);
                Method method = Class.forName("android.media.MediaMetadataRetriever")
                        .getDeclaredMethod("setDataSource", Context.class, Uri.class);
                if (method != null) {
                    method.invoke(target.retriever, context, uri);
                }
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
            }
        }
    }

    static void setDataSource(MetadataRetriever target, Uri uri, Map<String, String> header) {
        if (target.retriever != null) {
            try {
                new StringBuilder("set datasource for MediaMetadataRetriever : ").append(uri);
                Method method = Class.forName("android.media.MediaMetadataRetriever")
                        .getDeclaredMethod("setDataSource", String.class, Map.class);
                if (method != null) {
                    // The uri is passed as a string along with the header map.
                    method.invoke(target.retriever, uri.toString(), header);
                }
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
            }
        }
    }

    static void setDataSource(MetadataRetriever target, String path) {
        if (target.retriever != null) {
            try {
                Method method = Class.forName("android.media.MediaMetadataRetriever")
                        .getDeclaredMethod("setDataSource", String.class);
                if (method != null) {
                    method.invoke(target.retriever, path);
                }
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
            }
        }
    }

    public MetadataRetriever() {
        // create metadata retriver object and thread
        if (Build.VERSION.SDK_INT > 9) {
            Class<?> retrieverType = null;
            try {
                new StringBuilder("Build.VERSION.SDK_INT = ").append(Build.VERSION.SDK_INT)
                        .append(" create MediaMetadataRetriever by reflection.");
                retrieverType = Class.forName("android.media.MediaMetadataRetriever");
                Constructor<?> ctor;
                ctor = retrieverType.getDeclaredConstructor();

                retriever = ctor.newInstance();
                new StringBuilder("create VideoCaptureObject: ").append(retriever);
            }
            catch (NoSuchMethodException e) {
            } catch (Exception e) {
            }
        }
        // Checked after the reflective creation, so no thread is started when creation failed.
        if (retriever != null && retrieverThread == null) {
            retrieverThread = new MessageThread(this, "MediaPlayerMetadataRetriever");
            retrieverThread.start();
        }
    }

    public final void dispatchPending() {
        // Sends the stored request as message 160; the request is not cleared, so calling this
        // again sends it again.
        if (pendingRequest != null && handler != null) {
            handler.obtainMessage(160, pendingRequest).sendToTarget();
        }
    }

    public final void scheduleSource(Uri uri, Map<String, String> header) {
        if (handler != null) {
            // Removes an earlier request not yet handled; the new one waits until dispatchPending.
            handler.removeMessages(160);
        }
        pendingRequest = new PendingCommand(this, uri, header);
    }

    public final Bitmap getFrame(long timeUs) {
        Bitmap bitmap = null;
        if (retriever != null && frameReady) {
            try {
                Class<?> retrieverClass = Class.forName("android.media.MediaMetadataRetriever");
                Method method = retrieverClass.getDeclaredMethod("getFrameAtTime", long.class, int.class);
                if (method != null) {
                    // OPTION_PREVIOUS_SYNC picks the sync frame at or before timeUs, which is in
                    // microseconds.
                    int option = retrieverClass.getDeclaredField("OPTION_PREVIOUS_SYNC").getInt(retriever);
                    bitmap = (Bitmap) method.invoke(retriever, timeUs, option);
                }
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

     @Override
     protected final void finalize() {
         // Release runs only when the garbage collector finalizes this object.
         if (retriever != null) {
             try {
                 Class<?> retrieverClass = Class.forName("android.media.MediaMetadataRetriever");
                 Method method = retrieverClass.getDeclaredMethod("release");
                 if (method != null) {
                     method.invoke(retriever);
                 }
             } catch (NoSuchMethodException e) {
             } catch (Exception e) {
             }
         }
     }
}
