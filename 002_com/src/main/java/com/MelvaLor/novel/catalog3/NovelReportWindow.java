/*
 * Shows a web page inside a window that has its own title bar and back button, plus a loading
 * overlay with a refresh button. createContentView inflates the layout, builds the web view and
 * overlay through setupWebView, and styles them through onThemeChange. loadUrl then hands the
 * address to the web view, rebuilding the web view if needed. ReportWebViewClient reports page
 * start, error and status changes back through updateLoadingState, which shows or hides the
 * overlay. Window state 13 tears the web view down and resets currentUrl and loadFailed.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.controller.NovelHost;
import com.MelvaLor.novel.controller.NovelWebUrlListener;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;
import com.uc.widget.toolbar.ToolbarContainer;

public final class NovelReportWindow extends NovelBaseWindow
  implements View.OnClickListener, NovelWebUrlListener
{
  private RelativeLayout rootView;
  private ImageView backButton;
  private TextView titleText;
  private RelativeLayout titleBar;
  private TextView loadingText;
  private TextView refreshButton;
  private ImageView loadingIcon;
  private WebWindowController webView;
  private ResourceStrings  themeManager;
  private LinearLayout loadingLayout;
  private final String tag = "NovelExtensionWebWindow";
  /**
   * Holds the last value given to loadUrl. loadUrl skips a value equal to it ignoring case, so
   * clearing it to empty forces the next load.
   */
  private String currentUrl = "";
  /**
   * Set by state 12 and cleared by loadUrl and by the state 13 teardown. While it is set, state 13
   * in updateLoadingState leaves the error overlay showing.
   */
  private boolean loadFailed = false;
  private boolean firstDraw = true;
  private final int stateStart = 11;
  private final int stateError = 12;
  private final int stateFinish = 13;
  private final int stateReset = 14;
  /**
   * Needs rootView, so createContentView must have inflated it first; loadUrl also calls this
   * after state 13 has dropped the web view. Each call makes a new web view that fills the
   * container and wires a new ReportWebViewClient as its callback. It also looks up the overlay
   * views again and leaves the overlay invisible.
   */
  private void setupWebView()
  {
    RelativeLayout container = (RelativeLayout)this.rootView.findViewById(R.id.novelweb_webviewcontainer);
    this.webView = new WebWindowFactory(getContext()).createView();
    // The byte argument is ignored; it only picks the constructor that is visible from this class.
    ReportWebViewClient webClient = new ReportWebViewClient(this, (byte) 0);
    this.webView.setTouchListener(webClient);
    this.webView.onTouchStart();
    RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    View view = this.webView.getWebView();
    container.addView(view, webParams);
    this.loadingLayout = ((LinearLayout)this.rootView.findViewById(R.id.novelweb_ll_loadinginfo));
    this.loadingText = ((TextView)this.rootView.findViewById(R.id.novelweb_tv_loadinginfo_text));
    this.refreshButton = ((TextView)this.rootView.findViewById(R.id.novelweb_tv_loadinginfo_refreshbtn));
    this.refreshButton.setOnClickListener(this);
    this.loadingIcon = ((ImageView)this.rootView.findViewById(R.id.novelweb_iv_loadinginfo_pic));
    this.loadingLayout.setVisibility(View.INVISIBLE);
  }
  @Override
  public final void onThemeChange()
  {
    // The null checks let this run before createContentView has built the views. super runs last.
    ResourceStrings resources = ResourceManager.getInstance().getResources();
    if (this.titleBar != null)
    {
      this.titleBar.setBackgroundColor(ResourceStrings.getColor("novel_bookshelf_titilebarbg"));
      this.backButton.setImageDrawable(resources.getDrawable("novel_title_btnback_selector.xml"));
      this.backButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.titleText.setTextColor(ResourceStrings.getColor("novel_titlebar_textcolor"));
      // Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied in pixels.
      this.titleText.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_titlebar_textsize));
    }
    if (this.loadingLayout != null)
    {
      this.loadingLayout.setBackgroundColor(ResourceStrings.getColor("novel_search_webloading_bg"));
      this.loadingText.setText(ResourceStrings.getString(1809));
      this.loadingText.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_webloading_text_size));
      this.loadingText.setTextColor(ResourceStrings.getColor("novel_search_webloading_info_text_color"));
      this.refreshButton.setText(ResourceStrings.getString(2072));
      this.refreshButton.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_webloading_text_size));
      this.refreshButton.setTextColor(ResourceStrings.getColor("novel_search_webloading_btn_text_color"));
      this.refreshButton.setBackgroundColor(ResourceStrings.getColor("novel_search_webloading_btn_color"));
      this.loadingIcon.setImageDrawable(resources.getDrawable("novel_catalog_loading_icon.png"));
    }
    super.onThemeChange();
  }
  @Override
  protected final View createContentView()
  {
        this.themeManager = ResourceManager.getInstance().getResources();
    this.rootView = ((RelativeLayout)LayoutInflater.from(this.mContext).inflate(R.layout.novelreader_report_ui, null, false));
    this.contentContainer.addView(this.rootView, createContentLayoutParams());
    this.titleBar = ((RelativeLayout)findViewById(R.id.novel_report_title));
    this.backButton = ((ImageView)findViewById(R.id.novel_report_back));
    this.backButton.setOnClickListener(this);
    this.titleText = ((TextView)findViewById(R.id.novelweb_searchbar_title_tv));
    ResourceStrings theme = this.themeManager;
    String str = ResourceStrings.getString(1836);
    // If the view is missing or the string is empty, the layout's own title text stays.
    if ((this.titleText != null) && (!TextUtils.isEmpty(str)))
      this.titleText.setText(str);
    setupWebView();
    // Runs after setupWebView, so both titleBar and loadingLayout are set and get styled.
    onThemeChange();
    return this.rootView;
  }
  @Override
  protected final View createTitleBar()
  {
    // The base window supplies neither a title bar nor a toolbar; the inflated layout provides its
    // own title bar.
    return null;
  }
  @Override
  protected final ToolbarContainer createToolbar()
  {
    return null;
  }
  @Override
  public final void onClick(View v)
  {
    // backButton sends event 4/39. refreshButton loads currentUrl again through loadUrl, which
    // would skip it unchanged, so currentUrl is cleared first.
    if (v == this.backButton)
      sendEvent(4, 39, null);
    else if (v == this.refreshButton)
    {
      String url = this.currentUrl;
      this.currentUrl = "";
      loadUrl(url);
    }
  }
  public NovelReportWindow(Context context, NovelHost host)
  {
    super(context, host);
  }

  @Override
  protected final void dispatchDraw(Canvas canvas)
  {
    // Checked on the first frame only. firstDraw is cleared before the test, so a false result is
    // never retried. Layer type 1 is View.LAYER_TYPE_SOFTWARE.
    if (this.firstDraw)
    {
      this.firstDraw = false;
      if ((SystemUtil.isHardwareAccelerated(canvas)) && (!SystemUtil.isSoftwareLayerDisabled()))
        DeviceInfo.setLayerType(this, 1);
    }
    super.dispatchDraw(canvas);
  }

  @Override
  protected final void onWindowStateChange(byte state)
  {
    super.onWindowStateChange(state);
    // States 0 and 2 send event 4/38 with this window. State 13 hides the overlay, clears load
    // state and drops the web view, so the next loadUrl builds a new one; with no loadUrl since
    // the last state 13 (no report address set) there is no web view and nothing to clear.
    if ((state == 0) || (2 == state))
      sendEvent(4, 38, this);
    else if ((13 == state) && (this.webView != null))
    {
      // Code 14 falls to the default branch, which hides the overlay before the web view is
      // cleared, detached from its parent and destroyed.
      updateLoadingState(14);
      this.currentUrl = "";
      this.loadFailed = false;
      this.webView.clearPageCache();
      View view = this.webView.getWebView();
      if ((view != null) && (view.getParent() instanceof ViewGroup))
        ((ViewGroup)view.getParent()).removeView(view);
      this.webView.destroyView();
      this.webView = null;
    }
  }

  // 11: page started, 12: load error, 13: page finished, other: hide the loading info
  void updateLoadingState(int state)
  {
    switch (state)
    {
    default:
      if ((this.loadingLayout != null) && (this.loadingLayout.getVisibility() != View.INVISIBLE))
      {
        this.loadingLayout.setVisibility(View.INVISIBLE);
        this.loadingIcon.setVisibility(View.INVISIBLE);
        this.refreshButton.setVisibility(View.INVISIBLE);
      }
      return;
    case 11:
      // Acts only if the overlay isn't already visible; if it is, the break leaves the text and
      // refresh button as they are. So after an error, the start of a reload keeps the error text
      // until a finish hides the overlay.
      if ((this.loadingLayout != null) && (this.loadingLayout.getVisibility() != View.VISIBLE))
      {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingIcon.setVisibility(View.VISIBLE);
        TextView textView = this.loadingText;
        ResourceManager.getInstance().getResources();
        textView.setText(ResourceStrings.getString(1809));
        this.refreshButton.setVisibility(View.INVISIBLE);
        return;
      }
      break;
    case 13:
      // Skipped while loadFailed is set. After state 12, a following 13 leaves the error text and
      // refresh button on screen until loadUrl clears the flag.
      if ((this.loadingLayout != null) && (this.loadingLayout.getVisibility() != View.INVISIBLE) && (!this.loadFailed))
      {
        this.loadingLayout.setVisibility(View.INVISIBLE);
        this.loadingIcon.setVisibility(View.INVISIBLE);
        this.refreshButton.setVisibility(View.INVISIBLE);
        return;
      }
      break;
    case 12:
      // Unlike 11, this shows the overlay even if it is already visible. It hides the icon with
      // GONE and shows the error text and the refresh button.
      if (this.loadingLayout != null)
      {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingIcon.setVisibility(View.GONE);
        TextView textView = this.loadingText;
        ResourceManager.getInstance().getResources();
        textView.setText(ResourceStrings.getString(2071));
        this.refreshButton.setVisibility(View.VISIBLE);
        this.loadFailed = true;
        return;
      }
    }
  }

  @Override
  public final void loadUrl(String url)
  {
    // A web view dropped by state 13 is rebuilt here, which needs createContentView to have run
    // first.
    if (this.webView == null)
      setupWebView();
    // Nothing is sent to the web view for a null or empty url, or for one equal to currentUrl
    // ignoring case, for example Page after page.
    if ((this.webView != null) && (!TextUtils.isEmpty(url)) && ((this.currentUrl == null) || (!this.currentUrl.equalsIgnoreCase(url))))
    {
      if (this.webView != null)
      {
        if (!TextUtils.isEmpty(url))
        {
          this.loadFailed = false;
          this.webView.hideKeyboard();
          this.webView.toggleFullscreen();
          this.webView.setPageTitle(url);
        }
      }
    }
    // Stored even when the load was skipped. A null url leaves currentUrl null, which lets the
    // next non-empty url through the check above.
    this.currentUrl = url;
  }
}
