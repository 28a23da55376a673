/*
 * Runs the full-screen picture viewer: it reacts to dispatcher messages that start a session,
 * supply image requests and report progress, and it turns page changes and button clicks into
 * outgoing messages. Image requests go into a PictureDataModel, which calls back onAdd, onClear
 * and onRemove so the PicturePanel can show them. initWindow creates the panel, model and timers
 * lazily, and state 13 drops the panel and model. Document mode, entered from a WebWindow whose
 * imageDocumentMode is set, works on one temporary file under getTempDir instead of an image URL.
 * On exit the session stats are recorded and the screen-on setting captured at start is restored.
 */
package com.uc.browser.picturemode;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.download.service.FileTypeDetector;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Panel;
import com.uc.util.async.DelayedTimer;
import com.uc.util.async.TimerListener;
import com.uc.util.stats.StatsRecorder;
import com.uc.util.system.StoragePaths;

import java.io.File;
import java.net.URLEncoder;

public final class PictureViewWindow extends AbstractWindow implements ItemListener, PageControl, PictureModeListener, TimerListener {
    private PicturePanel panel = null;
    private ItemStore dataModel = null;
    private DelayedTimer autoHideTimer = null;
    private DelayedTimer tipTimer = null;
    private String savedFileName = "";
    /**
     * Created on first need and then reused, so DeviceReleaseTask runs are queued on one named
     * handler.
     */
    private Handler handler = null;

    private boolean isFullScreen = false;
    private BaseWindow currentWindow;
    private boolean isDocumentMode = false;

    /**
     * Screen-on setting captured in initWindow before it is released, and reapplied on exit when
     * it was true.
     */
    private boolean keepScreenOn = true;
    /**
     * Controls state for updateState: 1 means controls hidden, 2 means shown with the auto-hide
     * timer running, and 3 means shown while the More panel is open with the timer stopped.
     */
    private int state = 1;
    private final int hideDelay;

    private PictureStats exitStats; 
    /**
     * viewCount and lastPage feed the exit stats. viewCount counts forward moves onto new pages
     * and starts at 1 for the first page.
     */
    private int viewCount;
    private int lastPage;

