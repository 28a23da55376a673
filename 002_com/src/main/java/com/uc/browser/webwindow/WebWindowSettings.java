/*
 * Owns the menu tip flags stored through SettingFlags; the flags live only in SettingFlags and
 * every getter reads them afresh. On domestic builds, the constructor for the static instance
 * registers for the four bookshelf and video tip notifications. On a fresh install or a
 * version-code change it also resets the tip keys and then applies the version flags. notify turns
 * those notifications into flag writes and dispatcher messages, while the small task classes call
 * the static setters. After a tip is cleared, refreshFlagState sends 1194 only once none of the
 * three screen tip flags is set.
 */
package com.uc.browser.webwindow;

import android.os.Handler;
import android.os.Looper;

import com.MelvaLor.main.UCMobile;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.MessageDispatcher;

/**
 * Eagerly created singleton that keeps persisted setting flags in step with notifications and
 * reports changes through MessageDispatcher.
 */
public final class WebWindowSettings implements com.uc.framework.Observer {
    /**
     * Built during class initialisation, so listener registration and the upgrade reset happen the
     * first time the class is touched.
     */
    private static WebWindowSettings instance = new WebWindowSettings();
    /**
     * Made lazily by getHandler and reused afterwards; getHandler takes no lock.
     */
    private Handler handler;

    public static WebWindowSettings getInstance() {
        return instance;
    }

    public WebWindowSettings() {
        // International builds skip everything here: no listeners are registered and no flags are
        // reset.
        if (isDomesticVersion()) {
           NotificationCenter.getInstance();
            NotificationCenter.addListener(this, NotificationCenter.NOTIFY_SHOW_BOOKSHELF_TIP);
            NotificationCenter.getInstance();
            NotificationCenter.addListener(this, NotificationCenter.NOTIFY_CLEAR_BOOKSHELF_TIP);
            NotificationCenter.getInstance();
            NotificationCenter.addListener(this, NotificationCenter.NOTIFY_SHOW_VIDEO_TIP);
            NotificationCenter.getInstance();
            NotificationCenter.addListener(this, NotificationCenter.NOTIFY_CLEAR_VIDEO_TIP);
            // On a new install or a changed version code every tip key is cleared first. Because
            // this branch only runs on domestic builds, applyVersionFlags(true) then turns on the
            // skin key and the key read by isSecondScreenTipFlagSet.
            if (UCMobile.isNewInstall(AppContextHolder.context) ||
            UCMobile.isVersionCodeChanged(AppContextHolder.context)) {
            SettingFlags.setFlag("CB6B3CB6A80E79FDF78DEA29428C8A4C",false);
            SettingFlags.setFlag("538F2CA626C5856A5CBDC57D74911A8D",false);
            SettingFlags.setFlag("74060659F197D188FDD0BE3CC801AF61",false);
            SettingFlags.setFlag("E3CD66050F6547EF6A253272912B0935",false);
            
            SettingFlags.setFlag("802C5F3B9899468C68D209B4B5B1B7C5",false);
            SettingFlags.setFlag("2ecb3f13a957e530aeddcd176bc92bd9",false);
            SettingFlags.setFlag("40AEF8478ACC7B747E8F5B6C0111EA8F",false);
            SettingFlags.setFlag("89D75A0207C0E2AEA9E07AF7EC9C15D2",false);
            SettingFlags.setFlag("d06f183d3ddbbb911731dce90b8e4552",false);
            SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser",false);
            // Must follow the resets above, which set these same keys false; in the other order
            // the skin and second-screen tips would end up off.
            applyVersionFlags(true);
            }
        }
    }

    /**
     * Writes isActivated to the key read by isSkinTipFlagSet and to one screen key chosen by
     * build. Domestic builds get the second-screen key, international builds the first-screen key.
     * The third-screen key is never touched here.
     */
    public static void applyVersionFlags(boolean isActivated) {
        SettingFlags.setFlag("802C5F3B9899468C68D209B4B5B1B7C5", isActivated);
        if(!SettingModel.isInternationalVersion()){
            SettingFlags.setFlag("89D75A0207C0E2AEA9E07AF7EC9C15D2", isActivated);
            return;
        }else{
            SettingFlags.setFlag("40AEF8478ACC7B747E8F5B6C0111EA8F", isActivated);
        }
    }
    
