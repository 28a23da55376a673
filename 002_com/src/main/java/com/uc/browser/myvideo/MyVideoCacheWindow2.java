/*
 * Shows the video cache settings window. Message 1644 pushes the lazily built MyVideoWindowView
 * onto the window stack. On the first show, onWindowStateChange loads the view's data, and on
 * later shows it only refreshes it. refreshViews reads storage, quality, unread count and tip
 * states from MyVideoCacheManager and the dispatcher, and writes them into the view. Item clicks
 * arrive through the CacheWindowCallback methods. The storage and quality items open radio
 * ChoiceDialogs, and ClearDialogListener and QualityDialogListener handle their buttons: they
 * compare against this window's id fields and call refreshViews. refreshWindowButtons broadcasts a
 * tips on or off notification before refreshing.
 */
package com.uc.browser.myvideo;

import android.os.Message;
import android.text.Spanned;
import android.widget.RadioButton;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.history.VideoCacheState;
import com.uc.browser.myvideo.view.VideoItemView;
import com.uc.framework.AbstractWindow;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.ChoiceDialog;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.toast.ToastManager;

import java.util.Map;

public final class MyVideoCacheWindow2 extends AbstractWindow implements CacheWindowCallback {

    /**
     * Built lazily by getWindowView and cleared on window exit, so the next show builds a fresh,
     * unloaded view.
     */
    private MyVideoWindowView windowView = null;
    /**
     * Each id comes from ViewUtils.nextId. The package-private ones are read by the two dialog
     * listeners to tell which radio item was clicked, so they must be the same ids passed to
     * addRadioItem.
     */
    private int qualityTitleId = ViewUtils.nextId();
    int normalOptionId = ViewUtils.nextId();
    int highOptionId = ViewUtils.nextId();
    int superHighOptionId = ViewUtils.nextId();
    private int clearTitleId = ViewUtils.nextId();
    int cacheItemId = ViewUtils.nextId();
    int clearAllItemId = ViewUtils.nextId();

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1644: {
                // Animation defaults to true. It is overridden only when msg.obj is a Map whose
                // "ANIMATED" entry is a Boolean, so a null or any other payload keeps true.
                boolean animation = true;
                Object obj = msg.obj;
                if (obj != null && (obj instanceof Map)) {
                    obj = ((Map) obj).get("ANIMATED");
                    if (obj != null && ( obj instanceof Boolean)) {
                        animation = ((Boolean) obj).booleanValue();
                    }
                }
                mWindowMgr.pushWindow(getWindowView(), animation);
                // Secondary is checked first, so if both storages report selected, only video_dy10
                // is recorded.
                if (MyVideoCacheManager.isSecondaryStorageSelected()) {
                    StatsModel.addCustomStats("video_dy10");
                } else if (MyVideoCacheManager.isPrimaryStorageSelected()) {
                    StatsModel.addCustomStats("video_dy09");
                }
            } break;
            case 1663: {
                refreshWindowButtons();
            } break;
            case 1684: {
                disableAutoCache();
            } break;
            default:
                // do nothing
        }
    }

    @Override
    public final void onWindowStateChange(byte windowState) {
        switch (windowState) {
            case 1:
            case 2:
                // The loaded flag is unset on each newly built view. The first show therefore
                // refreshes the download state before loadData, refreshes the views, sends 1651,
                // and sends 1661 synchronously unless the setting flag is set. Later shows only
                // refresh the views.
                if (!getWindowView().loaded) {
                    MyVideoCacheManager.getDownloadState().refresh();
                    getWindowView().loadData();
                    refreshViews();
                    mDispatcher.sendMessage(1651, 0L);
                    if (!SettingFlags.getFlag("49E1AE5373EB177660B4BDF794A87CAD")) {
                        mDispatcher.sendMessageSync(1661);
                    }
                } else {
                    refreshViews();
                }
                break;

            default:
                // do nothing
        }
        // The superclass is notified after the view has been updated, for every state.
        super.onWindowStateChange(windowState);
    }
    
    @Override
    public final void onWindowExitEvent(boolean m) {
        // Dropping the view here makes the next getWindowView build a new one, so the first-show
        // loading in onWindowStateChange runs again.
        windowView = null;
        super.onWindowExitEvent(m);
    }

    private MyVideoWindowView getWindowView() {
        if (windowView == null) {
            windowView = new MyVideoWindowView(mContext, this);
            // Item clicks in the view reach the callback methods below through this reference.
            windowView.callback = this;
        }
        return windowView;
    }

    final void refreshViews() {
        // Storage state is refreshed first so the selection checks below are current. If neither
        // storage is selected, the storage tip text is set to empty.
        MyVideoCacheManager.refreshStorageState();
        String cachePath = "";
        if (MyVideoCacheManager.isPrimaryStorageSelected()) {
            ResourceManager.getInstance().getResources();
            cachePath = ResourceStrings.getString(1919);
        } else if (MyVideoCacheManager.isSecondaryStorageSelected()) {
            ResourceManager.getInstance().getResources();
            cachePath = ResourceStrings.getString(1918);
        }
        getWindowView().getStorageItem().setTipsText(cachePath);

        ResourceManager.getInstance().getResources();
        int qualityText;
        switch (MyVideoCacheManager.getCacheQuality()) {
            case normal:
                qualityText = 2103;
                break;

            case high:
                qualityText = 2104;
                break;

            case superHigh:
                qualityText = 2105;
                break;
            // A quality outside the three cases falls back to the high text, 2104.
            default:
                qualityText = 2104;
                break;
        }
        String videoQuality = ResourceStrings.getString(qualityText);
        getWindowView().getQualityItem().setTipsText(videoQuality);

        // The unread count comes back synchronously as an Integer. Zero or less hides the tip,
        // while 3, for example, shows the text "3".
        Integer count = (Integer) mDispatcher.sendMessageSync(1662);
        MyVideoWindowView windowView = getWindowView();
        int num = count.intValue();
        if (num <= 0) {
            windowView.getUnreadItem().setTipsVisible(false);
        } else {
            windowView.getUnreadItem().setTipsVisible(true);
            windowView.getUnreadItem().setTipsText(String.valueOf(num));
        }

        // This branch only turns the download tip on. When the state's tip is not visible, the
        // item's tips are left as they are.
        if (MyVideoCacheManager.getDownloadState().tip.visible) {
            windowView = getWindowView();
            VideoItemView downloadItem = windowView.getDownloadItem();
            ResourceManager.getInstance().getResources();
            downloadItem.setTipsText(ResourceStrings.getString(1944));
            windowView.getDownloadItem().setTipsVisible(true);
        }
        
        if (MyVideoCacheManager.getAutoCacheState().tip.visible) {
            getWindowView().setAutoCacheTipVisible(true);
        } else {
            getWindowView().setAutoCacheTipVisible(false);
        }
    }

    @Override
    public final void onAutoCacheItemClick() {
        mDispatcher.sendMessage(1645, 0L);
        StatsModel.addCustomStats("video_dy04");

        // The auto cache tip is cleared and saved before refreshWindowButtons, so the notification
        // and the views both see it hidden.
        VideoCacheState videoCacheState = MyVideoCacheManager.getAutoCacheState();
        videoCacheState.tip.visible = false;
        videoCacheState.save();

        refreshWindowButtons();
    }

    @Override
    public final void onDownloadSettingItemClick() {
        mDispatcher.sendMessage(1646, 0L);
        StatsModel.addCustomStats("video_dy03");
    }

    @Override
    public final void onDisableAutoCacheClick() {
        disableAutoCache();
    }

    /**
     * Shared by the disable click and message 1684. It sends 1647, hides the download tip, then
     * rebroadcasts the tips state and refreshes.
     */
    private void disableAutoCache() {
        mDispatcher.sendMessage(1647, 0L);
        MyVideoCacheManager.getDownloadState().setTipVisible(false);
        refreshWindowButtons();
    }

    @Override
    public final void onStorageItemClick() {
        ResourceManager.getInstance().getResources();
        // With no available storage only a toast appears. The video_dy05 stat is recorded in both
        // cases.
        if (MyVideoCacheManager.getAvailableStorages().size() == 0) {
            ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(1921), 1);
        } else {
            String title = ResourceStrings.getString(1917);
            ChoiceDialog dialog =
                    ChoiceDialog.create(mContext, DialogItemType.RADIO, title);
            dialog.setGroupId(clearTitleId);

            // A storage gets a radio item only when its path is non-empty, so the dialog holds
            // zero, one or two items.
            String cachePath = MyVideoCacheManager.getPrimaryStoragePath();
            if (StringUtils.isNotEmpty(cachePath)) {
                String cacheTitle = ResourceStrings.getString(1919);
                int cacheId = cacheItemId;

                long totalSize = FileUtils.getTotalSize(cachePath);
                long availableSize = FileUtils.getAvailableSize(cachePath);
                // Format 1920 takes the available size first and the total size second, each
                // formatted from the byte counts of that path.
                String content = String.format(ResourceStrings.getString(1920),
                        FileUtils.formatSize((float) availableSize),
                        FileUtils.formatSize((float) totalSize));
                dialog.addRadioItem(MyVideoTextUtils.combineTitleAndInfo(cacheTitle, content), cacheId);
            }

            String clearPath = MyVideoCacheManager.getSecondaryStoragePath();
            if (StringUtils.isNotEmpty(clearPath)) {
                String clearTitle = ResourceStrings.getString(1918);
                int clearId = clearAllItemId;

                long totalSize = FileUtils.getTotalSize(clearPath);
                long availableSize = FileUtils.getAvailableSize(clearPath);
                String content = String.format(ResourceStrings.getString(1920),
                        FileUtils.formatSize((float) availableSize),
                        FileUtils.formatSize((float) totalSize));
                dialog.addRadioItem(MyVideoTextUtils.combineTitleAndInfo(clearTitle, content), clearId);
            }

            dialog.builder.getButtonBar().addCancelButton();

            // The interceptor gets this window as owner, so its id comparisons use these same
            // fields.
            dialog.setClickInterceptor(new ClearDialogListener(this));
            // Refreshed again so the pre-checked radio matches the current selection. findViewById
            // can return null when that storage's item was not added, which is why both branches
            // check for null.
            MyVideoCacheManager.refreshStorageState();
            if (MyVideoCacheManager.isPrimaryStorageSelected()) {
                RadioButton op = (RadioButton) dialog.builder.findViewById(cacheItemId);
                if (op != null) {
                    op.setChecked(true);
                }
            } else  if (MyVideoCacheManager.isSecondaryStorageSelected()) {
                RadioButton op = (RadioButton) dialog.builder.findViewById(clearAllItemId);
                if (op != null) {
                    op.setChecked(true);
                }
            }
            dialog.show();
        }
        StatsModel.addCustomStats("video_dy05");
    }

    @Override
    public final void onScanItemClick() {
        mDispatcher.sendMessage(1649, 0L);
    }

    @Override
    public final void onDownloadItemClick() {
        mDispatcher.sendMessage(1648, 0L);
        MyVideoCacheManager.getDownloadState().setTipVisible(false);
        refreshWindowButtons();
    }

    private void refreshWindowButtons() {
        // If either tip is visible, the tips-on notification is sent. Only when both are hidden is
        // tips-off sent. The views are refreshed afterwards in both cases.
        boolean autoCacheOn = MyVideoCacheManager.getAutoCacheState().tip.visible;
        boolean downloadOn = MyVideoCacheManager.getDownloadState().tip.visible;
        if (autoCacheOn || downloadOn) {
            NotificationCenter.getInstance().dispatch(NotificationCenter.createNotification(NotificationCenter.NOTIFY_MYVIDEO_TIPS_ON));
        } else {
            NotificationCenter.getInstance().dispatch(NotificationCenter.createNotification(NotificationCenter.NOTIFY_MYVIDEO_TIPS_OFF));
        }
        refreshViews();
    }

    @Override
    public final void onQualityItemClick() {
        ResourceManager.getInstance().getResources();
        String title = ResourceStrings.getString(1913);
        String normal = ResourceStrings.getString(1914);
        String high = ResourceStrings.getString(1915);
        String superHigh = ResourceStrings.getString(1916);
        String description = ResourceStrings.getString(2106);

        ChoiceDialog dialog =
                ChoiceDialog.create(mContext, DialogItemType.RADIO, title);
        dialog.setGroupId(qualityTitleId);
        dialog.addRadioItem(normal, normalOptionId);
        dialog.addRadioItem(high, highOptionId);
        dialog.addRadioItem(superHigh, superHighOptionId);
        // The description is rendered as formatted text below the three options.
        Spanned spanned = MyVideoTextUtils.toSpanned(description);
        dialog.builder.addTextView(17).setText(spanned);
        dialog.builder.getButtonBar().addCancelButton();

        dialog.setClickInterceptor(new QualityDialogListener(this));

        // Pre-checks the option for the current quality. A value outside the three cases leaves
        // every option unchecked.
        VideoQuality videoQuality = MyVideoCacheManager.getCacheQuality();
        switch (videoQuality) {
            case normal:
                ((RadioButton) dialog.builder.findViewById(normalOptionId)).setChecked(true);
                break;

            case high:
                ((RadioButton) dialog.builder.findViewById(highOptionId)).setChecked(true);
                break;

            case superHigh:
                ((RadioButton) dialog.builder.findViewById(superHighOptionId)).setChecked(true);
                break;
        }

        dialog.show();
    }
}
