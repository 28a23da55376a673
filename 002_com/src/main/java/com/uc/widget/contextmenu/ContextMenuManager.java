package com.uc.widget.contextmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

/**
 * Shows the window's context menu: the items of its one ContextMenu (reached as menu, adapter,
 * menuBuilder, menuModel or contextMenu) in a small dialog. A click tells the listener the item
 * and the menu's data, then closes the menu; showing and hiding are told too.
 */
public class ContextMenuManager {
    /** Where the last touch that may open a menu happened. */
    public static final class MenuState {
        public final Point touchPoint = new Point();
    }

    private final Context context;
    public final ContextMenu menu = new ContextMenu();
    public final ContextMenu adapter = menu;
    public final ContextMenu menuBuilder = menu;
    public final ContextMenu menuModel = menu;
    public final ContextMenu contextMenu = menu;
    public final MenuState menuState = new MenuState();
    private Dialog dialog;

    public ContextMenuManager(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Shows the menu's items; an empty menu shows nothing. */
    public void show(final ContextMenuListener listener) {
        dismiss();
        if (menu.getCount() == 0) {
            return;
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundDrawable(ResourceStrings.getDrawable("contextmenu_bg.9.png"));
        float textSize = context.getResources().getDimension(R.dimen.dialog_item_text_size);
        int padding = (int) context.getResources().getDimension(R.dimen.dialog_content_left_padding);
        if (menu.title != null) {
            TextView title = new TextView(context);
            title.setText(menu.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            title.setTextColor(ResourceStrings.getColor("contextmenu_title_color"));
            title.setPadding(padding, padding, padding, padding);
            list.addView(title);
        }
        for (int i = 0; i < menu.getCount(); i++) {
            final ContextMenuItem item = menu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            row.setTextColor(ResourceStrings.getColorStateList("contextmenu_item_text_color_selector.xml"));
            row.setBackgroundDrawable(ResourceStrings.getDrawable("contextmenu_item_bg_selector.xml"));
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object data = menu.getData();
                    dismiss();
                    if (listener != null) {
                        listener.onContextMenuItemClick(item, data);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        final Dialog shown = new Dialog(context, R.style.contextmenu);
        shown.setContentView(scroll);
        shown.setCanceledOnTouchOutside(true);
        shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog == shown) {
                    dialog = null;
                }
                if (listener != null) {
                    listener.onContextMenuHide();
                }
            }
        });
        dialog = shown;
        shown.show();
        if (listener != null) {
            listener.onContextMenuShow();
        }
    }

    public void showContextMenu(ContextMenuListener listener) {
        show(listener);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
