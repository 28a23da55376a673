/*
 * Drives a text-selection popup menu whose contents switch between two preset item lists: copy,
 * select-all and search for plain text, or copy, select-all and turn-to for links. setMenuType
 * picks the list. setItems measures the menu at once and publishes its size in public fields, so
 * callers can position it before layout. applySkin loads paddings, colours and backgrounds from
 * resources into fields and setters inherited from BaseFreeMenu. Touch dispatch records whether
 * the last consumed event was a finger lift.
 */
package com.uc.lightapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.uc.widget.BaseFreeMenu;
import com.uc.widget.FreeMenuItem;

import java.util.ArrayList;

public final class FreeMenu extends BaseFreeMenu {

    /**
     * Menu item type : default
     */
    public static final int MENU_TYPE_DEFAULT = 0;

    /**
     * Menu item type : link
     */
    public static final int MENU_TYPE_LINK = 1;

    /**
     * Consecutive IDs, one per action, passed to FreeMenuItem together with each item's label.
     */
    public static final int ID_COPY = 1060865;

    public static final int ID_SELECTALL = 1060866;

    public static final int ID_SEARCH = 1060867;

    public static final int ID_TURNTO = 1060868;

    /**
     * Starts at -1, which matches neither type, so the first setMenuType(0) or setMenuType(1)
     * always loads items.
     */
    private int menuType = -1;

    private ArrayList defaultItems;

    private ArrayList linkItems;

    private RelativeLayout.LayoutParams layoutParams;

    public int anchorX;

    public int anchorY;

    public int measuredHeight;

    public int measuredWidth;

    private boolean upTouched;

    public FreeMenu(Context pContext) {
        super(pContext);
        setMenuStyle(1);
        // set default menu items
        defaultItems = new ArrayList();
        linkItems = new ArrayList();

        FreeMenuItem copyItem = new FreeMenuItem(pContext.getString(R.string.light_app_copy), ID_COPY);
        FreeMenuItem selectAllItem = new FreeMenuItem(pContext.getString(R.string.light_app_selectall), ID_SELECTALL);
        FreeMenuItem searchItem = new FreeMenuItem(pContext.getString(R.string.light_app_search), ID_SEARCH);
        FreeMenuItem turnToItem = new FreeMenuItem(pContext.getString(R.string.light_app_turnto), ID_TURNTO);

        // default menu items
        defaultItems.add(copyItem);
        defaultItems.add(selectAllItem);
        defaultItems.add(searchItem);

        // link menu items
        linkItems.add(copyItem);
        // The copy and select-all FreeMenuItem objects are shared by both lists, so a change to
        // either item shows in both menu types.
        linkItems.add(selectAllItem);
        linkItems.add(turnToItem);
    }

    /**
     * Does nothing when the type is unchanged or is neither MENU_TYPE_DEFAULT nor MENU_TYPE_LINK;
     * in the latter case menuType keeps its old value.
     */
    public final void setMenuType(int type) {
        if (this.menuType != type) {
            if (type == MENU_TYPE_DEFAULT) {
                this.menuType = type;
                setItems(defaultItems);
            } else if (type == MENU_TYPE_LINK) {
                this.menuType = type;
                setItems(linkItems);
            }
        }
    }

    /**
     * Created lazily, and the same object is returned on every later call, so a caller editing its
     * margins edits the menu's one shared instance.
     */
    public final RelativeLayout.LayoutParams getMenuLayoutParams() {
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    @Override
    public void setItems(ArrayList items) {
        super.setItems(items);
        // The same UNSPECIFIED spec is used for width and height, so the menu reports its natural
        // size with no constraint. measuredWidth and measuredHeight keep that size until the next
        // setItems call.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0 /* any */,
                View.MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, widthMeasureSpec);
        this.measuredHeight = this.getMeasuredHeight();
        this.measuredWidth = this.getMeasuredWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consumed = super.dispatchTouchEvent(ev);
        // upTouched becomes true only when the superclass consumed an ACTION_UP. Any other event,
        // including an unconsumed ACTION_UP, resets it to false.
        if (consumed && ev.getAction() == MotionEvent.ACTION_UP) {
            upTouched = true;
        } else {
            upTouched = false;
        }
        return consumed;
    }

	/**
	 * Skin the content view and layout using resources from res.
	 */
    @Override
    public void applySkin() {
		Resources r = getResources();
		// Content view patch
		itemPaddingLeft = (int) r
				.getDimension(R.dimen.freemenu_item_padding_left);
		// Each getDimension result is a float in pixels, and the int cast truncates it, so 10.7
		// becomes 10.
		itemPaddingTop = (int) r
				.getDimension(R.dimen.freemenu_item_padding_top);
		itemPaddingRight = (int) r
				.getDimension(R.dimen.freemenu_item_padding_right);
		itemPaddingBottom = (int) r
				.getDimension(R.dimen.freemenu_item_padding_bottom);
		dividerMarginLeft = (int) r
				.getDimension(R.dimen.freemenu_divider_margin_left);
		dividerMarginTop = (int) r
				.getDimension(R.dimen.freemenu_divider_margin_top);
		dividerMarginRight = (int) r
				.getDimension(R.dimen.freemenu_divider_margin_right);
		dividerMarginBottom = (int) r
				.getDimension(R.dimen.freemenu_divider_margin_bottom);
        textSize = (int) r
				.getDimension(R.dimen.freemenu_text_size);
		setItemTextColor(r
				.getColor(R.color.light_app_freecopymenu_text_color));
		dividerDrawable = r
				.getDrawable(R.drawable.light_app_freemenu_item_divider);
        // Layout patch
		setItemFocusedBackground(r
				.getDrawable(R.drawable.light_app_freemenu_item_bg_focused));
        // Upward and downward backgrounds each take left, middle and right pieces, in that order.
        setUpwardBackground(
				r
						.getDrawable(R.drawable.light_app_freemenu_upward_bg_left),
				r
						.getDrawable(R.drawable.light_app_freemenu_upward_bg_middle),
				r
						.getDrawable(R.drawable.light_app_freemenu_upward_bg_right));
        setDownwardBackground(
				r
						.getDrawable(R.drawable.light_app_freemenu_downward_bg_left),
				r
						.getDrawable(R.drawable.light_app_freemenu_downward_bg_middle),
				r
						.getDrawable(R.drawable.light_app_freemenu_downward_bg_right));
	}

}
