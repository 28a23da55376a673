/*
 * Routes share requests that arrive as dispatcher messages to one of several paths: a popup
 * listing targets, an edit panel for composing a post, an image preview, the system app chooser,
 * or direct delivery to built-in or addon share receivers. handleMessage is the entry point.
 * Message 1422 opens the popup, or goes on to the chooser when SettingModel reports the
 * international version, and the user's pick returns through onPlatformSelected into
 * dispatchShare, which decides by ShareInfo id and type. Targets that fail the readiness check
 * wait in pendingShares until a 1436 result arrives. Multi-target sends that fail it wait in
 * queuedShares until a 1437. The popup, panel and preview are created lazily, held in fields, and
 * cleared when closed.
 */
package com.uc.browser.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewTreeObserver;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.AppFlags;
import com.uc.addon.engine.AddonEventReceiver;
import com.uc.addon.engine.AddonIconSet;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.sdk.LocalAddon;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;
import com.uc.browser.UcParamManager;
import com.uc.browser.addon.plugin.ShareEvernoteReceiver;
import com.uc.browser.addon.plugin.ShareMaikuReceiver;
import com.uc.browser.addon.plugin.ShareQQWeiboReceiver;
import com.uc.browser.addon.plugin.ShareQzoneReceiver;
import com.uc.browser.addon.plugin.ShareRenrenReceiver;
import com.uc.browser.addon.plugin.ShareSinaWeiboReceiver;
import com.uc.browser.addon.share.ShareWechatFriendsReceiver;
import com.uc.browser.addon.share.ShareWechatTimelineReceiver;
import com.uc.browser.share.MultiScreenHandler;
import com.uc.browser.sharesend.ShareStatus;
import com.uc.browser.sharesend.WxApiLoader;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.NetworkHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the popup's data source, the preview's action listener, the edit panel's action listener
 * and the chooser's result callback. Each of those UI pieces calls back into the methods below.
 */
public final class ShareController extends BaseHandler implements PlatformDataSource, PreviewActionListener, ShareActionListener, ShareResultCallback {
    /**
     * Created on the first 1422 in the non-international path and set to null only by
     * onPanelClosed. Orientation and theme notifications rebuild it only while it is non-null.
     */
    private SharePlatformWindow sharePopup;
    /**
     * Built by prepareSharePanel and destroyed and nulled by dismissSharePanel. That happens only
     * while the panel is the current window, so a panel hidden under another window stays alive.
     */
    private ShareEditView sharePanel;
    /**
     * Built by preparePreviewPopup and kept between previews. dismissPreview destroys it only
     * while it is the current window.
     */
    private ShareImagePreview previewPopup;
    /**
     * Taken from the activity's decor view the first time the edit panel is shown. This needs
     * mContext to be an Activity, since the cast throws otherwise. The panel's keyboard layout
     * listener is added to it on show and removed on dismiss.
     */
    private ViewTreeObserver viewTreeObserver;
    /**
     * One prompt dialog is reused for every share to the two Wechat receiver ids. Each 1439
     * replaces both click listeners, so the buttons act on the latest ShareInfo.
     */
    SharePromptDialog wechatPopup;
    /**
     * ShareCallback objects added by message 1442 and removed by 1443. The list allows duplicates,
     * and remove drops only the first equal entry.
     */
    private ArrayList shareListeners = new ArrayList();
    /**
     * Registered in the constructor for "action_local_share" broadcasts.
     */
    private BroadcastReceiver localShareReceiver = new LocalShareReceiver(this);
    /**
     * Targets waiting for a readiness answer after a 1444 request. Every access synchronizes on
     * the list itself, and onShareResult removes the first entry whose id matches the reported
     * platform.
     */
    private LinkedList pendingShares = new LinkedList();
    /**
     * Holds the whole batch of one onSend when any target failed its check. Each such send
     * replaces the contents, and flushQueuedShares drains it on 1437.
     */
    private ArrayList queuedShares = new ArrayList();
    /**
     * Its listener is pointed at the popup when the popup is created.
     */
    private ShareEventRegistry shareHelper = new ShareEventRegistry();

    public ShareController() {
        // A filter carrying a data type matches only intents that also carry a MIME type, so a
        // local-share broadcast sent without a type is not received.
        IntentFilter filter = new IntentFilter("action_local_share");
        try {
            // The checked exception must be caught here. The filter is used whether or not the
            // type was added.
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
        }
        try {
            // If registration throws, any earlier registration of the same receiver is dropped and
            // one more attempt is made with a fresh filter. A second failure is swallowed, and the
            // receiver then stays unregistered.
            registerLocalShareReceiver(filter);
        } catch (Exception e) {
            // Drop a possibly stale registration and register once more
            try {
                mContext.unregisterReceiver(this.localShareReceiver);
            } catch (Exception e2) {
            }
            IntentFilter retryFilter = new IntentFilter("action_local_share");
            try {
                retryFilter.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e3) {
            }
            try {
                registerLocalShareReceiver(retryFilter);
            } catch (Exception e4) {
            }
        }
    }

    /**
     * From API 33 on, the receiver is registered with RECEIVER_NOT_EXPORTED, so it gets no
     * broadcasts from other apps. Older releases use the two-argument call.
     */
    private void registerLocalShareReceiver(IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(this.localShareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(this.localShareReceiver, filter);
        }
    }

