/*
 * Gives native code file-like access to the app's bundled assets through static calls keyed by
 * asset name. A per-name AssetsRes object in a static cache holds the opened stream. The whole
 * asset is read into a byte buffer the first time its size or bytes are asked for, and later reads
 * and seeks work only on that buffer and its position. setContext must be called first, because
 * every entry point returns false, null or -1 while the context is null. The expected order is
 * open, then any number of size, read and seek calls, then close.
 */
package com.MelvaLor.AssetsRes;

import android.content.Context;

import com.MelvaLor.Annotation.Jni;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetsRes {
   
    /**
     * Maps an asset name to its open AssetsRes, so a name has at most one live reader and every
     * entry point finds the same buffer and position.
     */
    private static Map resourceCache = new HashMap();
    private static Context appContext = null;
    private InputStream stream = null;
    private byte[] buffer = null;
    /**
     * -1 means the buffer has not been filled yet; fillBuffer uses this to read the stream only
     * once.
     */
    private int bufferLength = -1;
    private int bufferPosition = 0;
    private String path;

    @Jni
    public static boolean isAssetsRes(String name) {
        // Only checks that the asset can be opened, then closes the probe stream at once; any
        // failure, such as a missing file, gives false.
        if (appContext == null || name == null) {
            return false;
        } else {
            try {
                InputStream stream = appContext.getResources().getAssets().open(name);
                if (stream != null) {
                    stream.close();
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

    @Jni
    public static boolean openAssetsRes(String name) {
        if (appContext == null) {
            return false;
        } else {
            // A second open of the same name reuses the cached object after closing it, which
            // drops its buffer and rewinds the position to 0.
            AssetsRes r = (AssetsRes)resourceCache.get(name);
            if (r == null) {
                r =  new AssetsRes();
                resourceCache.put(name, r);
            } else {
                r.close();
            }
            return r.open(name);
        }
    }

    @Jni
    public static byte[] readAssetsRes(String name, int size) {
        if (appContext == null) {
            return null;
        } else {
            AssetsRes r = (AssetsRes)resourceCache.get(name);
            // A name that was never opened, or was already closed, yields null rather than an
            // error.
            return r == null ? null : r.readBytes(size);
        }
    }

    @Jni
    public static boolean closeAssetsRes(String name) {
        if (appContext == null) {
            return false;
        } else {
            AssetsRes r = (AssetsRes)resourceCache.get(name);
            if (r == null) {
                return false;
            }
            // The entry is removed even if closing the stream fails, so the name must be opened
            // again before it can be used.
            resourceCache.remove(name);
            return r.close();
        }
    }

    @Jni
    public static int getAssetsResSize(String name) {
        if (appContext == null) {
            return -1;
        } else {
            AssetsRes r = (AssetsRes)resourceCache.get(name);
            // Asking for the size loads the whole asset into memory through fillBuffer, so later
            // reads are served from the buffer.
            return r == null ? -1 : (r.stream == null ? -1 : r.fillBuffer());
        }
    }

    @Jni
    public static int seekAssetsRes(String name, int offset, int mode) {
        if (appContext == null) {
            return -1;
        } else {
            AssetsRes r = (AssetsRes)resourceCache.get(name);
            return r == null ? -1 : r.seek(mode, offset);
        }
    }

    @Jni
    public static String[] listDirectory(String name) {
        if (appContext == null) {
            return null;
        }
        // Strips one trailing separator before asking AssetManager, for example "fonts/" becomes
        // "fonts"; a null list or any exception gives null.
        if (name.endsWith("/") || name.endsWith("\\")) {
            name = name.substring(0, name.length()-1);
        }
        try {
            return appContext.getResources().getAssets().list(name);
        } catch (Exception e) {
            return null;
        }

    }

    public static void setContext(Context inContext) {
        appContext = inContext;
    }

    private boolean open(String name) {
        // Clears any stream left from an earlier open before the new one replaces it.
        close();
        path = name;
        if (appContext == null) {
            return false;
        } else {
            try {
                stream = appContext.getResources().getAssets().open(name);
                if (stream != null) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    protected void finalize() {
    }

    private boolean close() {
        // With no open stream there is nothing to release and the result is true; on a failed
        // close the fields keep their old values.
        if (stream != null) {
            try {
                stream.close();
                stream = null;
                buffer = null;
                bufferLength = -1;
                bufferPosition = 0;
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clamps the request to what is left in the buffer: with bufferLength 10 and position 7,
     * asking for 5 returns 3 bytes and moves the position to 10. At the end of the buffer, or for
     * an empty asset where the read returned -1, the result is null.
     */
    private byte[] readBytes(int byteCount) {
        if (fillBuffer() <= 0) {
            return null;
        } else if (bufferPosition < bufferLength) {
            int availSize = bufferLength - bufferPosition;
            if (byteCount > availSize) {
                byteCount = availSize;
            }
            try {
                byte[] bytes = new byte[byteCount];
                System.arraycopy(buffer, bufferPosition, bytes, 0, byteCount);
                // Base 1 moves the shared position forward, so the next readBytes continues after
                // these bytes.
                seek(1, byteCount);
                return bytes;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    private int fillBuffer() {
        if (stream == null) {
            return 0;
        } else if (bufferLength >= 0) {
            return bufferLength;
        } else {
            try {
                // Sizes the buffer one byte above available() and fills it with a single read; the
                // value read returns, not the array length, becomes bufferLength and is the size
                // callers see.
                buffer = new byte[stream.available() + 1];
                bufferLength = stream.read(buffer);
                return bufferLength;
            } catch (Exception e) {
                return -1;
            }
        }
    }

    // base 0 rewinds to the start; bases 1 and 2 both move forward by offset
    private int seek(int base, int offset) {
        if (base == 0) {
            bufferPosition = 0;
        } else if (base == 1 || base == 2) {
            bufferPosition += offset;
        }
        return bufferPosition;
    }

}
