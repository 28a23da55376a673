/*
 * Assembles the sniffed-video panel in its constructor from child views, each created on first
 * request by a getter and reused afterwards. The data source feeds the list rows, result count,
 * source URL and preview title. The delegate receives list, preview and close clicks, and its stat
 * type caps the visible rows and decides whether the preview becomes a list header.
 * ViewUtils.orientationType() is read at each decision: type 2 places the preview beside the list,
 * and type 1 stacks the content and sizes the list from its rows. applyTheme repaints the themed
 * values after construction and on each theme-change notification.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.StatsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uc.browser.mediaplayer.SniffStatType;
import com.uc.browser.mediaplayer.SniffStatTypeMap;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.async.AsyncUtils;
import com.uc.util.device.DeviceInfo;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;

/**
 * Vertical panel, top to bottom: an info block (result count and source URL), a content row (the
 * list, optionally with a mock video preview), and a collapse block that closes the panel. It
 * re-applies the theme whenever a NOTIFY_THEME_CHANGED notification arrives.
 */
public final class VideoSniffingListView extends LinearLayout implements
    AdapterView.OnItemClickListener, Observer {

    private FrameLayout listContainer;
    private ListView listView;

    private RelativeLayout infoView;
    private TextView sourceText;
    private LinearLayout resultRow, contentLayout;
    /**
     * Holds the label, count and label of the result row. All three stay null when the results
     * string does not split into exactly two parts, which is why applyTheme checks each slot.
     */
    private TextView[] resultTexts = new TextView[3];

    private FrameLayout collapseBlock;
    private ImageView collapseIcon;
    private View collapseDivider;
    private View closeButtonMask;

    /**
   * 占位图
   */
    private RelativeLayout mockVideoLayout;
    private ImageView mockVideoImage;
    private View playButtonView;
    private RelativeLayout mockPlayLayout;
    private TextView mockTitleText;

    private Drawable playButtonDrawable;
    /**
     * Pressed play-button image, package-private so the play button view can load it on its first
     * ACTION_DOWN. applyTheme resets it to null.
     */
    Drawable pressedPlayButtonDrawable;

    /**
     * Holds display options, not a loader. getImageOptions builds it once per panel, and all icon
     * rows share it.
     */
    DisplayImageOptions imageLoader;

    /**
   * 数据源
   */
    VideoSniffingListView$IDataSource dataSource;
    /**
     * The numbered listener and row classes read these fields directly. The delegate is called
     * without a null check while laying out for orientation type 1, so it must be non-null there;
     * the click paths do check it for null.
     */
    VideoSniffingListView$IDelegate delegate;

    public VideoSniffingListView(Context context, VideoSniffingListView$IDataSource dataSource, VideoSniffingListView$IDelegate delegate) {
        super(context);
        AsyncUtils.init();
        // The image loader is process-wide, so it is configured here only when nothing has
        // initialized it yet. The setup uses FIFO task order and one cached size per image in
        // memory; icon rows skip loading while the loader is uninitialized.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.FIFO).build();
            ImageLoader.getInstance().init(config);
        }

        // Both collaborators must be stored before any view getter runs, because the getters read
        // the data source and delegate while building texts, rows and the list.
        this.dataSource = dataSource;
        this.delegate = delegate;
        setOrientation(VERTICAL);

        addView(getInfoView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_view_info_view_height)));

        // Built inline instead of through a getter.
        if (null == contentLayout) {
            Context context1 = getContext();
            contentLayout = new LinearLayout(context1);
            // Type 1 stacks the content vertically; any other type lays it out side by side.
            if (1 == ViewUtils.orientationType()) {
                contentLayout.setOrientation(LinearLayout.VERTICAL);
            } else {
                contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            // Only for type 2 is the preview added here, and it is added first, so it sits left of
            // the list at the size getMockVideoSize gives. For type 1, getListView may add it as a
            // list header instead.
            if (2 == ViewUtils.orientationType()) {
                View videoLayout = getMockVideoLayout();
                int[] imageSize = getMockVideoSize();
                int bgImageWidth = imageSize[0];
                int bgImageHeight = imageSize[1];
                LinearLayout.LayoutParams videoLayoutParams = new LinearLayout.LayoutParams(bgImageWidth, bgImageHeight);
                contentLayout.addView(videoLayout, videoLayoutParams);
            }
            LinearLayout linearLayout = contentLayout;
            View listContainer = getListContainer();
            LinearLayout.LayoutParams listLayoutParams;
            // Type 1 gives the list a computed fixed height; otherwise the list fills the content
            // row.
            if (1 == ViewUtils.orientationType()) {
                int resultSize = dataSource.getDataList().size();
                int rowCount;
                // Fewer than 10 results: clamp the visible rows between a minimum and a maximum
                if (10 > resultSize) {
                    // Clamp rule: start from a minimum (1 for type 2, otherwise 2), raise it to
                    // the result count, then cap it at 5 for FULL_LIST outside type 2, else at 3.
                    // Examples: 1 result gives 2 rows, 4 results without FULL_LIST give 3, and 7
                    // results with FULL_LIST give 5.
                    if (2 == ViewUtils.orientationType()) {
                        rowCount = 1;
                    } else {
                        rowCount = 2;
                    }
                    if (rowCount <= resultSize) {
                        rowCount = resultSize;
                    }
                    int maxRowCount;
                    if (2 != ViewUtils.orientationType() && SniffStatType.FULL_LIST == delegate.getSniffStatType()) {
                        maxRowCount = 5;
                    } else {
                        maxRowCount = 3;
                    }
                    if (maxRowCount < rowCount) {
                        rowCount = maxRowCount;
                    }
                } else {
                    // Ten or more results skip the clamp, so 12 results ask for 12 rows and only
                    // the screen cap below limits them.
                    rowCount = resultSize;
                }
                int rowHeight = (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_item_view_row_height);
                // When the preview is a list header it scrolls with the rows, so its height is
                // added to the list height.
                int headerHeight = SniffStatType.HEADER_PREVIEW == delegate.getSniffStatType() ? getMockVideoSize()[1] : 0;
                // The height is the smaller of two values: the content height, rows × (row height
                // + divider) plus the header; and the screen height minus the info block, divider,
                // collapse block and two rows. Example with row 100, divider 2, info 150 and
                // collapse 80 on a 1920 screen: 3 rows give 306, while 20 rows want 2040 but are
                // capped at 1488 and scroll.
                int listViewH = Math.min(DeviceInfo.screenHeight - (int)(ResourceStrings.getDimension(R.dimen.video_sniff_list_view_info_view_height) + ResourceStrings.getDimension(R.dimen.video_sniff_list_view_divider_height) + ResourceStrings.getDimension(R.dimen.video_sniff_collapse_block_height) + rowHeight * 2),
                    rowCount * (int)ResourceStrings.getDimension(R.dimen.video_sniff_list_view_divider_height) + (headerHeight + rowHeight * rowCount));
                listLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, listViewH);
            } else {
                listLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            linearLayout.addView(listContainer, listLayoutParams);
        }
        // The content row wraps its children, so in type 1 its height follows the list height just
        // computed.
        addView(contentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(getCollapseBlock(), new LayoutParams(LayoutParams.MATCH_PARENT, (int)getResourceTheme().getDimension(R.dimen.video_sniff_collapse_block_height)));
        // applyTheme runs once every child exists. It also calls the preview getters, so the mock
        // preview views are created even when neither layout path attached them.
        applyTheme();

        // From here on, theme changes reach notify, which re-runs applyTheme.
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    /**
     * Builds the options on first use and caches them on the given panel. The default icon shows
     * while loading and on failure, and images are cached both in memory and on disk.
     */
    static DisplayImageOptions getImageOptions(VideoSniffingListView videoSniffingListView) {
        if (videoSniffingListView.imageLoader == null) {
            videoSniffingListView.imageLoader = new DisplayImageOptions.Builder()
                .showImageOnLoading(getDefaultIcon())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(getDefaultIcon())
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        }
        return videoSniffingListView.imageLoader;
    }

    /**
     * Every theme lookup goes through this, so values reflect the theme active at call time.
     */
    static ResourceStrings getResourceTheme() {
        return ResourceManager.getInstance().getStrings();
    }

    private ImageView getCollapseIcon() {
        if (null == collapseIcon) {
            collapseIcon = new ImageView(getContext());
        }

        return collapseIcon;
    }

    /**
     * FrameLayout children stack in the order they are added: the divider along the top, the icon
     * centered, then the full-size mask on top. The mask receives touches over the whole block and
     * shows the pressed tint.
     */
    private View getCollapseBlock() {
        if (null == collapseBlock) {
            Context context = getContext();
            collapseBlock = new FrameLayout(context);
            collapseBlock.setOnClickListener(new VideoSniffingListView$1(this));
            collapseBlock.addView(getCollapseDivider(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_view_divider_height)));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)getResourceTheme().getDimension(R.dimen.video_sniff_collapse_icon_width), (int)getResourceTheme().getDimension(R.dimen.video_sniff_collapse_icon_height));
            layoutParams.gravity = Gravity.CENTER;
            collapseBlock.addView(getCollapseIcon(), layoutParams);
            collapseBlock.addView(getCloseButtonMask(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return collapseBlock;
    }

    /**
     * Close target covering the collapse block; applyTheme gives it a press-state background.
     */
    private View getCloseButtonMask() {
        if (null == closeButtonMask) {
            closeButtonMask = new View(getContext());
            closeButtonMask.setOnClickListener(new VideoSniffingListView$2(this));
        }
        return closeButtonMask;
    }

    private View getCollapseDivider() {
        if (null == collapseDivider) {
            collapseDivider = new View(getContext());
        }
        return collapseDivider;
    }

    /**
     * The container is the touch-mirroring layout, and its clicks report the playing item. The
     * preview image is centered horizontally at getMockVideoSize's size, and the play-button group
     * is centered in the container.
     */
    private View getMockVideoLayout() {

        if (null == mockVideoLayout) {
            mockVideoLayout = new VideoSniffingListView$3(this, getContext());

            mockVideoLayout.setOnClickListener(new VideoSniffingListView$4(this));

            mockVideoLayout.setId(555557);
            mockVideoLayout.setGravity(Gravity.CENTER);

            ImageView videoImage = getMockVideoImage();
            int[] mockVideoSize = getMockVideoSize();
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(mockVideoSize[0], mockVideoSize[1]);
            imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mockVideoLayout.addView(videoImage, imageLayoutParams);

            RelativeLayout playLayout = getMockPlayLayout();
            RelativeLayout.LayoutParams playLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            playLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mockVideoLayout.addView(playLayout, playLayoutParams);
        }

        return mockVideoLayout;
    }

    /**
     * The id 555560 is the one the mock title's BELOW rule refers to.
     */
    final View getPlayButtonView() {
        if (null == playButtonView) {
            playButtonView = new VideoSniffingListView$5(this, getContext());

            playButtonView.setId(555560);

            playButtonView.setLongClickable(false);
        }

        return playButtonView;
    }

    /**
     * Cached normal play-button image. applyTheme clears the cache, so the next call loads the
     * current theme's image.
     */
    protected final Drawable getPlayButtonDrawable() {
        if (null == playButtonDrawable) {
            playButtonDrawable = getResourceTheme().getDrawable("video_sniff_mock_video_play_button.png");
        }
        return playButtonDrawable;
    }


    /**
     * The play button is a square of the play-button size dimension, centered horizontally. The
     * title sits below it, separated by a top margin and inset by equal left and right margins.
     */
    private RelativeLayout getMockPlayLayout() {
        if (null == mockPlayLayout) {
            mockPlayLayout = new RelativeLayout(getContext());

            int playButtonSize = (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_view_video_play_button_size);
            RelativeLayout.LayoutParams playButtonLayoutParams = new RelativeLayout.LayoutParams(playButtonSize, playButtonSize);
            playButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mockPlayLayout.addView(getPlayButtonView(), playButtonLayoutParams);

            TextView titleText = getMockTitleText();
            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.addRule(RelativeLayout.BELOW, 555560);
            titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            titleLayoutParams.topMargin = (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_view_video_play_button_and_title_space);
            titleLayoutParams.leftMargin = (int)getResourceTheme().getDimension(R.dimen.video_sniff_mock_video_title_text_left_or_right_margin);
            titleLayoutParams.rightMargin = titleLayoutParams.leftMargin;
            mockPlayLayout.addView(titleText, titleLayoutParams);
        }
        return mockPlayLayout;
    }

    /**
     * Single-line title truncated with an ellipsis. Its text is set once, at creation, and only
     * when a playing item exists and the list has at least one entry; otherwise it stays empty.
     */
    private TextView getMockTitleText() {
        if (null == mockTitleText) {
            mockTitleText = new TextView(getContext());
            mockTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceTheme().getDimension(R.dimen.video_sniff_mock_video_title_text_size));
            mockTitleText.setGravity(Gravity.CENTER);
            mockTitleText.setSingleLine();
            mockTitleText.setEllipsize(TextUtils.TruncateAt.END);
            if (null != dataSource.getPlayingItem() && 1 <= dataSource.getDataList().size()) {
                mockTitleText.setText(dataSource.getPlayingItem().title);
            }
        }
        return mockTitleText;
    }

    private ImageView getMockVideoImage() {
        if (null == mockVideoImage) {
            mockVideoImage = new ImageView(getContext());
            mockVideoImage.setId(555556);
        }

        return mockVideoImage;
    }

    /**
     * Places the result row at the parent top and the source line below it, both inset by the item
     * side padding. The source line is tied to the row through the row's id 555554.
     */
    private View getInfoView() {
        if (null == infoView) {
            infoView = new RelativeLayout(getContext());
            infoView.setGravity(Gravity.CENTER_VERTICAL);

            View resultRowView = getResultRow();
            RelativeLayout.LayoutParams resultLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            resultLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            resultLayoutParams.leftMargin = (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_item_view_left_or_right_padding);
            resultLayoutParams.rightMargin = (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_item_view_left_or_right_padding);
            infoView.addView(resultRowView, resultLayoutParams);

            TextView sourceTextView = getSourceText();
            RelativeLayout.LayoutParams sourceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sourceLayoutParams.addRule(RelativeLayout.BELOW, 555554);
            sourceLayoutParams.topMargin = (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_view_video_source_and_result_margin);
            sourceLayoutParams.leftMargin = sourceLayoutParams.rightMargin = (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_item_view_left_or_right_padding);
            infoView.addView(sourceTextView, sourceLayoutParams);
        }

        return infoView;
    }

    /**
     * The text is resource string 1779 followed by the source URL, or by resource string 1780 when
     * the URL is empty.
     */
    final TextView getSourceText() {
        if (null == sourceText) {
            sourceText = new TextView(getContext());
            sourceText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            sourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_view_video_source_text_size));
            sourceText.setSingleLine();
            sourceText.setId(555555);
            String sourceStr = ResourceStrings.getString(1779);
            if (StringUtils.isEmpty(dataSource.getSourceURL())) {
                sourceStr += ResourceStrings.getString(1780);
                sourceText.setText(sourceStr);
            } else {
                sourceStr += dataSource.getSourceURL();
                sourceText.setText(sourceStr);
            }
        }

        return sourceText;
    }

    /**
     * The results string is split around each "n". Only when that yields exactly two pieces are
     * the three texts created, with the list size placed between the pieces; for example, 6
     * entries show "6" in the middle. Any other split leaves the row empty.
     */
    private View getResultRow() {
        if (null == resultRow) {
            resultRow = new LinearLayout(getContext());
            resultRow.setOrientation(LinearLayout.HORIZONTAL);
            resultRow.setId(555554);

            String[] resultArray = (getResourceTheme().getString(1778)).split("n");

            if (resultArray.length == 2) {
                resultTexts[0] = new TextView(getContext());
                resultTexts[0].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                resultTexts[0].setText(resultArray[0]);
                resultTexts[1] = new TextView(getContext());
                resultTexts[1].setGravity(Gravity.CENTER);
                resultTexts[1].setText(dataSource.getDataList().size() + "");
                resultTexts[2] = new TextView(getContext());
                resultTexts[2].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                resultTexts[2].setText(resultArray[1]);
                int textSize = (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_view_result_text_size);
                // All three texts share the result text size and are added in array order, left to
                // right.
                for (int i = 0, textSum = resultTexts.length; i < textSum; ++i) {
                    resultTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                for (int i = 0, len = resultTexts.length; i < len; ++i) {
                    resultRow.addView(resultTexts[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }


        return resultRow;
    }

    /**
     * Reads every themed value anew and can run any number of times; each call overwrites the same
     * views' colors and drawables.
     */
    private void applyTheme() {
        ResourceStrings theme = getResourceTheme();
        getSourceText().setTextColor(theme.getColor("video_sniff_list_view_video_source_text_color"));

        int resultTipsColor = theme.getColor("video_sniff_list_view_sniff_result_tips_text_color");
        // These null checks cover an empty result row.
        if (null != resultTexts[0]) {
            resultTexts[0].setTextColor(resultTipsColor);
        }

        if (null != resultTexts[1]) {
            resultTexts[1].setTextColor(theme.getColor("video_sniff_list_view_sniff_result_count_text_color"));
        }

        if (null != resultTexts[2]) {
            resultTexts[2].setTextColor(resultTipsColor);
        }

        getInfoView().setBackgroundColor(theme.getColor("video_sniff_list_view_info_block_bg_color"));

        (getListContainer()).setBackgroundColor(theme.getColor("video_sniff_list_view_item_background_color"));

        getMockVideoImage().setImageDrawable(getResourceTheme().getDrawable("video_sniff_mock_video.png"));
        getMockVideoLayout().setBackgroundDrawable(getResourceTheme().getDrawable("video_sniff_mock_video_extends_bg.9.png"));
        getMockTitleText().setTextColor(theme.getColor("video_sniff_mock_video_title_text_color"));

        getCollapseIcon().setImageDrawable(theme.getDrawable("video_sniff_collapse_icon.png"));
        getCollapseBlock().setBackgroundColor(theme.getColor("video_sniff_list_view_collapse_background_color"));
        getCollapseDivider().setBackgroundColor(theme.getColor("video_sniff_list_view_item_diver_color"));
        getCloseButtonMask().setBackgroundDrawable(createPressMaskDrawable());
        // Dropping both cached play-button images makes the normal one reload just below and the
        // pressed one reload on the next press, both from the current theme.
        playButtonDrawable = null;
        pressedPlayButtonDrawable = null;
        getPlayButtonView().setBackgroundDrawable(getPlayButtonDrawable());
    }

    /**
     * Type 1 uses the fixed portrait width and height dimensions. Otherwise the height fits three
     * rows with two dividers, capped by the space left under the info block, divider and collapse
     * block, and the width keeps the mock image's aspect ratio. Example: row 100 and divider 2
     * give height 302, and a 160×90 image gives width 302 × 160 / 90 = 536 with integer division.
     * The image's intrinsic height must be non-zero.
     */
    private static int[] getMockVideoSize() {
        int[] array = new int[2];
        Drawable drawable = getResourceTheme().getDrawable("video_sniff_mock_video.png");
        if (1 == ViewUtils.orientationType()) {
            array[0] = (int)getResourceTheme().getDimension(R.dimen.video_sniff_mock_video_width_in_portrait);
            array[1] = (int)getResourceTheme().getDimension(R.dimen.video_sniff_mock_video_height_in_portrait);
        } else {
            int oneRowHeight = (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_item_view_row_height);
            // Example: a 1920 screen with info 150, divider 2 and collapse 80 leaves 1688.
            int availableMaxHeight = DeviceInfo.screenHeight - (int)(getResourceTheme().getDimension(R.dimen.video_sniff_list_view_info_view_height) + getResourceTheme().getDimension(R.dimen.video_sniff_list_view_divider_height) + getResourceTheme().getDimension(R.dimen.video_sniff_collapse_block_height));
            int videoHFor3Rows = Math.min((int)getResourceTheme().getDimension(R.dimen.video_sniff_list_view_divider_height) * (3 - 1) + oneRowHeight * 3, availableMaxHeight);
            array[0] = videoHFor3Rows * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            array[1] = videoHFor3Rows;
        }
        return array;
    }


    /**
     * Frame holding the list at full size; applyTheme paints its background.
     */
    private ViewGroup getListContainer() {
        if (null == listContainer) {
            listContainer = new FrameLayout(super.getContext());
            listContainer.setId(555558);
            listContainer.addView(getListView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        return listContainer;
    }

    /**
     * Fetched from the theme on each call, not cached.
     */
    static Drawable getDefaultIcon() {
        return VideoSniffingListView.getResourceTheme().getDrawable("video_default_icon.png");
    }

    /**
     * Picks the row binder: icon rows when the data source names a non-null type other than
     * NoSourceIcon, and plain rows otherwise, including for a null type. The panel itself handles
     * item clicks, and a solid divider of the divider-height dimension separates the rows.
     */
    final ListView getListView() {
        if (null == listView) {
            ListViewBuilder.ItemViewConfig itemViewConfig = null;
            if (null != dataSource.getItemViewType() && VideoSniffingListView$ItemViewType.NoSourceIcon != dataSource.getItemViewType()) {
                itemViewConfig = new VideoSniffingListView$7(this);
            } else {
                itemViewConfig = new VideoSniffingListView$6(this);
            }

            ListViewBuilder builder = new ListViewBuilder(itemViewConfig);

            builder.backgroundColor = getResourceTheme().getColor("video_sniff_list_view_item_background_color");
            builder.fadingEdgeEnabled = false;

            builder.onItemClickListener = this;
            builder.headerDividersEnabled = false;
            builder.scrollBarThumb = getResourceTheme().getDrawable("video_sniff_scroll_bar_thumb.9.png");
            builder.scrollBarEnabled = true;
            builder.dividerHeight = (int)getResourceTheme().getDimension(R.dimen.video_sniff_list_view_divider_height);

            int dividerColor = getResourceTheme().getColor("video_sniff_list_view_item_diver_color");
            Drawable drawable = new ColorDrawable(dividerColor);
            builder.divider = drawable;

            // In portrait the mock video becomes the list header
            if (1 == ViewUtils.orientationType() && SniffStatType.HEADER_PREVIEW == delegate.getSniffStatType()) {
                // The constructor adds this header's height to the list height, so both checks
                // must stay in step.
                View view = getMockVideoLayout();
                ListViewBuilder.HeaderWrap headerWrap = new ListViewBuilder.HeaderWrap(builder, view, null, true);
                builder.headers.add(headerWrap);
            }
            listView = builder.build(super.getContext());
        }

        return listView;
    }

    /**
     * Returns a new press-state drawable on each call: transparent in the state_empty entry and
     * the themed click-down mask color in the pressed entry.
     */
    static Drawable createPressMaskDrawable() {
        StateListDrawable regionDrawable = new StateListDrawable();
        regionDrawable.addState(new int[]{android.R.attr.state_empty}, (Drawable)(new ColorDrawable(0)));
        int pressedColor = getResourceTheme().getColor("video_sniff_list_view_click_down_mask_color");
        regionDrawable.addState(new int[]{android.R.attr.state_pressed}, (Drawable)(new ColorDrawable(pressedColor)));
        return regionDrawable;
    }

    @Override
    public final void notify(Message2 msg) {
        // Only theme-change messages are handled; all other types are ignored.
        if (NotificationCenter.NOTIFY_THEME_CHANGED == msg.type) {
            applyTheme();
        }
    }


    /**
     * Acts only when there is a delegate, a non-null data list and a ListView parent.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        if (delegate != null && dataSource.getDataList() != null && parent instanceof ListView) {
            // The position counts header views, so they are subtracted. With the preview header
            // present, position 3 maps to entry 2, and a tap on the header gives -1, which the
            // range check drops.
            int dataIndex = index - ( (ListView)parent).getHeaderViewsCount();
            if (dataIndex >= 0 && dataIndex < dataSource.getDataList().size()) {
                this.delegate.onItemClick((SniffItem)dataSource.getDataList().get(dataIndex));

                int statType = delegate.getSniffStatType();
                // Uses the same stat mapping as a preview click but with the list-touch keys. The
                // type indexes the table at type - 1, so types start at 1.
                switch (SniffStatTypeMap.STAT_TYPE_SWITCH[statType - 1]) {
                    case 1:
                        StatsModel.addCustomStats("Sniffer_listtouch_q");
                        break;
                    case 2:
                        StatsModel.addCustomStats("Sniffer_listtouch_y");
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
