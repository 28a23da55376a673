/*
 * Builds the upgrade screen inside one scroll view: app icon and name, a size row, a button slot
 * that stacks a preparing and progress area under an action button, instructions, a divider, a
 * message title and a web view for the update notes. The action button's look and click behaviour
 * come from a current UpgradeState. switchState replaces that state from an UpgradeStatus code,
 * but only while update info is bound in downloadTask. States call back into requestInstall,
 * openUrl and postUpgradeEvent, which turn user actions into dispatcher messages. Colours and
 * drawables are set in applyTheme, both at construction and on each theme change.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.launcher.ExternalLauncher;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.DefaultWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.LoadRequest;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.Button;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toast.ToastManager;

public final class UpgradeWindow extends DefaultWindow {

    private ScrollView scrollView;

    /**
     * Single listener for the action button; it delegates to currentState at click time, so a
     * state change needs no re-registration.
     */
    private View.OnClickListener clickListener = new UpgradeButtonClickListener(this);

    private TextView instructionView;

    private ImageView dividerView;

    private TextView msgTitleView;

    private ImageView iconView;

    private TextView nameView;

    private TextView sizeView;

    /**
     * These views are package-visible so state classes such as InstallState can show, hide and
     * reset them.
     */
    TextView apkSizeView;

    TextView saveSizeView;

    ImageView loadingView;

    TextView preparingView;

    ProgressBarView progressBar;

    View preparingLayout;

    Button actionButton;

    /**
     * Target for sendMessage and for the synchronous browser-open request in openUrl; sendMessage
     * sends nothing while it is null.
     */
    MessageDispatcher windowDispatcher;

    /**
     * Receives the action button clicks; it stays null until the first switchState with a known
     * code and bound update info.
     */
    UpgradeState currentState;

    /**
     * Update info shared with every state that switchState creates; while it is null, switchState
     * ignores all requests.
     */
    UpdateInfo downloadTask;

    /**
     * Cleared by releaseWebView; LoadHtmlTask checks it before loading.
     */
    WebWindowController webView;
    
    /**
     * Reusable task that returns the window to the message-button state.
     */
    Runnable retryRunnable = new RetryTask(this);

    /** Set to 1 by every draw, measure, layout and key pass. */
    int renderFlag;
    
    /**
     * Views are added to the content layout top to bottom, so the order of the addView calls on
     * content is the order on screen.
     */
    public UpgradeWindow(Context context, WindowListener windowMgr) {
        super(context, windowMgr);
        ResourceStrings strings = ResourceManager.getInstance().getResources();
        this.setWindowTitle(ResourceStrings.getString(1020));
        this.scrollView = new ScrollView(getContext());
        View content = new LinearLayout(getContext());
        ((LinearLayout) content).setOrientation(LinearLayout.VERTICAL);
        this.scrollView.addView(content);
        // Only the scroll view goes into the window's content container; everything else goes into
        // the vertical LinearLayout inside it, since a ScrollView holds a single child.
        this.contentContainer.addView(this.scrollView, createContentLayoutParams());
        strings = ResourceManager.getInstance().getResources();
        this.iconView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Dimensions come back as float pixels and are truncated to int for the layout params.
        params.topMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_browser_icon_marginTop);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout) content).addView(iconView, params);
        LinearLayout.LayoutParams nameParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParms.topMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_browser_name_marginTop);
        nameParms.gravity = Gravity.CENTER_HORIZONTAL;
        this.nameView = new TextView(this.getContext());
        // COMPLEX_UNIT_PX uses the resource dimension as raw pixels, with no further scaling.
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.upgrade_window_browser_name_textsize));
        this.nameView.setText(ResourceStrings.getAppName());
        ((LinearLayout) content).addView(nameView, nameParms);
        strings = ResourceManager.getInstance().getResources();
        LinearLayout.LayoutParams sizeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sizeLayoutParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_apk_size_marginTop);
        sizeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout sizeLayout = new LinearLayout(this.getContext());
        // The label, the size value and the optional saving amount
        // sit on one row.
        sizeLayout.setOrientation(LinearLayout.HORIZONTAL);
        ((LinearLayout) content).addView(sizeLayout, sizeLayoutParams);
        LinearLayout.LayoutParams apkSizeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.sizeView = new TextView(this.getContext());
        this.sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.upgrade_window_apk_size_textsize));
        this.sizeView.setGravity(Gravity.CENTER);
        this.sizeView.setText(ResourceStrings.getString(1022));
        sizeLayout.addView(sizeView, apkSizeLayoutParams);
        this.apkSizeView = new TextView(this.getContext());
        this.apkSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.upgrade_window_apk_size_textsize));
        this.apkSizeView.setGravity(Gravity.CENTER);
        sizeLayout.addView(apkSizeView, apkSizeLayoutParams);
        LinearLayout.LayoutParams saveSizeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        saveSizeLayoutParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_apk_save_size_marginLeft);
        this.saveSizeView = new TextView(this.getContext());
        this.saveSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.upgrade_window_apk_size_textsize));
        this.saveSizeView.setGravity(Gravity.CENTER);
        // GONE makes the saving text take no room in the row until a state shows it; InstallState
        // hides it again.
        this.saveSizeView.setVisibility(View.GONE);
        sizeLayout.addView(saveSizeView, saveSizeLayoutParams);
        strings = ResourceManager.getInstance().getResources();
        // The button slot takes a fixed width and height from dimensions rather than wrapping its
        // content.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams((int) ResourceStrings.getDimension(R.dimen.upgrade_window_button_width), 
                (int) ResourceStrings.getDimension(R.dimen.upgrade_window_button_height));
        btnParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_button_marginTop);
        btnParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The preparing area and the action button both fill this slot and overlap.
        FrameLayout btnCont = new FrameLayout(getContext());
        ((LinearLayout) content).addView(btnCont, btnParams);
        FrameLayout.LayoutParams tempParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tempParams.gravity = Gravity.CENTER;
        strings = ResourceManager.getInstance().getResources();
        LinearLayout tempLayout = new LinearLayout(getContext());
        tempLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout layout2 = new LinearLayout(this.getContext());
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        // layout2 puts the loading image and the preparing text side by side above the progress
        // bar.
        tempLayout.addView(layout2, params2);
        LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.loadingView = new ImageView(getContext());
        layout2.addView(loadingView, loadParams);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Bottom-left gravity lines the preparing text up with the bottom of the loading image
        // row.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_preparing_text_marginLeft);
        layoutParams.bottomMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_preparing_text_marginBottom);
        this.preparingView = new TextView(this.getContext());
        this.preparingView.setGravity(Gravity.CENTER_VERTICAL);
        this.preparingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.upgrade_window_button_text_size));
        this.preparingView.setText(ResourceStrings.getString(1026));
        layout2.addView(preparingView, layoutParams);
        LinearLayout.LayoutParams progressParams = 
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.upgrade_window_progressbar_height));
        progressParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_progressbar_marginTop);
        this.progressBar = new ProgressBarView(this, this.getContext());
        tempLayout.addView(this.progressBar, progressParams);
        this.preparingLayout = tempLayout;
        // INVISIBLE rather than GONE keeps the preparing area laid out in the slot while it is
        // hidden.
        this.preparingLayout.setVisibility(View.INVISIBLE);
        btnCont.addView(this.preparingLayout, tempParams);
        tempParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tempParams.gravity = Gravity.CENTER;
        this.actionButton = new Button(this.getContext());
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.upgrade_window_button_text_size));
        this.actionButton.setOnClickListener(clickListener);
        // The button is added after the preparing area, so it is drawn on top of it in the
        // FrameLayout.
        btnCont.addView(actionButton, tempParams);
        strings = ResourceManager.getInstance().getResources();
        LinearLayout.LayoutParams instructParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        instructParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_instruction_marginTop);
        instructParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.instructionView = new TextView(this.getContext());
        this.instructionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.upgrade_window_instruction_textsize));
        this.instructionView.setText(ResourceStrings.getString(1031));
        ((LinearLayout) content).addView(instructionView, instructParams);
        strings = ResourceManager.getInstance().getResources();
        
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_marginHorizontal);
        // The divider is inset by the same horizontal margin on both sides and has no bottom
        // margin.
        dividerParams.setMargins(margin, (int) ResourceStrings.getDimension(R.dimen.upgrade_window_divider_marginTop), margin, 0);
        this.dividerView = new ImageView(this.getContext());
        ((LinearLayout) content).addView(dividerView, dividerParams);
        strings = ResourceManager.getInstance().getResources();
        LinearLayout.LayoutParams updateTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        updateTitleParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_upgrade_msg_title_marginTop);
        updateTitleParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_marginHorizontal);
        updateTitleParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.msgTitleView = new TextView(this.getContext());
        this.msgTitleView.setText(ResourceStrings.getString(1021));
        this.msgTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.upgrade_window_upgrade_msg_title_textsize));
        
        ((LinearLayout) content).addView(msgTitleView, updateTitleParams);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_upgrade_msg_marginTop);
        contentParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_marginHorizontal);
        contentParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.upgrade_window_marginHorizontal);
        contentParams.gravity = Gravity.CENTER_HORIZONTAL;
        // This callback scrolls the window back to the origin whenever the page status changes.
        WebPageCallback webPageCallback = new WebPageCallback(this);
        // Drops any earlier web view before a new one is made, so only one is held.
        releaseWebView();
        this.webView = new WebWindowFactory(getContext()).createView();
        this.webView.onTouchStart();
        this.webView.setTouchListener(webPageCallback);
        // The web view's own View is what goes into the layout; its transparent background lets
        // the scroll view's theme colour show behind the notes.
        View v = webView.getWebView();
        v.setBackgroundColor(Color.TRANSPARENT);
        ((LinearLayout) content).addView(v, contentParams);
        // Applied last, so every view created above exists when colours and drawables are set.
        applyTheme();
    }

    /**
     * Resolves every colour and drawable from the current theme. It is called from the constructor
     * and again from onThemeChange, so a theme switch repaints every part.
     */
    private void applyTheme() {
        ResourceStrings strings = ResourceManager.getInstance().getResources();
        this.iconView.setImageDrawable(strings.getDrawable("upgrade_window_browser_icon.png"));
        this.nameView.setTextColor(ResourceStrings.getColor("upgrade_window_browser_name_color"));
        this.sizeView.setTextColor(ResourceStrings.getColor("upgrade_window_apk_size_color"));
        this.apkSizeView.setTextColor(ResourceStrings.getColor("upgrade_window_apk_size_color"));
        this.saveSizeView.setTextColor(ResourceStrings.getColor("upgrade_window_apk_save_size_color"));
        this.actionButton.setTextColor(ResourceStrings.getColor("upgrade_window_button_text_color"));
        // The button background depends on the state: SaveButtonState gets the save selector, and
        // any other state, or none, gets the normal one. In the constructor currentState is still
        // null, so the normal selector is used.
        if (this.currentState instanceof SaveButtonState) {
            this.actionButton.setBackgroundDrawable(strings.getDrawable("upgrade_windown_save_button_selector.xml"));
        } else {
            this.actionButton.setBackgroundDrawable(strings.getDrawable("upgrade_windown_normal_button_selector.xml"));
        }
        this.loadingView.setImageDrawable(strings.getDrawable("upgrade_window_loading.png"));
        this.preparingView.setTextColor(ResourceStrings.getColor("upgrade_window_updatting_text_color"));
        // The progress bar's background and fill drawables are assigned directly to its fields.
        this.progressBar.background = strings.getDrawable("upgrade_window_progress_bg.9.png");
        this.progressBar.progress = strings.getDrawable("upgrade_window_progress.9.png");
        this.instructionView.setTextColor(ResourceStrings.getColor("upgrade_window_instruction_text_color"));
        this.msgTitleView.setTextColor(ResourceStrings.getColor("upgrade_window_update_msg_title_color"));
        this.dividerView.setBackgroundDrawable(strings.getDrawable("upgrade_window_divider.9.png"));
        scrollView.setBackgroundColor(ResourceStrings.getColor("upgrade_window_bg_color"));
        ViewUtils.setScrollbarThumb(scrollView, strings.getDrawable("scrollbar_thumb.9.png"));
        ViewUtils.setScrollViewEdgeGlow(scrollView, 
                strings.getDrawable("overscroll_edge.png"), 
                strings.getDrawable("overscroll_glow.png"));
    }

    @Override
    public final void onThemeChange() {
        // The superclass applies its own theme update first, then this window re-applies its
        // views.
        super.onThemeChange();
        this.applyTheme();
    }

    @Override
    protected final ToolbarContainer createToolbar() {
        // Returns no toolbar for this window.
        return null;
    }

    /**
     * Hides the web view, clears its page cache and drops the reference; a second call does
     * nothing because the field is then null.
     */
    public final void releaseWebView() {
        if (this.webView != null) {
            this.webView.getWebView().setVisibility(View.GONE);
            this.webView.clearPageCache();
            this.webView = null;
        }
    }

    /**
     * Builds a fresh state object for each known UpgradeStatus code, even when the current state
     * is of the same kind, and every new state shares downloadTask. The old state's exit runs
     * before the new state's enter, so the new state's UI setup is what remains. Example:
     * switchState(INSTALL) with a bound task exits the current state, then InstallState.enter
     * shows the normal button and zeroes the progress.
     */
    public final void switchState(int msgId) {
        if (this.downloadTask != null) {
            UpgradeState newState = null;
            switch (msgId) {
                case UpgradeStatus.CANCEL:
                    newState = new CancelState(this, this.downloadTask);
                    break;
                case UpgradeStatus.VIEW_DETAIL:
                    newState = new ViewDetailState(this, this.downloadTask);
                    break;
                case UpgradeStatus.INSTALL:
                    newState = new InstallState(this, this.downloadTask);
                    break;
                case UpgradeStatus.MESSAGE_BUTTON:
                    newState = new MessageButtonState(this, this.downloadTask);
                    break;
                case UpgradeStatus.OPEN_LINK:
                    newState = new OpenLinkState(this, this.downloadTask);
                    break;
                case UpgradeStatus.WAITING:
                    newState = new WaitingState(this, this.downloadTask);
                    break;
                case UpgradeStatus.LOADING:
                    newState = new LoadingState(this, this.downloadTask);
                    break;
                case UpgradeStatus.SAVE_BUTTON:
                    newState = new SaveButtonState(this, this.downloadTask);
                    break;

                // Unknown codes leave the current state in place, and neither exit nor enter is
                // called.
                default:
                    break;
            }
            if (null != newState) {
                if (null != this.currentState) {
                    this.currentState.exit();
                }
                this.currentState = newState;
                if (null != this.currentState) {
                    this.currentState.enter();
                }
            }
        }

    }

    /**
     * The message is posted through the static MessageDispatcher with zero delay; the
     * windowDispatcher null check only decides whether anything is sent.
     */
    void sendMessage(Message msg) {
        if (this.windowDispatcher != null) {
            MessageDispatcher dispatcher = this.windowDispatcher;
            MessageDispatcher.postMessage(msg, 0L);
        }
    }

    /**
     * Null info sends nothing; otherwise message 1162 carries the UpdateInfo object.
     */
    void requestInstall(UpdateInfo info) {
        if (info != null) {
            Message msg = new Message();
            msg.what = 1162;
            msg.obj = info;
            sendMessage(msg);
        }
    }

    /**
     * 应用市场链接交给外部应用打开，其它链接交给浏览器打开
     */
    void openUrl(String url) {
        // Message 1272 is posted before the link is routed, for app-store and browser links alike.
        Message msg = new Message();
        msg.what = 1272;
        MessageDispatcher.postMessage(msg, 0L);
        // App-store links are recognised by fixed scheme or host prefixes, matched
        // case-sensitively.
        if (url.startsWith("market://") || url.startsWith("https://market.android.com/details?id=")
                || url.startsWith("https://play.google.com/store/apps") || url.startsWith("samsungapps://")) {
            if (!StringUtils.isEmpty(url)) {
                String lowerUrl = url.toLowerCase();
                if (!ExternalLauncher.openUri(getContext(), url, false)
                        && (lowerUrl.startsWith("market://") || lowerUrl.startsWith("samsungapps://"))) {
                    ResourceManager.getInstance().getResources();
                    String tip = ResourceStrings.getString(718);
                    ToastManager.getInstance().show((byte) 0, tip, 0);
                }
            }
        } else {
            // Other links open in a new foreground window with a forced load, sent with
            // sendMessageSync rather than posted.
            LoadRequest openParams = new LoadRequest();
            openParams.newWindow = true;
            openParams.background = false;
            openParams.forceLoad = true;
            openParams.url = url;
            Message openMsg = new Message();
            openMsg.what = 1141;
            openMsg.obj = openParams;
            this.windowDispatcher.sendMessageSync(openMsg);
        }
    }

    /**
     * Posts message 1268 with zero integer arguments and the string as its object.
     */
    void postUpgradeEvent(String data) {
        MessageDispatcher.postMessageObject(1268, 0, 0, data);
    }

    /**
     * Keeps the object but marks it CANCEL and resets its version; with no bound task it does
     * nothing.
     */
    final void resetDownloadInfo() {
        if (this.downloadTask != null) {
            this.downloadTask.state = UpgradeStatus.CANCEL;
            this.downloadTask.version = "ucmobile";
        }
    }

    /**
     * Links a finished download to the bound update info. With no bound info, the INSTALL switch
     * has no effect, because switchState ignores requests while downloadTask is null.
     */
    public final void bindDownloadTask(DownloadTask task) {
    	if(this.downloadTask == null) {
    		switchState(UpgradeStatus.INSTALL);
    		return;
    	}
        // A null task still moves to the install state and then marks the info CANCEL, in that
        // order, so InstallState.enter runs first.
        if (task == null) {
            switchState(UpgradeStatus.INSTALL);
            this.resetDownloadInfo();
            return;
        }
        // The file path is the task's path property followed directly by its name property, with
        // no separator added; for example "/dl/" and "app.apk" give "/dl/app.apk".
        String path = task.getProperty("download_taskpath") + task.getProperty("download_taskname");
        this.downloadTask.url = path;
        this.resetDownloadInfo();
        // Must be read before switchState replaces currentState. If the window was already in
        // OpenLinkState, a new one is entered but not clicked; otherwise the new state is clicked
        // at once.
        boolean autoClick = !(this.currentState instanceof OpenLinkState);
        switchState(UpgradeStatus.OPEN_LINK);
        if (autoClick) {
            currentState.onClick();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        renderFlag = 1;
        super.draw(canvas);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        renderFlag = 1;
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        renderFlag = 1;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected final void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        renderFlag = 1;
        super.onMeasure(wMeasureSpec, hMeasureSpec);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        renderFlag = 1;
        super.onLayout(changed, l, t, r, b);
    }
}
