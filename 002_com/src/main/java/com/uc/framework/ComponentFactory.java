/*
 * Maps an integer component id to a handler object for the owning controller. createComponent
 * switches over the id. Most cases construct a fresh instance with no arguments; id 41 receives
 * the controller stored at construction, and id 74 comes from a static loader given the
 * application context. Ids with no case come back as null, so callers must cope with a missing
 * component.
 */
package com.uc.framework;

import com.MelvaLor.cmccwifi.CmccWifiPrompter;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.desktopwidget.DesktopFloatController;
import com.MelvaLor.novel.dex.NovelDexLoader;
import com.MelvaLor.service.ServiceController;
import com.MelvaLor.service.UpdateUsDataController;
import com.uc.browser.download.DownloadConfig;
import com.uc.browser.FormItemStyleLoader;
import com.uc.browser.account.AccountWindow;
import com.uc.browser.account.LoginWindowController;
import com.uc.browser.addon.autodownload.SilentDownloadNotifier;
import com.uc.browser.alipay.AlipayController;
import com.uc.browser.alipaymsg.AlipayMessageHandler;
import com.uc.browser.appstore.AppStoreController;
import com.uc.browser.bcmsg.BcMsgNotificationController;
import com.uc.browser.bookmark.BookmarkMostVisitedController;
import com.uc.browser.bookmark.BookmarkPanel;
import com.uc.browser.bookmark.BookmarkWindow;
import com.uc.browser.bookmarkmgr.BookmarkManager;
import com.uc.browser.clipboard.ClipboardPopupController;
import com.uc.browser.cloudsync.CloudSyncSystem;
import com.uc.browser.cloudsync.CloudSyncWindow;
import com.uc.browser.cns.CnsProviderHandler;
import com.uc.browser.datamerge.core.impl.DataMergeHandler;
import com.uc.browser.guide.GuideController;
import com.uc.browser.history.HistoryController;
import com.uc.browser.homepage.HomeAdHandler;
import com.uc.browser.homepage.HomePageBannerController;
import com.uc.browser.homepage.SboxController;
import com.uc.browser.homepage.javascript.service.JavascriptService;
import com.uc.browser.incall.IncallWindowHandler;
import com.uc.browser.intent.IntentHandler;
import com.uc.browser.jsapi.CropPictureOperation;
import com.uc.browser.jsapi.Html5PluginOperation;
import com.uc.browser.jsapi.JavaScriptOperation;
import com.uc.browser.jsapi.UserFeedbackHandler;
import com.uc.browser.language.LanguageManager;
import com.uc.browser.license.LicenseController;
import com.uc.browser.mediaplayer.MediaServiceHost;
import com.uc.browser.mediaplayer.PlayerController;
import com.uc.browser.mediaplayer.sniffer.SniffVideoHandler;
import com.uc.browser.mediaplayer.sniffer.VideoSignHandler;
import com.uc.browser.msgpush.BackgroundProcessClient;
import com.uc.browser.share.MultiScreenHandler;
import com.uc.browser.myvideo.LocalVideoWindow;
import com.uc.browser.myvideo.MultiDownloadDispatcher;
import com.uc.browser.myvideo.MyVideoCacheWindow;
import com.uc.browser.myvideo.MyVideoCacheWindow2;
import com.uc.browser.myvideo.MyVideoHandler;
import com.uc.browser.myvideo.MyVideoHistoryWindow;
import com.uc.browser.myvideo.MyVideoJsHandler;
import com.uc.browser.myvideo.MyVideoMessageHandler;
import com.uc.browser.myvideo.MyVideoTabPage;
import com.uc.browser.myvideo.MyVideoTaskController;
import com.uc.browser.navi.NaviHandler;
import com.uc.browser.navimsg.NaviMessageHandler;
import com.uc.browser.perspective.PerspectiveHandler;
import com.uc.browser.picturemode.PictureViewWindow;
import com.uc.browser.plugin.PluginMessageHandler;
import com.uc.browser.ac.settings.SettingsController;
import com.uc.browser.preference.settings.UcLabGrayHandler;
import com.uc.browser.qmsdk.QmSdkHandler;
import com.uc.browser.sdk.SdkDestroyHandler;
import com.uc.browser.secretcode.SecretCodeHandler;
import com.uc.browser.sharesend.ShareDispatcher;
import com.uc.browser.sharesend.ShareSendWindow;
import com.uc.browser.skinmgmt.SkinManagementHandler;
import com.uc.browser.splash.SplashWindow;
import com.uc.browser.appstore.AppCenterHandler;
import com.uc.browser.store.NovelStoreHandler;
import com.uc.browser.taobaopush.TaobaoPushHandler;
import com.uc.browser.ad.ShareController;
import com.uc.browser.traffic.TrafficPageController;
import com.uc.browser.upgrade.UpgradeModule;
import com.uc.browser.webapp.WebAppHandler;
import com.uc.util.ui.SoftInputPanelHandler;
import com.uc.widget.inputenhance.InputEnhancer;
import com.uc.widget.mainmenu.background.HomeBackgroundHandler;
import com.uc.widget.titlebar.SearchBoxWindow;
import com.uc.widget.titlebar.SearchInputBox;

