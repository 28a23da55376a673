/*
 * Serves addon resource URLs. handleRequest takes the host, which must end in ".addon", and the
 * path after it. It then reads bytes from package assets when the path starts with "assets/", or
 * from a share directory under data/data/ when it starts with "data/". The result goes to the
 * inherited listener as onFinish, or as onFail through notifyFailed. Both callbacks check listener
 * and cancelled under this object's monitor, so once cancel() has returned no further callback is
 * made. Each loader returns null on a missing file or a read error, and handleRequest reports that
 * as a failure.
 */
package com.MelvaLor.UCScheme.Addon;

import android.content.Context;
import android.content.pm.PackageManager;

import com.MelvaLor.webkit.UCMobileWebKit;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AddonResourceProcessor extends AddonSchemeProcessor {
    @Override // com.MelvaLor.UCScheme.Addon.AddonSchemeProcessor
    public final void handleRequest(String url) {
        byte[] data = null;
        // A null url returns without calling the listener at all, neither onFinish nor onFail.
        if (url != null) {
            // the host starts right after the 11-character scheme prefix
            int pathStart = url.indexOf("/", 11);
            // If there is no "/" at or after index 11, no host can be cut out, host stays null and
            // the request fails below.
            String host = pathStart < 0 ? null : url.substring(11, pathStart);
            if (host == null) {
                notifyFailed("UCAddonSchemeProcessor host can't not be null");
            } else if (!host.endsWith(".addon")) {
                notifyFailed("UCAddonSchemeProcessor host invalid , host = " + host);
            } else {
                // Drops the 6-character ".addon" suffix: host "foo.addon" gives addon "foo", and
                // host ".addon" gives an empty id that the check below rejects.
                String addon = host.substring(0, host.length() - 6);
                // 63 is '?', the start of the query part
                int queryStart = url.indexOf(63);
                String path;
                if (-1 == queryStart) {
                    // Steps past the slash so that the path starts at the character after it; a
                    // slash at index 20 makes the path begin at 21.
                    pathStart++;
                    path = url.substring(pathStart);
                } else {
                    pathStart++;
                    path = url.substring(pathStart, queryStart);
                }
                Context ctx = UCMobileWebKit.getInstance().context;
                // An empty addon id, an empty path, a missing context, or a path with neither
                // prefix leaves data null and ends in the failure branch.
                if (addon != null && !"".equals(addon) && path != null && !"".equals(path) && ctx != null) {
                    if (path.startsWith("assets/")) {
                        data = loadFromPackage(ctx, addon, path);
                    } else if (path.startsWith("data/")) {
                        data = loadFromData(ctx, addon, path);
                    }
                }
                new StringBuilder("url = ").append(url).append(", addonId = ").append(addon).append(", path = ").append(path)
                        .append(", data = ").append(data);
                if (data == null) {
                    notifyFailed("resource load faied. found not found or read error");
                } else {
                    int length = data.length;
                    synchronized (this) {
                        // Takes the same monitor as cancel(), so a cancel that has already
                        // completed suppresses this success callback.
                        if (this.listener != null && !this.cancelled) {
                            this.listener.onFinish(data, length);
                        }
                    }
                }
            }
        }
    }

    @Override // com.MelvaLor.UCScheme.Addon.AddonSchemeProcessor
    public final void cancel() {
        synchronized (this) {
            this.cancelled = true;
        }
    }

    /**
     * Strips the 7-character "assets/" prefix. "com.MelvaLor" reads this app's own assets; any
     * other addon reads the assets of that installed package. Flags 3 are CONTEXT_INCLUDE_CODE |
     * CONTEXT_IGNORE_SECURITY. An unknown package yields null.
     */
    private static byte[] loadFromPackage(Context ctx, String addon, String path) {
        byte[] data = null;
        String addonResourcePath = path.substring(7);
        if ("com.MelvaLor".equals(addon)) {
            data = loadFromAssets(ctx, "UCMobile/addon/share/" + addonResourcePath);
        } else {
            try {
                // Another package's assets are read under "addon/share/", not under the
                // "UCMobile/addon/share/" prefix used for this app's own assets.
                data = loadFromAssets(ctx.createPackageContext(addon, 3), "addon/share/" + addonResourcePath);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return data;
    }

    private static byte[] loadFromData(Context ctx, String addon, String path) {
        // "com.MelvaLor" maps to the running app's own package directory.
        if ("com.MelvaLor".equals(addon)) {
            addon = ctx.getPackageName();
        }
        FileInputStream in = null;
        byte[] data;
        try {
            File dataRoot = new File("data/data/");
            // The addon id comes straight from the URL host, so it is checked by the
            // canonical-path test below before anything is opened.
            File shareDir = new File("data/data/" + addon + File.separator + "addon/share/");
            // Drops the 5-character "data/" prefix: path "data/img/a.png" resolves to img/a.png
            // inside shareDir.
            File file = new File(shareDir, path.substring(5));
            // Rejects a share directory that resolves outside data/data/, and a file that resolves
            // outside the share directory, so ".." segments in the id or the path give null
            // instead of reading elsewhere.
            if (!isInside(dataRoot, shareDir) || !isInside(shareDir, file)) {
                return null;
            }
            in = new FileInputStream(file);
            data = new byte[in.available()];
            in.read(data);
        } catch (FileNotFoundException e) {
            closeQuietly(in);
            return null;
        } catch (IOException e2) {
            closeQuietly(in);
            return null;
        } catch (Exception e3) {
            closeQuietly(in);
            return null;
        } catch (Throwable th) {
            // Every Exception above ends in null; throwables that are not Exceptions, such as
            // errors, are rethrown after the stream is closed.
            closeQuietly(in);
            throw th;
        }
        closeQuietly(in);
        return data;
    }

    /**
     * Opens the path relative to the assets root of ctx, which may be another package's context,
     * and follows the same null-on-error contract as loadFromData.
     */
    private static byte[] loadFromAssets(Context ctx, String path) {
        InputStream in = null;
        byte[] data;
        try {
            in = ctx.getAssets().open(path);
            data = new byte[in.available()];
            in.read(data);
        } catch (FileNotFoundException e) {
            closeQuietly(in);
            return null;
        } catch (IOException e2) {
            closeQuietly(in);
            return null;
        } catch (Exception e3) {
            closeQuietly(in);
            return null;
        } catch (Throwable th) {
            closeQuietly(in);
            throw th;
        }
        closeQuietly(in);
        return data;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator appended to
     * basePath keeps a sibling such as "share2" from matching the base "share". An IOException
     * from canonicalizing reaches loadFromData's catch and becomes null.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Accepts null because the stream may never have been opened, and swallows close errors so
     * that they cannot replace the read result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
