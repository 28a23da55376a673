package com.uc.browser.webwindow;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.IconCache;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.MelvaLor.webkit.MoveCursorArgs;
import com.MelvaLor.webkit.WebView;
import com.uc.addon.engine.AddonInfo2;
import com.uc.browser.adblock.BlockedUrlRecorder;
import com.uc.browser.guide.BubbleGuideInfo;
import com.uc.browser.intent.IntentLoadRequest;
import com.uc.browser.mediaplayer.ControlAction;
import com.uc.browser.mediaplayer.MediaPlayerPresenter;
import com.uc.browser.ac.settings2.ReadModeGuideDialog;
import com.uc.browser.popup.BaseActivityDialog;
import com.uc.browser.webwindow.panel.ToolbarPanel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseWindow;
import com.uc.framework.DeviceManager;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileIconLoader;
import com.uc.util.reflect.ReflectionHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.ToggleButton;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.DialogBuilder;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.scroll.HorizonScroller;
import com.uc.widget.state.StateChangeListener;
import com.uc.widget.titlebar.AddressBarInterface;
import com.uc.widget.titlebar.QuickButtonView;
import com.uc.widget.titlebar.TitleBarAnimator;
import com.uc.widget.titlebar.TitleBarIndicator;
import com.uc.widget.toast.ToastManager;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reacts to web window callbacks by posting dispatcher messages, showing banners, bubbles and
 * dialogs on the active window, and applying read mode settings.
 */
public final class WebWindowController2 extends AbstractWindow implements WebWindowListener, WebWindowView, StateChangeListener {
   /**
    * Static, so it holds across every instance in the process, unlike the persisted flag checked
    * alongside it.
    */
   private static boolean promptShown;
   public static final int ID_SHARED_BANNER = ViewUtils.nextId();
   private static final int ID_CONFIRM_DIALOG = ViewUtils.nextId();
   private static final int ID_ADBLOCK_BANNER = ViewUtils.nextId();
   private RatingPrompt mPageInfo;
   private ToolbarPanel mDownloadPanel;
   private WebWindowActions mPreloadController;
   private Runnable mPendingAction;
   private List mPendingItems;
   private boolean mEnabled = true;
   private IntentLoadRequest mHostCallback = null;
   private boolean mAllowZoom = false;
   private WebWindowList windowStore = null;
   private boolean initialized = false;
   private boolean isActive = false;
   HashMap mExtras2 = new HashMap<>();
   Map mExtras = new HashMap<>();
   private boolean isReady = false;
   private boolean isPaused = false;
   private final int mContextId;
   String lastUrl;
   private BlockedUrlRecorder mHistoryHelper;
   private NewTaskAnimView mCardController;

   /**
    * Flips the smart reader setting. On enabling, the guide dialog shows only on the
    * non-international version and only while the flag is unset. The flag is set on every call,
    * including a disabling one, so the dialog appears at most once.
    */
   private static void toggleSmartReader() {
      if (SettingModel.getBooleanValueByKey("EnableSmartReader", false)) {
         SettingModel.setValueByKey("EnableSmartReader", "0");
         ToastManager toastManager = ToastManager.getInstance();
         ResourceManager.getInstance().getResources();
         toastManager.show((byte)0, ResourceStrings.getString(615), 0);
      } else {
         SettingModel.setValueByKey("EnableSmartReader", "1");
         WebWindow window = getActiveWindow();
         if (window != null) {
            window.prepareReadMode();
         }

         if (!SettingModel.isInternationalVersion() && !SettingFlags.getFlag("05486df05d7f759226069f75190ef91d")) {
            (new ReadModeGuideDialog(mContext)).show();
         } else {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().getResources();
            toastManager.show((byte)0, ResourceStrings.getString(616), 0);
         }

         StatsModel.addCustomStats("plugin_read");
      }

      SettingFlags.setFlag("05486df05d7f759226069f75190ef91d", true);
   }

   private static void applyPreloadReadMode() {
      ArrayList windows = getAllWindows();

      for(int i = 0; i < windows.size(); ++i) {
         // The setting is read again for each window. "1" prepares read mode and enables preread;
         // any other value, null included, disables it.
         if ("1".equals(SettingModel.getValueByKey("EnablePreloadReadMode"))) {
            ((WebWindow)windows.get(i)).prepareReadMode();
            ((WebWindow)windows.get(i)).setPreReadEnabled(true);
         } else {
            ((WebWindow)windows.get(i)).setPreReadEnabled(false);
         }
      }

   }