    /**
     * Clears the same key that applyVersionFlags writes on domestic builds.
     */
    public static void clearSecondScreenTipFlag() {
        SettingFlags.setFlag("89D75A0207C0E2AEA9E07AF7EC9C15D2", false);
    }
    
    /**
     * Creates one handler per settings object, named after the class with a suffix and given the
     * main looper, then returns the same one on later calls.
     */
    public final Handler getHandler() {
        if(handler == null){
            handler = new NamedHandler(getClass().getName() + "79", Looper.getMainLooper());
        }
        return handler;
    }
    
    /**
     * True when any of the first, second or third screen tip flags is set. The item keys (novel,
     * video, addon, skin, setting) do not count. refreshFlagState relies on this to decide whether
     * to send 1194.
     */
    public static boolean hasAnyFlag() {
        boolean masterFlag = false;
        if(isFirstScreenTipFlagSet() || isSecondScreenTipFlagSet() || isThirdScreenTipFlagSet())
            masterFlag = true;
        return masterFlag;
    }

    /**
     * Written true and false only by the video branches of notify and by the constructor's reset.
     */
    public static boolean isMyVideoTipFlagSet() {
       return SettingFlags.getFlag("74060659F197D188FDD0BE3CC801AF61");
    }

    /**
     * setAddonTipFlag writes this key, not the one read by isMyVideoTipFlagSet.
     */
    public static boolean isAddonTipFlagSet() {
        return SettingFlags.getFlag("538F2CA626C5856A5CBDC57D74911A8D");
    }
    
    static boolean isFirstScreenTipFlagSet() { return SettingFlags.getFlag("40AEF8478ACC7B747E8F5B6C0111EA8F"); }
    
    public static boolean isSecondScreenTipFlagSet() { return SettingFlags.getFlag("89D75A0207C0E2AEA9E07AF7EC9C15D2"); }
    
    public static boolean isThirdScreenTipFlagSet() { return SettingFlags.getFlag("d06f183d3ddbbb911731dce90b8e4552"); }

    public static boolean isNovelTipFlagSet() {
        return SettingFlags.getFlag("CB6B3CB6A80E79FDF78DEA29428C8A4C");
    }
    
    public static boolean isSkinTipFlagSet() {
        return SettingFlags.getFlag("802C5F3B9899468C68D209B4B5B1B7C5");
    }

    /**
     * The constructor's upgrade reset also writes false to this key.
     */
    public static void setAddonTipFlag(boolean flag) {
        SettingFlags.setFlag("538F2CA626C5856A5CBDC57D74911A8D", flag);
    }

    public static void clearFirstScreenTipFlag() {
        SettingFlags.setFlag("40AEF8478ACC7B747E8F5B6C0111EA8F", false);
    }
    
    /**
     * Setting this true makes hasAnyFlag true; the constructor's upgrade reset writes false here.
     */
    public static void setThirdScreenTipFlag(boolean flag) {
        SettingFlags.setFlag("d06f183d3ddbbb911731dce90b8e4552", flag);
    }
    
    /**
     * This key lies outside hasAnyFlag, so clearing it alone never changes what refreshFlagState
     * does.
     */
    public static void clearSettingTipFlag() { SettingFlags.setFlag("E3CD66050F6547EF6A253272912B0935", false); }
    
