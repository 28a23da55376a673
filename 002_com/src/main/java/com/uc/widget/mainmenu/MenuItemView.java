/*
 * A menu cell: an icon above a title of up to two lines in a vertical LinearLayout, with an
 * optional badge and highlight frame drawn in onDraw. Icons and text colours come either from the
 * constructor or, by name, from the current theme through applyTheme. The pressed, focused and
 * selected background is built once per theme and handed out as copies. The badge is tipDrawable
 * or else background, sized by offsetX and offsetY and pinned to the top right by placeBadge, and
 * it is painted only while the cell is selected or carries the update tip.
 */
package com.uc.widget.mainmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.framework.resources.CacheCleaner;
import com.uc.framework.resources.DrawableAtlas;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class MenuItemView extends LinearLayout {
    /**
     * Shared by every cell and rebuilt when the theme name changes; getBgSelector hands out copies
     * of it.
     */
    private static CacheCleaner cachedBgSelector;
    /**
     * Theme name that cachedBgSelector was built under.
     */
    private static String cachedSkinName;
    @IField("mId")
    public int itemId = 0;
    public String iconName;
    /**
     * When both iconGroup and iconName are set, the icon is looked up inside the atlas that this
     * group name resolves to.
     */
    String iconGroup;
    public String bgSelectorName;
    public String textColorSelectorName;
    /**
     * offsetX and offsetY hold the badge width and height, which start at update_tip_size.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    public Drawable background = null;
    /**
     * placeBadge fills this rectangle and onDraw reuses it.
     */
    private Rect drawBounds = new Rect();
    public boolean selected = false;
    /**
     * Default insets of the badge from the right and top edges.
     */
    public int rightOffset = 0;
    public int topOffset = 0;
    public boolean highlighted;
    /** Whether the item carries the update tip, drawn from tipDrawable in place of background. */
    public boolean hasUpdateTip;
    public Drawable tipDrawable;
    /** Margins of the tip from the top right corner; 0 keeps rightOffset and topOffset. */
    public int tipMarginRight;
    public int tipMarginTop;
    private int highlightStrokeWidth;
    /**
     * Created only when the highlight is turned on, so it is non-null whenever highlighted is
     * true.
     */
    private Paint highlightPaint;
    private Rect clipRect = new Rect();
    private ImageView iconView;
    @IField("mTextView")
    private TextView textView;

    /**
     * The icon is given as a drawable, so applyTheme leaves it as it is (iconName stays null).
     */
    public MenuItemView(Context context, int itemId, Drawable icon, String title) {
        super(context);
        initViews(context, itemId, icon, null, null, title);
    }

    /**
     * The icon is given by name and stays empty until applyTheme or MenuPages.applyTheme loads it.
     */
    public MenuItemView(Context context, int itemId, String iconName, String iconGroup, String title) {
        super(context);
        initViews(context, itemId, null, iconName, iconGroup, title);
    }

    private void initViews(Context context, int itemId, Drawable drawable, String iconName, String iconGroup, String title) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setSoundEffectsEnabled(false);
        this.itemId = itemId;
        this.iconName = iconName;
        this.iconGroup = iconGroup;
        this.bgSelectorName = "menuitem_bg_selector.xml";
        this.iconView = new ImageView(context, null, 0);
        this.textView = new TextView(context, null, 0);
        Resources resources = getResources();
        // The badge size defaults to the update tip size until setOffset or setTipSize changes it.
        this.offsetX = (int) resources.getDimension(R.dimen.update_tip_size);
        this.offsetY = (int) resources.getDimension(R.dimen.update_tip_size);
        this.highlightStrokeWidth = (int) resources.getDimension(R.dimen.mainmenu_item_highlight_bounds_width);
        // The icon view stays visible when either a name or a drawable is given; with only a name,
        // it is empty until the theme is applied.
        if (this.iconName != null || drawable != null) {
            if (drawable != null) {
                setIcon(drawable);
            }
        } else {
            this.iconView.setVisibility(View.GONE);
        }
        // Without a title the text colour selector name stays null, so applyTheme leaves the text
        // colour unchanged.
        if (title == null) {
            this.textView.setVisibility(View.GONE);
        } else {
            this.textColorSelectorName = "menuitem_text_color_selector.xml";
            setTitle(title);
            this.textView.setMaxLines(2);
            this.textView.setGravity(Gravity.CENTER);
            if (SettingModel.isInternationalVersion()) {
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.mainmenu_item_textsize_intl));
            } else {
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.mainmenu_item_textsize));
            }
        }
        int dimension;
        if (SettingModel.isInternationalVersion()) {
            dimension = (int) resources.getDimension(R.dimen.mainmenu_item_image_width_height_intl);
        } else {
            dimension = (int) resources.getDimension(R.dimen.mainmenu_item_image_width_height);
        }
        // The icon gets a square box whose side and top margin depend on the international
        // setting.
        LayoutParams layoutParams = new LayoutParams(dimension, dimension);
        if (SettingModel.isInternationalVersion()) {
            layoutParams.topMargin = (int) resources.getDimension(R.dimen.mainmenu_item_image_margin_top_intl);
        } else {
            layoutParams.topMargin = (int) resources.getDimension(R.dimen.mainmenu_item_image_margin_top);
        }
        addView(this.iconView, layoutParams);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textParams.topMargin = (int) resources.getDimension(R.dimen.mainmenu_item_text_margin_top);
        addView(this.textView, textParams);
        this.rightOffset = (int) resources.getDimension(R.dimen.update_tip_right_offset_menuitem);
        this.topOffset = (int) resources.getDimension(R.dimen.update_tip_top_offset_menuitem);
    }

    /**
     * The new size takes effect at the next placeBadge.
     */
    public final void setOffset(int width, int height) {
        this.offsetX = width;
        this.offsetY = height;
    }

    /**
     * A lookup that returns null keeps the current icon. The text colour comes from the built-in
     * selector when its name matches, and otherwise from a ColorStateList loaded by name.
     */
    public final void applyTheme() {
        Drawable drawable;
        ColorStateList colorStateList;
        ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
        if (this.iconGroup == null || this.iconName == null) {
            if (this.iconName != null) {
                drawable = resourceStrings.getDrawable(this.iconName);
                if (drawable != null) {
                    this.iconView.setImageDrawable(drawable);
                }
            }
        } else {
            // The group name must resolve to a DrawableAtlas, or this cast throws.
            drawable = ((DrawableAtlas) resourceStrings.getDrawable(this.iconGroup)).getDrawable(this.iconName);
            if (drawable != null) {
                this.iconView.setImageDrawable(drawable);
            }
        }
        if (this.textColorSelectorName != null) {
            colorStateList = getTextColorSelector();
            if (colorStateList == null) {
                colorStateList = ResourceStrings.getColorStateList(this.textColorSelectorName);
            }
            this.textView.setTextColor(colorStateList);
        }
    }

    public final void setIcon(Drawable drawable) {
        if (drawable != null) {
            this.iconView.setImageDrawable(drawable);
        }
    }

    public final void alignTextTop() {
        if (this.textView != null) {
            this.textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Only the default selector name is handled here; other names get null, and callers then load
     * that name from the theme. A null theme name keeps the cached drawable. Each call returns a
     * mutated copy made from the constant state, so one cell's state changes stay on that cell.
     */
    public final CacheCleaner getBgSelector() {
        if ("menuitem_bg_selector.xml".equals(this.bgSelectorName)) {
            ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
            String themeName = resourceStrings.getThemeName();
            // The shared selector is rebuilt when the theme changes
            if (cachedBgSelector == null || (themeName != null && !themeName.equals(cachedSkinName))) {
                cachedSkinName = resourceStrings.getThemeName();
                CacheCleaner cacheCleaner = new CacheCleaner();
                Drawable drawable = resourceStrings.getDrawable("menuitem_bg_touch.9.png");
                // One touch drawable serves the pressed, focused and selected states; other states
                // have no entry and draw no background.
                cacheCleaner.addStateDrawable(PRESSED_ENABLED_STATE_SET, drawable);
                cacheCleaner.addStateDrawable(FOCUSED_STATE_SET, drawable);
                cacheCleaner.addStateDrawable(SELECTED_STATE_SET, drawable);
                cachedBgSelector = cacheCleaner;
            }
            return (CacheCleaner) cachedBgSelector.getConstantState().newDrawable().mutate();
        }
        return null;
    }

    /**
     * States are matched in order and the first hit wins. Selected, focused and pressed use the
     * default colour; a not-enabled cell (the negative attribute) uses the disabled colour; the
     * empty set catches everything else. A fresh list is built from the theme on every call.
     */
    public final ColorStateList getTextColorSelector() {
        if ("menuitem_text_color_selector.xml".equals(this.textColorSelectorName)) {
            ResourceManager.getInstance().getResourceStrings();
            int defaultColor = ResourceStrings.getColor("mainmenu_item_text_default_color");
            return new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_pressed}, new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{defaultColor, defaultColor, defaultColor, ResourceStrings.getColor("mainmenu_item_text_disabled_color"), defaultColor});
        }
        return null;
    }

    public final void setTitle(String title) {
        this.textView.setText(title);
    }

    public final void setTitleColor(ColorStateList colorStateList) {
        this.textView.setTextColor(colorStateList);
    }

    /**
     * A disabled icon is drawn at 64 of 255 alpha, about a quarter. MenuPageAdapter.isEnabled
     * reads this state, so the grid ignores taps on a disabled cell.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        if (enabled) {
            this.iconView.setAlpha(255);
        } else {
            this.iconView.setAlpha(64);
        }
        this.textView.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /** The size of the tip badge. */
    public final void setTipSize(int width, int height) {
        setOffset(width, height);
    }

    /** Places the badge again after its drawable or offsets changed, and redraws. */
    /** Loads the icon and text colours again, after iconName or the theme changed. */
    public final void refresh() {
        applyTheme();
    }

    /**
     * The badge is placed again for the current size before the redraw.
     */
    public final void updateTip() {
        if (badge() != null) {
            placeBadge();
        }
        invalidate();
    }

    public final void showNewTip() {
        this.hasUpdateTip = true;
        updateTip();
    }

    /**
     * The badge bounds are kept, and onDraw still paints the badge while the cell is selected.
     */
    public final void hideNewTip() {
        this.hasUpdateTip = false;
        invalidate();
    }

    /**
     * tipDrawable wins over background whenever both are set.
     */
    private Drawable badge() {
        return this.tipDrawable != null ? this.tipDrawable : this.background;
    }

    /**
     * Gravity.apply puts an offsetX by offsetY box inside the view's rectangle, with its right
     * edge inset by right and its top inset by top. Example: a view 120 wide, offsetX 20 and right
     * 6 give x from 94 to 114; top 4 and offsetY 20 give y from 4 to 24.
     */
    private void placeBadge() {
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        int right = this.tipMarginRight != 0 ? this.tipMarginRight : this.rightOffset;
        int top = this.tipMarginTop != 0 ? this.tipMarginTop : this.topOffset;
        // 53 = Gravity.TOP | Gravity.RIGHT
        Gravity.apply(53, this.offsetX, this.offsetY, rect, right, top, this.drawBounds);
        badge().setBounds(this.drawBounds);
    }

    /**
     * The badge is placed here so it appears in the right spot on the very next draw.
     */
    public final void select() {
        this.selected = true;
        if (badge() != null) {
            placeBadge();
        }
        invalidate();
    }

    public final void deselect() {
        this.selected = false;
        invalidate();
    }

    /**
     * Turning the highlight on builds a new Paint with the current theme colour, so it picks up
     * theme changes. Turning it off keeps the old paint, which onDraw then skips.
     */
    public final void setHighlight(boolean highlight) {
        this.highlighted = highlight;
        if (highlight) {
            ResourceManager.getInstance().getResourceStrings();
            this.highlightPaint = new Paint();
            this.highlightPaint.setColor(ResourceStrings.getColor("mainmenu_bounds_highlight_color"));
            this.highlightPaint.setStyle(Paint.Style.STROKE);
            this.highlightPaint.setStrokeWidth((float) this.highlightStrokeWidth);
        }
        invalidate();
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // drawBounds depends on the width and height, so the badge is placed again when either
        // changes.
        if (badge() != null && (w != oldw || oldh != h)) {
            placeBadge();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The theme's transformDrawable is applied to the badge on every draw, and its bounds are
        // reset to drawBounds before it is painted.
        if (badge() != null && (this.selected || this.hasUpdateTip)) {
            Drawable badge = badge();
            ResourceManager.getInstance().getResourceStrings().transformDrawable(badge);
            badge.setBounds(this.drawBounds);
            badge.draw(canvas);
        }
        if (this.highlighted) {
            canvas.getClipBounds(this.clipRect);
            // The frame sits 1 px inside the canvas clip bounds.
            canvas.drawRect(1.0f, 1.0f, (float) (this.clipRect.right - 1), (float) (this.clipRect.bottom - 1), this.highlightPaint);
        }
    }
}