    /**
     * Only message 1620 yields a value. With a null obj it returns the saved path of a full-window
     * snapshot, and otherwise the saved path of the bitmap for the rect string in obj. Every other
     * message code, 1441 included, returns null.
     */
    @Override
    public final Object handleMessageSync(Message msg) {
        if (msg.what != 1441 && msg.what == 1620) {
            if (msg.obj == null) {
                return captureScreenPath();
            }
            return encodeBitmapPath((String) msg.obj);
        }
        return null;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 1422 carries a share intent, and the target popup is shown for it.
        if (msg.what == 1422) {
            if (msg.obj instanceof Intent) {
                Intent intent = (Intent) msg.obj;
                if (!SettingModel.isInternationalVersion()) {
                    // The popup is built once. The controller becomes its data source, and the
                    // registry's listener is pointed at the popup so registry events reach it.
                    if (this.sharePopup == null) {
                        this.sharePopup = new SharePlatformWindow(mContext);
                        this.sharePopup.dataSource = this;
                        this.shareHelper.listener = this.sharePopup;
                    }
                    this.sharePopup.updateFromIntent(intent);
                    SharePlatformWindow sharePlatformWindow = this.sharePopup;
                    // A container still attached from an earlier show is removed first, so addView
                    // below always receives a detached view.
                    if (sharePlatformWindow.container.getParent() != null) {
                        WindowHelper.removeView(sharePlatformWindow.context, sharePlatformWindow.container);
                    }
                    // When the animation setting is off, windowAnimations is 0. When it is on, the
                    // style follows the app orientation, and hideTask is posted 250 ms later after
                    // any earlier post is removed, so only one post is pending.
                    if (!SettingModel.getBooleanValueByKey("AnimationIsOpen", false)) {
                        sharePlatformWindow.windowParams.windowAnimations = 0;
                    } else {
                        boolean isLandScape = AppFlags.orientation == Configuration.ORIENTATION_LANDSCAPE;
                        if (isLandScape) {
                            sharePlatformWindow.windowParams.windowAnimations = R.style.SharePlatformLandAnim;
                        } else {
                            sharePlatformWindow.windowParams.windowAnimations = R.style.SharePlatformPortAnim;
                        }
                        sharePlatformWindow.container.removeCallbacks(sharePlatformWindow.hideTask);
                        sharePlatformWindow.container.postDelayed(sharePlatformWindow.hideTask, 250);
                    }
                    WindowHelper.addView(sharePlatformWindow.context, sharePlatformWindow.container, sharePlatformWindow.windowParams);
                    return;
                }
                // In the international version the popup is skipped. The same intent is re-sent as
                // 1425, which opens the system chooser.
                Message msgMin = Message.obtain();
                msgMin.what = 1425;
                msgMin.obj = intent;
                MessageDispatcher.sendMessage(msgMin, 0);
            }
        } else if (msg.what == 1423) {
            // 1423 opens the share view for one target. onShareResult posts this after a
            // successful readiness answer.
            if (msg.obj instanceof ShareInfo) {
                showShareTarget((ShareInfo) msg.obj);
            }
        } else if (msg.what == 1424) {
            // 1424 previews the image at obj. arg1 == 1 shows the delete button, and any other
            // value hides it.
            if (msg.obj instanceof String) {
                String filePath = (String) msg.obj;
                boolean useDeleteBtn = false;
                if (msg.arg1 == 1) {
                    useDeleteBtn = true;
                }
                preparePreviewPopup();
                ShareImagePreview shareImagePreview = this.previewPopup;
                // A null path shows the failure state, and the preview is still pushed below.
                if (filePath == null) {
                    shareImagePreview.showFailed();
                } else {
                    if (useDeleteBtn) {
                        shareImagePreview.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        shareImagePreview.deleteButton.setVisibility(View.GONE);
                    }
                    if (filePath.startsWith("file://")) {
                        filePath = filePath.substring("file://".length());
                    }
                    shareImagePreview.imagePath = filePath;
                    File imageFile = new File(filePath);
                    if (!imageFile.exists()) {
                        shareImagePreview.showFailed();
                    } else {
                        int w = DeviceInfo.screenWidth;
                        int h = DeviceInfo.screenHeight;
                        int[] bounds = new int[2];
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // A bounds-only decode reads the image size without loading pixels. Each
                        // load limit is the smaller of image and screen size on that axis. For
                        // example, a 3000x800 image on a 1080x1920 screen is loaded within
                        // 1080x800.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, opts);
                        int originWidth = opts.outWidth;
                        int originHeight = opts.outHeight;
                        bounds[0] = originWidth;
                        bounds[1] = originHeight;
                        int maxWidth = w;
                        if (bounds[0] < w) {
                            maxWidth = bounds[0];
                        }
                        int maxHeight = h;
                        if (bounds[1] < h) {
                            maxHeight = bounds[1];
                        }
                        ResourceStrings resourceManager = ResourceManager.getInstance().getResources();
                        Drawable dr = resourceManager.loadDrawable(filePath, false, false, maxWidth, maxHeight);
                        if (dr == null) {
                            shareImagePreview.showFailed();
                        } else {
                            // Only images whose path does not start with the app data path are
                            // passed through transformDrawable.
                            boolean hasInternalPath = false;
                            if (shareImagePreview.imagePath != null) {
                                hasInternalPath = shareImagePreview.imagePath.startsWith(SystemUtil.getAppDataPath());
                            }
                            if (!hasInternalPath) {
                                resourceManager.transformDrawable(dr);
                            }
                            shareImagePreview.imageView.setVisibility(View.VISIBLE);
                            shareImagePreview.captionText.setVisibility(View.VISIBLE);
                            // The caption is string 1559 followed by the file length, formatted by
                            // the platform Formatter into a readable size.
                            String fileSize = Formatter.formatFileSize(shareImagePreview.getContext(), imageFile.length());
                            String imageSize = ResourceStrings.getString(1559);
                            shareImagePreview.captionText.setText(imageSize + fileSize);
                            shareImagePreview.imageView.setImageDrawable(dr);
                        }
                    }
                }
                // The preview window is pushed in every branch, so a missing or unreadable file
                // still shows the failure state.
                this.mWindowMgr.pushWindow(this.previewPopup, true);
            }
        } else if (msg.what == 1425) {
            if (msg.obj instanceof Intent) {
                showAppChooser((Intent) msg.obj);
            }
        } else if (msg.what == 1127) {
            if (msg.obj instanceof Intent) {
                sendLocalShare((Intent) msg.obj);
            }
        } else if (msg.what == 1442) {
            // 1442 and 1443 register and unregister ShareCallback listeners. Objects of other
            // types are ignored.
            if (msg.obj != null && (msg.obj instanceof ShareCallback)) {
                this.shareListeners.add((ShareCallback) msg.obj);
            }
        } else if (msg.what == 1443) {
            if (msg.obj != null && (msg.obj instanceof ShareCallback)) {
                this.shareListeners.remove((ShareCallback) msg.obj);
            }
        } else if (msg.what == 1436) {
            // 1436 carries the readiness result for a platform, and it resumes a matching pending
            // share.
            if (msg.obj instanceof ShareStatus) {
                ShareStatus status = (ShareStatus) msg.obj;
                onShareResult(status);
            }
        } else if (msg.what == 1437) {
            // 1437 rechecks and sends the batch that onSend queued.
            flushQueuedShares();
        } else if (msg.what == 1439) {
            // 1439 is a share request intent that names its target. findTarget rebuilds the whole
            // target list to find it. An unknown target skips the share, but the stats below are
            // still recorded.
            if (msg.obj instanceof Intent) {
                Intent shareRequest = (Intent) msg.obj;
                String target = ShareIntentBuilder.getTarget(shareRequest);
                ShareInfo shareInfo = findTarget(target);
                if (shareInfo != null) {
                    // The type is forced to 3 whatever type the list gave the item. Because the
                    // list items are shared objects, this and the intent change below stay on the
                    // cached entry.
                    shareInfo.type = 3;
                    String filePath = ShareIntentBuilder.getFilePath(shareRequest);
                    String mimeType = ShareIntentBuilder.getMimeType(shareRequest);
                    // A non-text request with no file gets an image here. With a "share_rect"
                    // extra that region is encoded, and otherwise the current window is
                    // snapshotted.
                    if (!"text/plain".equals(mimeType) && TextUtils.isEmpty(filePath)) {
                        String shareRect;
                        if (shareRequest == null) {
                            shareRect = null;
                        } else {
                            shareRect = shareRequest.getStringExtra("share_rect");
                        }
                        if (TextUtils.isEmpty(shareRect)) {
                            filePath = captureScreenPath();
                        } else {
                            filePath = encodeBitmapPath(shareRect);
                        }
                    }
                    if (TextUtils.isEmpty(filePath)) {
                        shareRequest.putExtra("mine_type", "text/plain");
                    } else {
                        shareRequest.putExtra("mine_type", "image/*");
                        shareRequest.putExtra("file", filePath);
                    }
                    shareInfo.intent = shareRequest;
                    // syncToOthers comes from "syncToOtherPlatform" and defaults to false.
                    // showShareTarget reads it to decide whether to offer extra platforms.
                    shareInfo.syncToOthers = shareRequest == null ? false : shareRequest.getBooleanExtra("syncToOtherPlatform", false);
                    // The two Wechat receiver ids go through the prompt dialog, whose two buttons
                    // are bound to this ShareInfo. The dialog is shown only when its builder
                    // exists and it is not already showing. Every other target goes straight to
                    // dispatchShare.
                    if ("ShareWechatTimelineReceiver".equals(shareInfo.id) || "ShareWechatFriendsReceiver".equals(shareInfo.id)) {
                        if (this.wechatPopup == null) {
                            this.wechatPopup = new SharePromptDialog(mContext);
                        }
                        SharePromptDialog sharePromptDialog = this.wechatPopup;
                        ShareItemClickListener firstListener = new ShareItemClickListener(this, shareInfo);
                        sharePromptDialog.firstText.setOnClickListener(firstListener);
                        SharePromptDialog sharePromptDialog2 = this.wechatPopup;
                        ShareItemSendListener secondListener = new ShareItemSendListener(this, shareInfo);
                        sharePromptDialog2.secondText.setOnClickListener(secondListener);
                        SharePromptDialog sharePromptDialog3 = this.wechatPopup;
                        if (sharePromptDialog3.dialogBuilder != null && !sharePromptDialog3.dialogBuilder.isShowing()) {
                            sharePromptDialog3.dialogBuilder.show();
                        }
                    } else {
                        dispatchShare(shareInfo);
                    }
                }
                // Three target ids each bump their own counter. "lfz_111" is counted for every
                // 1439 that carries an Intent, even when the target was not found.
                String target2 = ShareIntentBuilder.getTarget((Intent) msg.obj);
                if (!TextUtils.isEmpty(target2)) {
                    if (ShareInfo.isSinaWeiboReceiver(target2)) {
                        StatsModel.addCustomStats("lfz_112");
                    } else if (ShareInfo.isWechatFriendsReceiver(target2)) {
                        StatsModel.addCustomStats("lfz_114");
                    } else if (ShareInfo.isWechatTimelineReceiver(target2)) {
                        StatsModel.addCustomStats("lfz_113");
                    }
                }
                StatsModel.addCustomStats("lfz_111");
            }
        } else if (msg.what == 1440 && (msg.obj instanceof ShareInfo)) {
            ShareInfo addonShareInfo = (ShareInfo) msg.obj;
            addonShareInfo.intent.putExtra("source_type", 2);
            addonShareInfo.intent.putExtra("url", "");
            addonShareInfo.intent.putExtra("page_url", "");
            dispatchShare(addonShareInfo);
        }
    }