   public static void postWebEvent(MoveCursorArgs args) {
      Message message = new Message();
      message.what = 1064;
      message.obj = args;
      MessageDispatcher.sendMessageDelayed(message, 0L);
   }

   /**
    * Null or empty text is ignored. Otherwise the text goes to both the system clipboard and the
    * app's clipboard history.
    */
   public static void copyToClipboard(String text) {
      if (text != null && !text.equals("")) {
         SystemUtil.copyToSystemClipboard(text);
         ClipboardModel.getInstance().addClipboardData(text);
      }

   }

   public static void postSimpleEvent() {
      MessageDispatcher.sendMessageDelayed(1065, 0L);
   }

   private void refreshCurrentView() {
      WebWindow window = getActiveWindow();
      this.trackViewAddon(window, window.getWebView(), (String)null);
   }

   /**
    * When the window is the active one and not about to detach, shows a banner counting the URLs
    * recorded for the view plus url. Otherwise url is only recorded against the view for a later
    * call. A null window or view does nothing.
    */
   final void trackViewAddon(WebWindow window, View view, String url) {
      if (window != null && view != null) {
         if (getActiveWindow() == window && !window.pendingDetach) {
            ArrayList urls = this.mHistoryHelper.getBlockedUrls(view);
            if (urls == null) {
               urls = new ArrayList();
            }

            if (!StringUtils.isEmpty(url)) {
               urls.add(url);
            }

            if (urls != null && urls.size() != 0) {
               StatsModel.addAddonSpacStat("adb", "2");
               ResourceManager.getInstance().getResources();
               String count = "" + urls.size();
               // "#count#" is replaced by the total. For example, two recorded URLs plus a
               // non-empty url give "3".
               String title = ResourceStrings.getString(1275).replaceAll("#count#", count);
               String buttonText = ResourceStrings.getString(1276);
               DialogBuilder builder = getActiveWindow().obtainBannerBuilder(ID_ADBLOCK_BANNER);
               builder.title = title;
               builder.buttonText = buttonText;
               builder.listener = new AddonCleanupListener(this, urls);
               Dialog2 banner = builder.build();
               if (banner != null) {
                  WebWindow activeWindow = getActiveWindow();
                  if (activeWindow != null) {
                     activeWindow.addFreeMenuItem(banner);
                  }
               }
            }
         } else {
            BlockedUrlRecorder recorder = this.mHistoryHelper;
            if (!StringUtils.isEmpty(url)) {
               // Cleared references are collected here and removed only after the loop, because
               // removing from the map while iterating its key set would throw
               // ConcurrentModificationException.
               ArrayList<WeakReference> staleReferences = new ArrayList<>();
               boolean found = false;
               // Keys are WeakReference objects, which compare by identity, so a second reference
               // to the same view would be a different key. The map is therefore scanned by
               // referent instead of looked up with get().
               for (WeakReference reference : (Set<WeakReference>) recorder.blockedUrls.keySet()) {
                  View trackedView = (View) reference.get();
                  if (trackedView == null) {
                     staleReferences.add(reference);
                     continue;
                  }

                  if (trackedView == view) {
                     found = true;
                     ((ArrayList) recorder.blockedUrls.get(reference)).add(url);
                  }
               }

               if (!found) {
                  ArrayList newUrls = new ArrayList();
                  newUrls.add(url);
                  // The view is held weakly so the record does not keep a discarded view alive.
                  // Its entry is purged on a later call once the reference is cleared.
                  WeakReference reference = new WeakReference(view);
                  recorder.blockedUrls.put(reference, newUrls);
               }

               if (staleReferences.size() > 0) {
                  for (WeakReference reference : staleReferences) {
                     recorder.blockedUrls.remove(reference);
                  }
               }
            }
         }

      }
   }

   @Override
   public final void goBack() {
      MessageDispatcher.sendMessageDelayed(1390, 0L);
   }

   @Override
   public final void goForward() {
      MessageDispatcher.sendMessageDelayed(1399, 0L);
   }

