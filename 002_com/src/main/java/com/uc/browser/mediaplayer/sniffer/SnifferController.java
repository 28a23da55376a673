/*
 * Holds the sniffed media items for one source page and drives two views over them: a list panel,
 * and a quick-entrance button added to the web window. setData replaces the items and either
 * refreshes an open panel or, when the list is empty, releases the guide and dismisses the panel.
 * show adds the panel to the window; once the panel is hidden, the quick entrance is offered in
 * its place unless the VideoSniff access key is already held. Selecting an item posts a message
 * that either runs a script built from a resource template or loads a URL. The shared state is
 * dataList, sourceUrl and the single listViewHolder, which is null whenever no panel is tracked.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.mediaplayer.SniffStatType;
import com.uc.browser.mediaplayer.SniffStatTypeMap;
import com.uc.browser.webwindow.AccessKey;
import com.uc.browser.webwindow.WebWindowDispatcher;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.debug.DebugTrace;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SnifferController
        implements VideoSniffingListView$IDataSource, SniffPanelCallback, SniffPanelController {
    private Context context;
    private String sourceUrl;
    MessageDispatcher dispatcher;
    /**
     * Built lazily by show and set back to null by dismissListView, so the next show creates a
     * fresh panel.
     */
    private SniffListPanel listViewHolder;
    private String itemViewFlagText;
    /**
     * Cleared and refilled in place by setData and never replaced, so the list returned by
     * getDataList stays current. Its first item decides both the stat type and the item view type.
     */
    List dataList = new ArrayList();
    private static final String TAG = SnifferController.class.getSimpleName();

    /**
     * Both arguments are required; a null for either throws RuntimeException before any field is
     * set.
     */
    public SnifferController(Context context, MessageDispatcher dispatcher) {
        DebugTrace.enter();
        if ((context == null) || (dispatcher == null))
            throw new RuntimeException();
        this.context = context;
        this.dispatcher = dispatcher;
    }

    /**
     * Releases the VideoSniff access key only while it is held. This runs when the panel is shown
     * and when the data becomes empty.
     */
    private static void hideVideoSniffGuide() {
        DebugTrace.enter();
        if (WebWindowDispatcher.hasAccessKey(AccessKey.VideoSniff))
            WebWindowDispatcher.releaseAccessKey(AccessKey.VideoSniff);
    }

    /**
     * Only a visible panel is animated away and forgotten, with the animation following the
     * AnimationIsOpen setting (default false). A tracked panel that is not visible is kept.
     */
    final void dismissListView() {
        DebugTrace.enter();
        if ((this.listViewHolder != null) && (this.listViewHolder.visible)) {
            this.listViewHolder.animateVisibility(SettingModel.getBooleanValueByKey("AnimationIsOpen", false));
            this.listViewHolder = null;
        }
    }

    static ResourceStrings getThemeManager() {
        DebugTrace.enter();
        return ResourceManager.getInstance().getResourceStrings();
    }

    final boolean isListShowing() {
        DebugTrace.enter();
        return this.listViewHolder != null ? this.listViewHolder.visible : false;
    }


    @Override
    public final void clearData() {
        // Passing nulls empties the list and clears the source URL and flag text. Through
        // setData's empty branch, this also releases the guide and dismisses the panel.
        setData(null, null, null);
    }

    @Override
    public List getDataList() {
        DebugTrace.enter();
        return this.dataList;
    }

    @Override
    public String getItemViewFlagText() {
        DebugTrace.enter();
        return this.itemViewFlagText;
    }

    @Override
    public VideoSniffingListView$ItemViewType getItemViewType() {
        DebugTrace.enter();
        try {
            // A first item whose sourceType is "qvod", in any case, selects NoSourceIcon. On an
            // empty list, get(0) throws and the catch falls back to WithSourceIcon, the same
            // result as any other source type.
            return "qvod".compareToIgnoreCase(((SniffItem) getDataList().get(0)).sourceType) == 0 ? VideoSniffingListView$ItemViewType.NoSourceIcon : VideoSniffingListView$ItemViewType.WithSourceIcon;
        } catch (Throwable throwable) {
        }
        return VideoSniffingListView$ItemViewType.WithSourceIcon;
    }

    @Override
    public final int getStatType() {
        DebugTrace.enter();
        try {
            // Uses the same first-item test as getItemViewType: "qvod" gives QVOD, while any other
            // type, an empty list or a null sourceType gives DEFAULT.
            int type = SniffStatType.DEFAULT;
            if ("qvod".compareToIgnoreCase(((SniffItem) getDataList().get(0)).sourceType) == 0) type = SniffStatType.QVOD;
            return type;
        } catch (Throwable throwable) {
        }
        return SniffStatType.DEFAULT;
    }

    @Override
    public String getSourceURL() {
        DebugTrace.enter();
        return this.sourceUrl;
    }

    @Override
    public final void onPanelHidden() {
        DebugTrace.enter();
        DebugTrace.enter();
        // The quick entrance replaces the closed list only when items remain and the VideoSniff
        // key is not already held.
        if ((!WebWindowDispatcher.hasAccessKey(AccessKey.VideoSniff)) && (this.dataList != null) && (!this.dataList.isEmpty())) {
            showQuickEntrance();
        }

        int statType = getStatType();

        // The stat type is a 1-based index into STAT_TYPE_SWITCH. A mapped value of 1 or 2 selects
        // which close counter is logged; any other value logs nothing.
        switch (SniffStatTypeMap.STAT_TYPE_SWITCH[statType - 1]) {
            case 1:
                StatsModel.addCustomStats("Sniffer_listclose_q");
                break;
            case 2:
                StatsModel.addCustomStats("Sniffer_listclose_y");
        }
    }

    @Override
    public final void onItemSelected(SniffItem sniffItem) {
        DebugTrace.enter();

        String action = sniffItem.action;
        String url = sniffItem.url;

        // For "play", the item URL replaces ##SRC_URL## in the call_qvod_palyer_js template and
        // the result is posted with windowID -1. For example, template "f('##SRC_URL##')" with url
        // "a" gives "javascript:f('a')". Nothing is sent when the URL or the template is empty.
        if ("play".equals(action)) {
            DebugTrace.enter();
            if (!StringUtils.isEmpty(url)) {
                String cdRes = ModelAgent.getInstance().getCDRes("call_qvod_palyer_js");
                if (StringUtils.isEmpty(cdRes)) {
                    String tag = TAG;
                } else {
                    String js = "javascript:" + cdRes.replace("##SRC_URL##", url);
                    HashMap params = new HashMap();
                    params.put("js", js);
                    params.put("windowID", -1);
                    Message message = Message.obtain();

                    message.what = 1575;
                    message.obj = params;
                    MessageDispatcher.sendMessageDelayed(message, 0L);
                }
            }
        } else if (!"download".equals(action)) {
            DebugTrace.enter();
            if (!StringUtils.isEmpty(url)) {
                LoadRequest loadRequest = new LoadRequest();
                loadRequest.url = url;
                Message message = Message.obtain();

                message.what = 1141;
                message.obj = loadRequest;
                MessageDispatcher.sendMessageDelayed(message, 0L);
            }
            if (isListShowing()) {
                dismissListView();
            }
        }
    }

    @Override
    public final void onPanelShown() {
        DebugTrace.enter();
        DebugTrace.enter();
        hideVideoSniffGuide();
    }

    @Override
    public final void setData(String sourceUrl, List items, String flagText) {
        DebugTrace.enter();

        this.sourceUrl = sourceUrl;
        // Items are copied one at a time with a cast to SniffItem, after the old contents were
        // already cleared; a null items argument leaves the list empty.
        this.dataList.clear();
        if (items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                SniffItem sniffItem = (SniffItem) iterator.next();
                this.dataList.add(sniffItem);
            }
        }
        this.itemViewFlagText = flagText;

        // Empty data closes everything. Otherwise an open panel is refreshed in place: the source
        // text is reset from getSourceURL, showing "" when it is empty, and the adapter is
        // notified so rows rebind against dataList. No panel is created here; that waits for show.
        if ((this.dataList == null) || (this.dataList.isEmpty())) {
            hideVideoSniffGuide();
            dismissListView();
        } else if (this.listViewHolder != null) {
            SniffListPanel sniffListPanel = this.listViewHolder;
            if (sniffListPanel.container != null) {
                VideoSniffingListView listView = (VideoSniffingListView) sniffListPanel.getContainer().findViewById(79);
                if (listView != null) {
                    DebugTrace.enter();
                    listView.getSourceText().setText(StringUtils.isEmpty(listView.dataSource.getSourceURL()) ? "" : listView.dataSource.getSourceURL());
                    DebugTrace.enter();
                    if (listView.getListView().getAdapter() instanceof BaseAdapter) {
                        ((BaseAdapter) listView.getListView().getAdapter()).notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public final void showQuickEntrance() {
        DebugTrace.enter();
        // Nothing is shown for an empty list.
        if ((this.dataList == null) || (this.dataList.isEmpty())) {
            return;
        }

        QuickEntranceView entranceView = new QuickEntranceView(this.context);
        DebugTrace.enter();
        // The entrance view fills the height, is centred vertically and gets equal top and bottom
        // margins from one theme dimension; the wrapping layout gets the right-side padding.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        getThemeManager();
        params.topMargin = ((int) ResourceStrings.getDimension(R.dimen.video_sniff_quick_entrance_button_top_or_bottom_margin));
        params.bottomMargin = params.topMargin;
        params.gravity = Gravity.CENTER_VERTICAL;
        EntranceTouchLayout entranceLayout = new EntranceTouchLayout(this, this.context, entranceView);

        getThemeManager();
        entranceLayout.setPadding(0, 0, (int) ResourceStrings.getDimension(R.dimen.video_sniff_quick_entrance_button_right_margin), 0);
        entranceLayout.setOnClickListener(new EntranceClickListener(this));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        entranceLayout.addView(entranceView, params);
        boolean animate = false;
        // Animation plays only when animations are enabled and the counter under that key is below
        // 5. Each animated showing increments the counter, so counts 0 to 4 animate and later
        // showings appear without animation.
        if ((SettingModel.getBooleanValueByKey("AnimationIsOpen", false))
                && (5 > SettingFlags.getCounter("6388311A335307063D9D2D0F327232ED"))) {
            animate = true;
        }

        if (animate) {
            SettingFlags.increase("6388311A335307063D9D2D0F327232ED");
        }
        // The layout is added under the VideoSniff access key, which hideVideoSniffGuide later
        // releases. ShowGuideRunnable receives this controller and the layout.
        WebWindowDispatcher.addContentView(entranceLayout, layoutParams, animate,
                AccessKey.VideoSniff, new ShowGuideRunnable(this, entranceLayout));
    }

    @Override
    public final void show() {
        DebugTrace.enter();
        // Nothing is shown for an empty list, and no panel is created.
        if ((this.dataList == null) || (this.dataList.isEmpty())) {
            return;
        }
        if (this.listViewHolder == null) {
            this.listViewHolder = new SniffListPanel(this.context, this, this);
        }
        SniffListPanel sniffListPanel = this.listViewHolder;
        boolean animationOpen = SettingModel.getBooleanValueByKey("AnimationIsOpen", false);
        // The container is added only while it has no parent, so repeated show calls do not add it
        // twice. The show counter is still logged on every call.
        if (sniffListPanel.getContainer().getParent() == null) {
            if (animationOpen) {
                View listView = sniffListPanel.getContainer().findViewById(79);
                WindowHelper.addView(sniffListPanel.context, sniffListPanel.getContainer(), SniffListPanel.createWindowParams());
                DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5F);
                // The offsets are relative to the view's own size, so the list slides from one
                // full height above its place down to its final position. The slide runs over 500
                // ms, decelerates, keeps its end position, and has PanelHideListener attached with
                // the panel and list view.
                TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
                animation.setFillAfter(true);
                animation.setDuration(500L);
                animation.setInterpolator(interpolator);
                animation.setAnimationListener(new PanelHideListener(sniffListPanel, listView));
                listView.startAnimation(animation);
            } else {
                WindowHelper.addView(sniffListPanel.context, sniffListPanel.getContainer(), SniffListPanel.createWindowParams());
                // Without animation, the panel is marked shown as soon as it is added.
                sniffListPanel.markShown();
            }
        }
        int statType = getStatType();

        // Same 1-based mapping as in onPanelHidden, logging the show counter for the mapped value
        // 1 or 2.
        switch (SniffStatTypeMap.STAT_TYPE_SWITCH[statType - 1]) {
            case 1:
                StatsModel.addCustomStats("Sniffer_listshow_q");
                break;
            case 2:
                StatsModel.addCustomStats("Sniffer_listshow_y");
        }
    }

    @Override
    public SniffItem getPlayingItem() {
        DebugTrace.enter();
        SniffItem sniffItem = null;
        // Returns the first item whose playStatus is 1. The variable is reset to null after each
        // miss, so a full pass with no match leaves it null. The result is null only when the list
        // is empty.
        if (this.dataList != null) {
            Iterator iterator = this.dataList.iterator();
            while (iterator.hasNext()) {
                sniffItem = (SniffItem) iterator.next();
                if (1 == sniffItem.playStatus) break;
                sniffItem = null;
            }

            // Falls back to the first item when none is playing
            if ((sniffItem == null) && (!this.dataList.isEmpty()))
                sniffItem = (SniffItem) this.dataList.get(0);
        }
        return sniffItem;
    }
}