    /**
     * Snapshots the current window and returns whatever SystemUtil.saveBitmap returns for it.
     */
    private static String captureScreenPath() {
        return SystemUtil.saveBitmap(mWindowMgr.getCurrentWindow().captureSnapshot(null, true));
    }

    /**
     * A null rect returns null without any request. Otherwise a synchronous 1696 request gets the
     * bitmap for that rect, and the bitmap is saved.
     */
    private static String encodeBitmapPath(String shareRect) {
        if (shareRect == null) {
            return null;
        }
        return SystemUtil.saveBitmap((Bitmap) mDispatcher.requestSync(1696, shareRect));
    }

    /**
     * The two Wechat ids skip the edit panel. They are sent at once when the wx API reports the
     * app installed, and toast string 2179 otherwise. Every other target opens the edit panel,
     * filled from the ShareInfo.
     */
    private void showShareTarget(ShareInfo shareInfo) {
        if (shareInfo != null) {
            if ("ShareWechatTimelineReceiver".equals(shareInfo.id) || "ShareWechatFriendsReceiver".equals(shareInfo.id)) {
                boolean ready;
                String appId = shareInfo.id;
                Context context = mContext;
                if (!"ShareWechatTimelineReceiver".equals(appId) && !"ShareWechatFriendsReceiver".equals(appId)) {
                    ready = true;
                    if ("com.tencent.mobileqq".equals(appId) || "com.qzone".equals(appId)) {
                        ready = ShareEventRegistry.isPackageInstalled(context, appId);
                    }
                } else {
                    // For these ids, readiness means the wx API reports the app installed.
                    ready = WxApiLoader.createWxApi(context).isWXAppInstalled();
                }
                if (ready) {
                    shareToTarget(shareInfo);
                    return;
                } else {
                    ToastManager.getInstance().show((byte) 0, ResourceManager.getInstance().getResources().getString(2179), 0);
                    return;
                }
            }
            prepareSharePanel();
            if (this.viewTreeObserver == null) {
                this.viewTreeObserver = ((Activity) this.mContext).getWindow().getDecorView().getViewTreeObserver();
            }
            if (this.sharePanel != null) {
                // The keyboard listener is added on every show while a panel exists.
                // dismissSharePanel is where it is removed.
                this.viewTreeObserver.addOnGlobalLayoutListener(this.sharePanel.getKeyboardLayoutListener());
            }
            ShareEditView shareEditView = this.sharePanel;
            if (shareInfo != null) {
                shareEditView.shareInfo = shareInfo;
                int sourceType = ShareIntentBuilder.getSourceType(shareInfo.intent);
                // A Qzone-type target whose source type is 0 has its file extra blanked, so no
                // image is attached.
                if (ShareInfo.isQzoneReceiver(shareEditView.shareInfo.id) && sourceType == 0) {
                    shareInfo.intent.putExtra("file", "");
                }
                String title = shareInfo.title;
                ResourceManager.getInstance().getResources();
                // The top bar reads string 1553 followed by the target's title.
                shareEditView.topBar.titleView.setText(ResourceStrings.getString(1553) + title);
                ShareEditBottomBar bottomBar = shareEditView.bottomBar;
                bottomBar.shareInfo = shareInfo;
                bottomBar.platformItems.clear();
                // A target arriving with syncToOthers false has the flag set and gets no extra
                // platforms, which hides the sync row below. A target arriving with it true is
                // offered the other two of the three platforms built next.
                if (!shareInfo.syncToOthers) {
                    shareInfo.syncToOthers = true;
                } else {
                    // Offer the two other weibo-like platforms for simultaneous sharing
                    ResourceManager.getInstance().getResources();
                    ShareAppItem sinaItem = new ShareAppItem();
                    sinaItem.id = "ShareSinaWeiboReceiver";
                    sinaItem.title = ResourceStrings.getString(1546);
                    sinaItem.icon = ResourceStrings.getBitmap("share_platform_sinaweibo.png");
                    sinaItem.type = 3;
                    sinaItem.checked = false;
                    sinaItem.unselectedIconName = "share_platform_sinaweibo_unseleted.png";
                    ShareAppItem qzoneItem = new ShareAppItem();
                    qzoneItem.id = "ShareQzoneReceiver";
                    qzoneItem.title = ResourceStrings.getString(1549);
                    qzoneItem.icon = ResourceStrings.getBitmap("share_platform_qzone.png");
                    qzoneItem.type = 3;
                    qzoneItem.checked = false;
                    qzoneItem.unselectedIconName = "share_platform_qzone_unseleted.png";
                    ShareAppItem qqWeiboItem = new ShareAppItem();
                    qqWeiboItem.id = "ShareQQWeiboReceiver";
                    qqWeiboItem.title = ResourceStrings.getString(1550);
                    qqWeiboItem.icon = ResourceStrings.getBitmap("share_platform_qqweibo.png");
                    qqWeiboItem.type = 3;
                    qqWeiboItem.checked = false;
                    qqWeiboItem.unselectedIconName = "share_platform_qqweibo_unseleted.png";
                    // For example, a Sina Weibo target gets the Qzone and QQ Weibo items. An id
                    // outside these three leaves the list empty.
                    if (ShareInfo.isSinaWeiboReceiver(shareInfo.id)) {
                        bottomBar.platformItems.add(qzoneItem);
                        bottomBar.platformItems.add(qqWeiboItem);
                    } else if (ShareInfo.isQqWeiboReceiver(shareInfo.id)) {
                        bottomBar.platformItems.add(sinaItem);
                        bottomBar.platformItems.add(qzoneItem);
                    } else if (ShareInfo.isQzoneReceiver(shareInfo.id)) {
                        bottomBar.platformItems.add(sinaItem);
                        bottomBar.platformItems.add(qqWeiboItem);
                    }
                }
                // The sync row appears only with exactly two items, which happens only for one of
                // the three ids above when syncToOthers arrived true.
                if (bottomBar.platformItems.size() == 2) {
                    bottomBar.syncLabel.setVisibility(View.VISIBLE);
                    bottomBar.syncDivider.setVisibility(View.VISIBLE);
                    bottomBar.syncPanel.setVisibility(View.VISIBLE);
                    bottomBar.showSyncPlatforms();
                } else {
                    bottomBar.syncLabel.setVisibility(View.GONE);
                    bottomBar.syncDivider.setVisibility(View.GONE);
                    bottomBar.syncPanel.setVisibility(View.GONE);
                }
                String url = ShareIntentBuilder.getUrl(shareInfo.intent);
                // A non-blank URL sets hasPrefix, which onSend counts as content. A null or blank
                // URL clears the URL view instead.
                if (url != null && url.trim().length() != 0) {
                    bottomBar.hasPrefix = true;
                    bottomBar.urlView.setText(url);
                } else {
                    bottomBar.clearUrl();
                }
                int captionType = ShareIntentBuilder.getSourceType(shareInfo.intent);
                // The caption is shown only for source types 2 and 3.
                if (captionType != 2 && captionType != 3) {
                    bottomBar.captionView.setVisibility(View.GONE);
                } else {
                    bottomBar.captionView.setVisibility(View.VISIBLE);
                }
                String imagePath = ShareIntentBuilder.getFilePath(shareInfo.intent);
                bottomBar.thumbnail.setImagePath(imagePath, true);
                // The thumbnail's select button is hidden only for source type 2.
                boolean showRemove = ShareIntentBuilder.getSourceType(shareInfo.intent) != 2;
                if (showRemove) {
                    bottomBar.thumbnail.selectButton.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.thumbnail.selectButton.setVisibility(View.GONE);
                }
                String content = ShareIntentBuilder.getContent(shareInfo.intent);
                // The content is filled in only when the intent has some, and only then is the
                // focus task posted.
                if (content != null) {
                    shareEditView.contentEdit.setText(content);
                    shareEditView.postDelayed(shareEditView.focusRunnable, 500L);
                }
                // The soft keyboard is requested 200 ms later, and only in portrait. The focus task
                // runs 500 ms later whenever content is set.
                if (shareEditView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    shareEditView.removeCallbacks(shareEditView.showKeyboardRunnable);
                    shareEditView.postDelayed(shareEditView.showKeyboardRunnable, 200L);
                }
            }
            // The panel is pushed as a window after it has been filled.
            this.mWindowMgr.pushWindow(this.sharePanel, true);
        }
    }