   private void showDownloadResult(Bundle bundle) {
      DialogBuilder builder = getActiveWindow().obtainBannerBuilder(ID_CONFIRM_DIALOG);
      // Nothing is shown if there is no builder or no bundle.
      if (builder != null && bundle != null) {
         boolean success = bundle.getBoolean("bundle_key_is_success");
         String actionText = bundle.getString("bundle_key_action_text");
         String fileName = bundle.getString("bundle_key_filename_text");
         String tips = bundle.getString("bundle_key_tips_text");
         byte type = bundle.getByte("bundle_key_type");
         String filePath = bundle.getString("bundle_key_file_path");
         Drawable icon;
         // Type 1 is treated as a package file. Its own icon is tried first, with the generic file
         // icon as fallback, and only then is the theme applied. The stats keys record which icon
         // was used.
         if (type == 1) {
            StatsModel.addCustomStats("dl_apk_1");
            icon = FileIconLoader.getApkIcon(mContext, filePath);
            if (icon == null) {
               icon = FileIconLoader.getFileIcon(filePath);
               StatsModel.addCustomStats("dl_apk_3");
            } else {
               StatsModel.addCustomStats("dl_apk_2");
            }

            ResourceManager.getInstance().getResources().applyTheme(icon);
         } else {
            icon = FileIconLoader.getFileIcon(filePath);
         }

         // A null icon leaves the builder's icon as it was.
         if (icon != null) {
            builder.icon = icon;
         }

         builder.title = fileName;
         builder.ellipsize = TextUtils.TruncateAt.MIDDLE;
         builder.tips = tips;
         builder.buttonText = actionText;
         builder.listener = new DownloadResultListener(this, success, type, bundle);
         Dialog2 banner = builder.build();
         if (banner != null) {
            getActiveWindow().addFreeMenuItem(banner);
            // Counted only once the banner is built for a successful type 1 download.
            if (success && type == 1) {
               StatsModel.addCustomStats("kninstl_03");
            }
         }

      }
   }

   /**
    * Visibility 0 is View.VISIBLE.
    */
   private static boolean isReadWindowVisible() {
      return getActiveWindow().getVisibility() == 0;
   }

   public static void postTimedEvent(long delay) {
      MessageDispatcher.sendMessageDelayed(1496, delay);
   }

   public static void postStringEvent(String text, int arg) {
      Message message = new Message();
      message.what = 1405;
      message.arg1 = arg;
      message.obj = text;
      MessageDispatcher.sendMessageDelayed(message, 0L);
   }

   @Override
   public final void onStop() {
      // Reports shown or hidden only on full-screen capable devices. A RefreshWebView whose
      // pageDirty is nonzero reports nothing; any other current window or view reports hidden.
      if (SystemUtil.isFullScreenCapable()) {
         BaseWindow currentWindow = getCurrentWindow();
         if (currentWindow != null && currentWindow instanceof WebWindow) {
            View view = (WebView)((WebWindow)currentWindow).getWebView();
            if (view != null && view instanceof RefreshWebView) {
               if (((RefreshWebView)view).pageDirty == 0) {
                  // The web view counts as shown only if it and every parent are visible
                  boolean visible;
                  if (view == null) {
                     visible = false;
                  } else {
                     visible = view.getVisibility() == 0;
                     if (visible) {
                        // The walk stops at the first parent that is not a ViewGroup, so only the
                        // view hierarchy is checked. Visibility 0 is View.VISIBLE.
                        for(ViewParent parent = view.getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
                           visible = ((ViewGroup)parent).getVisibility() == 0;
                           if (!visible) {
                              break;
                           }
                        }
                     }
                  }

                  if (visible) {
                     mWindowMgr.onWebViewShown();
                  } else {
                     mWindowMgr.onWebViewHidden();
                  }
               }
            } else {
               mWindowMgr.onWebViewHidden();
            }
         } else {
            mWindowMgr.onWebViewHidden();
         }
      }

   }

