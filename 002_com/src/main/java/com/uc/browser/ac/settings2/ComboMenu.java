/*
 * Shows a list of string choices as tappable rows in a popup dialog and reports the tapped row's
 * index to a SettingEventListener. Callers get the cached dialog through getInstance, then call
 * setAnchor and setItems, which rebuild the rows, before showing it. onStart measures the rows and
 * writes a position derived from the anchor into the window attributes. The touch handler, onClick
 * and SelectRunnable, which is posted through handler, share selectedView so that one row stays
 * highlighted. The container background, padding and scroll bar thumb are applied at construction
 * and again on every THEME_CHANGED notification.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.NamedHandler;
import com.uc.framework.Observer;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public final class ComboMenu extends BaseDialog implements View.OnClickListener, View.OnTouchListener, Observer {
    /**
     * Fixed id given to the scroll view when getScrollView creates it.
     */
    private static final int SCROLL_VIEW_ID = 123456;
    /**
     * Row drawn as selected. setItems sets it for selectIndex and onClick sets it to the tapped
     * row. onTouch clears its look on ACTION_DOWN, and SelectRunnable marks it again by reading
     * this field directly.
     */
    public View selectedView;
    private RelativeLayout container;
    private LinearLayout itemsLayout;
    /**
     * Holds one TextView per entry of the last setItems array, in array order. This includes rows
     * for empty strings, which are never added to itemsLayout.
     */
    private List items;
    /**
     * Screen point from setAnchor. onStart places the menu's right edge at anchor.x and its top at
     * anchor.y.
     */
    private Point anchor;
    private SettingEventListener listener;
    private ScrollView scrollView;
    private Handler handler;
    private Runnable selectRunnable;
    /**
     * Cached dialog that getInstance returns for as long as the same Context object, compared by
     * reference, is passed in.
     */
    private static ComboMenu instance;
    private static Context instanceContext;

    /**
     * Registers for theme changes and builds the tree container, scrollView, itemsLayout. The lazy
     * getters let applyStyle style the container and scroll view before they are nested.
     */
    private ComboMenu(Context context) {
        super(context, R.style.contextmenu);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.THEME_CHANGED);
        anchor = new Point(0, 0);
        items = new ArrayList();
        itemsLayout = new LinearLayout(context);
        handler = new NamedHandler(getClass().getName() + "85");
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        selectRunnable = new SelectRunnable(this);
        applyStyle();
        getScrollView().addView(itemsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        getContainer().addView(getScrollView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(getContainer(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Touching outside dismisses the dialog. This also runs onStop, which calls the listener's
        // onReset.
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.setting_combomenu_anim);
    }

    private RelativeLayout getContainer() {
        if (container == null) {
            container = new RelativeLayout(getContext());
        }
        return container;
    }

    /**
     * Creates the scroll view once, with a transparent edge glow and a fading edge whose length
     * comes from a dimension resource.
     */
    private ScrollView getScrollView() {
        if (scrollView == null) {
            scrollView = new ScrollView(getContext());
            scrollView.setId(SCROLL_VIEW_ID);
            ColorDrawable transparent = new ColorDrawable(0);
            ViewUtils.setScrollViewEdgeGlow(scrollView, transparent, transparent);
            ScrollView sv = scrollView;
            ResourceManager.getInstance().getResourceStrings();
            sv.setFadingEdgeLength((int) ResourceStrings.getDimension(R.dimen.setting_combomenu_bottom_fading_edge_length));
        }
        return scrollView;
    }

    /**
     * A new dialog is built when the caller passes a different Context from the one the current
     * dialog was built with. Otherwise the existing dialog is returned.
     */
    public static ComboMenu getInstance(Context context) {
        if (instance == null || instanceContext != context) {
            instance = new ComboMenu(context);
            instanceContext = context;
        }
        return instance;
    }

    public final void setAnchor(int x, int y) {
        anchor.x = x;
        anchor.y = y;
    }

    /**
     * Gives every row the same size. The width is the larger of the item-width dimension and
     * defaultWidth, and the height is fixed. For example, a 200 px dimension and a 260 px widest
     * row make all rows 260 px wide.
     */
    private void resizeItems(int defaultWidth, int height) {
        ResourceManager.getInstance().getResourceStrings();
        for (int i = 0; i < items.size(); i++) {
            TextView item = (TextView) items.get(i);
            if (item != null) {
                int width = (int) ResourceStrings.getDimension(R.dimen.setting_combomenu_item_width);
                if (width <= defaultWidth) {
                    width = defaultWidth;
                }
                item.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        }
    }

    /**
     * Discards the previous rows and builds new ones in two passes. The first pass inflates and
     * styles one row per entry; the second adds only the non-empty entries to itemsLayout.
     * selectedView is reassigned only when selectIndex matches a shown entry.
     */
    public final void setItems(String[] array, int selectIndex, SettingEventListener listener) {
        int maxWidth = 0;
        this.listener = listener;
        items.clear();
        itemsLayout.removeAllViews();
        ResourceStrings res = ResourceManager.getInstance().getResourceStrings();

        // A null array leaves the menu empty but still keeps the new listener.
        if (array != null) {
            int count = array.length;
            Context context = getContext();
            ResourceStrings itemRes = ResourceManager.getInstance().getResourceStrings();
            LayoutInflater inflater = LayoutInflater.from(context);
            int leftPadding = (int) ResourceStrings.getDimension(R.dimen.contextmenu_item_text_padding_left);

            TextView itemView;
            for (int i = 0; i < count; i++) {
                // Inflating with attachToRoot false gives the row layout params for itemsLayout
                // without adding it, so the second pass can decide which rows are added.
                itemView = (TextView) inflater.inflate(R.layout.setting_combomenu_item, itemsLayout, false);
                itemView.setTextColor(ResourceStrings.getColorStateList("settingcombomenu_text_color_selector.xml"));
                itemView.setBackgroundDrawable(itemRes.getDrawable("settingcombomenu_item_bg_selector.xml"));
                if (SettingModel.isInternationalVersion()) {
                    itemView.setPadding(leftPadding, 0, (int) ResourceStrings.getDimension(R.dimen.setting_combomenu_padding_leftright), 0);
                } else {
                    itemView.setPadding(leftPadding, 0, 0, 0);
                }
                itemView.setOnClickListener(this);
                itemView.setOnTouchListener(this);
                items.add(itemView);
            }

            for (int i = 0; i < count; i++) {
                // An empty string gets no row in the layout, no text and no tag, so it can never
                // be clicked.
                if (array[i].length() != 0) {
                    View divider;
                    // Every shown row except index 0 gets a divider above it. For example, {"",
                    // "A"} puts a divider above A at the very top of the list.
                    if (i != 0) {
                        divider = new View(getContext());
                        divider.setBackgroundDrawable(res.getDrawable("settingcombomenu_item_line.9.png"));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        params.topMargin = 1;
                        params.bottomMargin = 1;
                        itemsLayout.addView(divider, params);
                    }

                    itemView = (TextView) items.get(i);
                    if (i == selectIndex) {
                        itemView.setSelected(true);
                        selectedView = itemView;
                    }

                    itemView.setText(array[i]);
                    // The tag keeps the array index, so onClick reports the original position even
                    // when earlier empty entries were skipped.
                    itemView.setTag(Integer.valueOf(i));
                    // The measured width is the
                    // text's natural width capped at the screen width.
                    itemView.measure(
                            View.MeasureSpec.makeMeasureSpec(DeviceInfo.screenWidth, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(DeviceInfo.screenHeight, View.MeasureSpec.AT_MOST)
                    );
                    // maxWidth ends as the width of the widest shown row, which resizeItems then
                    // uses as the minimum width.
                    maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
                    itemsLayout.addView(itemView);
                }
            }

            // Only the international version forces uniform sizes. Otherwise each row keeps the
            // layout params from its inflated layout.
            if (SettingModel.isInternationalVersion()) {
                resizeItems(maxWidth, (int) ResourceStrings.getDimension(R.dimen.setting_combomenu_item_height));
            }
        }
    }

    /**
     * Fetches the themed background, padding and scroll bar thumb. Because notify also calls it,
     * it touches only the container and scroll view, not the rows.
     */
    private void applyStyle() {
        ResourceStrings res = ResourceManager.getInstance().getResourceStrings();
        getContainer().setBackgroundDrawable(res.getDrawable("settingcombomenu_bg.9.png"));
        int paddingLR = (int) ResourceStrings.getDimension(R.dimen.setting_combomenu_padding_leftright);
        int paddingTop = (int) ResourceStrings.getDimension(R.dimen.setting_combomenu_padding_top);
        int paddingBottom = (int) ResourceStrings.getDimension(R.dimen.setting_combomenu_padding_bottom);
        getContainer().setPadding(paddingLR, paddingTop, paddingLR, paddingBottom);
        ViewUtils.setScrollbarThumb(getScrollView(), res.getDrawable("language_menu_scroll_bar.9.png"));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Pressing a different item clears the old highlight so only one
        // item looks selected.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && selectedView != null && selectedView != view) {
            selectedView.setSelected(false);
        }
        // 100 ms after ACTION_UP selectedView is marked selected again, which
        // restores the highlight cleared on ACTION_DOWN when no click changed the selection.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            handler.postDelayed(selectRunnable, 100L);
        }
        // Returning false lets the row's click listener still handle the tap.
        return false;
    }

    /**
     * Measures itemsLayout alone, bounded by the screen size, then positions the window from the
     * anchor and the measured size.
     */
    @Override
    protected final void onStart() {
        super.onStart();
        WindowManager wm = getWindow().getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        itemsLayout.measure(
                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
        );
        int contentWidth = itemsLayout.getMeasuredWidth();
        int contentHeight = itemsLayout.getMeasuredHeight();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Right-aligns the menu on the anchor. An anchor.x smaller than the content width gives a
        // negative x.
        params.x = anchor.x - contentWidth;
        params.y = anchor.y;
        // x and y are offsets from the top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Shifts the menu up so its bottom stays on screen. For example, with screenHeight 1920,
        // contentHeight 600 and anchor.y 1500, the bottom would be at 2100, so y becomes 1320.
        if (params.y + contentHeight > screenHeight) {
            params.y = screenHeight - contentHeight;
        }
    }

    @Override
    protected final void onStop() {
        // Runs every time the dialog stops, whether it was dismissed by a click or by a touch
        // outside.
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    public final void onClick(View view) {
        // Makes the tapped row the one that SelectRunnable highlights again after the 100 ms delay
        // posted on ACTION_UP.
        selectedView = view;
        // The dialog is dismissed before the listener receives the new index.
        dismiss();
        if (listener != null) {
            // The tag is the Integer index set in setItems; only rows for non-empty entries are in
            // the layout to be clicked.
            listener.onIndexChanged(((Integer) view.getTag()).intValue());
        }
    }

    @Override
    public final void notify(Message2 message) {
        // Only the container background, padding and scroll bar are restyled. Row colours and
        // backgrounds are fetched again only on the next setItems.
        if (message.id == NotificationCenter.THEME_CHANGED) {
            applyStyle();
        }
    }
}
