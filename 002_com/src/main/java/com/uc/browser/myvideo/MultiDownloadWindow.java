/*
 * Shows the web page for one video id in a window that switches among a loading view, the page and
 * an error view. The id is set before the window is pushed. When window state 1 arrives, the id
 * goes into a URL taken from a parameter or a built-in default. The page listener then calls
 * setState to move from LOADING to SUCCESS or ERROR, and setState shows one of the three views,
 * hiding the others and creating the loading and error views on first use.
 */
package com.uc.browser.myvideo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.browser.UcParamManager;
import com.uc.browser.myvideo.view.MyVideoEmptyView;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.DefaultWindow;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;

/**
 * 下载中心活动面板.
 */
public final class MultiDownloadWindow extends DefaultWindow {
    private View webView;
    private View loadingView;
    private MyVideoEmptyView errorView;
    WebWindowController webWindow;
    int videoId;
    /**
     * One of the MultiDownloadState constants, starting at INIT; DownloadWebListener reads it to
     * decide whether a finished page counts as success.
     */
    int state = MultiDownloadState.INIT;

    private String title;

    public MultiDownloadWindow(Context context, WindowListener callBack) {
        super(context, callBack);
    }

    /** A bar at the top of the window showing its title. */
    @Override
    protected final View createTitleBar() {
        TextView bar = new TextView(getContext());
        bar.setSingleLine();
        // Padding is 12 density-independent pixels, so on a screen of density 2.0 it is 24 pixels
        // on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setBackgroundColor(ResourceStrings.getColor("my_video_function_window_background_color"));
        bar.setTextColor(ResourceStrings.getColor("my_video_home_page_window_item_text_title_color"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        windowLayout.addView(bar, params);
        return bar;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
        // The text changes only when the title bar is a TextView, but the title is stored either
        // way for getTitle.
        if (titleBar instanceof TextView)
            ((TextView) titleBar).setText(title);
    }

    @Override
    protected final View createContentView() {
        // Switching to LOADING creates the loading view and adds it to the container, so that view
        // exists by the time it is returned as the content.
        setState(MultiDownloadState.LOADING);
        return loadingView;
    }

    @Override
    public final void onWindowStateChange(byte windowState) {
        switch (windowState) {
            case 1:
                try {
                    // 加载HTML5页面
                    int videoId = this.videoId;
                    String url = UcParamManager.getParamString("v_multi_download_url");
                    // An empty parameter falls back to the built-in template, and '$id' is then
                    // replaced by the decimal id; for example, id 42 puts '42' in its place.
                    if (StringUtils.isEmpty(url)) {
                        url = "http://video.example/download/$id?uc_param_str=frdnsnpfvecplabtbmntnwpvsslibieisi";
                    }
                    if (!StringUtils.isEmpty(url)) {
                        String videoIdStr = String.valueOf(videoId);
                        url = StringUtils.replace(url, "$id", videoIdStr);
                    }
                    if (url != null && url.length() != 0) {
                        // Each state-1 event creates a new web controller and adds its view to the
                        // content container.
                        WebWindowFactory webFactory = new WebWindowFactory(getContext());
                        webWindow = webFactory.createView();
                        webWindow.setMinFontSize(1);
                        webWindow.onTouchStart();
                        webView = webWindow.getWebView();
                        contentContainer.addView(webView, createContentLayoutParams());
                        if (webWindow != null & (webView != null)) {
                            // DownloadWebListener moves the window to SUCCESS when the page
                            // finishes while loading, or to ERROR when loading fails.
                            webWindow.setTouchListener(new DownloadWebListener(this));
                            webWindow.setTabListener(new WebPageListener(this));
                            webWindow.setPageTitle(url);
                        }
                    }
                } catch (Exception ex) {
                }
                break;
            case 13:
                if (webWindow != null) {
                    webWindow.clearPageCache();
                }
                break;
        }
        super.onWindowStateChange(windowState);
    }

    /**
     * 状态切换.
     */
    void setState(int state) {
        // The state is mapped through ViewStateOrdinalMap.stateOrdinals[state - 1]: LOADING gives
        // case 1, SUCCESS gives 2 and ERROR gives 3. A state with no entry there gives 0, so it is
        // recorded but no view changes. The state must be at least 1 to index the map.
        this.state = state;
        switch (ViewStateOrdinalMap.stateOrdinals[state - 1]) {
            case 1:
                // Created once, as a frame filled with the web view background color, and added to
                // the container on first use.
                if (loadingView == null) {
                    FrameLayout frameLayout = new FrameLayout(mContext);
                    loadingView = frameLayout;
                    loadingView.setBackgroundColor(ResourceManager.getInstance().getResources().getColor("webviewBg"));
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    loadingView.setLayoutParams(layoutParams);
                    contentContainer.addView(loadingView, createContentLayoutParams());
                }
                hideWebView();
                hideErrorView();
                if (loadingView != null) {//loading
                    loadingView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                hideLoadingView();
                hideErrorView();
                if (webView != null) {//加载成功
                    webView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // Created once with a message string and a poster image, then added to the
                // container on first use.
                if (errorView == null) {
                    errorView = new MyVideoEmptyView(mContext);
                    errorView.setText(ResourceManager.getInstance().getResources().getString(2107));
                    errorView.setPosterUrl("multi_download_error.png");
                    contentContainer.addView(errorView, createContentLayoutParams());
                }
                hideLoadingView();
                hideWebView();
                if (errorView != null) {//加载失败, 显示错误页面
                    errorView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void hideWebView() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }
    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