final class ComponentFactory implements ComponentCreator {
    /**
     * Set once by the constructor and read only by the id 41 case; every other id ignores it.
     */
    private Controller windowHost = null;

    public ComponentFactory(Controller window) {
        this.windowHost = window;
    }

    /**
     * Every constructor-backed case builds a new object on each call, so two calls with the same
     * id give distinct instances, and nothing is cached here. Ids 8, 28, 29, 38, 45, 49, 55, 64,
     * 72, 81 and 86, anything below 1 and anything above 90 match no case and yield null.
     */
    @Override
    public final BaseHandler createComponent(int i) {
        // Starts as null so that an id with no matching case falls through to the final return and
        // yields null.
        BaseHandler handler = null;
        switch (i) {
            // Ids 1 to 3 assign handler and break to the shared return at the end, the style most
            // cases use.
            case 1:
                handler = new JavascriptService();
                break;
            case 2:
                handler = new IntentHandler();
                break;
            case 3:
                handler = new HomeAdHandler();
                break;
            case 4:
                // Some cases return at once: 4, 5, 16, 18, 19, 60, 74, 77, 78, 87 and 88. The
                // result is the same as assigning and breaking, so either style works when adding
                // an id.
                return new AlipayController();
            case 5:
                return new AppCenterHandler();
            case 6:
                handler = new BcMsgNotificationController();
                break;
            case 7:
                handler = new JavaScriptOperation();
                break;
            // There is no case for 8, so id 8 leaves the switch with handler still null.
            case 9:
                handler = new ClipboardPopupController();
                break;
            case 10:
                handler = new CmccWifiPrompter();
                break;
            case 11:
                handler = new Html5PluginOperation();
                break;
            case 12:
                handler = new CropPictureOperation();
                break;
            case 13:
                handler = new NaviMessageHandler();
                break;
            case 14:
                handler = new AlipayMessageHandler();
                break;
            case 15:
                handler = new UserFeedbackHandler();
                break;
            case 16:
                return new PluginMessageHandler();
            case 17:
                handler = new AppStoreController();
                break;
            case 18:
                // Ids 18 and 19 both return directly, each with its own new instance.
                return new SearchInputBox();
            case 19:
                return new SearchBoxWindow();
            case 20:
                handler = new UpdateUsDataController();
                break;
            case 21:
                handler = new SecretCodeHandler();
                break;
            case 22:
                handler = new QmSdkHandler();
                break;
            case 23:
                handler = new BookmarkMostVisitedController();
                break;
            case 24:
                handler = new UcLabGrayHandler();
                break;
            case 25:
                handler = new DesktopFloatController();
                break;
            case 26:
                handler = new NaviHandler();
                break;
            case 27:
                handler = new PerspectiveHandler();
                break;
            // Ids 28 and 29 have no case and give null; numbering resumes at 30.
            case 30:
                handler = new DataMergeHandler();
                break;
            case 31:
                handler = new TrafficPageController();
                break;
            case 32:
                handler = new CnsProviderHandler();
                break;
            case 33:
                handler = new AccountWindow();
                break;
            case 34:
                handler = new LoginWindowController();
                break;
            case 35:
                handler = new PictureViewWindow();
                break;
            case 36:
                handler = new BackgroundProcessClient();
                break;
            case 37:
                handler = new InputEnhancer();
                break;
            // Id 38 has no case; 39 and 40 follow in sequence.
            case 39:
                handler = new BookmarkPanel();
                break;
            case 40:
                handler = new BookmarkManager();
                break;
            case 41:
                // This is the only case that hands the stored controller to its component. A null
                // windowHost would be passed on as is.
                handler = new FormItemStyleLoader(this.windowHost);
                break;
            case 42:
                handler = new SoftInputPanelHandler();
                break;
            case 43:
                handler = new HomeBackgroundHandler();
                break;
            case 44:
                handler = new CloudSyncSystem();
                break;
            // Id 45 has no case, so 44 is followed directly by 46.
            case 46:
                handler = new LicenseController();
                break;
            case 47:
                handler = new DownloadConfig();
                break;
            case 48:
                handler = new GuideController();
                break;
            // Id 49 has no case and returns null.
            case 50:
                handler = new SkinManagementHandler();
                break;
            case 51:
                handler = new UpgradeModule();
                break;
            case 52:
                handler = new ServiceController();
                break;
            case 53:
                handler = new SettingsController();
                break;
            case 54:
                handler = new CloudSyncWindow();
                break;
            // Id 55 has no case; the sequence picks up at 56.
            case 56:
                handler = new PlayerController();
                break;
            case 57:
                handler = new SplashWindow();
                break;
            case 58:
                handler = new SilentDownloadNotifier();
                break;
            case 59:
                handler = new ShareController();
                break;
            case 60:
                return new ShareSendWindow();
            case 61:
                handler = new MediaServiceHost();
                break;
            case 62:
                handler = new LanguageManager();
                break;
            case 63:
                handler = new VideoSignHandler();
                break;
            // Id 64 has no case and returns null.
            case 65:
                handler = new TaobaoPushHandler();
                break;
            case 66:
                handler = new NovelStoreHandler();
                break;
            case 67:
                handler = new MultiScreenHandler();
                break;
            case 68:
                handler = new BookmarkWindow();
                break;
            case 69:
                handler = new ShareDispatcher();
                break;
            case 70:
                handler = new SboxController();
                break;
            case 71:
                handler = new HistoryController();
                break;
            // Id 72 has no case; 73 follows 71.
            case 73:
                handler = new IncallWindowHandler();
                break;
            case 74:
                // Unlike the other ids, this object comes from a static factory that is given the
                // application context from AppContextHolder. That factory decides whether the
                // object is new or shared, and whether it may be null.
                return NovelDexLoader.createNovelDex(AppContextHolder.getAppContext());
            case 75:
                handler = new HomePageBannerController();
                break;
            case 76:
                handler = new MyVideoHandler();
                break;
            case 77:
                return new MyVideoCacheWindow2();
            case 78:
                return new MyVideoTabPage();
            case 79:
                handler = new MyVideoTaskController();
                break;
            case 80:
                handler = new SdkDestroyHandler();
                break;
            // Id 81 has no case and returns null.
            case 82:
                handler = new LocalVideoWindow();
                break;
            case 83:
                handler = new WebAppHandler();
                break;
            case 84:
                handler = new MyVideoJsHandler();
                break;
            case 85:
                handler = new SniffVideoHandler();
                break;
            // Id 86 has no case; 87 and 88 return their windows directly.
            case 87:
                return new MyVideoHistoryWindow();
            case 88:
                return new MyVideoCacheWindow();
            case 89:
                handler = new MyVideoMessageHandler();
                break;
            case 90:
                handler = new MultiDownloadDispatcher();
                break;
        }
        // Reached by every case that breaks, and by unmatched ids, where handler still holds its
        // initial null.
        return handler;
    }
}