   @Override
   public final void onReset() {
      boolean reachedBottom = false;
      // Runs at most once per instance, on the international version only, and only while the
      // instruction counter is below 3.
      if (!this.initialized && SettingModel.isInternationalVersion() && SettingFlags.getCounter("counter_show_preload_read_mode_instruction") < 3) {
         int prereadOptions = 0;
         int preloadEnabled;
         try {
            // If either value fails to parse, preloadEnabled becomes 0, so the AND below is 0 and
            // these settings do not block the tip.
            prereadOptions = Integer.parseInt(SettingModel.getValueByKey("PrereadOptions"));
            preloadEnabled = Integer.parseInt(SettingModel.getValueByKey("EnablePreloadReadMode"));
         } catch (Exception e) {
            preloadEnabled = 0;
         }

         // The two settings are combined bitwise. Options 2 with enabled 1 give 0, so the tip can
         // still show; only a set bit they share suppresses it. The host is suffixed with "&*" for
         // the read mode list lookup, which must return 0.
         if ((preloadEnabled & prereadOptions) == 0
               && AccessControlMgr.isDomainAndKeywordInReadModeWhiteList(URLUtil.getHostFromUrl(getUrlText()) + "&*") == 0) {
            BaseWindow currentWindow = getCurrentWindow();
            if (currentWindow != null && currentWindow instanceof WebWindow) {
               WebView view = (WebView)((WebWindow)currentWindow).getWebView();
               if (view != null && view instanceof RefreshWebView) {
                  int titleBarHeight = ((WebWindow)currentWindow).titleBar != null ? ((WebWindow)currentWindow).titleBar.getMeasuredHeight() : 0;
                  // Content height is scaled to on-screen pixels before comparing. Example:
                  // content 1000 at scale 1.5 is 1500. View height 800, scroll 600 and title bar
                  // 120 add to 1520, which exceeds 1500, so the bottom counts as reached.
                  float contentHeight = view.getContentHeight() * view.getScale();
                  int scrollY = view.getScrollY();
                  if (contentHeight < view.getHeight() + scrollY + titleBarHeight) {
                     reachedBottom = true;
                  }
               }
            }

            if (reachedBottom) {
               // Set only when the tip is actually shown, so later resets keep checking until it
               // is. The counter caps the tip at three showings across runs.
               this.initialized = true;
               this.getPreloadController().showTip(PreloadTipType.READ_MODE_INSTRUCTION);
               SettingFlags.increase("counter_show_preload_read_mode_instruction");
            }
         }
      }

   }

   @Override
   public final void postEvent1465() {
      MessageDispatcher.sendMessageDelayed(1465, 0L);
   }

