/*
 * Builds and drives a video player's on-screen controls. A FrameLayout stacks, in order, an
 * inflated control layout, an error tip, a loading panel, an overlay and a top layer with the
 * unlock and big play buttons; quality and more menus, an episode panel and a guide are added
 * above these when needed. Player state is read from a MediaStateProvider, while user actions and
 * extra data pass through an ItemStore callback via onAction and getItem. show and hide fade or
 * toggle the control layout, and their direct paths end in onControllerShown or
 * onControllerHidden, which set the big play button, the episode panel and the unlock button to
 * match. updateLayoutForScreenMode resizes and swaps parts between full screen and normal mode. In
 * full screen, notifyPanelShown and notifyAllPanelsHidden tell the callback whether any
 * controller, episode panel or guide is on screen.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.androidaddon.AddonEventListener;
import com.uc.browser.IField;
import com.uc.browser.guide.BubblePanel;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.DrawableUtil;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.TabSwitchListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VideoControllerView extends FrameLayout implements AddonEventListener, DramaSelectListener, TabSwitchListener {
    /**
     * Inner list of the open quality menu, or null when none is open. While it is set, hide does
     * nothing, and hidePopupPanels reaches the full-size menu root two parents above it.
     */
    View qualityMenu;
    /**
     * Full-size root of the open more menu, or null. Unlike qualityMenu it holds the root itself,
     * so dismissMoreMenu can remove it directly; while set, hide does nothing.
     */
    View moreMenu;
    private LinearLayout errorTipsLayout;
    private View errorIconView;
    private TextView errorTextView;
    private FrameLayout overlayView;
    private View unlockButton;
    private BubblePanel guidePanel;
    /**
     * Set when show starts and cleared in onControllerShown. While set, notifyAllPanelsHidden
     * stays quiet, so a show that has begun but not finished is not reported as all panels hidden.
     */
    private boolean showPending;
    /**
     * Inflated control layout and the first, bottom-most child. Its parent and visibility are what
     * isControllerShowing reads, and show and hide act on it.
     */
    @IField("mPlayerView")
    private View mPlayerView = null;
    private View controllerTop = null;
    private View controllerBottom = null;
    View centerArea = null;
    View playNextArea = null;
    private LoadingView loadingView = null;
    private ImageButton bigPlayButton = null;
    ImageButton pauseButton = null;
    private ImageButton shareButton = null;
    TextView currentTimeText = null;
    private ImageView batteryView = null;
    @IField("mFullScreenButton")
    private ImageView mFullScreenButton = null;
    Button downloadButton = null;
    Button favouriteButton = null;
    /**
     * Callback for actions (onAction) and data lookups (getItem). Many methods check it for null
     * first, but showFavouriteButton and the two panel notifiers use it directly whenever their
     * conditions hold.
     */
    ItemStore eventListener = null;
    private TextView playNextText = null;
    private Button playNextButton = null;
    View rightCenterArea = null;
    private Button dramaEnterButton = null;
    View rightCenterDivider = null;
    ImageView centerImage = null;
    TextView centerText = null;
    /**
     * When true, showBigPlay hides the big play button instead of offering it; a showing error tip
     * still wins, since showBigPlay then leaves the button untouched.
     */
    boolean bigPlayDisabled = false;
    /**
     * Player state read by most methods. The constructor already reaches it through
     * updatePlayButtonIcon and setLoadingSpeed, so the provider passed in must be non-null.
     */
    @IField("mDataSource")
    MediaStateProvider mDataSource;
    /**
     * Runs the delayed loading-panel changes posted by showLoadingDelayed.
     */
    Handler handler;
    View qualityContainer;
    TextView qualityTextView;
    /**
     * Top layer made in the constructor, with the unlock button at the left edge and the big play
     * button in the centre.
     */
    private FrameLayout lockContainer;
    private View shareButtonContainer;
    View moreButtonContainer;
    ImageButton moreButton;
    private TextView durationText;
    private TextView titleText;
    private ViewGroup dramaEnterContainer;
    /**
     * Cleared on each ACTION_UP in dispatchTouchEvent, at the end of the constructor and whenever
     * hide goes ahead.
     */
    protected boolean touchDown;
    boolean touchActive;

    /**
     * Shows the quality menu above the quality button, listing the available qualities.
     */
    static void showQualityMenu(VideoControllerView controller, Set set, VideoQuality current) {
        // Drives the divider logic: the first item gets no divider above it, and every later item
        // gets one.
        boolean first = true;
        // Nothing is shown unless the current quality is known and among the offered ones. For
        // example, set {high, normal} with current superHigh opens no menu.
        if (current != null && set != null && set.contains(current)) {
            // A LinkedHashMap keeps insertion order, so rows appear as super high, high, normal,
            // skipping any quality not in the set. Example: set {high, normal} with current high
            // gives two rows, high above normal, with one divider between them.
            Map<VideoQuality, String> map = new LinkedHashMap<>();
            if (set != null) {
                ResourceManager.getInstance().getCurrent();
                if (set.contains(VideoQuality.superHigh)) {
                    map.put(VideoQuality.superHigh, ResourceStrings.getString(2029));
                }
                if (set.contains(VideoQuality.high)) {
                    map.put(VideoQuality.high, ResourceStrings.getString(2028));
                }
                if (set.contains(VideoQuality.normal)) {
                    map.put(VideoQuality.normal, ResourceStrings.getString(2027));
                }
            }
            ResourceStrings resources = ResourceManager.getInstance().getCurrent();
            LinearLayout menuLayout = new LinearLayout(controller.getContext());
            menuLayout.setBackgroundDrawable(resources.getDrawable("video_quality_menu_bg.9.png"));
            menuLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout menuRoot = new FrameLayout(controller.getContext());
            // A tap on the full-size root outside a row goes to the dismiss listener, which is
            // given the menu list.
            menuRoot.setOnClickListener(new QualityMenuDismissListener(controller, menuLayout));
            for (VideoQuality quality : map.keySet()) {
                if (first) {
                    first = false;
                } else {
                    // Split line between two items
                    View divider = new View(controller.getContext());
                    divider.setBackgroundColor(ResourceStrings.getColor("video_player_controller_quality_menu_split_line_color"));
                    ResourceManager.getInstance().getCurrent();
                    int dividerHeight = (int) ResourceStrings.getDimension(R.dimen.video_sniff_list_view_divider_height);
                    menuLayout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight));
                }
                ResourceManager.getInstance().getCurrent();
                int horizontalMargin = (int) ResourceStrings.getDimension(R.dimen.media_quality_menu_text_left_or_right_margin);
                FrameLayout itemLayout = new FrameLayout(controller.getContext());
                itemLayout.setPadding(horizontalMargin, 0, horizontalMargin, 0);
                // Each row's click listener gets the root, the list and that row's quality, so the
                // choice and the removal are handled together.
                itemLayout.setOnClickListener(new RemoveOverlayClickListener(controller, menuRoot, menuLayout, quality));
                TextView itemText = new TextView(controller.getContext());
                itemText.setGravity(Gravity.CENTER);
                itemText.setText(map.get(quality));
                ResourceManager.getInstance().getCurrent();
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.media_quality_menu_text_size));
                // The current quality passes the selecting colour name for both arguments, so it
                // keeps that colour in every state. The other rows differ only in the second
                // argument.
                if (quality == current) {
                    itemText.setTextColor(ColorStateHelper.create("media_quality_menu_selecting_item_text_color",
                            "media_quality_menu_selecting_item_text_color"));
                } else {
                    itemText.setTextColor(ColorStateHelper.create("media_quality_menu_selecting_item_text_color",
                            "media_quality_menu_normal_item_text_color"));
                }
                itemLayout.addView(itemText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ResourceManager.getInstance().getCurrent();
                int itemHeight = (int) ResourceStrings.getDimension(R.dimen.media_quality_menu_item_height);
                menuLayout.addView(itemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight));
            }
            FrameLayout menuWrapper = new FrameLayout(controller.getContext());
            FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            menuParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            ResourceManager.getInstance().getCurrent();
            float bottomMargin = ResourceStrings.getDimension(R.dimen.media_quality_menu_bottom_margin);
            ResourceManager.getInstance().getCurrent();
            // Raising the menu by the bottom bar height plus its own margin puts it just above the
            // bottom bar.
            menuParams.bottomMargin = (int) (bottomMargin
                    + ResourceStrings.getDimension(R.dimen.media_controller_bottom_bar_height));
            menuWrapper.addView(menuLayout, menuParams);
            // Center the menu horizontally on the quality button
            int wrapperWidth = controller.qualityContainer.getWidth() * 2;
            // Width and centre come from the quality container's current on-screen layout, so the
            // menu only lands correctly once that container has been laid out and is visible.
            Rect rect = new Rect();
            controller.qualityContainer.getGlobalVisibleRect(rect);
            int left = rect.left;
            int centerX = (rect.right + left) / 2;
            // The wrapper is twice the button's width, and its left margin puts its middle on the
            // button's middle. The menu sits bottom-centred in it, so it appears
            // centred above the button. Example: a button spanning 600 to 700 gives width 200,
            // centre 650 and left margin 550, so the wrapper covers 550 to 750.
            FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams(wrapperWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            wrapperParams.gravity = Gravity.LEFT;
            wrapperParams.leftMargin = centerX - wrapperWidth / 2;
            menuRoot.addView(menuWrapper, wrapperParams);
            // Added last, the root covers the whole controller above every other child and catches
            // taps outside the menu.
            controller.addView(menuRoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Only with a callback is the list recorded in qualityMenu, auto-hide cancelled, the
            // controller shown and the right centre area hidden. onQualityMenuDismissed later
            // shows that area again.
            if (controller.eventListener != null) {
                controller.qualityMenu = menuLayout;
                controller.eventListener.onAction(ControlAction.CANCEL_AUTO_HIDE, null);
                controller.show();
                controller.hideRightCenterArea();
            }
        }
    }

    /**
     * Shows the more menu below the more button.
     */
    static void showMoreMenu(VideoControllerView controller) {
        FrameLayout menuRoot = new FrameLayout(controller.getContext());
        // Taps on the full-size root outside the single item go to this listener. The item gets
        // its own listener below.
        menuRoot.setOnClickListener(new PlayClickListener(controller));
        FrameLayout menuWrapper = new FrameLayout(controller.getContext());
        ResourceManager.getInstance().getCurrent();
        LinearLayout menuLayout = new LinearLayout(controller.getContext());
        TextView playWithText = new TextView(controller.getContext());
        playWithText.setText(ResourceStrings.getString(2045));
        playWithText.setGravity(Gravity.CENTER);
        playWithText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.media_controller_play_with_text_size));
        playWithText.setTextColor(ResourceStrings.getColor("media_quality_menu_normal_item_text_color"));
        playWithText.setBackgroundDrawable(MyVideoTextUtils.createPressedDrawable("video_more_menu_bg.9.png",
                "video_more_menu_pressing_bg.9.png"));
        // The only entry in this menu, with a pressed and a normal background from the two
        // nine-patch images.
        playWithText.setOnClickListener(new NextClickListener(controller));
        int padding = (int) ResourceStrings.getDimension(R.dimen.media_controller_play_with_text_left_or_right_padding);
        playWithText.setPadding(padding, 0, padding, 0);
        ResourceManager.getInstance().getCurrent();
        int itemHeight = (int) ResourceStrings.getDimension(R.dimen.media_more_menu_item_height);
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, itemHeight);
        itemParams.gravity = Gravity.CENTER_HORIZONTAL;
        menuLayout.addView(playWithText, itemParams);
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        menuParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        Rect rect = new Rect();
        controller.moreButtonContainer.getGlobalVisibleRect(rect);
        // The menu's top is the button's bottom edge plus a fixed margin, so it opens just below
        // the button.
        float top = rect.bottom;
        ResourceManager.getInstance().getCurrent();
        menuParams.topMargin = (int) (top
                + ResourceStrings.getDimension(R.dimen.media_controller_more_menu_top_margin));
        menuWrapper.addView(menuLayout, menuParams);
        // Center the menu horizontally on the more button, anchored to the right edge
        Rect buttonRect = new Rect();
        controller.moreButtonContainer.getGlobalVisibleRect(buttonRect);
        // The button position is in window coordinates, while the wrapper is right-aligned inside
        // the controller. The two match only when the controller's right edge sits at the screen
        // width.
        int screenWidth = DeviceInfo.screenWidth;
        int left = buttonRect.left;
        // The wrapper is right-aligned and reaches from the screen edge back past the
        // button's centre by the same distance again. Its middle is therefore the button's middle,
        // and the top-centred menu lands under the button. Example: screen width 1280
        // and a button spanning 1180 to 1260 give centre 1220 and width (1280 - 1220) * 2 = 120,
        // covering 1160 to 1280.
        int wrapperWidth = (screenWidth - (buttonRect.right + left) / 2) * 2;
        FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams(wrapperWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        wrapperParams.gravity = Gravity.RIGHT;
        menuRoot.addView(menuWrapper, wrapperParams);
        controller.addView(menuRoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // dismissMoreMenu later removes this root and clears the button's selected state set next.
        controller.moreMenu = menuRoot;
        controller.moreButton.setSelected(true);
        if (controller.eventListener != null) {
            controller.eventListener.onAction(ControlAction.CANCEL_AUTO_HIDE, null);
            controller.show();
        }
    }

    /**
     * Bookkeeping after the quality menu root has been taken off the view; it removes no view
     * itself. It clears qualityMenu so hide works again, reports MENU_DISMISSED and brings back
     * the right centre area that showQualityMenu hid.
     */
    static void onQualityMenuDismissed(VideoControllerView controller) {
        controller.qualityMenu = null;
        if (controller.eventListener != null) {
            controller.eventListener.onAction(ControlAction.MENU_DISMISSED, null);
        }
        controller.rightCenterArea.setVisibility(View.VISIBLE);
    }

    /**
     * Construct video player controller view
     *
     * @param context      the context
     * @param dataProvider player state provider
     */
    public VideoControllerView(Context context, MediaStateProvider dataProvider) {
        super(context);
        this.mDataSource = dataProvider;
        // Handler used by showLoadingDelayed; its name is built from this class name.
        this.handler = new NamedHandler(getClass().getName() + "178");
        // Inflated with no parent and added as the first child, so everything added afterwards
        // draws above it.
        this.mPlayerView = LayoutInflater.from(getContext()).inflate(R.layout.media_controller, null);
        addView(this.mPlayerView);
        this.qualityContainer = this.mPlayerView.findViewById(R.id.quality_containor);
        this.qualityTextView = (TextView) this.mPlayerView.findViewById(R.id.quality_textview);
        LinearLayout views = getErrorTipsLayout();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(views, lp);
        LoadingView loadingPanel = getLoadingPanel();
        FrameLayout.LayoutParams loadingLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingLp.gravity = Gravity.CENTER;
        addView(loadingPanel, loadingLp);
        addView(getOverLayView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The unlock button sits at the left edge, vertically centred, with sizes and margin from
        // resources.
        if (this.lockContainer == null) {
            this.lockContainer = new FrameLayout(getContext());
            View unlock = getUnLockButton();
            ResourceManager.getInstance().getCurrent();
            FrameLayout.LayoutParams unlockLp = new FrameLayout.LayoutParams(
                    (int) ResourceStrings.getDimension(R.dimen.video_player_lock_switch_button_width),
                    (int) ResourceStrings.getDimension(R.dimen.video_player_lock_switch_button_height));
            unlockLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            unlockLp.leftMargin = (int) ResourceStrings.getDimension(R.dimen.video_player_lock_switch_button_left_margin);
            this.lockContainer.addView(unlock, unlockLp);
            // The big play button must have a parent before resetControllerState runs below,
            // because showBigPlay writes into its layout params, and those exist only after
            // addView.
            ImageButton bigPlay = getBigPlayButton();
            int dimension = (int) getContext().getResources()
                    .getDimension(R.dimen.media_controller_play_button_big_height_width);
            FrameLayout.LayoutParams bigPlayLp = new FrameLayout.LayoutParams(dimension, dimension);
            bigPlayLp.gravity = Gravity.CENTER;
            this.lockContainer.addView(bigPlay, bigPlayLp);
        }
        // Added last among the fixed layers, so the unlock and big play buttons draw above the
        // control layout, error tip, loading panel and overlay.
        addView(this.lockContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.controllerTop = findViewById(R.id.controller_top);
        this.controllerBottom = findViewById(R.id.controller_bottom);
        this.centerArea = findViewById(R.id.controller_center);
        this.centerArea.setBackgroundDrawable(ResourceManager.getInstance().getCurrent().getDrawable("media_center_block_bg.9.png"));
        this.playNextArea = findViewById(R.id.play_next_episode_area);

        // Initialize UI components
        this.pauseButton = (ImageButton) findViewById(R.id.pause);
        this.shareButton = (ImageButton) findViewById(R.id.share);
        this.shareButtonContainer = findViewById(R.id.share_button_containor);

        // More button is only shown in the international version
        this.moreButtonContainer = findViewById(R.id.more_button_containor);
        this.moreButton = (ImageButton) findViewById(R.id.more);
        if (SettingModel.isInternationalVersion()) {
            this.moreButtonContainer.setVisibility(View.VISIBLE);
        } else {
            this.moreButtonContainer.setVisibility(View.GONE);
        }

        this.currentTimeText = (TextView) findViewById(R.id.current_time);
        // Placeholder shown until a real time is set.
        this.currentTimeText.setText("--:--");
        this.durationText = (TextView) findViewById(R.id.time);
        this.batteryView = (ImageView) findViewById(R.id.battery_status);
        this.batteryView.setImageDrawable(loadDrawable("media_image_battery_full.png"));
        this.mFullScreenButton = (ImageView) findViewById(R.id.fullscreen);
        this.downloadButton = (Button) findViewById(R.id.download_video);
        this.favouriteButton = (Button) findViewById(R.id.addfav_video);
        this.titleText = (TextView) findViewById(R.id.control_title);
        this.playNextText = (TextView) findViewById(R.id.play_next_episode_text);
        this.playNextButton = (Button) findViewById(R.id.play_next_episode_button);
        this.rightCenterArea = findViewById(R.id.right_center_area);
        this.dramaEnterContainer = (ViewGroup) findViewById(R.id.select_drama_enter_button_containor);
        this.dramaEnterButton = (Button) findViewById(R.id.select_drama_enter_button);
        this.rightCenterDivider = findViewById(R.id.right_center_area_divider);
        this.centerImage = (ImageView) findViewById(R.id.center_image);
        this.centerText = (TextView) findViewById(R.id.center_text);

        // Set initial state
        resetControllerState();
        // Both icon updates read mDataSource. resetControllerState just before has already used it
        // through setLoadingSpeed, so it must be non-null by this point.
        updatePlayButtonIcon();
        updateBigPlayIcon();
        // hidePlayNextArea and hideNextEpisodeArea both hide playNextArea. The download button,
        // drama entry and right centre area start hidden until full-screen logic or callers show
        // them.
        hidePlayNextArea();
        hideDownloadButton();
        hideDramaSelector();
        hideNextEpisodeArea();
        hideRightCenterArea();

        // Set text from resources
        if (this.downloadButton != null) {
            ResourceManager.getInstance().getCurrent();
            this.downloadButton.setText(ResourceStrings.getString(1657));
        }
        if (this.favouriteButton != null) {
            ResourceManager.getInstance().getCurrent();
            this.favouriteButton.setText(ResourceStrings.getString(1658));
        }
        if (this.dramaEnterButton != null) {
            ResourceManager.getInstance().getCurrent();
            this.dramaEnterButton.setText(ResourceStrings.getString(1659));
        }
        if (this.playNextText != null) {
            ResourceManager.getInstance().getCurrent();
            this.playNextText.setText(ResourceStrings.getString(1660));
        }
        if (this.playNextButton != null) {
            ResourceManager.getInstance().getCurrent();
            this.playNextButton.setText(ResourceStrings.getString(1661));
        }

        // Add touch and click listeners.
        ControlTouchStatsListener touchListener = new ControlTouchStatsListener(this);
        // One touch listener is shared by the pause and big play buttons; each other button gets
        // its own click listener that holds this controller.
        this.pauseButton.setOnTouchListener(touchListener);
        getBigPlayButton().setOnTouchListener(touchListener);
        this.mFullScreenButton.setOnClickListener(new ActionClickListener3(this));
        this.shareButton.setOnClickListener(new ActionClickListener4(this));
        this.downloadButton.setOnClickListener(new ActionClickListener5(this));
        this.dramaEnterButton.setOnClickListener(new DramaMenuClickListener(this));
        this.favouriteButton.setOnClickListener(new ActionClickListener6(this));
        this.playNextButton.setOnClickListener(new PlayerControlClickListener(this));
        this.qualityTextView.setOnClickListener(new SelectionClickListener(this));
        this.moreButton.setOnClickListener(new RetryClickListener(this));
        // Starts with no touch in progress.
        this.touchDown = false;
    }

    /**
     * Lazily creates the overlay, hidden at first; the constructor adds it full-size above the
     * loading panel.
     */
    final View getOverLayView() {
        if (this.overlayView == null) {
            this.overlayView = new PlayerOverlayLayout(this, getContext());
            this.overlayView.setVisibility(View.GONE);
        }
        return this.overlayView;
    }

    /**
     * Lazily creates the big play button with a transparent background. Its image, size and
     * visibility are set later by updateBigPlayIcon and showBigPlay.
     */
    final ImageButton getBigPlayButton() {
        if (this.bigPlayButton == null) {
            this.bigPlayButton = new ImageButton(getContext());
            this.bigPlayButton.setBackgroundColor(Color.TRANSPARENT);
        }
        return this.bigPlayButton;
    }

    /**
     * Lazily creates the unlock button, themes its drawable and attaches its click listener. Its
     * visibility is then handled by showUnlockButton and hideUnlockButton.
     */
    final View getUnLockButton() {
        if (this.unlockButton == null) {
            this.unlockButton = new View(getContext());
            Drawable d = ResourceManager.getInstance().getCurrent().getDrawable("video_player_unlock_button.png");
            DrawableUtil.applyTheme(d, 1);
            getUnLockButton().setBackgroundDrawable(d);
            this.unlockButton.setOnClickListener(new ActionClickListener(this));
        }
        return this.unlockButton;
    }

    /**
     * Lazily builds the error tip: a hidden vertical layout with the icon above the text, both
     * centred horizontally, and one click listener on the whole tip. isErrorTipsShowing reads its
     * visibility.
     */
    private LinearLayout getErrorTipsLayout() {
        if (this.errorTipsLayout == null) {
            this.errorTipsLayout = new LinearLayout(getContext());
            this.errorTipsLayout.setOrientation(LinearLayout.VERTICAL);
            this.errorTipsLayout.setVisibility(View.GONE);
            this.errorTipsLayout.setOnClickListener(new ActionResetClickListener(this));
            LinearLayout linearLayout = this.errorTipsLayout;
            View errorIcon = getErrorIconView();
            ResourceManager.getInstance().getCurrent();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) ResourceStrings.getDimension(R.dimen.video_error_tips_image_width),
                    (int) ResourceStrings.getDimension(R.dimen.video_error_tips_image_height));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(errorIcon, layoutParams);
            linearLayout = this.errorTipsLayout;
            // The text view is created only if absent, then placed under the icon with a top
            // margin.
            if (this.errorTextView == null) {
                this.errorTextView = new TextView(getContext());
                ResourceManager.getInstance().getCurrent();
                this.errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (int) ResourceStrings.getDimension(R.dimen.video_player_error_tips_text_size));
                this.errorTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            TextView textView = this.errorTextView;
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_HORIZONTAL;
            ResourceManager.getInstance().getCurrent();
            textParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.video_player_error_tips_text_top_margin);
            linearLayout.addView(textView, textParams);
        }
        return this.errorTipsLayout;
    }

    /**
     * Lazily creates the themed error icon; updateLayoutForScreenMode shows it only in full
     * screen.
     */
    private View getErrorIconView() {
        if (this.errorIconView == null) {
            this.errorIconView = new View(getContext());
            Drawable drawable = ResourceManager.getInstance().getCurrent().getDrawable("media_error_tips.png");
            DrawableUtil.applyTheme(drawable, 1);
            this.errorIconView.setBackgroundDrawable(drawable);
        }
        return this.errorIconView;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // touchDown is cleared before the children see the UP event, so a child handling it
        // already reads false.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.touchDown = false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Shortcut for the current resource set.
     */
    static ResourceStrings currentResources() {
        return ResourceManager.getInstance().getCurrent();
    }

    /**
     * Removes the more menu root from its parent, unselects the more button, reports
     * MENU_DISMISSED and clears moreMenu. If the root has no parent, nothing changes and moreMenu
     * stays set.
     */
    final void dismissMoreMenu() {
        if (isMoreMenuShowing()) {
            ViewGroup viewGroup = (ViewGroup) this.moreMenu.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.moreMenu);
                this.moreButton.setSelected(false);
                if (this.eventListener != null) {
                    this.eventListener.onAction(ControlAction.MENU_DISMISSED, null);
                }
                this.moreMenu = null;
            }
        }
    }

    /**
     * Check whether the more menu is showing.
     */
    private boolean isMoreMenuShowing() {
        return this.moreMenu != null;
    }

    /**
     * Non-animated show; the 100 ms duration matters only when animating.
     */
    public final void show() {
        show(false, 100L);
    }

    public final void show(boolean animated) {
        show(animated, 100L);
    }

    /**
     * Show the media controller panel with duration.
     */
    public final void show(boolean animated, long duration) {
        // A locked player gets no controller; nothing here changes in that case.
        if (!this.mDataSource.isLocked() && this.mPlayerView != null) {
            this.showPending = true;
            // Animation needs the argument, the AnimationIsOpen setting and platform support.
            // Otherwise the layout appears at once.
            if (animated && SettingModel.getBooleanValueByKey("AnimationIsOpen") && SystemUtil.isAnimationSupported()) {
                View playerView = this.mPlayerView;
                // A running animation is cancelled first, so two animations do not compete for the
                // view.
                if (playerView.getAnimation() != null) {
                    playerView.getAnimation().cancel();
                    playerView.clearAnimation();
                }
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(duration);
                // This branch neither sets the view visible nor calls onControllerShown, so
                // showPending is still set when show returns.
                alphaAnimation.setAnimationListener(new HideViewAnimationListener(this, playerView));
                playerView.setAnimation(alphaAnimation);
                alphaAnimation.start();
            } else {
                this.mPlayerView.setVisibility(View.VISIBLE);
                // Without animation support, the view is invalidated to force a redraw after the
                // visibility change.
                if (!SystemUtil.isAnimationSupported()) {
                    this.mPlayerView.invalidate();
                }
                // The direct path finishes at once, clearing showPending and setting the big play
                // and unlock buttons.
                onControllerShown();
            }
        }
    }

    /**
     * Hide controller, with animation if enabled.
     */
    public final void hide(boolean animated) {
        // An open quality or more menu blocks hiding, as does a controller that is not currently
        // visible.
        if (isControllerShowing() && this.qualityMenu == null && !isMoreMenuShowing() && this.mPlayerView != null
                && this.mPlayerView != null && this.mPlayerView.getVisibility() == View.VISIBLE) {
            // Hiding drops any touch in progress.
            this.touchDown = false;
            if (animated && SettingModel.getBooleanValueByKey("AnimationIsOpen") && SystemUtil.isAnimationSupported()) {
                View playerView = this.mPlayerView;
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                // The fade-out lasts a fixed 300 ms, independent of the duration used by show.
                alphaAnimation.setDuration(300L);
                alphaAnimation.setAnimationListener(new ShowViewAnimationListener(this, playerView));
                playerView.setAnimation(alphaAnimation);
                alphaAnimation.start();
            } else if (this.mPlayerView != null) {
                this.mPlayerView.setVisibility(View.GONE);
                // When paused, the centre area is hidden along with the controls; while playing,
                // it is left as it is.
                if (this.mDataSource != null && !this.mDataSource.isPlaying()) {
                    this.centerArea.setVisibility(View.GONE);
                }
                onControllerHidden();
            }
        }
    }

    /**
     * Called after the controller has been hidden.
     */
    final void onControllerHidden() {
        // The first check runs whether or not a callback exists. With a callback, auto-hide is
        // cancelled, and in full screen with no drama panel the check runs again after that
        // action.
        notifyAllPanelsHidden();
        if (this.eventListener != null) {
            this.eventListener.onAction(ControlAction.CANCEL_AUTO_HIDE, null);
            if (this.mDataSource != null && this.mDataSource.isFullScreen() && !isDramaPanelShowing()) {
                notifyAllPanelsHidden();
            }
        }
    }

    /**
     * Test whether controller view is visible on screen
     *
     * @return whether controller view is visible on screen
     */
    public final boolean isControllerShowing() {
        // A parent is needed as well as VISIBLE, so a detached layout counts as hidden.
        return this.mPlayerView != null && this.mPlayerView.getParent() != null
                && this.mPlayerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Called after the controller has been shown.
     */
    final void onControllerShown() {
        // Cleared first, so the calls below no longer see a show in progress.
        this.showPending = false;
        if (this.mDataSource != null) {
            notifyPanelShown();
            // The big play button appears only when paused and not loading; for example, paused
            // while buffering keeps it hidden, as does having no data source.
            if (!this.mDataSource.isPlaying() && !isLoadingVisible()) {
                showBigPlay();
            } else {
                hideBigPlay();
            }
        } else {
            hideBigPlay();
        }
        focusTitle();
        // Showing the controller closes the drama panel and offers the unlock button, which
        // showUnlockButton limits to full screen.
        hideDramaPanel();
        showUnlockButton();
    }

    /**
     * Test whether drama select menu is visible on screen
     *
     * @return whether drama select menu is visible on screen
     */
    public final boolean isDramaPanelShowing() {
        // The drama panel is recognised by child id 9526 anywhere in this view's tree;
        // hideDramaPanel and the tab refreshers look it up by the same id.
        return findViewById(9526) != null;
    }

    final void hideAndSyncPanels() {
        // hide(true) may only start a fade, so the controller can still count as showing when
        // notifyPanelShown runs.
        hide(true);
        notifyPanelShown();
    }

    final void onDramaPanelShown() {
        if (this.eventListener != null) {
            // Reports the panel with this controller as argument, then selects the first tab of
            // the view with id 9529 if it is a DramaTabHost.
            this.eventListener.onAction(ControlAction.DRAMA_PANEL_SHOWN, this);
        }
        View tabHost = findViewById(9529);
        if (tabHost != null && tabHost instanceof DramaTabHost) {
            ((DramaTabHost) tabHost).selectTab(0, false);
        }
        notifyPanelShown();
    }

    public final void hideDramaPanel() {
        View dramaPanel = findViewById(9526);
        // A panel that is already animating is left alone, so repeated calls do not restart the
        // slide-out.
        if (dramaPanel != null && dramaPanel.getAnimation() == null) {
            dramaPanel.requestFocus();
            if (SettingModel.getBooleanValueByKey("AnimationIsOpen") && SystemUtil.isAnimationSupported()) {
                ResourceManager.getInstance().getCurrent();
                // The slide distance is the configured panel width, an absolute X offset, over 150
                // ms. The panel is handed to the animation listener instead of being removed here.
                float dramaWidth = ResourceStrings.getDimension(R.dimen.drama_view_width);
                // Slide the panel out to the right before removing it
                TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.ABSOLUTE, dramaWidth, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(150L);
                translateAnimation.setAnimationListener(new RemoveViewAnimationListener(this, dramaPanel));
                dramaPanel.startAnimation(translateAnimation);
            } else {
                // At this first check the panel is still attached. onDramaPanelHidden repeats the
                // check after removeView.
                notifyAllPanelsHidden();
                removeView(dramaPanel);
                onDramaPanelHidden();
            }
        }
    }

    final void onDramaPanelHidden() {
        if (this.eventListener != null) {
            this.eventListener.onAction(ControlAction.DRAMA_PANEL_HIDDEN, this);
            // The controller reappears only when IS_PLAYING is a Boolean false; null or any other
            // type leaves it hidden.
            Object playing = this.eventListener.getItem(BusinessCode.IS_PLAYING);
            if (playing != null && playing instanceof Boolean && !(Boolean) playing) {
                show(true);
            }
        }
        notifyAllPanelsHidden();
    }

    @Override
    public final void onEpisodeSelected(Episode episode) {
        // hideDramaPanel runs on each call, even when the episode is then ignored.
        hideDramaPanel();
        // Episode numbers must be positive. For example, number 0 or a missing callback plays
        // nothing.
        if (episode != null && this.eventListener != null && episode.number > 0) {
            Object data = this.eventListener.getItem(BusinessCode.EPISODE_LIST);
            EpisodeList episodeList;
            if (data != null && data instanceof EpisodeList) {
                episodeList = (EpisodeList) data;
            } else {
                episodeList = null;
            }
            // The list may be null; the action gets it in slot 0 and the episode in slot 1.
            this.eventListener.onAction(ControlAction.PLAY_EPISODE, new Object[]{episodeList, episode});
            // Without a list, the cached index is marked invalid. Otherwise the episode number's
            // position in the list is loaded on a background thread.
            if (episodeList == null) {
                PlayerCache.setIndexValid(false);
            } else {
                int positionOfEpisode = episodeList.indexOfEpisode(episode.number);
                Thread thread = new Thread(new LoadListRunnable(this, positionOfEpisode), "VideoPlayGetData");
                // Priority 3 is below Thread.NORM_PRIORITY, keeping this load behind
                // normal-priority threads.
                thread.setPriority(3);
                thread.start();
            }
        }
    }

    @Override
    public final void onEpisodeAction(Episode episode) {
        if (episode != null && this.eventListener != null) {
            // Reports the episode for its option action and counts a custom stat.
            this.eventListener.onAction(ControlAction.EPISODE_OPTION, episode);
            StatsModel.addCustomStats("mo_11");
        }
    }

    /**
     * No work is done before a switch; refreshing happens in onTabChanged.
     */
    @Override
    public final void onTabChanging(int tab, int previousTab) {
    }

    @Override
    public final void onTabChanged(int tab, int previousTab) {
        // Tab 0 refreshes the first list; tab 1 counts a stat and refreshes the second; any other
        // index does nothing.
        if (tab == 0) {
            refreshFirstDramaTab();
        } else if (1 == tab) {
            StatsModel.addCustomStats("mo_10");
            refreshSecondDramaTab();
        }
    }

    /**
     * Fills the list panel with id 9528 inside the drama panel, using EPISODES as pending indexes
     * and MARKED_EPISODE_INDEXES as downloaded ones. Both lookups are cast to List, so getItem
     * must return a List or null for these keys.
     */
    private void refreshSecondDramaTab() {
        if (this.eventListener != null) {
            List list = (List) this.eventListener.getItem(BusinessCode.EPISODES);
            List markedIndexes = (List) this.eventListener.getItem(BusinessCode.MARKED_EPISODE_INDEXES);
            View dramaPanel = findViewById(9526);
            if (dramaPanel != null) {
                DramaListPanel dramaListPanel = (DramaListPanel) dramaPanel.findViewById(9528);
                if (dramaListPanel != null) {
                    dramaListPanel.addPendingIndexes(list);
                    // The adapter is refreshed only when marked indexes came back. Each element is
                    // unboxed, so that list must not hold null entries.
                    if (markedIndexes != null) {
                        for (Integer index : (List<Integer>) markedIndexes) {
                            int value = index;
                            dramaListPanel.getDownloadedIndexes().add(value);
                        }
                        if (dramaListPanel.getAdapter() != null) {
                            dramaListPanel.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * The same lookup as the second tab, but on panel id 9527, with EPISODE_GROUPS as selected
     * indexes and no adapter refresh here.
     */
    private void refreshFirstDramaTab() {
        if (this.eventListener != null) {
            List list = (List) this.eventListener.getItem(BusinessCode.EPISODES);
            List groups = (List) this.eventListener.getItem(BusinessCode.EPISODE_GROUPS);
            View dramaPanel = findViewById(9526);
            if (dramaPanel != null) {
                DramaListPanel dramaListPanel = (DramaListPanel) dramaPanel.findViewById(9527);
                if (dramaListPanel != null) {
                    dramaListPanel.addPendingIndexes(list);
                    dramaListPanel.addSelectedIndexes(groups);
                }
            }
        }
    }

    /**
     * Get LoadingView panel
     *
     * @return return the LoadingView panel
     */
    public final LoadingView getLoadingPanel() {
        // Created INVISIBLE on first use; the constructor adds it centred above the error tip.
        if (this.loadingView == null) {
            this.loadingView = new LoadingView(this, getContext());
            this.loadingView.setVisibility(View.INVISIBLE);
        }
        return this.loadingView;
    }

    /**
     * Reset controller view
     */
    public final void resetControllerState() {
        // Leaves the loading panel hidden but resets its labels. Percent -1 shows as 1% (see
        // setLoadingPercent), speed -1 clears the speed text, and then the big play button is
        // offered again.
        getLoadingPanel().setVisibility(View.INVISIBLE);
        getLoadingPanel().stopSpinning();
        setLoadingPercent(-1);
        setLoadingSpeed(-1);
        showBigPlay();
    }

    /**
     * Returns a value indicating Loading Panel visible
     *
     * @return a value indicating Loading Panel visible
     */
    public final boolean isLoadingVisible() {
        // Both INVISIBLE, from resetControllerState, and GONE, from hideLoading, count as not
        // visible.
        return getLoadingPanel().getVisibility() == View.VISIBLE;
    }

    private void focusTitle() {
        if (this.titleText != null) {
            // Title focus is requested when the controller shows and when entering full screen.
            this.titleText.requestFocus();
        }
    }

    public final void setTitle(String title) {
        if (this.titleText != null) {
            // Empty input clears the title instead of keeping the old one.
            if (StringUtils.isEmpty(title)) {
                this.titleText.setText("");
            } else {
                this.titleText.setText(title);
            }
        }
    }

    /**
     * Picks the full-screen or normal selector by mode. A null drawable keeps the current image.
     */
    final void updateBigPlayIcon() {
        if (getBigPlayButton() != null) {
            Drawable drawable;
            if (this.mDataSource != null && this.mDataSource.isFullScreen()) {
                drawable = loadDrawable("media_fullscreen_bigplay_selector.xml");
            } else {
                drawable = loadDrawable("media_normalscreen_play_selector.xml");
            }
            if (drawable != null) {
                getBigPlayButton().setImageDrawable(drawable);
            }
        }
    }

    /**
     * Brings the play and big play buttons in line with the data source: a pause icon and no big
     * play button while it plays, the play icons and the big play button otherwise.
     */
    public final void refreshState() {
        if (this.mDataSource == null) {
            return;
        }
        if (this.mDataSource.isPlaying()) {
            Drawable pauseIcon = loadDrawable("media_fullscreen_pause_selector.xml");
            if (this.pauseButton != null && pauseIcon != null) {
                this.pauseButton.setImageDrawable(pauseIcon);
            }
            hideBigPlay();
        } else {
            // The paused path refreshes both play icons before showing, so the big play button
            // carries an icon that fits the current mode.
            updatePlayButtonIcon();
            updateBigPlayIcon();
            showBigPlay();
        }
    }

    final void updatePlayButtonIcon() {
        if (this.pauseButton != null) {
            Drawable drawable;
            // A player with progress gets the play selector, and one without gets the no-progress
            // image. The data source must be non-null here.
            if (this.mDataSource.hasProgress()) {
                drawable = loadDrawable("media_fullscreen_play_selector.xml");
            } else {
                drawable = loadDrawable("media_play_button_no_progress.png");
            }
            if (drawable != null) {
                this.pauseButton.setImageDrawable(drawable);
            }
        }
    }

    public final void hideDownloadButton() {
        if (this.downloadButton != null) {
            this.downloadButton.setVisibility(View.GONE);
            // The divider is updated too, since it depends on both buttons.
            updateDividerVisibility();
        }
    }

    /**
     * Shows the divider only when both the download and favourite buttons are visible.
     */
    final void updateDividerVisibility() {
        // Both buttons must be non-null here; only the divider is null-checked. Example: download
        // GONE with favourite VISIBLE hides the divider.
        if (this.downloadButton.getVisibility() == View.VISIBLE && this.favouriteButton.getVisibility() == View.VISIBLE) {
            if (this.rightCenterDivider != null) {
                this.rightCenterDivider.setVisibility(View.VISIBLE);
            }
        } else if (this.rightCenterDivider != null) {
            this.rightCenterDivider.setVisibility(View.GONE);
        }
    }

    final void hideRightCenterArea() {
        if (this.rightCenterArea != null) {
            this.rightCenterArea.setVisibility(View.GONE);
        }
    }

    public final void showDramaSelector() {
        if (this.dramaEnterContainer != null) {
            this.dramaEnterContainer.setVisibility(View.VISIBLE);
            // A stat is counted on each call that finds the container, even if it was already
            // visible.
            StatsModel.addCustomStats("mo_7");
        }
    }

    public final void hideDramaSelector() {
        if (this.dramaEnterContainer != null) {
            this.dramaEnterContainer.setVisibility(View.GONE);
        }
    }

    public final void hidePlayNextArea() {
        if (this.playNextArea != null) {
            this.playNextArea.setVisibility(View.GONE);
        }
    }

    /**
     * Has the same effect as hidePlayNextArea.
     */
    public final void hideNextEpisodeArea() {
        if (this.playNextArea != null) {
            this.playNextArea.setVisibility(View.GONE);
        }
    }

    public final void showFavouriteButton() {
        // Precondition: eventListener is set and IS_FAVOURITE returns a non-null Boolean,
        // because it is unboxed before any check. A favourite video shows the remove icon and
        // text, any other the add ones. The right centre area is made visible even when the button
        // is missing.
        boolean isFavourite = (Boolean) this.eventListener.getItem(BusinessCode.IS_FAVOURITE);
        if (this.favouriteButton != null) {
            if (this.favouriteButton.getVisibility() != View.VISIBLE) {
                this.favouriteButton.setVisibility(View.VISIBLE);
            }
            Drawable drawable;
            String text;
            if (isFavourite) {
                drawable = ResourceManager.getInstance().getCurrent().getDrawable("remove_favourite.png");
                ResourceManager.getInstance().getCurrent();
                text = ResourceStrings.getString(1891);
            } else {
                drawable = ResourceManager.getInstance().getCurrent().getDrawable("add_favorurite.png");
                ResourceManager.getInstance().getCurrent();
                text = ResourceStrings.getString(1658);
            }
            // The icon goes above the text, in the top compound-drawable slot.
            this.favouriteButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            this.favouriteButton.setText(text);
            updateDividerVisibility();
        }
        if (this.rightCenterArea != null) {
            this.rightCenterArea.setVisibility(View.VISIBLE);
        }
    }

    public final void hideFavButton() {
        if (this.favouriteButton != null) {
            this.favouriteButton.setVisibility(View.GONE);
            // The divider follows, since it needs both buttons visible.
            updateDividerVisibility();
        }
    }

    /**
     * Every icon loaded here gets the same theme treatment; callers check for a null result
     * themselves.
     */
    static Drawable loadDrawable(String name) {
        Drawable drawable = ResourceManager.getInstance().getCurrent().getDrawable(name);
        DrawableUtil.applyTheme(drawable, 1);
        return drawable;
    }

    /**
     * The name comes from the data source in full screen, and from a fixed full-battery image at
     * construction.
     */
    public final void setBatteryIcon(String name) {
        if (this.batteryView != null) {
            this.batteryView.setImageDrawable(loadDrawable(name));
        }
    }

    /**
     * Whether the favourite button should be offered for the current video.
     */
    public final boolean hasPlayableSeries() {
        boolean show;
        if (this.eventListener != null) {
            // Once a callback is set it must return a non-null VIDEO_INFO. The favourite button is
            // offered only in full screen, outside the international version, for a non-local
            // video with a title and a positive video id (the series the video-info server named).
            MediaItemInfo info = (MediaItemInfo) this.eventListener.getItem(BusinessCode.VIDEO_INFO);
            // Example: a titled, non-local video with id 12, in full screen and outside the
            // international version, returns true; the same video with id 0 returns false.
            show = !StringUtils.isEmpty(info.title) && info.videoId > 0 && this.mDataSource.isFullScreen()
                    && !SettingModel.isInternationalVersion() && !info.isLocal();
        } else {
            show = false;
        }
        return show;
    }

    /**
     * Update layout when switching between full screen and normal screen.
     */
    final void updateLayoutForScreenMode() {
        // Nothing changes without a data source.
        if (this.mDataSource != null) {
            ResourceManager.getInstance().getCurrent();
            // The error icon appears only in full screen, so the normal-mode error tip shows text
            // alone.
            if (this.mDataSource.isFullScreen()) {
                getErrorIconView().setVisibility(View.VISIBLE);
            } else {
                getErrorIconView().setVisibility(View.GONE);
            }
            if (this.mDataSource.isFullScreen()) {
                // The centre area stays INVISIBLE, keeping its space, while the top and bottom
                // bars and the title show.
                this.centerArea.setVisibility(View.INVISIBLE);
                this.controllerTop.setVisibility(View.VISIBLE);
                this.controllerBottom.setVisibility(View.VISIBLE);
                this.pauseButton.setVisibility(View.VISIBLE);
                this.titleText.setVisibility(View.VISIBLE);
                this.shareButtonContainer.setVisibility(View.VISIBLE);
                this.rightCenterArea.setVisibility(View.VISIBLE);
                // These layout param changes take effect at the controller's next layout pass.
                this.pauseButton.getLayoutParams().width = (int) ResourceStrings.getDimension(R.dimen.media_controller_normal_button_width_in_full_screen);
                this.pauseButton.setPadding((int) ResourceStrings.getDimension(R.dimen.media_controller_play_button_padding_left),
                        0,
                        (int) ResourceStrings.getDimension(R.dimen.media_controller_play_button_padding_right),
                        0);
                ViewGroup.LayoutParams layoutParams = this.mFullScreenButton.getLayoutParams();
                // A visible quality button leaves less room, so the full-screen button takes the
                // narrower width with no padding.
                if (this.qualityContainer.getVisibility() == View.VISIBLE) {
                    layoutParams.width = (int) ResourceStrings.getDimension(R.dimen.media_controller_normal_button_width_in_full_screen_on_quality_showing);
                    this.mFullScreenButton.setPadding(0, 0, 0, 0);
                } else {
                    layoutParams.width = (int) ResourceStrings.getDimension(R.dimen.media_controller_normal_button_width_in_full_screen);
                    this.mFullScreenButton.setPadding((int) ResourceStrings.getDimension(R.dimen.media_controller_play_button_padding_left),
                            0,
                            (int) ResourceStrings.getDimension(R.dimen.media_controller_play_button_padding_right),
                            0);
                }

                // Update the download and favorite layout.
                updateDividerVisibility();

                // The exit-full-screen icon replaces the enter icon used in normal mode.
                this.mFullScreenButton.setImageDrawable(loadDrawable("media_exitfull_button_selector.xml"));
                // The favourite button depends on hasPlayableSeries, which needs a non-null
                // VIDEO_INFO whenever a callback is set.
                if (hasPlayableSeries()) {
                    showFavouriteButton();
                } else {
                    hideFavButton();
                }
                focusTitle();
                ViewGroup.LayoutParams loadingParams = getLoadingPanel().getLayoutParams();
                ResourceManager.getInstance().getCurrent();
                // Both sides get one size, so the panel stays square.
                loadingParams.height = loadingParams.width = (int) ResourceStrings.getDimension(R.dimen.video_player_loading_view_width_or_height_in_fullscreen);
                // Spinning is stopped and started again after the resize.
                getLoadingPanel().stopSpinning();
                getLoadingPanel().startSpinning();
                // Battery state is refreshed only in full screen, where the top bar shows it.
                setBatteryIcon(this.mDataSource.getBatteryIconName());
                updateSpeedTextPosition();
                showUnlockButton();
            } else {
                // Leaving full screen removes the guide and may report all panels hidden.
                removeGuideView();
                this.pauseButton.getLayoutParams().width = (int) ResourceStrings.getDimension(R.dimen.media_controller_normal_button_width_in_no_full_screen);
                this.pauseButton.setPadding((int) ResourceStrings.getDimension(R.dimen.media_controller_play_button_padding_left_in_no_full_screen),
                        0,
                        (int) ResourceStrings.getDimension(R.dimen.media_controller_play_button_padding_right_in_no_full_screen),
                        0);
                this.mFullScreenButton.getLayoutParams().width = (int) ResourceStrings.getDimension(R.dimen.media_controller_normal_button_width_in_no_full_screen);
                this.mFullScreenButton.setPadding((int) ResourceStrings.getDimension(R.dimen.media_controller_fullscreen_button_padding_left_in_no_full_screen),
                        0,
                        (int) ResourceStrings.getDimension(R.dimen.media_controller_fullscreen_button_padding_right_in_no_full_screen),
                        0);
                // The right margin applies only when the duration text sits in a RelativeLayout.
                ViewGroup.LayoutParams layoutParams = this.durationText.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).rightMargin = (int) ResourceStrings.getDimension(R.dimen.media_controller_duration_text_view_right_margin_in_no_full_screen);
                }
                this.controllerTop.setVisibility(View.INVISIBLE);
                this.controllerBottom.setVisibility(View.VISIBLE);
                this.titleText.setVisibility(View.INVISIBLE);
                this.shareButtonContainer.setVisibility(View.GONE);
                updateDividerVisibility();
                // In normal mode the divider is forced off after the update, whatever the buttons
                // show.
                this.rightCenterDivider.setVisibility(View.GONE);
                this.mFullScreenButton.setImageDrawable(loadDrawable("media_enterfull_button_selector.xml"));
                this.centerArea.setVisibility(View.GONE);
                hideFavButton();
                // The drama panel and more menu are closed, the favourite button hidden and the
                // unlock button withdrawn, since these belong to full screen.
                hideDramaPanel();
                dismissMoreMenu();
                ViewGroup.LayoutParams loadingParams = getLoadingPanel().getLayoutParams();
                ResourceManager.getInstance().getCurrent();
                loadingParams.height = loadingParams.width = (int) ResourceStrings.getDimension(R.dimen.video_player_loading_view_width_or_height);
                getLoadingPanel().stopSpinning();
                getLoadingPanel().startSpinning();
                updateSpeedTextPosition();
                hideUnlockButton();
            }
        }
    }

    @Override
    public final void onDataChanged() {
        // Both list panels are refreshed whenever episode data changes, not just the visible tab.
        refreshFirstDramaTab();
        refreshSecondDramaTab();
    }

    /**
     * Call this method to let controller ready to hide big play button
     */
    public final void hideBigPlay() {
        // Hides only the button; showBigPlay can bring it back.
        if (getBigPlayButton() != null) {
            getBigPlayButton().setVisibility(View.GONE);
        }
    }

    /**
     * Call this method to let controller ready to show big play button
     */
    public final void showBigPlay() {
        // While the error tip shows, the big play button is left exactly as it is.
        if (!isErrorTipsShowing()) {
            if (!this.bigPlayDisabled) {
                ResourceManager.getInstance().getCurrent();
                // Size and icon follow the screen mode. For example, full screen uses the larger
                // square size and the full-screen selector.
                if (this.mDataSource != null && this.mDataSource.isFullScreen()) {
                    getBigPlayButton().getLayoutParams().width = (int) ResourceStrings.getDimension(R.dimen.media_controller_play_button_big_fullscreen_height_width);
                    getBigPlayButton().getLayoutParams().height = (int) ResourceStrings.getDimension(R.dimen.media_controller_play_button_big_fullscreen_height_width);
                    Drawable drawable = loadDrawable("media_fullscreen_bigplay_selector.xml");
                    if (drawable != null) {
                        getBigPlayButton().setImageDrawable(drawable);
                    }
                } else {
                    getBigPlayButton().getLayoutParams().width = (int) ResourceStrings.getDimension(R.dimen.media_controller_play_button_big_height_width);
                    getBigPlayButton().getLayoutParams().height = (int) ResourceStrings.getDimension(R.dimen.media_controller_play_button_big_height_width);
                    Drawable drawable = loadDrawable("media_normalscreen_play_selector.xml");
                    if (drawable != null) {
                        getBigPlayButton().setImageDrawable(drawable);
                    }
                }
                // Resizing happens even while playing, but the button becomes visible only when
                // paused with a data source.
                if (this.mDataSource != null && !this.mDataSource.isPlaying()) {
                    getBigPlayButton().setVisibility(View.VISIBLE);
                }
            } else {
                // When disabled, it is hidden regardless of playback.
                getBigPlayButton().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the tip if needed; it starts GONE, so a newly built tip counts as not showing.
     */
    final boolean isErrorTipsShowing() {
        return getErrorTipsLayout().getVisibility() == View.VISIBLE;
    }

    /**
     * Notifies the callback when, in full screen, no controller, drama panel or guide is showing.
     */
    final void notifyAllPanelsHidden() {
        // Reports ALL_PANELS_HIDDEN only in full screen, with no show pending and no drama panel,
        // controller or guide showing. eventListener must be non-null whenever all of these
        // hold.
        if (this.mDataSource.isFullScreen() && !this.showPending && !isDramaPanelShowing() && !isControllerShowing() && !isGuideShowing()) {
            this.eventListener.onAction(ControlAction.ALL_PANELS_HIDDEN, null);
        }
    }

    /**
     * Notifies the callback when, in full screen, the controller, drama panel or guide is showing.
     */
    public final void notifyPanelShown() {
        // Checked only in full screen, and eventListener must be non-null whenever this fires.
        // Unlike notifyAllPanelsHidden, it ignores showPending.
        if (this.mDataSource.isFullScreen() && (isDramaPanelShowing() || isControllerShowing() || isGuideShowing())) {
            this.eventListener.onAction(ControlAction.PANEL_SHOWN, null);
        }
    }

    public final void hideErrorTips() {
        // Clears this view's background to transparent. If the controller is visible, it offers
        // the unlock button again, which showUnlockButton withholds while the tip shows.
        getErrorTipsLayout().setVisibility(View.GONE);
        setBackgroundColor(Color.TRANSPARENT);
        if (isControllerShowing()) {
            showUnlockButton();
        }
    }

    @Override
    public final void onStateChanged(int state) {
    }

    public final void setLoadingPercent(int percent) {
        // Zero or negative becomes 1. Example: 45 gives "45%", with the number span over 0 to 2
        // and the sign span over 2 to 3; -1 gives "1%".
        int shownPercent = percent <= 0 ? 1 : percent;
        ResourceManager.getInstance().getCurrent();
        int numberSize = (int) ResourceStrings.getDimension(R.dimen.video_player_view_loading_number_text_size);
        int signSize = (int) ResourceStrings.getDimension(R.dimen.video_player_view_loading_sign_text_size);
        CharSequence number = String.valueOf(shownPercent);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(number.toString() + "%");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(numberSize), 0, number.length(), 17);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(signSize), number.length(), number.length() + "%".length(), 17);
        getLoadingPanel().getPercentText().setText(spannableStringBuilder);
        // Each call makes the percent label visible, which updateSpeedTextPosition requires before
        // it shows the speed.
        getLoadingPanel().getPercentText().setVisibility(View.VISIBLE);
    }

    public final void setLoadingSpeed(int speed) {
        // Non-negative speeds are formatted. Negative ones clear the text, writing only if there
        // is text to clear, and then the speed label is placed or removed.
        if (speed >= 0) {
            getLoadingPanel().getSpeedText().setText(MyVideoTextUtils.formatSpeed(speed));
        } else if (!StringUtils.isEmpty(String.valueOf(getLoadingPanel().getSpeedText().getText()))) {
            getLoadingPanel().getSpeedText().setText("");
        }
        updateSpeedTextPosition();
    }

    /**
     * Shows the speed text below the percent text in full screen, removes it otherwise.
     */
    private void updateSpeedTextPosition() {
        // The speed text shows only in full screen, with non-empty text and a visible percent
        // label; otherwise it is taken out.
        if (this.mDataSource.isFullScreen() && !StringUtils.isEmpty(getLoadingPanel().getSpeedText().getText().toString())
                && getLoadingPanel().getPercentText().getVisibility() == View.VISIBLE) {
            LoadingView loading = getLoadingPanel();
            // Added once; a speed text that already has a parent stays where it is.
            if (loading.getSpeedText().getParent() == null) {
                ViewGroup contentGroup = loading.getContainer();
                TextView speedText = loading.getSpeedText();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ResourceManager.getInstance().getCurrent();
                params.topMargin = (int) ResourceStrings.getDimension(R.dimen.video_player_view_loading_percent_and_speed_space);
                // Placed below the child with id 9531 in the loading container, centred
                // horizontally.
                params.addRule(RelativeLayout.BELOW, 9531);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentGroup.addView(speedText, params);
            }
        } else {
            LoadingView loading = getLoadingPanel();
            // removeView changes nothing when the speed text is not in the container.
            loading.getContainer().removeView(loading.getSpeedText());
        }
    }

    /** The loading panel stops and hides. */
    public final void hideLoading() {
        // GONE, unlike the INVISIBLE of resetControllerState, so the panel also gives up its
        // layout space.
        getLoadingPanel().stopSpinning();
        getLoadingPanel().setVisibility(View.GONE);
    }

    public final void setLoadingVisible(boolean visible) {
        // Showing also starts the spinner; hiding stops it through hideLoading.
        if (visible) {
            getLoadingPanel().setVisibility(View.VISIBLE);
            getLoadingPanel().startSpinning();
        } else {
            hideLoading();
        }
    }

    /** Shows or hides the loading panel after delay ms. */
    public final void showLoadingDelayed(final boolean visible, long delay) {
        // Each call posts its own runnable, and earlier posts still run, so with several pending
        // the one due last decides the final state.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoadingVisible(visible);
            }
        }, delay);
    }

    /** Closes the menus and the episode panel. */
    public final void hidePopupPanels() {
        // Closes the more menu first, then the quality menu, then the drama panel.
        dismissMoreMenu();
        if (this.qualityMenu != null && this.qualityMenu.getParent() != null) {
            // The quality menu's list sits in a wrapper inside the full-size root.
            View root = (View) this.qualityMenu.getParent().getParent();
            removeView(root);
            // Runs after the root is removed, clearing qualityMenu so hide is no longer blocked.
            onQualityMenuDismissed(this);
        }
        hideDramaPanel();
    }

    /** The episode entry is folded away. */
    public final boolean isEpisodePanelCollapsed() {
        // A missing container counts as collapsed.
        return this.dramaEnterContainer == null || this.dramaEnterContainer.getVisibility() != View.VISIBLE;
    }

    public final void expandEpisodePanel() {
        // Expanding shows the drama entry and counts its stat.
        showDramaSelector();
    }

    public final void collapseEpisodePanel() {
        hideDramaSelector();
    }

    /** The series is gone: its panel closes and its entry hides. */
    public final void clearEpisodeList() {
        // Closes the drama panel and hides its entry button.
        hideDramaPanel();
        hideDramaSelector();
    }

    public final boolean isUnLockVisible() {
        // Builds the button if needed before reading its visibility.
        return getUnLockButton().getVisibility() == View.VISIBLE;
    }

    public final void showUnlockButton() {
        // Shown only in full screen with no error tip; a button that is already visible is left
        // alone.
        if (!isUnLockVisible() && this.mDataSource.isFullScreen() && !isErrorTipsShowing()) {
            getUnLockButton().setVisibility(View.VISIBLE);
        }
    }

    public final void hideUnlockButton() {
        // Only a visible button is changed.
        if (isUnLockVisible()) {
            getUnLockButton().setVisibility(View.GONE);
        }
    }

    public final void removeGuideView() {
        // Once the guide is gone, the callback may learn that all panels are hidden.
        if (isGuideShowing()) {
            removeView(getGuideView());
            notifyAllPanelsHidden();
        }
    }

    final View getGuideView() {
        if (this.guidePanel == null) {
            // Built lazily with an icon and a click listener; it is not added here, and
            // isGuideShowing needs it to have a parent.
            this.guidePanel = new BubblePanel(112, getContext(), new NoOpPlayerListener());
            this.guidePanel.setIcon("media_controller_fresher_guide.png").apply();
            this.guidePanel.setOnClickListener(new ActionClickListener2(this));
        }
        return this.guidePanel;
    }

    /**
     * Returns new match-parent params on each call, so callers can change them freely.
     */
    static ViewGroup.LayoutParams fullScreenLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    final boolean isGuideShowing() {
        // The guide counts only when it has been created, attached and made VISIBLE.
        return this.guidePanel != null && this.guidePanel.getParent() != null && this.guidePanel.getVisibility() == View.VISIBLE;
    }
}
