/*
 * Records at most one custom share stat for each target package name. The full reporter first
 * tries the receiver predicates, then substring matches on package names, and ends with a
 * catch-all. The basic reporter tries only the receiver predicates. In both, the first matching
 * branch ends the search, so order decides which stat is counted, and a null name records nothing.
 */
package com.uc.browser.ad;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;

public final class ShareStatsReporter {
    /**
     * A name matched by a receiver predicate never reaches the package checks below, even if it
     * also contains one of those package names.
     */
    public static void reportSharedPackage(String packageName) {
        if (packageName != null) {
            if (ShareInfo.isEvernoteReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isSinaWeiboReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isQzoneReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isRenrenReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isQqWeiboReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isWechatFriendsReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isWechatTimelineReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else {
                // Matches any name containing the first package, or exactly equal to the second.
                boolean isBluetooth = packageName != null &&
                        (packageName.contains("com.android.bluetooth") ||
                                packageName.equals("com.mediatek.bluetooth"));
                if (isBluetooth) {
                    StatsModel.addCustomStats("");
                } else if (packageName != null && packageName.contains("com.google.android.gm")) {
                    StatsModel.addCustomStats("");
                } else if (packageName != null && packageName.contains("com.immomo.momo")) {
                    StatsModel.addCustomStats("");
                } else if (ShareInfo.isQqPackage(packageName)) {
                    StatsModel.addCustomStats("");
                } else if (packageName != null && packageName.contains("com.ideashower.readitlater.pro")) {
                    // This entry records in both build types, with a separate branch for each.
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    } else {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("com.dropbox.android")) {
                    // For international-only entries like this, a match in other builds records
                    // nothing and also stops the search, so the catch-all at the end does not
                    // fire.
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (ShareInfo.isEvernotePackage(packageName)) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("com.facebook.orca")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("com.facebook.katana")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("com.instagram.android")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("jp.naver.line.android")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("ru.ok.android")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && (packageName.contains("com.skype.raider") || packageName.contains("com.skype.rover"))) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("com.twitter.android")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("com.viber.voip")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("com.vkontakte.android")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("com.whatsapp")) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (ShareInfo.isWechatPackage(packageName)) {
                    if (SettingModel.isInternationalVersion()) {
                        StatsModel.addCustomStats("");
                    }
                } else if (packageName != null && packageName.contains("clipboard_model_platform")) {
                    StatsModel.addCustomStats("");
                } else if (packageName != null && packageName.contains("barcode_platform")) {
                    StatsModel.addCustomStats("");
                } else {
                    StatsModel.addCustomStats("");
                }
            }
        }
    }

    /**
     * Covers only the seven receiver predicates; any other name, including the packages listed in
     * reportSharedPackage, records nothing.
     */
    public static void reportSharedPackageBasic(String packageName) {
        if (packageName != null) {
            if (ShareInfo.isEvernoteReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isSinaWeiboReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isQzoneReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isRenrenReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isQqWeiboReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isWechatFriendsReceiver(packageName)) {
                StatsModel.addCustomStats("");
            } else if (ShareInfo.isWechatTimelineReceiver(packageName)) {
                StatsModel.addCustomStats("");
            }
        }
    }
}