   @Override
   public final void onFootmarkCleared() {
      this.togglePrivateMode();
      if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
         StatsModel.addCustomStats("tzh_3");
      }

   }

   private static void updateTitleBarAnimation(boolean animate, boolean shown) {
      WebWindow window = getActiveWindow();
      if (window != null) {
         window.toolbarState.animate = shown;
         AddressBarInterface addressBar = window.titleBar.getAddressBar();
         boolean useAnimation;
         if (!SettingModel.getBooleanValueByKey("AnimationIsOpen", false)) {
            useAnimation = false;
         } else {
            useAnimation = animate;
         }

         TitleBarAnimator animator = addressBar.animator;
         TitleBarAnimator.forceUpdate = true;
         animator.reset();
         if (shown) {
            if (useAnimation) {
               ((TitleBarIndicator)animator.indicator).setReversed(false);
               animator.indicator.play();
            } else {
               ((TitleBarIndicator)animator.indicator).setReversed(true);
               animator.indicator.finish();
            }
         } else if (useAnimation) {
            ((TitleBarIndicator)animator.indicator).setReversed(true);
            animator.indicator.play();
         } else {
            ((TitleBarIndicator)animator.indicator).setReversed(false);
            animator.indicator.finish();
         }

         QuickButtonView quickButtons = window.getSearchBarView();
         if (quickButtons != null) {
            quickButtons.updateAnimation(animate, shown);
         }
      }

   }

   private void showAddonBubble(String addonId, int stringId) {
      // Shown only when a WebWindow is on top, this controller is active and the addon and its
      // info exist.
      if (mWindowMgr.getTopWindow() instanceof WebWindow && this.isActive) {
         ResourceManager.getInstance().getResources();
         AddonInfo2 addon = AddonManager.getInstance().getAddon(addonId);
         if (addon != null && addon.getInfo() != null) {
            String name = addon.getInfo().name;
            // A positive stringId selects that string. Zero or less uses the addon name followed
            // by a shared suffix string.
            String text = stringId > 0 ? ResourceStrings.getString(stringId) : name + " " + ResourceStrings.getString(405);
            BubbleGuideInfo bubble = createBubbleParams();
            bubble.text = text;
            showBubble(bubble);
         }
      }

   }

   /**
    * The task is always stored. It runs at once and is cleared only while active; otherwise it
    * waits. A later call replaces an earlier pending task, so only the latest bubble is kept.
    */
   final void runOrDeferAction(String addonId, int stringId) {
      this.mPendingAction = new ShowBubbleTask(this, addonId, stringId);
      if (this.isActive) {
         this.mPendingAction.run();
         this.mPendingAction = null;
      }

   }

   /**
    * Anchors the bubble at the right edge of the active window, just below the address bar
    * content, or below the whole title bar on large screens.
    */
   static BubbleGuideInfo createBubbleParams() {
      BubbleGuideInfo bubble = new BubbleGuideInfo();
      ResourceManager.getInstance().getResources();
      bubble.showArrow = true;
      bubble.style = 1;
      bubble.width = (int)ResourceStrings.getDimension(R.dimen.bubble_commond_default_width);
      Rect bounds = getActiveWindow().titleBar.getAddressBar().getContentBounds();
      if (ViewUtils.isLargeScreen) {
         bounds.top = getActiveWindow().titleBar.getTop();
         bounds.bottom = bounds.top + getActiveWindow().getTitleBarHeight();
      }

      int right = getActiveWindow().getRight();
      int top = (int)(bounds.bottom + ResourceStrings.getDimension(R.dimen.bubble_commond_topgap));
      bubble.anchor = new Point(right, top);
      bubble.arrowPosition = 0.875F;
      return bubble;
   }

   /**
    * Created on first use and reused afterwards.
    */
   final WebWindowActions getPreloadController() {
      if (this.mPreloadController == null) {
         this.mPreloadController = new WebWindowActions(mContext, this);
      }

      return this.mPreloadController;
   }

   public final void showNetworkToggleDialog() {
      DialogBuilder2 dialog = DialogBuilder2.create(mContext);
      ToggleButton wifiButton = new ToggleButton(mContext);
      ToggleButton networkButton = new ToggleButton(mContext);
      ImageView divider = new ImageView(mContext);
      divider.setScaleType(ImageView.ScaleType.FIT_XY);
      ResourceStrings res = ResourceManager.getInstance().getResources();
      Resources resources = mContext.getResources();
      wifiButton.setPadding(0, (int)resources.getDimension(R.dimen.toggle_button_paddingtop), 0, (int)resources.getDimension(R.dimen.toggle_button_paddingBottom));
      networkButton.setPadding(0, (int)resources.getDimension(R.dimen.toggle_button_paddingtop), 0, (int)resources.getDimension(R.dimen.toggle_button_paddingBottom));
      AnimationDrawable wifiAnimation = new AnimationDrawable();
      // Four frames of 500 ms make a 2 second cycle, which repeats because one-shot is off. The
      // button shows a static image until the animation is used.
      wifiAnimation.addFrame(res.getDrawable("wifi_off.png"), 500);
      wifiAnimation.addFrame(res.getDrawable("Wifi_1.png"), 500);
      wifiAnimation.addFrame(res.getDrawable("Wifi_2.png"), 500);
      wifiAnimation.addFrame(res.getDrawable("Wifi_3.png"), 500);
      wifiAnimation.setOneShot(false);
      wifiButton.toggleView.setBackgroundDrawable(res.getDrawable("wifi_off.png"));
      wifiButton.setChecked(false);
      wifiButton.setLabel(ResourceStrings.getString(1425));
      wifiButton.setOnTouchListener(new WifiToggleTouchListener(this, wifiButton, wifiAnimation, dialog, res));
      AnimationDrawable networkAnimation = new AnimationDrawable();
      networkAnimation.addFrame(res.getDrawable("network_1.png"), 500);
      networkAnimation.addFrame(res.getDrawable("network_2.png"), 500);
      networkAnimation.addFrame(res.getDrawable("network_3.png"), 500);
      networkAnimation.addFrame(res.getDrawable("network_on.png"), 500);
      networkAnimation.setOneShot(false);
      networkButton.toggleView.setBackgroundDrawable(res.getDrawable("network_off.png"));
      networkButton.setChecked(false);
      networkButton.setLabel(ResourceStrings.getString(1427));
      networkButton.setOnTouchListener(new NetworkToggleTouchListener(this, networkButton, networkAnimation, dialog, res));
      divider.setImageDrawable(res.getDrawable("divid_line.png"));
      dialog.addTitle(DialogItemType.HEADER, ResourceStrings.getString(1428), false);
      dialog.addSpace();
      dialog.addMessage((CharSequence)ResourceStrings.getString(1426));
      // 17 is Gravity.CENTER, which is CENTER_HORIZONTAL 1 plus CENTER_VERTICAL 16.
      dialog.setContentGravity(17);
      dialog.addContentView(wifiButton);
      dialog.addContentView(divider);
      dialog.addContentView(networkButton);
      dialog.addSpace();
      dialog.addCancelButton(ResourceStrings.getString(262));
      dialog.show();
      // The params are read after show() and cast to LinearLayout params. Width 0 with weight 1
      // makes the two buttons split the free width evenly. The divider is 2 pixels wide, and a
      // height of -1 is MATCH_PARENT.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)wifiButton.getLayoutParams();
      params.width = 0;
      params.weight = 1.0F;
      params = (LinearLayout.LayoutParams)networkButton.getLayoutParams();
      params.width = 0;
      params.weight = 1.0F;
      params = (LinearLayout.LayoutParams)divider.getLayoutParams();
      params.width = 2;
      params.height = -1;
      params.topMargin = (int)resources.getDimension(R.dimen.toggle_devide_margin_top);
      // The cancel and dismiss listeners both receive both animations, so either way of closing
      // reaches them.
      dialog.setOnCancelListener(new WifiToggleCancelListener(this, wifiAnimation, networkAnimation));
      dialog.onDismissListener = new NetworkToggleDismissListener(this, wifiAnimation, networkAnimation);
   }

   private void showShareDialog() {
      StatsModel.addCustomStats("popup_bg_share_01");
      ResourceManager.getInstance().getResources();
      BaseActivityDialog shareDialog = BaseActivityDialog.create(mContext, ResourceStrings.getString(2181));
      shareDialog.setTitle((CharSequence)ResourceStrings.getString(2182));
      shareDialog.setButtons(ResourceStrings.getString(2184), ResourceStrings.getString(2183));
      shareDialog.dialog.highlightedButtonId = DialogBuilder2.positiveButtonId;
      shareDialog.setListener(new ShareMenuListener(this));
      shareDialog.show();
   }

   @Override
   public final void checkIconCache() {
      // The menu is closed only when the icon cache is empty. The sync message is sent in every
      // case, after that.
      if (IconCache.getInstance().getIconSize() == 0) {
         WebWindow window = getActiveWindow();
         if (window != null && window.webController != null) {
            window.webController.onMenuClosed();
         }
      }

      this.sendMessageSync(1578);
   }

   @Override
   public final void dismissActiveFreeMenuItem() {
      getActiveWindow().dismissFreeMenuItem();
   }

   /**
    * Returns the number of windows not showing the home page, not a scroll offset.
    */
   @Override
   public final int getScrollX() {
      int count = 0;
      for (WebWindow window : (ArrayList<WebWindow>) getAllWindows()) {
         if (!window.isHomePage()) {
            count++;
         }
      }

      return count;
   }

   /**
    * Created on first use, so callers never receive null.
    */
   final List getPendingItems() {
      if (this.mPendingItems == null) {
         this.mPendingItems = new ArrayList();
      }

      return this.mPendingItems;
   }

   @Override
   public final void setBookmarked(boolean bookmarked) {
      MediaPlayerPresenter presenter = getMediaPlayerPresenter();
      // Only an unbookmark pauses playback; bookmarking leaves playback untouched.
      if (presenter != null && !bookmarked) {
         presenter.control(ControlAction.PAUSE, null);
      }

   }

   @Override
   public final void showTabs() {
      MessageDispatcher.sendMessageDelayed(1151, 100L);
   }

   private static void dispatchByUrl(String title, String url, int windowId) {
      // Forwarded only when both are non-empty and url equals the current URL text.
      if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url) && url.equals(getUrlText())) {
         forwardToWindow(title, windowId);
      }
   }

   private static void forwardToWindow(String title, int windowId) {
      if (!StringUtils.isEmpty(title)) {
         WebWindow target = null;
         // -1 selects the active window. Any other id picks the first window whose
         // getHomeSecurityLevel matches it. With no match, the title is dropped.
         if (windowId == -1) {
            target = getActiveWindow();
         } else if (windowId != -1) {
            Iterator iterator = getAllWindows().iterator();

            while(iterator.hasNext()) {
               WebWindow window = (WebWindow)iterator.next();
               if (window.getHomeSecurityLevel() == windowId) {
                  target = window;
                  break;
               }
            }
         }

         if (target != null) {
            WebWindowController controller = target.webController;
            if (controller != null) {
               controller.setPageTitle(title);
            }
         }
      }

   }

   @Override
   public final void captureThumbnail(String key, ImageCaptureCallback callback) {
      // Callbacks are grouped per key, so repeated requests for one key accumulate in order.
      List callbacks = (List)this.mExtras.get(key);
      if (callbacks == null) {
         callbacks = new ArrayList();
         this.mExtras.put(key, callbacks);
      }

      callbacks.add(callback);
   }

   @Override
   public final void detachWindow(WebWindow window) {
      Message message = new Message();
      message.what = 1318;
      message.obj = window;
      this.sendMessage(message);
   }

   private static boolean isScrolledWithPanel() {
      WebWindow window = getActiveWindow();
      View view;
      boolean scrolled;
      if (window != null && !window.isHomePage() && (view = window.getWebView()) instanceof RefreshWebView) {
         scrolled = view.getScrollY() > 0;
      } else {
         scrolled = false;
      }

      // True only when the active non-home window's RefreshWebView is scrolled down and panel 0 is
      // showing.
      return scrolled && mPanelManager.isPanelShowing(0);
   }

   @Override
   public final void showMenu() {
      try {
         // Any Throwable from sending is swallowed, so a failed menu request is dropped silently.
         this.sendMessage(1102);
      } catch (Throwable e) {
      }

   }

   @Override
   public final void setTabIndex(int index) {
      // The prompt appears at most once. The persisted flag covers later runs and promptShown
      // covers this process. Both are set even when there is no active window, so a missed prompt
      // is not retried.
      if (index == HorizonScroller.SCREEN_WEB && !SettingFlags.getFlag("808631FB9BD324FB6F546C4B182E83D9") && !promptShown) {
         ResourceManager.getInstance().getResources();
         String title = ResourceStrings.getString(882);
         // A fresh id per prompt lets the listener refer to this banner.
         int bannerId = ViewUtils.nextId();
         WebWindow window = getActiveWindow();
         if (window != null) {
            DialogBuilder builder = window.obtainBannerBuilder(bannerId);
            ResourceManager.getInstance().getResources();
            builder.title = title;
            builder.buttonText = ResourceStrings.getString(884);
            builder.secondButtonText = ResourceStrings.getString(885);
            builder.listener = new RequestDialogListener(this, bannerId);
            Dialog2 banner = builder.build();
            if (banner != null) {
               window.addFreeMenuItem(banner);
            }
         }

         SettingFlags.setFlag("808631FB9BD324FB6F546C4B182E83D9", true);
         promptShown = true;
      }

   }

   @Override
   public final void clearCache() {
      if (!SystemUtil.isLegacyDevice()) {
         DeviceManager deviceManager = mDeviceMgr;
         if (DeviceManager.supportsSystemUiFlags) {
            Window window = deviceManager.activity.getWindow();
            if (window != null) {
               View decorView = window.getDecorView();
               try {
                  // 3846 is 0xF06, the sum of the View SYSTEM_UI_FLAG values HIDE_NAVIGATION 2,
                  // FULLSCREEN 4, LAYOUT_STABLE 0x100, LAYOUT_HIDE_NAVIGATION 0x200,
                  // LAYOUT_FULLSCREEN 0x400 and IMMERSIVE_STICKY 0x800.
                  ReflectionHelper.invoke(decorView, "setSystemUiVisibility", new Class[]{int.class},
                        new Object[]{Integer.valueOf(3846)});
               } catch (Exception e) {
                  // setSystemUiVisibility may be unavailable on this device
               }
            }
         }
      }

   }
}
