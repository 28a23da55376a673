/*
 * Keeps a static set of registered VideoViewControllers and tracks which one currently has its
 * overlay active. activate detaches the previous active controller and calls setFullScreen(false)
 * on the other controllers that share its View; deactivate calls setFullScreen(true) on them. The
 * singleton instance also applies configured device rules, matching the brand, the model or the
 * SDK level, and writes the result into WebSettings flags. Only getInstance and applyConfig are
 * synchronized; the set and the active field have no lock.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Build;
import android.view.View;

import com.MelvaLor.webkit.WebSettings;

import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VideoWrapperRegistry {
    /**
     * Holds each controller once. WebViewVideoWrapper does not override equals, so it is tracked
     * by identity.
     */
    private static HashSet wrappers = new HashSet();
    private static VideoViewController activeWrapper;
    private static VideoWrapperRegistry instance = null;

    public static boolean releaseActive() {
        boolean released;
        if (activeWrapper != null) {
            // For WebViewVideoWrapper, isReady detaches its overlay and may call deactivate, which
            // already clears activeWrapper.
            activeWrapper.isReady();
            activeWrapper = null;
            // Returns true only if a controller was active.
            released = true;
            return released;
        } else {
            released = false;
            return released;
        }
    }

    /**
     * Invoked by WebViewVideoWrapper.setStateCallback.
     * @param wrapper 
     */
    static void register(VideoViewController wrapper) {
        wrappers.add(wrapper);
    }

    /**
     * Invoked by WebViewVideoWrapper.onDestroy.
     * @param wrapper
     */
    static void unregister(VideoViewController wrapper) {
        wrappers.remove(wrapper);
    }

    static void activate(VideoViewController wrapper) {
        if (activeWrapper != null) {
          // The previous controller's isReady may run deactivate before the new controller is
          // stored, restoring full screen on its siblings.
          activeWrapper.isReady();
        }
        activeWrapper = wrapper;
        View view = wrapper.getView();
        for (Iterator i$ = wrappers.iterator(); i$.hasNext();) {
            VideoViewController others = (VideoViewController) i$.next();
            if (others != activeWrapper && others.getView() == view) {
                // Each controller on the same View is told setFullScreen(false); in
                // WebViewVideoWrapper this disables it and sends pause messages.
                others.setFullScreen(false);
            }
        }

    }

    static void deactivate() {
        if (activeWrapper != null) {
            View view = activeWrapper.getView();
            for (Iterator i$ = wrappers.iterator(); i$.hasNext();) {
                VideoViewController other = (VideoViewController) i$.next();
                if (other != activeWrapper && other.getView() == view)
                    other.setFullScreen(true);
            }
            activeWrapper = null;
        }
    }

    static int wrapperCount() {
        return wrappers.size();
    }

    private VideoWrapperRegistry() {
    }

    public static synchronized VideoWrapperRegistry getInstance() {
        if (instance == null) {
            instance = new VideoWrapperRegistry();
        }
        return instance;
    }

    private static boolean matchDeviceNames(String deviceNames, String device) {
        if (deviceNames != null && deviceNames.length() > 0) {
            // Entries are separated by "^^". A bare "*" matches any device.
            String nameList[] = deviceNames.split("\\^\\^");
            for (int i = 0; i < nameList.length; i++) {
                new StringBuilder("device name [").append(i).append("]: ")
                        .append(nameList[i]);
                if ("*".equals(nameList[i])) {
                    return true;
                }
                
                /**标识是否为通配符，是的话将indexof的*替换的同时将匹配标识置为true*/
                boolean isWildCard = false;
                if (nameList[i].startsWith("*")
                        && nameList[i].length() > 1) {
                    isWildCard = true;
                    // A leading "*" is dropped. Each entry is a lowercase regex that matches()
                    // must fit to the whole lowercased name. Example: "ab^^de.*" matches the name
                    // "DEF" through the second entry.
                    nameList[i] = nameList[i].substring(1);
                }
                Pattern p = Pattern
                        .compile((isWildCard ? "" : "^") + nameList[i]
                                .toLowerCase());
                Matcher matcher = p.matcher(device.toLowerCase());
                if (matcher.matches()) {
                    new StringBuilder("device: ").append(device).append(
                            " in the list, partten string: ").append(
                            nameList[i]);
                    return true;
                }
            }

        }
        return false;
    }

    public final synchronized void applyConfig(String resUrl, int type) {
        // Type 0 tests Build.BRAND, type 1 tests Build.MODEL and type 2 tests the SDK level. The
        // flag is written false when there is no match, and other types change nothing.
        switch (type) {
        case 0: {
                boolean enableUCVideoView = matchDeviceNames(resUrl,
                        Build.BRAND);
                WebSettings.getInstance()
                        .setBoolValue("ucvideoview",enableUCVideoView);
             }
                break;
        case 1: {
                boolean forceSystemPlayer = matchDeviceNames(resUrl,
                        Build.MODEL);
                WebSettings.getInstance()
                        .setBoolValue("force_systemplayer", forceSystemPlayer);
             }
                break;
        case 2: {
           
                boolean mit = isAndroidVersionMatch(resUrl);
                WebSettings.getInstance().setBoolValue("systemplayerandroidversion", mit);
            }
                break;
        }
    }

    private static boolean isAndroidVersionMatch(String rule) {
        if (rule != null && rule.length() > 0) {
            String singleRules[] = rule.split("\\^\\^");
            // A rule with more than one "^^" part never matches.
            if (singleRules.length <= 1) {
                rule = singleRules[0].trim();
                if (rule.startsWith(",")) {
                    // An empty first bound becomes Integer.MIN_VALUE and an empty last bound
                    // becomes Integer.MAX_VALUE. So ",19,21," matches only SDK 19 or 21.
                    rule = (new StringBuilder()).append(-2147483648)
                            .append(rule).toString();
                }
                if (rule.endsWith(","))
                    rule = (new StringBuilder()).append(rule)
                            .append(0x7fffffff).toString();
                singleRules = rule.split(",");
                // At least three values, in non-decreasing order, are required. A number that
                // fails to parse, or one lower than the value before it, gives false.
                if (singleRules.length >= 3) {
                    int androidVersion[] = new int[singleRules.length];
                    for (int i = 0; i < androidVersion.length; i++) {
                        rule = singleRules[i].trim();

                        try {
                            androidVersion[i] = Integer.parseInt(rule);
                            if (i > 0 && androidVersion[i] < androidVersion[i - 1])
                                return false;
                        } catch (NumberFormatException e) {
                            return false;
                        }

                    }

                    int phoneSdk = android.os.Build.VERSION.SDK_INT;
                    // True when the SDK is below the first value, equal to any middle value, or
                    // above the last value. Example: "16,19,23" matches 15, 19 and 24 but not 16
                    // or 21.
                    if (phoneSdk < androidVersion[0]) {
                        return true;
                    }
                    for (int i = 1; i < androidVersion.length - 1; i++) {

                        if (phoneSdk == androidVersion[i]) {

                            return true;
                        }

                    }

                    if (phoneSdk > androidVersion[androidVersion.length - 1]) {

                        return true;
                    }

                }

            }
        }
        return false;
    }
}