    /**
     * Builds a chooser of every activity that accepts the intent after it has been made text-only,
     * except for source type 2. Toast 1593 appears when the intent is null or nothing resolves.
     */
    private void showAppChooser(Intent intent) {
        ArrayList list = null;
        prepareTextIntent(intent);
        ShareLauncher shareLauncher = new ShareLauncher(this.mContext, intent);
        shareLauncher.callback = this;
        Context context = shareLauncher.context;
        if (shareLauncher.sendIntent != null) {
            PackageManager packageMgr = context.getPackageManager();
            List resolves = packageMgr.queryIntentActivities(shareLauncher.sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // When nothing resolves, list stays null and only the toast is shown. When every match
            // is filtered out, list is empty but not null, and the chooser still opens.
            if (resolves != null && resolves.size() != 0) {
                list = new ArrayList();
                Iterator it = resolves.iterator();
                while (it.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo) it.next();
                    // cloneFilter copies action, data, type and categories but not extras. So the
                    // full original intent travels in the ShareTask, and onComplete later points
                    // it at the chosen component.
                    Intent launchSrcIntent = shareLauncher.sendIntent.cloneFilter();
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    launchSrcIntent.setClassName(activityInfo.packageName, activityInfo.name);
                    ComponentName component = launchSrcIntent.getComponent();
                    // Outside the international version, packages in
                    // ShareLauncher.supportedPackages are left out of the chooser.
                    if (!SettingModel.isInternationalVersion() && ShareLauncher.supportedPackages.contains(component.getPackageName())) {
                        continue;
                    }
                    String flatPkgName = component.flattenToString();
                    // flattenToString gives "package/class". Any component whose package starts
                    // with "com.MelvaLor" is kept out of the chooser, this app's own included.
                    if (flatPkgName != null && flatPkgName.startsWith("com.MelvaLor")) {
                        continue;
                    }
                    ShareTask shareTask = new ShareTask(launchSrcIntent, shareLauncher.originalIntent);
                    shareTask.icon = resolveInfo.loadIcon(packageMgr);
                    shareTask.label = String.valueOf(resolveInfo.loadLabel(packageMgr));
                    shareTask.callback = shareLauncher.callback;
                    list.add(shareTask);
                }
            }
        }
        if (list == null) {
            ResourceManager.getInstance().getResources();
            String noAppMsg = ResourceStrings.getString(1593);
            ToastManager.getInstance().show((byte) 0, noAppMsg, 1);
            return;
        }
        // The chooser gets exactly the tasks built above, in the order the PackageManager returned
        // them.
        shareLauncher.resolver.items = list;
        shareLauncher.resolver.show();
    }

    /**
     * An exit event closes the preview first when it is the top window. Only if it was not does
     * the event close the edit panel.
     */
    @Override
    public final void onWindowExitEvent(boolean isCancel) {
        if (!dismissPreview()) {
            if (dismissSharePanel()) {
                // Registered callbacks are only looked up, not notified
                for (int i = 0; i < this.shareListeners.size(); i++) {
                    this.shareListeners.get(i);
                }
            }
        }
    }

    @Override
    public final void onPanelClosed() {
        // Dropping the reference makes the next 1422 build a new popup. The popup's data source
        // and registry listener are wired again then.
        this.sharePopup = null;
    }

    /**
     * Acts only when the edit panel is the current window. It pops it, detaches its keyboard
     * listener, destroys it, clears the field and hides the soft keyboard. The result says whether
     * it closed anything, and callers use it to decide what else to close.
     */
    private boolean dismissSharePanel() {
        boolean dismissed = true;
        BaseWindow window = this.mWindowMgr.getCurrentWindow();
        if (this.sharePanel == null || this.sharePanel != window) {
            dismissed = false;
        } else {
            this.mWindowMgr.popWindow(false);
            if (!(this.viewTreeObserver == null || this.sharePanel == null)) {
                ShareEditView shareEditView = this.sharePanel;
                if (shareEditView.keyboardLayoutListener != null) {
                    // The listener's stored height is reset to 0 before the listener is removed
                    // from the observer.
                    shareEditView.keyboardLayoutListener.lastHeight = 0;
                }
                this.viewTreeObserver.removeGlobalOnLayoutListener(this.sharePanel.getKeyboardLayoutListener());
            }
            this.sharePanel.destroy();
            this.sharePanel = null;
            this.mDeviceMgr.hideSoftInput();
        }
        return dismissed;
    }

    /**
     * Pops the preview only when it is the top window, then destroys it and clears the field so
     * the next preview builds a new one. Returns whether this happened.
     */
    private boolean dismissPreview() {
        boolean dismissed = true;
        BaseWindow window = this.mWindowMgr.getCurrentWindow();
        if (this.previewPopup == null || this.previewPopup != window) {
            dismissed = false;
        } else {
            this.mWindowMgr.popWindow(true);
            this.previewPopup.destroy();
            this.previewPopup = null;
        }
        return dismissed;
    }

    /**
     * Turns an intent into a SEND action, marks it with "isUCM" set to "true", and posts it as
     * 1422, so it enters the same popup path as any other share request.
     */
    static void sendLocalShare(Intent intent) {
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("isUCM", "true");
        Message shareMsg = Message.obtain();
        shareMsg.obj = intent;
        shareMsg.what = 1422;
        MessageDispatcher.sendMessage(shareMsg, 0);
    }