    /**
     * Acts only on the four types registered in the constructor; null and other types are ignored.
     * Show events set the item key and the first-screen key, then send 1190 and an item-specific
     * id. Clear events act only while the item key is still set.
     */
    @Override
    public final void notify(com.uc.framework.Message2 message) {
        if (message != null) {
            if(NotificationCenter.NOTIFY_SHOW_BOOKSHELF_TIP == message.type)
            {
                SettingFlags.setFlag("CB6B3CB6A80E79FDF78DEA29428C8A4C", true);
                // Setting the first-screen key makes hasAnyFlag true, so later refreshFlagState
                // calls stay silent until that key is cleared.
                SettingFlags.setFlag("40AEF8478ACC7B747E8F5B6C0111EA8F", true);
                MessageDispatcher.getInstance().sendMessage(1190);
                MessageDispatcher.getInstance().sendMessage(1196);
            } else if(NotificationCenter.NOTIFY_CLEAR_BOOKSHELF_TIP == message.type)
            {
                // This guard makes a repeated NOTIFY_CLEAR_BOOKSHELF_TIP send neither 1194 nor
                // 1195, since the key is already false.
                if(SettingFlags.getFlag("CB6B3CB6A80E79FDF78DEA29428C8A4C"))
                {
                    SettingFlags.setFlag("CB6B3CB6A80E79FDF78DEA29428C8A4C", false);
                    // The refresh runs before 1195, so with no screen flag set listeners see 1194
                    // and then 1195.
                    refreshFlagState();
                    MessageDispatcher.getInstance().sendMessage(1195);
                    
                }
            } else if(NotificationCenter.NOTIFY_SHOW_VIDEO_TIP == message.type)
            {
                SettingFlags.setFlag("74060659F197D188FDD0BE3CC801AF61", true);
                SettingFlags.setFlag("40AEF8478ACC7B747E8F5B6C0111EA8F", true);
                MessageDispatcher.getInstance().sendMessage(1190);
                MessageDispatcher.getInstance().sendMessage(1191);
            } else if(NotificationCenter.NOTIFY_CLEAR_VIDEO_TIP  == message.type)
            {
                // Same guard as the bookshelf branch: only a set video key is cleared. Only then
                // is 1194 sent (if no screen flag remains), followed by 1192.
                if(SettingFlags.getFlag("74060659F197D188FDD0BE3CC801AF61"))
                {
                    SettingFlags.setFlag("74060659F197D188FDD0BE3CC801AF61", false);
                    refreshFlagState();
                    MessageDispatcher.getInstance().sendMessage(1192);
                    
                }
            }
        }
    }

    /**
     * Example: with the first-screen key set and the second and third off, clearing the first and
     * calling this sends 1194. With the third still on, it sends nothing.
     */
    protected static void refreshFlagState() {
        if(!hasAnyFlag())
            MessageDispatcher.getInstance().sendMessage(1194);
    }
    
    /** Menu tips show only where the tip listeners are registered. */
    public static boolean isTipEnabled() {
        return isDomesticVersion();
    }

    /** Bookshelf item (10041): set by NOTIFY_SHOW_BOOKSHELF_TIP, cleared by NOTIFY_CLEAR_BOOKSHELF_TIP. */
    public static boolean hasBookshelfTip() {
        return isNovelTipFlagSet();
    }

    /** Video item (10042): set by NOTIFY_SHOW_VIDEO_TIP, cleared by NOTIFY_CLEAR_VIDEO_TIP. */
    public static boolean hasVideoTip() {
        return isMyVideoTipFlagSet();
    }

    /** Plugin item (10045): set by EnableVersionFlagsTask, cleared by ClearFifthFlagTask. */
    public static boolean hasPluginTip() {
        return isAddonTipFlagSet();
    }

    /** Skin item (10012): set by applyVersionFlags, cleared by ClearVersionFlagsTask. */
    public static boolean hasSkinTip() {
        return isSkinTipFlagSet();
    }

    /** Second menu page, which holds the skin item; cleared by PageOneShownTask. */
    public static boolean hasPageOneTip() {
        return isSecondScreenTipFlagSet();
    }

    /** Third menu page, which holds the plugin item; cleared by PageTwoShownTask. */
    public static boolean hasPageTwoTip() {
        return isThirdScreenTipFlagSet();
    }

    /**
     * Reads FLAG_ADDON_BARCODE_ENABLED on every call; unlike the tip getters, it is an instance
     * method.
     */
    public final boolean isBarcodeDecodeEnabled() {
        return SettingFlags.getFlag(SettingFlags.FLAG_ADDON_BARCODE_ENABLED);
    }

    /**
     * The inverse of isInternationalVersion. The constructor relies on it to decide whether
     * listeners and the upgrade reset happen at all.
     */
    public static boolean isDomesticVersion() {
        return !SettingModel.isInternationalVersion();
    }
}
