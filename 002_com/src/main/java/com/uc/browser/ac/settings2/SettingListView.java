/*
 * Lays out setting item views in a vertical scroll view, grouping the items between header items
 * into sections framed by divider strips. setData builds the whole tree from a SettingItemAdapter
 * and then calls refreshTheme, which recolours the dividers and reloads the drawables. bindToolbar
 * copies stored values from a SettingHost into the items. onLayout works out a rectangle spanning
 * the items named by leftKey and rightKey, and dispatchDraw paints an overlay drawable there after
 * the visible children while the flag named by flagKey is unset. Toolbar events go to an optional
 * ToolbarListener.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.ac.setting.SettingItemAdapter;
import com.uc.framework.ContentView;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

import java.util.ArrayList;
import java.util.List;

public final class SettingListView extends ScrollView implements ContentView {
    /**
     * Adapter last passed to setData; its items list is what both setData and bindToolbar walk.
     */
    SettingItemAdapter settingData;
    private String leftKey = "";
    /**
     * Every section layout created by setData, appended on each call; onLayout searches these for
     * the keyed items.
     */
    List<LinearLayout> sections;
    /**
     * Single vertical child of the scroll view; headers and sections are added to it in list
     * order.
     */
    public LinearLayout container;
    private String name;
    private ToolbarListener toolbarListener;
    private Drawable eduDrawable;
    private boolean initialized = false;
    /**
     * Overlay rectangle in container coordinates; it counts as set only when all four sides are
     * positive.
     */
    private Rect eduBounds = new Rect();
    private String rightKey = "";
    private String flagKey = "";
    /**
     * Every divider wrapper made by the latest setData, kept so refreshTheme can recolour them.
     */
    List dividerLayouts;
    
    public SettingListView(Context context) {
        this(context, null);
    }

    /**
     * The container is padded on all four sides and added as the scroll view's only child;
     * settingName is what getName returns, and it is null when the one-argument constructor is
     * used.
     */
    public SettingListView(Context context, String settingName) {
        super(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ResourceManager.getInstance().getResources();
        int leftRight = (int) ResourceStrings.getDimension(R.dimen.setting_item_padding_left_right);
        int topBottom = (int) ResourceStrings.getDimension(R.dimen.setting_item_padding_top_bottom);
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setLayoutParams(params);
        this.container.setPadding(leftRight, topBottom, leftRight, topBottom);
        this.name = settingName;
        this.sections = new ArrayList();
        addView(this.container);
        setVerticalFadingEdgeEnabled(false);
    }

    /**
     * Null data is ignored and leaves the current views in place. Otherwise the container is
     * emptied and rebuilt: items of type 4 act as headers that close the open section, and all
     * other items go into sections created on demand.
     */
    public final void setData(SettingItemAdapter data) {
        if (data != null) {
            this.settingData = data;
            this.container.removeAllViews();
            List items = this.settingData.items;
            ResourceManager.getInstance().getResources();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.setting_item_height));
            LinearLayout currentSection = null;
            SettingItemView lastItem = null;
            this.dividerLayouts = new ArrayList();
            // position is the number of non-type-8 items already placed in the open section minus
            // one, so -1 means none yet.
            int position = -1;
            int itemCount = items.size();
            // Example: items [header, A, B, header, C] give header, section[full divider, A, inset
            // divider, B, full divider], header, section[full divider, C, full divider].
            for (int i = 0; i < itemCount; i++) {
                SettingItemView item = (SettingItemView) items.get(i);
                if (item.type == 4) {
                    if (currentSection != null) container.addView(currentSection);
                    // A header closes the open section with a full-width divider only if that
                    // section holds at least one non-type-8 item; both branches add the same
                    // divider.
                    if (lastItem != null) {
                        if (position == 0) {
                            LinearLayout divider = createDivider(false);
                            dividerLayouts.add(divider);
                            currentSection.addView(divider);
                        } else if (position > 0) {
                            LinearLayout divider = createDivider(false);
                            dividerLayouts.add(divider);
                            currentSection.addView(divider);
                        }
                    }
                    currentSection = null;
                    lastItem = null;
                    position = -1;
                    // Only a header at index 0 has its visible field cleared.
                    if (i == 0) item.visible = false;
                    container.addView(item);
                } else {
                    int sectionPosition = position;
                    if (currentSection == null) {
                        currentSection = new LinearLayout(mContext);
                        currentSection.setOrientation(LinearLayout.VERTICAL);
                        currentSection.setLayoutParams(params);
                        sections.add(currentSection);
                    }
                    // The first non-type-8 item of a section gets a full-width divider above it;
                    // every later item, type 8 included, gets an inset one.
                    if (sectionPosition == -1 && item.type != 8) {
                        LinearLayout divider = createDivider(false);
                        dividerLayouts.add(divider);
                        currentSection.addView(divider);
                    } else if (sectionPosition >= 0) {
                        LinearLayout divider = createDivider(true);
                        dividerLayouts.add(divider);
                        currentSection.addView(divider);
                    }
                    item.setGravity(Gravity.CENTER_VERTICAL);
                    item.hint = "settingitem_bg_selector.xml";
                    // Type-8 items keep wrap-content height and do not advance the position; all
                    // other items use the fixed item height.
                    if (item.type == 8) {
                        item.setLayoutParams(params);
                    } else {
                        sectionPosition++;
                        item.setLayoutParams(itemParams);
                    }
                    currentSection.addView(item);
                    lastItem = item;
                    position = sectionPosition;
                }
            }
            // The last open section is closed the same way as at a header.
            if (currentSection != null) container.addView(currentSection);
            if (lastItem != null) {
                if (position == 0) {
                    LinearLayout divider = createDivider(false);
                    dividerLayouts.add(divider);
                    currentSection.addView(divider);
                } else if (position > 0) {
                    LinearLayout divider = createDivider(false);
                    dividerLayouts.add(divider);
                    currentSection.addView(divider);
                }
            }
            // Colours the dividers just created, which createDivider leaves without a background.
            refreshTheme();
        }
    }

    /**
     * Wraps a full-width View of divider height in its own LinearLayout. A centred divider gets
     * equal side margins and a Boolean tag, which refreshTheme uses to pick the centre colour,
     * while the wrapper's own background shows through the margins.
     */
    private LinearLayout createDivider(boolean center) {
        LinearLayout container = new LinearLayout(mContext);
        ResourceManager.getInstance().getResources();
        View divider = new View(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.setting_item_divider_height));
        if (center) {
            params.rightMargin = (int) ResourceStrings.getDimension(R.dimen.setting_item_center_divider_margin);
            params.leftMargin = (int) ResourceStrings.getDimension(R.dimen.setting_item_center_divider_margin);
            divider.setTag(Boolean.valueOf(true));
        }
        divider.setLayoutParams(params);
        container.addView(divider);
        return container;
    }

    /**
     * A side at zero or below counts as unset: for example, a section at left 10 with a shadow
     * dimension of 12 gives left -2, and the overlay is not drawn.
     */
    private boolean hasEduBounds() {
        return this.eduBounds.left > 0 && this.eduBounds.top > 0 && this.eduBounds.right > 0 && this.eduBounds.bottom > 0;
    }

    /**
     * Bounds are recomputed only when the layout changed. With all three keys set and the flag
     * off, left and top come from the leftKey item and right and bottom from the rightKey item,
     * each pushed outward by the shadow dimensions; otherwise the bounds are zeroed so nothing is
     * drawn.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            if ((!StringUtils.isEmpty(this.leftKey) && !StringUtils.isEmpty(this.rightKey) && !StringUtils.isEmpty(this.flagKey)) && !SettingFlags.getFlag(this.flagKey)) {
                int sectionCount = this.sections.size();
                for (int i = 0; i < sectionCount; i++) {
                    View section = (View) this.sections.get(i);
                    if (section instanceof LinearLayout) {
                        LinearLayout layout = (LinearLayout) section;
                        for (int j = 0; j < layout.getChildCount(); j++) {
                            View childView = layout.getChildAt(j);
                            ResourceManager.getInstance().getResources();
                            if (childView instanceof SettingItemView) {
                                SettingItemView itemView = (SettingItemView) childView;
                                if (!"".equals(itemView.key) && this.leftKey.equals(itemView.key)) {
                                    this.eduBounds.left = (int) (layout.getLeft() - ResourceStrings.getDimension(R.dimen.setting_edu_shadow_left_right));
                                    // Item tops are relative to their section, so the section's
                                    // top is added to get container coordinates.
                                    this.eduBounds.top = (int) (itemView.getTop() + layout.getTop() - ResourceStrings.getDimension(R.dimen.setting_edu_shadow_top));
                                } else if (!"".equals(itemView.key) && this.rightKey.equals(itemView.key)) {
                                    this.eduBounds.right = (int) (layout.getRight() + ResourceStrings.getDimension(R.dimen.setting_edu_shadow_left_right));
                                    this.eduBounds.bottom = (int) (itemView.getBottom() + layout.getTop() + ResourceStrings.getDimension(R.dimen.setting_edu_shadow_bottom));
                                }
                            }
                        }
                    }
                }
                // The drawable only gets the bounds when one is loaded and all four sides are
                // positive.
                if (!(this.eduDrawable == null || !hasEduBounds())) {
                    this.eduDrawable.setBounds(this.eduBounds);
                }
            } else {
                this.eduBounds.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (this.container != null) {
            // Draw only the children that intersect the visible scroll range.
            int top = getScrollY();
            int bottom = top + getHeight();
            int count = this.container.getChildCount();
            int idx = 0;
            while (idx < count) {
                View child = getChildAt(idx);
                // A child counts as visible if any part touches the range, and null children are
                // skipped. For example, with scrollY 100 and height 500 the range is 100 to 600,
                // so a child with top 600 is drawn and one with top 601 is not.
                if (!(child == null || child.getTop() > bottom || child.getBottom() < top)) {
                    child.draw(canvas);
                }
                idx++;
            }
        }
        // The overlay is painted after the children so it lies over them, and the flag is checked
        // again on every draw.
        if (this.eduDrawable != null && hasEduBounds() && !SettingFlags.getFlag(this.flagKey)) {
            this.eduDrawable.draw(canvas);
        }
    }

    /**
     * Reapplies the scrollbar and overscroll drawables, lets the adapter refresh its theme, and
     * recolours every divider; setData calls it after each rebuild.
     */
    @Override
    public final void refreshTheme() {
        ResourceStrings resources = ResourceManager.getInstance().getResources();
        ViewUtils.setScrollbarThumbDrawable(this, resources.getDrawable("scrollbar_thumb.9.png"));
        ViewUtils.setOverscrollDrawables(this, resources.getDrawable("overscroll_edge.png"), resources.getDrawable("overscroll_glow.png"));
        if (this.settingData != null) this.settingData.refreshTheme();
        // The overlay is reloaded only if one was already loaded, and it starts fully transparent.
        if (this.eduDrawable != null) {
            this.eduDrawable = resources.getDrawable("setting_edu.9.png");
            this.eduDrawable.setAlpha(0);
        }
        if (this.dividerLayouts != null) {
            for (LinearLayout layout : (List<LinearLayout>) dividerLayouts) {
                layout.setBackgroundColor(ResourceStrings.getColor("setting_item_background_color_default"));
                // Only wrappers with exactly one child are touched; the inner view gets the centre
                // colour when it carries the tag from createDivider, and the plain splitter colour
                // otherwise.
                if (layout.getChildCount() == 1) {
                    View child = layout.getChildAt(0);
                    if (child.getTag() != null) child.setBackgroundColor(ResourceStrings.getColor("setting_item_spliter_center"));
                    else child.setBackgroundColor(ResourceStrings.getColor("setting_item_spliter"));
                }
            }
        }
    }

    /**
     * Copies stored values from dataSource into the current items, while type-8 items refresh
     * their custom view instead. Nothing happens before setData has supplied data.
     */
    public final void bindToolbar(SettingHost dataSource) {
        if (this.settingData != null) {
            List items = this.settingData.items;
            int itemCount = items.size();
            int i = 0;
            while (i < itemCount) {
                SettingItemView view = (SettingItemView) items.get(i);
                if (view.type == 8) {
                    if (view.customView != null) {
                        view.customView.onRefresh();
                    }
                } else {
                    String key = view.key;
                    if (key != null) {
                        if (key.length() > 0) {
                            String value = dataSource.getValue(key);
                            // A null or empty stored value leaves the item's current value
                            // unchanged, as does a null or empty key.
                            if (value != null && value.length() > 0) {
                                view.setValue(value);
                            }
                        }
                    }
                }
                i++;
            }
        }
    }

    @Override
    public final void onResume() {}

    /**
     * Without a listener the event is dropped.
     */
    @Override
    public final void onToolbarEvent(ToolbarItem toolbarItem) {
        if (this.toolbarListener != null) {
            this.toolbarListener.onToolbarItemClick(toolbarItem);
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void bindToolbarItems(ToolbarItemList report) {
        if (this.toolbarListener != null) {
            ToolbarListener toolbarListener = this.toolbarListener;
        }
    }

    @Override
    public final View asView() {
        return this;
    }

    @Override
    public final void onStyleChanged(byte b) {}

    @Override
    public final void initOnce() {
        if (!this.initialized) {
            if (this.toolbarListener != null) {
                ToolbarListener toolbarListener = this.toolbarListener;
            }
            this.initialized = true;
        }
    }
}