    public PictureViewWindow() {
        super();
        hideDelay = 3000;
        NotificationCenter.getInstance();
        // Listens for orientation changes, which re-theme the image views, and for NOTIFY_TYPE_15,
        // which releases keep-screen-on while the picture panel is the current window.
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_TYPE_15);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
    }
    
    public final void notify(Message2 message) {
        super.notify(message);
        if (message.id == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
            if (panel != null) {
                if (panel.imageContainer != null) {
                    int childCount = panel.imageContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = panel.imageContainer.getChildAt(i);
                        // Children with id 255 are wrappers whose ZoomImageView children get
                        // refreshed. Every other child except the channel view is cast straight to
                        // ZoomImageView, so a new kind of child in imageContainer needs its own
                        // branch here.
                        if (child.getId() == 255) { //id为255的子视图是包含图片视图的RelativeLayout
                            RelativeLayout layout = (RelativeLayout) child;
                            for (int j = 0; j < layout.getChildCount(); j++) {
                                View layoutChild = layout.getChildAt(j);
                                if (layoutChild instanceof ZoomImageView) {
                                    ((ZoomImageView) layoutChild).onThemeChanged();
                                }
                            }
                        } else if (child.getId() != R.id.picturemode_channel_all) {
                            ((ZoomImageView) child).onThemeChanged();
                        }
                    }
                }
            }
        } else if (message.id == NotificationCenter.NOTIFY_TYPE_15) {
            // The release runs through a handler post rather than inline, and only when the
            // picture panel is the current window.
            if (null != panel && this.getCurrentWindow() == panel) {
                if (null == handler) {
                    handler = new NamedHandler(this.getClass().getName() + "82");
                }
                handler.post(new DeviceReleaseTask(this));
            }
        }
    }

    public final Object handleMessageSync(Message message) {
        // Synchronous queries: 1676 returns a boxed Boolean for document mode, and 1677 returns
        // the temp image path built from getTempDir and savedFileName. Any other id returns null.
        if (message.what == 1676) {
            return isDocumentMode;  //判断是否WebWindow的Document Mode切过来的
        }
        if (message.what == 1677) {//如果是Document Mode，则提供图片文件字符串，用于直接加载图片并显示
            return getTempDir() + File.separator + savedFileName;
        }
        return null;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // 1225 starts a normal session, and arg1 == 1 selects full screen. The top window becomes
        // currentWindow only if it is a WebWindow; otherwise the previous currentWindow is kept.
        if(message.what == 1225) {
            if (message.obj != null) {
                StatsModel.addCustomStats((String) message.obj);
            }
            if (message.arg1 == 1) {
                this.isFullScreen = true;
            } else {
                this.isFullScreen = false;
            }
            BaseWindow basewindow = this.mWindowMgr.getTopWindow();
            if (basewindow instanceof WebWindow) {
                this.currentWindow = basewindow;
            }
            initWindow();
            if (this.dataModel != null && this.dataModel.getCount() == 0) {
                sendFullScreenFlag();
                sendFullScreenFlag();
            }
        } else if (1232 == message.what){
            // 1232 delivers one request. With status 0, a marker is appended once three or more
            // items exist, except on the international build. Any other status adds the request.
            if (dataModel != null && (BitmapRequest) message.obj != null) {
                if (((BitmapRequest) message.obj).status == 0) {
                    if (dataModel.getCount() >= 3
                            && !SettingModel.isInternationalVersion()) {
                        dataModel.clear();
                    }
                } else {
                    // The count is checked before the add, so the tip appears when the second
                    // request arrives: count 1 shows the tip, then the add makes the count 2.
                    if (dataModel.getCount() == 1
                            && null != panel) { //显示出panel上的温馨提示
                        if (panel.tipView != null) {
                            panel.tipView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (dataModel != null) {//将图片插入数据model中
                        dataModel.addItem((BitmapRequest) message.obj);
                    }
                }
            }
        } else if (1526 != message.what) {
            if (1628 == message.what) {
                // 1628 ends document-mode loading. Outside read mode, the web window is flagged
                // with image_document and reloaded. In all cases its imageDocumentMode is cleared
                // and the progress views give way to the controls.
                if (!isDocumentMode || currentWindow == null) {
                    return;
                }
                if (!((WebWindow) currentWindow).isReadModeActive()) {
                    ((WebWindow) currentWindow).putStoredValue(
                            "image_document", Boolean.valueOf(true));
                    ((WebWindow) currentWindow).reloadCurrentPage();
                }
                ((WebWindow) currentWindow).imageDocumentMode = false;
                if (panel != null) {
                    if (panel.progressView != null) {
                        panel.progressView.setVisibility(View.INVISIBLE);
                    }
                    if (panel.progressText != null) {
                        panel.progressText.setVisibility(View.INVISIBLE);
                    }
                    panel.showControls();
                }
            } else if ( 1527 == message.what ) {
                if (null == dataModel) {
                    return;
                }
                BitmapRequest bitmaprequest = (BitmapRequest) message.obj;
                // 1527 reports a finished load. In document mode the request is added and 1627 is
                // sent with the saved file name; otherwise the bitmap is merged into the matching
                // stored entry.
                if (isDocumentMode && bitmaprequest != null) {
                    dataModel.addItem(bitmaprequest);
                    mDispatcher.sendMessage(1627, 0, 0, savedFileName);
                } else {
                    dataModel.removeItem(bitmaprequest);
                }
            } else if (1226 == message.what ) {
                if (message.obj != null) {//WebWindow Mode切换过来
                    // 1226 with a URL begins the document-mode download, and the file name is
                    // adjusted to end in .jpg where needed. For example, 'photo' with a file type
                    // code other than 4 becomes 'photo.jpg', and 'index.html' becomes a
                    // timestamped temp name.
                    String srcUrl = (String) message.obj;
                    String fileName = URLUtil.getFileNameFromUrl(srcUrl);
                    if ("index.html".equals(fileName)) {//不是图片文件
                        fileName = "picview_image_document_tmp_" + System.currentTimeMillis() + ".jpg";
                    } else if (FileTypeDetector.getFileType(fileName).byteValue() != 4) {//不是图片文件
                        fileName += ".jpg";
                    }
                    savedFileName = fileName;
                    // dispatchLoadPicture forwards this request as 1528 only if its type is 0 and
                    // it has no bitmap.
                    dispatchLoadPicture(new BitmapRequest(null, srcUrl, -1, 0, 0));//加载图片
                } else {//WebWindow Mode切换后的新请求
                    BaseWindow win;
                    win = mWindowMgr.getTopWindow(); 
                    // 1226 without a URL switches into document mode only when the top window is a
                    // WebWindow already in imageDocumentMode. The progress views stay visible
                    // until 1628 arrives.
                    if ( win instanceof WebWindow && ((WebWindow) win).imageDocumentMode) {
                        currentWindow = win;
                        isDocumentMode = true;
                        initWindow(); //直接初始化，进入大图模式
                        if (panel != null) {
                            if (panel.progressView != null) {
                                panel.progressView.setVisibility(View.VISIBLE);
                            }
                            if (panel.progressText != null) {
                                panel.progressText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else if (1666 == message.what && null != panel) { 
                if (panel.progressText != null) {
                    // 1666 carries a percentage in arg1, shown as text, so 45 becomes '45%'.
                    panel.progressText.setText(String.valueOf(message.arg1) + "%");
                }
            }
        }
    }

    private static void dispatchLoadPicture(BitmapRequest bitmaprequest) {
        // Null-safe, so callers can pass getItem results for missing neighbours. Requests that
        // already hold a bitmap, or whose type is not 0, are skipped.
        if (bitmaprequest != null && bitmaprequest.type == 0 && bitmaprequest.bitmap == null) {
            mDispatcher.sendMessage(1528, 0, 0, bitmaprequest.url);//加载图片
        }
    }
    
    private void sendFullScreenFlag() {
        mDispatcher.sendMessage(1228, isFullScreen ? 1 : 0, 0, 0L);
    }

    private void initWindow() {
        // Counters and stats reset on every entry. The model, timers and panel are built only when
        // null and are then reused; state 13 drops the panel and model.
        this.viewCount = 1;
        this.lastPage = 0;
        if (this.dataModel == null) {
            this.dataModel = new PictureDataModel();
            this.dataModel.setListener(this);
        }
        if (this.autoHideTimer == null) {
            this.autoHideTimer = new DelayedTimer(this);
        }
        if (this.tipTimer == null) {
            this.tipTimer = new DelayedTimer(this);
        }
        // The tip timer fires after 3000 ms, and onTimeout then hides the tip view.
        this.tipTimer.listener = this;
        this.tipTimer.schedule(3000L);

        if (this.panel == null) {
            this.panel = new PicturePanel(mContext, this);
        }
        exitStats = new PictureStats(this, (byte) 0);
        exitStats.startTime = System.currentTimeMillis();
        if (currentWindow instanceof WebWindow) {
            String title = ((WebWindow) currentWindow).getTitle();
            String url = ((WebWindow) currentWindow).getUrl();
            if (title != null) {
                int titleLength = title.length();
                // Titles are cut to at most 10 characters, so a 25-character title keeps its first
                // 10.
                if (titleLength > 10) {
                    titleLength = 10;
                }
                title = title.substring(0, titleLength);
                exitStats.title = title;
            }
            String domain = URLUtil.getHostFromUrl(url);
            exitStats.domain = domain;
        }
        // The setting is read before releaseDevice clears it, so onWindowExitEvent can restore it.
        // In document mode the screen stays on.
        keepScreenOn = mDeviceMgr.isKeepScreenOn();
        if (!isDocumentMode) {
            releaseDevice();
        }
        mWindowMgr.pushWindow(panel, true);
    }

    public final void onWindowExitEvent(boolean goBack) {
        MessageDispatcher messagedispatcher = mDispatcher;
        MessageDispatcher.sendEmptyMessageDelayed(1551, 0L);
        // Document mode ends with the window, so handleMessageSync reports false afterwards.
        isDocumentMode = false;
        if (exitStats != null) {
            exitStats.pageCount = viewCount;
            // Stats are written as dm=<domain>|ti=<title>|tm=<start millis>|c=<pages>; with
            // URL-encoded text. For example, domain a.com, title 'My pics', start 1000 and 3 pages
            // give dm=a.com|ti=My+pics|tm=1000|c=3;.
            StringBuilder sb = new StringBuilder();
            
            // If encoding throws, for example on a null domain, the partial string built so far is
            // still recorded.
            try {
                sb.append("dm=");
                sb.append(URLEncoder.encode(exitStats.domain, "utf-8"));
                sb.append("|");
                sb.append("ti=");
                sb.append(URLEncoder.encode(exitStats.title, "utf-8"));
                sb.append("|");
                sb.append("tm=");
                sb.append(exitStats.startTime);
                sb.append("|");
                sb.append("c=");
                sb.append(exitStats.pageCount);
                sb.append(";");
            } catch (Exception ex) {
                //ignore
            }
            StatsRecorder.record("pm", sb.toString());
        }
        super.onWindowExitEvent(goBack);
        // Reapplies screen-on only if it was on when the session started.
        if (keepScreenOn) {
            mDeviceMgr.applyKeepScreenOn();
        }
    }

    /**
     * Static so DeviceReleaseTask can call it without a window instance; it does nothing if
     * screen-on is already off.
     */
    static void releaseDevice() {
        if (mDeviceMgr.isKeepScreenOn()) {
            mDeviceMgr.releaseKeepScreenOn();
        }
    }

    private void setWindowVisibility(int visibility) {
        if (currentWindow != null) {
            currentWindow.setVisibility(visibility);
        }
    }

    public final void onWindowStateChange(byte b) {
        super.onWindowStateChange(b);
        // State 1 shows the underlying window, and 4 hides it unless a WebWindow is on top. State
        // 13 tears the session down.
        switch(b) {
        case 1: 
            setWindowVisibility(View.VISIBLE);
            break;
        case 4:
            if (!(mWindowMgr.getTopWindow() instanceof WebWindow)) {
                setWindowVisibility(View.GONE);
            }
            break;
        case 13:
            // autoHideTimer is used without a null check, so state 13 must only follow an
            // initWindow call.
            autoHideTimer.cancel();
            if (tipTimer != null) {
                tipTimer.cancel();
            }
            if (panel != null) {
                panel.hideControls();
                panel.layerContainer.removeAllViews();
                panel = null;
            }
            if (dataModel != null) {
                // Bitmaps are recycled before the model is dropped, and a later session builds a
                // fresh model.
                dataModel.refresh();
                dataModel = null;
            }

            // Removing panel 7 makes the next enterEditMode create it again, with button
            // visibility matching the current mode.
            mPanelManager.removePanel(7);
            currentWindow = null;
            state = 1;
        }
    }

    public final void enterEditMode() {
        StatsModel.addCustomStats("pic_operate");
        if (panel != null) {
            int visibility;
            // The menu opens only when the toolbar view is visible, and a missing toolbar or
            // toolbar view counts as GONE. A null panel skips this check.
            if (panel.toolbar != null) {
                PictureToolbar toolbar = panel.toolbar;
                visibility = toolbar.toolbarView != null ? toolbar.toolbarView.getVisibility() : View.GONE;
            } else {
                visibility = View.GONE;
            }
            if (visibility != View.VISIBLE) {//工具栏不可见时不打开菜单
                return;
            }
        }
        Panel panel_tmp = mPanelManager.getPanel(7);
        // Button visibility is set only when panel 7 is created, so an existing panel keeps the
        // layout of the mode it was created in. updateLayout repositions it after buttons are
        // hidden or shown.
        if (panel_tmp == null) {
            panel_tmp = mPanelManager.createPanel(7, this);
            if (panel_tmp instanceof PictureModePanel) {
                ((PictureModePanel) panel_tmp).listener = this;
                if (isDocumentMode) {//隐藏涂鸦和全部保存按钮
                    if (((PictureModePanel) panel_tmp).graffitiButton != null) {
                        ((PictureModePanel) panel_tmp).graffitiButton
                                .setVisibility(View.GONE);
                    }
                    if (((PictureModePanel) panel_tmp).saveAllButton != null) {
                        ((PictureModePanel) panel_tmp).saveAllButton
                                .setVisibility(View.GONE);
                    }

                    ((PictureModePanel) panel_tmp).updateLayout();
                } else {//显示涂鸦和全部保存按钮
                    if (((PictureModePanel) panel_tmp).graffitiButton != null) {
                        ((PictureModePanel) panel_tmp).graffitiButton
                                .setVisibility(View.VISIBLE);
                    }
                    if (((PictureModePanel) panel_tmp).saveAllButton != null) {
                        ((PictureModePanel) panel_tmp).saveAllButton
                                .setVisibility(View.VISIBLE);
                    }

                    ((PictureModePanel) panel_tmp).updateLayout();
                }
            }
        }
        mPanelManager.showPanel(7, true);
    }

    public final void exitEditMode() {
        hidePanel();
        onWindowExitEvent(true);
    }

    public final void onShow() {
        // Shares the current image: document mode sends 1629 with the temp file path, and
        // otherwise 1524 is sent with the URL. Items whose type is not 0 are not shared, but the
        // panel still hides.
        if (panel != null) {
            int index = panel.getCurrentIndex(); //获取当前项目
            BitmapRequest data = dataModel.getItem(index);//获取model数据
            if (data != null && data.type == 0) {
                if (isDocumentMode) {
                    mDispatcher.sendMessage(1629, 0, 0, getTempDir() + File.separator  + savedFileName);
                } else {
                    mDispatcher.sendMessage(1524, 0, 0, data.url);
                }
                StatsModel.addCustomStats("pic_share");
            }
            hidePanel();
        }
    }

    public final void onHide() {
        // Saves the current image the same way: 1630 with the temp path in document mode, or 1230
        // with the whole request otherwise.
        if (panel != null) {
            int index = panel.getCurrentIndex(); //获取当前项目
            BitmapRequest data = dataModel.getItem(index);//获取model数据
            if (data != null && data.type == 0) {
                if (isDocumentMode) {
                    mDispatcher.sendMessage(1630, 0, 0, getTempDir() + File.separator  + savedFileName);
                } else {
                    mDispatcher.sendMessage(1230, 0, 0, data);//导出图片,到本地
                }
                StatsModel.addCustomStats("pic_save");
            }
            hidePanel();
        }
    }

    public final void onPageScrolled(int position, int dataModelCount) {
    }
    //页面更新
    public final void onPageChanged(int position, int count) {
        // Calls with count -1, or with position equal to count, are ignored.
        if (-1 != count && position != count) {
            // viewCount rises only when moving past the furthest page so far onto a page whose
            // type is not 1. For example, going from lastPage 0 to position 1 makes viewCount 2
            // and records pic_more, while going back to 0 changes nothing.
            if (position > lastPage && !isImageLoaded(position)) {
                viewCount = viewCount + 1; //滑动页面，统计量加1，加载新图时，统计量不加
                this.lastPage = position;
            }
            if (this.viewCount == 2) {
                StatsModel.addCustomStats("pic_more");
            }
            boolean lastPicture;
            // The current page counts as the last picture when its type is not 1 and no item
            // follows it; the full-screen flag is then sent.
            lastPicture = true;
            if ((this.dataModel.getItem(position).type == 1
                    || this.dataModel.getItem(position + 1) != null)) {
                lastPicture = false;
            }
            if (lastPicture) {
                sendFullScreenFlag();
            }
            // Type-1 pages, where isImageLoaded is true, disable share, save and more through
            // updateState(5); other pages enable them through updateState(6).
            if (isImageLoaded(position)) {//当前页图片是否加载完毕
                updateState(5);
            } else {
                updateState(6);
            }
            // Only the two direct neighbours are loaded, and items two pages away are released. At
            // position 5, items 4 and 6 load while 3 and 7 lose their views and bitmaps; on the
            // right side only type-0 items are released.
            dispatchLoadPicture(dataModel.getItem(position + 1));
            dispatchLoadPicture(dataModel.getItem(position - 1));
            if (position - 2 >= 0) { //当前页向左边两个回收图片
                BitmapRequest data = dataModel.getItem(position - 2);
                if (panel != null) {
                    panel.releaseImage(data.viewId);
                }
                if (data.bitmap != null && !data.bitmap.isRecycled()) {
                    data.bitmap.recycle();
                }
                data.bitmap = null;
            }
            if (position + 2 < dataModel.getCount()) { //当前页向右边两个回收图片
                BitmapRequest data = dataModel.getItem(position + 2);
                if (data.type == 0) {
                    if (panel != null) {
                        panel.releaseImage(data.viewId);
                    }
                    if (data.bitmap != null && !data.bitmap.isRecycled()) {
                        data.bitmap.recycle();
                    }
                    data.bitmap = null;
                }
            }
        }
    }

    /**
     * True only for an existing item whose type is 1, whether or not it holds a bitmap.
     */
    private boolean isImageLoaded(int position) {
        BitmapRequest data = dataModel.getItem(position);
        if (data != null && data.type == 1) {
            return true;
        }
        return false;
    }

    public final void onPageSelected(int position) {

    }

    public final boolean isBusy() {
        return false;
    }

    /**
     * Model callbacks are ignored until initWindow has created the panel.
     */
    public final void onAdd(BitmapRequest bitmaprequest) {
        if (null != panel) {
            panel.addImage(bitmaprequest);
        }
    }

    public final void onClear() {
        if (panel != null) {
            panel.onItemsCleared();
        }
    }

    /**
     * Shows the controls from state 1, and in state 2 restarts the auto-hide delay.
     */
    public final void openAll() {
        updateState(1);
    }

    public final static String getTempDir() {
        return StoragePaths.getSavePath() + File.separator + "picview_tmp";
    }
    
    public final void reset() {
        // The title parameter is used as a URL. When it is set, the viewer exits first and the
        // page then opens in a new foreground window through message 1142 with source 49; when it
        // is empty, nothing happens.
        String guideUrl = dataModel.getTitle();
        if (!TextUtils.isEmpty(guideUrl)) {
            if (!TextUtils.isEmpty(guideUrl)) {
                onWindowExitEvent(false);//先关闭大图模式
                LoadRequest linkdata = new LoadRequest();
                linkdata.url = guideUrl;
                linkdata.openInNewWindow = true;
                linkdata.foreground = true;
                linkdata.inBackground = false;
                linkdata.source = 49;
                Message msg = new Message();
                msg.obj = linkdata;
                msg.what = 1142;
                mDispatcher.sendMessageDelayed(msg, 0L);
            }
            StatsModel.addCustomStats("pic_enter4");
        }
    }
    
    /**
     * Values 5 and 6 only toggle the toolbar buttons. Values 1 (show), 2 (hide), 3 (panel hidden)
     * and 4 (panel shown) drive the state machine, and any other pairing leaves state unchanged.
     * Each move into state 2 schedules a 3000 ms auto-hide. For example, state 1 with newState 1
     * shows the controls and moves to 2, and the timeout then sends 2, which hides them and
     * returns to 1.
     */
    private void updateState(int newState) {
        if (panel != null) {
            PictureToolbar toolbar;
            if (newState == 5) {
                if (panel.toolbar != null) {
                    toolbar = panel.toolbar;
                    toolbar.shareButton.setEnabled(false);
                    toolbar.saveButton.setEnabled(false);
                    toolbar.moreButton.setEnabled(false);
                }
            } else if (newState == 6) {
                if (panel.toolbar != null) {
                    toolbar = panel.toolbar;
                    toolbar.shareButton.setEnabled(true);
                    toolbar.saveButton.setEnabled(true);
                    toolbar.moreButton.setEnabled(true);
                }
            }
            switch(state) {
            case 1:
                if (newState == 1) {
                    autoHideTimer.cancel();
                    panel.showControls();
                    state = 2;
                    autoHideTimer.schedule(3000L);
                }
                break;
            case 2:
                if (newState == 2) {
                    panel.hideControls();
                    state = 1;
                } else if (newState == 1) {
                    autoHideTimer.cancel();
                    autoHideTimer.schedule(3000L);
                } else if (newState == 4) {
                    autoHideTimer.cancel();
                    state = 3;
                }
                break;
            case 3:
                // Closing the panel returns to state 2 and restarts the hide countdown.
                if (newState == 3) {
                    autoHideTimer.cancel();
                    state = 2;
                    autoHideTimer.schedule(3000L);
                }
                break;
            }
        }
    }
    
    public final void onPanelShown(Panel panel) {
        super.onPanelShown(panel);
        updateState(4);
    }

    public final void onPanelHidden(Panel panel) {
        super.onPanelHidden(panel);
        updateState(3);
    }

    public final void onTimeout(DelayedTimer delayedtimer) {
        // Any timer other than tipTimer is the auto-hide timer, whose timeout hides the controls
        // when in state 2.
        if (delayedtimer == tipTimer) {
            if (panel != null) {
                if (panel.tipView != null) {
                    panel.tipView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            updateState(2);
        }
    }

    /**
     * Receives the stored entry from PictureDataModel.removeItem, which now carries the bitmap,
     * and passes it to the ZoomImageView whose id is its viewId, if that view exists.
     */
    public final void onRemove(BitmapRequest bitmaprequest) {
        if (null != panel) {
            ZoomImageView zoomimageview;
            zoomimageview = (ZoomImageView) panel.imageContainer.findViewById(bitmaprequest.viewId);
            if (null != zoomimageview) {
                zoomimageview.applyPreview(bitmaprequest);
            }
        }
    }    

    private static void hidePanel() {
        mPanelManager.hidePanel(7, true);
    }

    /**
     * Each branch hides panel 7 whether or not a message was sent. Graffiti and page act only on a
     * type-0 current item, sending its URL as 1525 or the whole request as 1231.
     */
    public final void onButtonClick(int id){
        switch(id) {
        case R.id.picturemode_graffiti:
            if (panel != null) {
                int index = panel.getCurrentIndex();
                BitmapRequest data = dataModel.getItem(index);
                if (data != null && data.type == 0) {
                    mDispatcher.sendMessage(1525, 0, 0, data.url);//获取当前图片用于涂鸦
                    StatsModel.addCustomStats("pic_edit");
                }
            }
            hidePanel();
            break;
        case R.id.picturemode_page:
            if (panel != null) {
                int index = panel.getCurrentIndex();
                BitmapRequest data = dataModel.getItem(index);
                if (data != null && data.type == 0) {
                    mDispatcher.sendMessage(1231, 0, 0, data);
                    StatsModel.addCustomStats("pic_attribute");
                }
            }
            hidePanel();
            break;
        case R.id.picturemode_saveall:
            mDispatcher.sendEmptyMessageDelayed(1529, 0L);
            StatsModel.addCustomStats("pic_allsave");
            hidePanel();
            hidePanel();
            break;
        }
    }
}