    /**
     * For every source type except 2, drops any stream extra and marks the intent as text/plain,
     * both in its type and in "mine_type". A null intent is left alone.
     */
    private static void prepareTextIntent(Intent intent) {
        if (intent != null && ShareIntentBuilder.getSourceType(intent) != 2) {
            intent.removeExtra("android.intent.extra.STREAM");
            intent.setType("text/plain");
            intent.putExtra("mine_type", "text/plain");
        }
    }

    /**
     * Sends a share intent to an external app. It builds the send intent, then uses text-only for
     * a null component, or for source types 0 and 1 when the component matches the QQ, Renren or
     * Wechat checks. It then composes the text and starts the activity, and swallows
     * ActivityNotFoundException.
     */
    private static void startIntentShare(Intent intent) {
        if (intent != null) {
            ResourceManager.getInstance().getResources();
            Intent shareIntent = ShareIntentBuilder.buildSendIntent(intent);
            ComponentName cmp = shareIntent.getComponent();
            int sourceType = ShareIntentBuilder.getSourceType(shareIntent);
            boolean isShareUrlEnabled = false;
            if (cmp != null) {
                boolean isShareUrlEnabled2;
                if (cmp != null) {
                    String cmpStr = cmp.toString();
                    if (!(cmpStr == null || (sourceType != 0 && sourceType != 1))) {
                        isShareUrlEnabled2 = ShareInfo.isQqPackage(cmpStr) || ShareInfo.isRenrenReceiver(cmpStr) || ShareInfo.isWechatPackage(cmpStr);
                        isShareUrlEnabled = isShareUrlEnabled2;
                    }
                }
                if (isShareUrlEnabled) {
                    prepareTextIntent(shareIntent);
                }
            } else {
                prepareTextIntent(shareIntent);
            }
            String text = shareIntent.getStringExtra("content");
            String url = shareIntent.getStringExtra("url");
            String extraSource = shareIntent.getStringExtra("share_source_from");
            // The suffix to strip comes from "share_source_from", or string 1586 when that extra
            // is empty.
            if (TextUtils.isEmpty(extraSource)) {
                extraSource = ResourceStrings.getString(1586);
            }
            if (text != null) {
                // A trailing source suffix is cut off. For example, content "Hello - via X" with
                // suffix " - via X" becomes "Hello". Null content becomes an empty string.
                if (text.endsWith(extraSource)) {
                    text = text.substring(0, text.length() - extraSource.length());
                }
            } else {
                text = "";
            }
            String targetId = null;
            if (cmp != null) {
                targetId = cmp.getPackageName();
            }
            // The URL is added after a space, rewritten by transcodeShareUrl with the target's
            // package name. For example, "Hello" and URL u become "Hello " followed by the
            // rewritten u.
            if (url != null) {
                text = text + " " + ShareHelper.transcodeShareUrl(url, targetId, shareIntent.getComponent().getPackageName());
            }
            // The same text goes into EXTRA_TEXT and "sms_body", so apps that read either key get
            // it.
            shareIntent.putExtra("android.intent.extra.TEXT", text);
            shareIntent.putExtra("sms_body", text);
            if (cmp != null) {
                ShareStatsReporter.reportSharedPackage(cmp.getPackageName());
            }
            try {
                mContext.startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Maps the reported platform key to a target id and removes the first pending share with that
     * id. On success it is re-posted as 1423 to open its share view. On failure it is dropped
     * without a retry. A key that maps to null changes nothing.
     */
    private void onShareResult(ShareStatus status) {
        if (status != null) {
            int i;
            ShareInfo info;
            if (!status.success) {
                for (i = 0; i < this.shareListeners.size(); i++) {
                    this.shareListeners.get(i);
                }
            }
            String src = ShareHelper.toPlatformId(status.platformKey);
            if (src != null) {
                synchronized (this.pendingShares) {
                    Iterator it = this.pendingShares.iterator();
                    while (it.hasNext()) {
                        info = (ShareInfo) it.next();
                        if (src.equals(info.id)) {
                            if (status.success) {
                                Message msg = Message.obtain();
                                msg.what = 1423;
                                msg.obj = info;
                                MessageDispatcher.sendMessage(msg, 0);
                            }
                            // The loop breaks right after removing through the list, so the
                            // iterator is never advanced over the changed list.
                            this.pendingShares.remove(info);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the Sina Weibo, QQ Weibo, Qzone and Renren targets are checked, through a synchronous
     * 1434 carrying the platform index, and a non-null reply means ready. Every other target
     * counts as ready at once.
     */
    private static boolean canShareDirectly(ShareInfo shareInfo) {
        boolean result = false;
        int platformIndex = ShareHelper.getPlatformIndex(shareInfo.id);
        String packageName = shareInfo.id;
        boolean isNeedCheck = ShareInfo.isSinaWeiboReceiver(packageName) || ShareInfo.isQqWeiboReceiver(packageName)
                || ShareInfo.isQzoneReceiver(packageName) || ShareInfo.isRenrenReceiver(packageName);
        if (isNeedCheck) {
            Message msg = Message.obtain();
            msg.obj = shareInfo;
            msg.what = 1434;
            msg.arg1 = platformIndex;
            if (mDispatcher.sendMessageSync(msg) != null) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final void onPlatformSelected(ShareInfo shareInfo) {
        if (this.sharePopup != null) {
            // The clipboard target leaves the popup open. Every other choice closes it before
            // dispatch.
            boolean isClipboard = "clipboard_model_platform".equals(shareInfo.id);
            if (!isClipboard) {
                this.sharePopup.dismiss();
            }
        }
        dispatchShare(shareInfo);
    }

    /** Shares to the chosen target from the WeChat prompt. */
    static void performShare(ShareController controller, ShareInfo shareInfo) {
        controller.dispatchShare(shareInfo);
    }

    /**
     * Branches in this order: the multi-screen id, then type 2 (the chooser), then type 1 (a named
     * package), the "fetion_share" prefix, clipboard, barcode, and finally the readiness check.
     * Every dispatch is reported to ShareStatsReporter first.
     */
    private void dispatchShare(ShareInfo shareInfo) {
        boolean isTextShare = true;
        ShareStatsReporter.reportSharedPackage(shareInfo.id);
        Message msg = Message.obtain();
        boolean isMultiScreenSync = "com.pp.addon.uc.connection".equalsIgnoreCase(shareInfo.id);
        // The multi-screen target posts its URL as 1619 and counts "cj_3".
        if (isMultiScreenSync) {
            if (shareInfo.intent != null) {
                String url = shareInfo.intent.getStringExtra("url");
                msg.what = 1619;
                msg.obj = url;
            }
            MessageDispatcher.sendMessage(msg, 0);
            StatsModel.addCustomStats("cj_3");
        } else if (shareInfo.type == 2) {
            showAppChooser(shareInfo.intent);
        } else {
            // Type 1 items use the app package name as their id, which setPackage below relies on.
            if (shareInfo == null || shareInfo.type != 1) {
                isTextShare = false;
            }
            if (isTextShare) {
                if (shareInfo != null && shareInfo.intent != null) {
                    prepareTextIntent(shareInfo.intent);
                    // setPackage limits the query to the target app. If no resolved activity belongs to that
                    // package, the method returns without sharing or a toast.
                    shareInfo.intent.setPackage(shareInfo.id);
                    PackageManager packageManager = this.mContext.getPackageManager();
                    List listApps = packageManager.queryIntentActivities(shareInfo.intent, PackageManager.MATCH_DEFAULT_ONLY);
                    // When no activity accepts the intent in that package, toast 2179 is shown.
                    if (listApps == null || listApps.size() == 0) {
                        ToastManager.getInstance().show((byte) 0, ResourceManager.getInstance().getResources().getString(2179), 0);
                        return;
                    }
                    Iterator iterator = listApps.iterator();
                    while (iterator.hasNext()) {
                        ActivityInfo activityInfo = ((ResolveInfo) iterator.next()).activityInfo;
                        if (activityInfo.packageName.equalsIgnoreCase(shareInfo.id)) {
                            shareInfo.intent.setClassName(activityInfo.packageName, activityInfo.name);
                            startIntentShare(shareInfo.intent);
                            return;
                        }
                    }
                }
            } else if (shareInfo.id.startsWith("fetion_share")) {
                shareViaAddon(shareInfo);
            } else if ("clipboard_model_platform".equals(shareInfo.id)) {
                // The clipboard gets the URL, or the page URL when the URL is empty, and toast
                // 2171 confirms it.
                String url = ShareIntentBuilder.getUrl(shareInfo.intent);
                String pageUrl = ShareIntentBuilder.getPageUrl(shareInfo.intent);
                String data = url;
                if (StringUtils.isEmpty(url)) {
                    data = pageUrl;
                }
                ClipboardModel.getInstance().addClipboardData(data);
                ToastManager.getInstance().show((byte) 0, ResourceManager.getInstance().getResources().getString(2171), 0);
            } else if ("barcode_platform".equals(shareInfo.id)) {
                // The barcode target posts 1694 with the addon's bar action when the QR addon is
                // installed and enabled. It shows toast 2174 when the addon is disabled, and a
                // download dialog counted as "lfz_120" when it is absent.
                AddonManager addonManager = AddonManager.getInstance();
                AddonInfo addon = addonManager.getAddon("com.uc.addon.qrcodegenerator");
                if (addon != null) {
                    if (addon.isEnabled()) {
                        MessageDispatcher.postMessage(1694, 0, 0, "com.uc.addon.qrcodegenerator.com.uc.addon.qrcodegenerator.ExtensionQRCodeGenerator.addon.action.ADDON_BAR_EVENT");
                    } else {
                        ToastManager.getInstance().show((byte) 0, ResourceManager.getInstance().getResources().getString(2174), 0);
                    }
                } else {
                    ResourceManager.getInstance().getResources();
                    DialogFactory dialogManager = DialogFactory.create(this.mContext, ResourceStrings.getString(2175));
                    dialogManager.setMessage(ResourceStrings.getString(2178));
                    dialogManager.setButtons(ResourceStrings.getString(2176), ResourceStrings.getString(2177));
                    dialogManager.setIcon("dialog_title_default_icon.png");
                    dialogManager.setListener(new QrCodePluginListener(this, "http://downloads.example/r?id=qrcodedl"));
                    dialogManager.show();
                    StatsModel.addCustomStats("lfz_120");
                }
            } else {
                // A target that is not ready is parked in pendingShares and a 1444 request is sent
                // with its platform index. The 1436 answer later goes through onShareResult, which
                // opens the share view on success.
                boolean canShare = canShareDirectly(shareInfo);
                if (canShare) {
                    showShareTarget(shareInfo);
                } else {
                    if (shareInfo != null) {
                        synchronized (this.pendingShares) {
                            this.pendingShares.addLast(shareInfo);
                        }
                    }
                    msg.what = 1444;
                    msg.arg1 = ShareHelper.getPlatformIndex(shareInfo.id);
                    MessageDispatcher.sendMessage(msg, 0);
                }
            }
        }
    }

    /**
     * Rebuilt on every call, in this order: the multi-screen item at the front when enabled, then
     * the cached built-in items, ready addon receivers that have icons, barcode, clipboard when
     * available, and "more" last.
     */
    @Override
    public final ArrayList getShareTargets() {
        Context context = mContext;
        ArrayList results = new ArrayList();
        ShareManager.getInstance(context);
        // The built-in items are filled once per process into the static ShareManager.shareItems,
        // guarded by the static flag. Later calls reuse them.
        if (!ShareManager.initialized) {
            ShareManager.initialized = true;
            ResourceManager.getInstance().getResources();
            ShareManager.shareItems.clear();
            ShareInfo shareItem = new ShareInfo();
            shareItem.id = "ShareSinaWeiboReceiver";
            shareItem.title = ResourceStrings.getString(1546);
            shareItem.icon = ResourceStrings.getBitmap("share_platform_sinaweibo.png");
            shareItem.type = 3;
            ShareManager.shareItems.add(shareItem);
            shareItem = new ShareInfo();
            shareItem.id = "ShareWechatTimelineReceiver";
            shareItem.title = ResourceStrings.getString(1547);
            shareItem.icon = ResourceStrings.getBitmap("share_platform_wechat_timeline.png");
            shareItem.type = 3;
            ShareManager.shareItems.add(shareItem);
            shareItem = new ShareInfo();
            shareItem.id = "ShareWechatFriendsReceiver";
            shareItem.title = ResourceStrings.getString(1548);
            shareItem.icon = ResourceStrings.getBitmap("share_platform_wechat_friends.png");
            shareItem.type = 3;
            ShareManager.shareItems.add(shareItem);
            shareItem = new ShareInfo();
            shareItem.id = "com.tencent.mobileqq";
            shareItem.title = ResourceStrings.getString(1845);
            shareItem.icon = ResourceStrings.getBitmap("share_platform_qq.png");
            shareItem.type = 1;
            ShareManager.shareItems.add(shareItem);
            shareItem = new ShareInfo();
            shareItem.id = "com.qzone";
            shareItem.title = ResourceStrings.getString(1549);
            shareItem.icon = ResourceStrings.getBitmap("share_platform_qzone.png");
            shareItem.type = 1;
            ShareManager.shareItems.add(shareItem);
            shareItem = new ShareInfo();
            shareItem.id = "ShareQQWeiboReceiver";
            shareItem.title = ResourceStrings.getString(1550);
            shareItem.icon = ResourceStrings.getBitmap("share_platform_qqweibo.png");
            shareItem.type = 3;
            ShareManager.shareItems.add(shareItem);
            shareItem = new ShareInfo();
            shareItem.id = "ShareEvernoteReceiver";
            shareItem.title = ResourceStrings.getString(1551);
            shareItem.icon = ResourceStrings.getBitmap("share_platform_evernote.png");
            shareItem.type = 3;
            ShareManager.shareItems.add(shareItem);
            shareItem = new ShareInfo();
            shareItem.id = "ShareRenrenReceiver";
            shareItem.title = ResourceStrings.getString(1552);
            shareItem.icon = ResourceStrings.getBitmap("share_platform_renren.png");
            shareItem.type = 3;
            ShareManager.shareItems.add(shareItem);
        }
        // The clone is shallow, so the returned ShareInfo objects are the cached ones, and changes
        // made to them persist between calls.
        ArrayList internalResults = (ArrayList) ShareManager.shareItems.clone();
        // The Qzone item is removed from the copy only when its package is not installed. The
        // cached list keeps it.
        if (internalResults.size() > 0 && !ShareEventRegistry.isPackageInstalled(context, "com.qzone")) {
            internalResults.remove(ShareManager.findShareInfoById("com.qzone"));
        }
        results.addAll(internalResults);
        Intent intent = new Intent();
        intent.setAction("addon.action.SHARE_EVENT");
        Iterator iterator = AddonManager.getInstance().queryReceivers(intent).iterator();
        while (iterator.hasNext()) {
            AddonEventReceiver receiver = (AddonEventReceiver) iterator.next();
            // Only receivers marked ready and returning an icon set are listed, as type 0 items
            // with the addon id as their id.
            if (!(receiver == null || !receiver.ready)) {
                AddonIconSet icons = receiver.getIcons();
                if (icons != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.id = receiver.addonId;
                    shareInfo.icon = icons.icon;
                    shareInfo.title = icons.title;
                    shareInfo.type = 0;
                    results.add(shareInfo);
                }
            }
        }
        // The multi-screen item appears only outside the international version, when multi-screen
        // is enabled and the "share_to_pc" param equals 1.
        if (!SettingModel.isInternationalVersion() && MultiScreenHandler.isMultiScreenEnabled() && UcParamManager.getParamInt("share_to_pc") == 1) {
            ShareInfo syncItem = new ShareInfo();
            syncItem.id = "com.pp.addon.uc.connection";
            syncItem.icon = ((BitmapDrawable) ResourceManager.getInstance().getResources().getDrawable("screen_sync_share_icon.png")).getBitmap();
            ResourceManager.getInstance().getResources();
            syncItem.title = ResourceStrings.getString(1742);
            syncItem.type = 0;
            results.add(0, syncItem);
        }
        ResourceManager.getInstance().getResources();
        ShareInfo barcodeItem = new ShareInfo();
        barcodeItem.id = "barcode_platform";
        barcodeItem.icon = ((BitmapDrawable) ResourceManager.getInstance().getResources().getDrawable("share_platform_qrcode.png")).getBitmap();
        barcodeItem.title = ResourceStrings.getString(2173);
        barcodeItem.type = 5;
        results.add(barcodeItem);
        // The clipboard item appears only when the synchronous 1288 query returns a non-empty
        // string.
        if (!StringUtils.isEmpty((String) mDispatcher.querySync(1288))) {
            ShareInfo clipboardItem = new ShareInfo();
            clipboardItem.id = "clipboard_model_platform";
            clipboardItem.icon = ((BitmapDrawable) ResourceManager.getInstance().getResources().getDrawable("share_platform_clipboard.png")).getBitmap();
            clipboardItem.title = ResourceStrings.getString(2172);
            clipboardItem.type = 5;
            results.add(clipboardItem);
        }
        ShareInfo moreItem = new ShareInfo();
        moreItem.icon = ResourceStrings.getBitmap("share_platform_more.png");
        moreItem.title = ResourceStrings.getString(1545);
        moreItem.id = "more_share_platform";
        // Type 2 makes dispatchShare open the system chooser for this item.
        moreItem.type = 2;
        results.add(moreItem);
        return results;
    }

    /**
     * Scans a freshly built target list, including the addon query, and returns the first item
     * whose id equals the argument, or null when none does.
     */
    private ShareInfo findTarget(String packageName) {
        Iterator it = getShareTargets().iterator();
        while (it.hasNext()) {
            ShareInfo item = (ShareInfo) it.next();
            if (item.id.equals(packageName)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public final void notify(Message2 notification) {
        // On rotation the popup gets new animation settings and a rebuilt layout. The soft
        // keyboard is hidden whether or not the popup exists.
        if (notification.type == NotificationCenter.ORIENTATION_CHANGED) {
            if (this.sharePopup != null) {
                SharePlatformWindow sharePlatformWindow = this.sharePopup;
                boolean isLandScape = AppFlags.orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (!SettingModel.getBooleanValueByKey("AnimationIsOpen", false)) {
                    sharePlatformWindow.windowParams.windowAnimations = 0;
                } else if (isLandScape) {
                    sharePlatformWindow.windowParams.windowAnimations = R.style.SharePlatformLandAnim;
                } else {
                    sharePlatformWindow.windowParams.windowAnimations = R.style.SharePlatformPortAnim;
                }
                sharePlatformWindow.container.removeAllViewsInLayout();
                sharePlatformWindow.buildLayout();
                sharePlatformWindow.adapter.notifyDataSetChanged();
            }
            this.mDeviceMgr.hideSoftInput();
        } else if (notification.type == NotificationCenter.THEME_CHANGED) {
            // On a theme change only an existing popup is re-themed and refreshed.
            if (this.sharePopup != null) {
                SharePlatformWindow sharePlatformWindow2 = this.sharePopup;
                sharePlatformWindow2.applyTheme();
                sharePlatformWindow2.adapter.notifyDataSetChanged();
            }
        } else {
            byte type = notification.type;
            byte ignoredType = NotificationCenter.IGNORED_EVENT;
        }
    }

    /**
     * The preview request is re-posted as 1424, with arg1 set to 1 for the delete button, so
     * handleMessage builds it.
     */
    @Override
    public final void onShareRequested(String imagePath, boolean showDeleteButton) {
        Message shareMsg = Message.obtain();
        shareMsg.what = 1424;
        shareMsg.arg1 = showDeleteButton ? 1 : 0;
        shareMsg.obj = imagePath;
        MessageDispatcher.sendMessage(shareMsg, 0);
    }

    @Override
    public final void onCancel() {
        // Cancelling closes the edit panel through dismissSharePanel, so nothing closes unless the
        // panel is the top window.
        dismissSharePanel();
        for (int i = 0; i < this.shareListeners.size(); i++) {
            this.shareListeners.get(i);
        }
    }

    /**
     * Every queued target is checked again. Ready ones are shared and the rest are dropped when
     * the list is cleared, so each queued batch is tried only once.
     */
    private void flushQueuedShares() {
        synchronized (this.queuedShares) {
            Iterator it = this.queuedShares.iterator();
            while (it.hasNext()) {
                ShareInfo info = (ShareInfo) it.next();
                if (canShareDirectly(info)) {
                    shareToTarget(info);
                }
            }
            this.queuedShares.clear();
        }
    }

    /**
     * Sends the composed post. It rejects empty input, refuses while a send is in progress, and
     * builds the main intent plus one per checked sync platform. It then either shares the whole
     * batch now or queues it until 1437 when any target is not ready.
     */
    @Override
    public final void onSend() {
        boolean synchronizedAllShares = true;
        if (this.sharePanel != null) {
            ResourceManager.getInstance().getResources();
            ShareEditView shareEditView = this.sharePanel;
            String content = shareEditView.contentEdit.getText().toString();
            // The toast 1561 appears only when the text is blank, no URL prefix is set and the
            // thumbnail is not selected. For example, blank text with a URL passes.
            if (content != null && content.trim().length() != 0 ? false
                    : shareEditView.bottomBar.hasPrefix ? false
                    : shareEditView.bottomBar.thumbnail.selected ? false
                    : shareEditView.bottomBar.thumbnail.selected && shareEditView.bottomBar.isImageShare() ? false : true) {
                String noContentMessage = ResourceStrings.getString(1561);
                ToastManager.getInstance().show((byte) 0, noContentMessage, 1);
                return;
            }
            NetworkHelper.isNetworkConnected(this.mContext);
            // While the bottom bar reports a send in progress, only toast 1563 is shown and
            // nothing is sent.
            if (this.sharePanel.bottomBar.sending) {
                String sendingMsg = ResourceStrings.getString(1563);
                ToastManager.getInstance().show((byte) 0, sendingMsg, 1);
            } else {
                ShareInfo currentShareTarget = this.sharePanel.shareInfo;
                currentShareTarget.intent = this.sharePanel.buildShareIntent();
                ShareEditBottomBar shareBottomBar = this.sharePanel.bottomBar;
                ArrayList shareItems = new ArrayList();
                Iterator it = shareBottomBar.platformItems.iterator();
                while (it.hasNext()) {
                    ShareAppItem appItem = (ShareAppItem) it.next();
                    // Only sync items the user checked join the batch.
                    if (appItem.checked) {
                        appItem.intent = shareBottomBar.shareInfo.intent;
                        shareItems.add(appItem);
                    }
                }
                it = shareItems.iterator();
                while (it.hasNext()) {
                    ShareInfo shareInfo = (ShareInfo) it.next();
                    ShareStatsReporter.reportSharedPackage(shareInfo.id);
                    // Each sync item gets its own freshly built intent, replacing the one copied
                    // from the main target above.
                    shareInfo.intent = this.sharePanel.buildShareIntent();
                    // Each sync target that is not ready triggers a 1444 request, and one such
                    // target makes the whole batch wait.
                    boolean canShare = canShareDirectly(shareInfo);
                    if (!canShare) {
                        Message msg = Message.obtain();
                        msg.what = 1444;
                        msg.arg1 = ShareHelper.getPlatformIndex(shareInfo.id);
                        MessageDispatcher.sendMessage(msg, 0);
                    }
                    if (!canShare) {
                        synchronizedAllShares = false;
                    }
                }
                ArrayList allShares = new ArrayList();
                // The main target always comes first, followed by the checked sync targets.
                allShares.add(currentShareTarget);
                if (shareItems.size() > 0) {
                    allShares.addAll(shareItems);
                }
                // When every target was ready, all are sent now. Otherwise the full batch, ready
                // ones included, replaces queuedShares and is checked again on 1437.
                if (synchronizedAllShares) {
                    shareAll(allShares);
                } else {
                    synchronized (this.queuedShares) {
                        this.queuedShares.clear();
                        this.queuedShares.addAll(allShares);
                    }
                }
                // The panel closes whether the batch was sent or queued.
                dismissSharePanel();
                for (int i = 0; i < this.shareListeners.size(); i++) {
                    this.shareListeners.get(i);
                }
            }
        }
    }

    private static void shareAll(ArrayList shares) {
        Iterator it = shares.iterator();
        while (it.hasNext()) {
            shareToTarget((ShareInfo) it.next());
        }
    }

    /**
     * Builds the send intent and rewrites its URL with a channel key chosen by target id. It then
     * hands the event to the built-in receiver whose class matches the exact id. If there is none,
     * it tries an addon with that id, and shows toast 1564 when neither handles it.
     */
    private static void shareToTarget(ShareInfo share) {
        boolean handled = false;
        String channelKey = null;
        ResourceManager.getInstance().getResources();
        ShareEventArg shareEvent = new ShareEventArg();
        shareEvent.intent = ShareIntentBuilder.buildSendIntent(share.intent);
        String url = shareEvent.intent.getStringExtra("url");
        String packageName = share.id;
        // For example, the Sina Weibo id gives "webweibo", and both Wechat ids give the Wechat
        // package key. Ids that match none of these, Maiku included, leave the key null.
        if (ShareInfo.isSinaWeiboReceiver(packageName)) {
            channelKey = "webweibo";
        } else if (ShareInfo.isQqWeiboReceiver(packageName)) {
            channelKey = "webtqq";
        } else if (ShareInfo.isRenrenReceiver(packageName)) {
            channelKey = "webrenren";
        } else if (ShareInfo.isEvernoteReceiver(packageName)) {
            channelKey = "webevernote";
        } else if (ShareInfo.isWechatFriendsReceiver(packageName) || ShareInfo.isWechatTimelineReceiver(packageName)) {
            channelKey = "com.tencent.mm";
        }
        url = ShareHelper.transcodeShareUrl(url, share.id, channelKey);
        shareEvent.intent.putExtra("url", url);
        ShareManager shareManager = ShareManager.getInstance(mContext);
        String addonId = share.id;
        LocalAddon addon = null;
        if ("ShareEvernoteReceiver".equals(addonId)) {
            addon = new ShareEvernoteReceiver(shareManager.context, shareManager.engine);
        } else if ("ShareMaikuReceiver".equals(addonId)) {
            addon = new ShareMaikuReceiver(shareManager.context, shareManager.engine);
        } else if ("ShareQQWeiboReceiver".equals(addonId)) {
            addon = new ShareQQWeiboReceiver(shareManager.context, shareManager.engine);
        } else if ("ShareQzoneReceiver".equals(addonId)) {
            addon = new ShareQzoneReceiver(shareManager.context, shareManager.engine);
        } else if ("ShareRenrenReceiver".equals(addonId)) {
            addon = new ShareRenrenReceiver(shareManager.context, shareManager.engine);
        } else if ("ShareSinaWeiboReceiver".equals(addonId)) {
            addon = new ShareSinaWeiboReceiver(shareManager.context, shareManager.engine);
        } else if ("ShareWechatTimelineReceiver".equals(addonId)) {
            addon = new ShareWechatTimelineReceiver(shareManager.context, shareManager.engine);
        } else if ("ShareWechatFriendsReceiver".equals(addonId)) {
            addon = new ShareWechatFriendsReceiver(shareManager.context, shareManager.engine);
        }
        // Any built-in receiver counts as handled once handleEvent has been called. Its result is
        // not checked.
        if (addon != null) {
            addon.handleEvent("event_share", shareEvent, null);
            handled = true;
        }
        if (!handled) {
            handled = shareViaAddon(share);
        }
        if (!handled) {
            String hint = ResourceStrings.getString(1564);
            ToastManager.getInstance().show((byte) 0, hint, 1);
        }
    }

    /**
     * Gives the event to the first addon share receiver whose addonId equals the target id,
     * passing the stored intent unchanged rather than a built send intent. Returns false for a
     * null share, a null id or no match.
     */
    private static boolean shareViaAddon(ShareInfo share) {
        boolean handled = false;
        if (share != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction("addon.action.SHARE_EVENT");
            Iterator iterator = AddonManager.getInstance().queryReceivers(sendIntent).iterator();
            String id = share.id;
            if (id != null) {
                while (iterator.hasNext()) {
                    AddonEventReceiver receiver = (AddonEventReceiver) iterator.next();
                    if (receiver != null && id.equals(receiver.addonId)) {
                        ShareEventArg arg = new ShareEventArg();
                        arg.intent = share.intent;
                        receiver.dispatchEvent("event_share", arg, null);
                        return true;
                    }
                }
            }
        }
        return handled;
    }

    /**
     * The preview is built once and reused. The soft keyboard is hidden on every request.
     */
    private void preparePreviewPopup() {
        if (this.previewPopup == null) {
            this.previewPopup = new ShareImagePreview(this.mContext, this);
            this.previewPopup.listener = this;
        }
        this.mDeviceMgr.hideSoftInput();
    }

    /**
     * A delete action clears the panel thumbnail's selection so the image is no longer shared. Any
     * action then closes the preview.
     */
    @Override
    public final void onPreviewAction(boolean isDelete) {
        if (this.sharePanel != null && isDelete) {
            ShareEditView shareEditView = this.sharePanel;
            boolean isSelected = !isDelete;
            shareEditView.bottomBar.thumbnail.setSelectedState(isSelected);
        }
        dismissPreview();
    }

    /**
     * Builds the edit panel only when none exists, so a panel left open keeps its state.
     */
    private void prepareSharePanel() {
        if (this.sharePanel == null) {
            this.sharePanel = new ShareEditView(this.mContext, this);
            this.sharePanel.actionListener = this;
        }
    }

    /**
     * Called when the chooser returns. The chosen component is applied to the original intent,
     * which keeps the extras that cloneFilter dropped, and the result goes to startIntentShare. If
     * either intent is missing, null is passed and nothing is sent.
     */
    @Override
    public final void onComplete(ShareTask result) {
        startIntentShare(result.originalIntent != null && result.sendIntent != null ? result.originalIntent.setComponent(result.sendIntent.getComponent()) : null);
    }
}
