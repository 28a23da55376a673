/*
 * Window that shows a share platform's login page in a WebView. The constructor builds a vertical
 * layout: a top bar with a back button and a title, a divider, and a container where a
 * spinner-and-message view sits under a WebView that starts out invisible. loadLoginPage stores
 * the request, sets the title and loads request.authUrl. ShareWebClient then watches navigation:
 * it calls showLoadError or showEmptyState on failure, and when a page finishes it posts
 * showWebTask, which swaps the spinner for the WebView. The helper classes read request, listener,
 * redirected and showWebTask directly. Back presses from the button or the BACK key go to
 * listener.onBackPressed.
 */
package com.uc.browser.sharesend;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowHelper;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.Button;

public final class ShareLoginView extends BaseWindow
{
  private View topBar;
  private TextView titleView;
  private Button backButton;
  private View divider;
  private LinearLayout rootLayout;
  private FrameLayout webContainer;
  private View loadingView;
  /**
   * The progress bar, message view and WebView are toggled directly by ShowWebTask, and the
   * WebView is also driven by ShareWebClient.
   */
  ProgressBar progressBar;
  TextView messageView;
  WebView webView;
  /**
   * Request of the current login. It stays null until loadLoginPage gets a non-null argument, and
   * a later null argument leaves it unchanged. ShareWebClient reads request.platformId whenever
   * listener is set, so no page should load before this is set.
   */
  AuthRequest request;
  /**
   * Receives back, redirect and failure events; it may be null, and every caller checks it before
   * use.
   */
  ShareLoginCallback listener;
  /**
   * Set by a BACK key down, so that only an up which follows a down inside this window reports a
   * back press.
   */
  private boolean backPressed = false;
  /**
   * Marks that the redirect URL has already been reported, so ShareWebClient reports it at most
   * once per loadLoginPage, which resets it.
   */
  boolean redirected = false;
  /**
   * A single shared instance, so that removeCallbacks can cancel a reveal posted earlier.
   */
  Runnable showWebTask = new ShowWebTask(this);

  public ShareLoginView(Context context, WindowListener windowListener) {
    super(context, windowListener);
    initWindowStyle();
    initWindowFeatures();
    ResourceManager.getInstance().getResourceStrings();
    this.rootLayout = new LinearLayout(getContext());
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);

    ResourceManager.getInstance().getResourceStrings();
    FrameLayout title_layout = new FrameLayout(getContext());
    
    this.backButton = new Button(getContext());
    this.backButton.setOnClickListener(new BackClickListener(this));
    FrameLayout.LayoutParams back_button_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    back_button_params.leftMargin = (int)ResourceStrings.getDimension(R.dimen.share_login_topbar_backbutton_marginLeft);
    back_button_params.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
    title_layout.addView(this.backButton, back_button_params);
    
    this.titleView = new TextView(getContext());
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.share_login_topbar_title_text_size));
    this.titleView.setGravity(Gravity.CENTER);
    FrameLayout.LayoutParams title_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    title_params.gravity = Gravity.CENTER;
    title_layout.addView(this.titleView, title_params);
    this.topBar = title_layout;
    
    int topbar_heigh = (int)ResourceStrings.getDimension(R.dimen.share_login_topbar_height);
    LinearLayout.LayoutParams lpTopBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topbar_heigh);
    this.rootLayout.addView(this.topBar, lpTopBar);

    int divider_height = (int)ResourceStrings.getDimension(R.dimen.share_divider_hegiht);
    LinearLayout.LayoutParams params_div = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, divider_height);
    this.divider = new View(getContext());
    this.rootLayout.addView(this.divider, params_div);

    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    this.webContainer = new FrameLayout(getContext());
    this.rootLayout.addView(this.webContainer, layout);

    ResourceManager.getInstance().getResourceStrings();
    LinearLayout loadingLayout = new LinearLayout(getContext());
    loadingLayout.setOrientation(LinearLayout.VERTICAL);
    
    this.progressBar = new ProgressBar(getContext());
    LinearLayout.LayoutParams layoutProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    LinearLayout.LayoutParams progressParams = layoutProgress;
    progressParams.gravity = Gravity.CENTER_HORIZONTAL;
    loadingLayout.addView(this.progressBar, progressParams);
    
    this.messageView = new TextView(getContext());
    this.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
    this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.share_login_progress_text_size));
    // The message view starts with a text from the string table; showLoadError and showEmptyState
    // later replace it.
    String textTip = ResourceStrings.getString(1565);
    
    this.messageView.setText(textTip);
    LinearLayout.LayoutParams layoutMessage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    LinearLayout.LayoutParams messageParams = layoutMessage;
    messageParams.gravity = Gravity.CENTER_HORIZONTAL;
    loadingLayout.addView(this.messageView, messageParams);
    this.loadingView = loadingLayout;
    
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    // The loading view is added first, so the WebView added after it draws on top in this
    // FrameLayout once it becomes visible.
    this.webContainer.addView(this.loadingView, params);

    this.webView = new WebView(getContext());
    this.webView.setVerticalScrollBarEnabled(true);
    this.webView.setHorizontalScrollBarEnabled(false);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.setWebViewClient(new ShareWebClient(this));
    
    FrameLayout.LayoutParams mParamsWeb = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    // INVISIBLE rather than GONE keeps the WebView measured at full size while it loads behind the
    // spinner.
    this.webView.setVisibility(View.INVISIBLE);
    this.webContainer.addView(this.webView, mParamsWeb);
    
    contentContainer.addView(this.rootLayout, createContentLayoutParams()); 
    // Runs last because it sets colors on every view created above.
    applyTheme();
  }

  /**
   * Colors are looked up by theme key, so running this again from onThemeChange recolors the
   * existing views in place.
   */
  private void applyTheme() {
    ResourceStrings theme = ResourceManager.getInstance().getResourceStrings();
    
    this.rootLayout.setBackgroundColor(ResourceStrings.getColor("share_login_bg_color"));
    
    this.topBar.setBackgroundColor(ResourceStrings.getColor("share_login_topbar_bg_color"));
    
    this.titleView.setTextColor(ResourceStrings.getColor("share_login_topbar_text_color"));

    this.backButton.setBackgroundDrawable(theme.getDrawable("share_login_back_button.xml"));

    this.messageView.setTextColor(ResourceStrings.getColor("share_login_login_text_color"));
    this.divider.setBackgroundColor(ResourceStrings.getColor("share_edit_divider_color"));
  }

  @Override
  protected final void onThemeChange()
  {
    super.onThemeChange();
    applyTheme();
  }

  public final void addToWindow() {
    WindowHelper.addWindow(mContext, this);
  }

  /**
   * A null request shows the empty state and returns before the stored request, title or
   * redirected flag are touched.
   */
  public final void loadLoginPage(AuthRequest request) {
    if (request == null) {
      showEmptyState();
      return;
    }
  
    // Reset so that the redirect of this new request can be reported once.
    this.redirected = false;
    ResourceManager.getInstance().getResourceStrings();
    this.request = request;
    
    int TitleId = PlatformConfig.toMessageCode(request.platformId);
    // The title is a fixed prefix string followed by the platform name, whose string id
    // PlatformConfig derives from platformId.
    this.titleView.setText(ResourceStrings.getString(1592) + ResourceStrings.getString(TitleId));
    
    this.progressBar.setVisibility(View.VISIBLE);
    this.webView.setVisibility(View.INVISIBLE);
    try
    {
      // Only a synchronous throw lands in the catch; network and SSL failures arrive later through
      // ShareWebClient.
      this.webView.loadUrl(request.authUrl);
    } catch (Exception e) {
      showLoadError();
    }
  }

  /**
   * Used for a throwing loadUrl and for network or SSL errors. It replaces the spinner and WebView
   * with the message view showing error text.
   */
  final void showLoadError()
  {
    ResourceManager.getInstance().getResourceStrings();
    this.webView.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.GONE);
    this.messageView.setVisibility(View.VISIBLE);
    
    this.messageView.setText(ResourceStrings.getString(1566));
  }

  /**
   * Same layout as showLoadError with a different text; used for a null request and when no
   * PlatformConfig is found for the platform.
   */
  public final void showEmptyState() {
    ResourceManager.getInstance().getResourceStrings();
    this.webView.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.GONE);
    this.messageView.setVisibility(View.VISIBLE);
    this.messageView.setText(ResourceStrings.getString(1567));
  }

  /**
   * Called at each page start, so a reveal posted when an earlier page finished cannot uncover the
   * WebView while the next page loads.
   */
  final void cancelDelayedShow() {
    removeCallbacks(this.showWebTask);
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    // Whether or not the listener is called, the event always continues to super.
    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
    {
      this.backPressed = true;
    }

    // The flag is cleared here, so one press yields one callback; request may still be null if no
    // login page has been loaded.
    if ((this.backPressed) && (event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK))
    {
      this.backPressed = false;

      if (this.listener != null) {
        this.listener.onBackPressed(this.request);
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * drawState, inherited from BaseWindow, is set to 1 at the start of draw, and dispatchDraw,
   * onMeasure and onLayout below do the same before deferring to the superclass.
   */
  @Override
  public final void draw(Canvas canvas) {
    this.drawState = 1;
    super.draw(canvas);
  }

  @Override
  protected final void dispatchDraw(Canvas canvas) {
    this.drawState = 1;
    super.dispatchDraw(canvas);
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    this.drawState = 1;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected final void onLayout(boolean changed, int l, int t, int r, int b) {
    this.drawState = 1;
    super.onLayout(changed, l, t, r, b);
  }
}
