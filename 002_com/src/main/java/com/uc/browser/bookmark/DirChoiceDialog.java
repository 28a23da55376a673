/*
 * Modal picker that lists bookmark folders as an indented single-choice list and reports the
 * chosen folder key and a backslash-joined path to a DirChooseCallback. setNodes is expected
 * before show, because show builds the list from the stored nodes; setNodes also puts a root entry
 * with key 0 at the front of the caller's list. DirChoiceSelectListener keeps one row selected,
 * and onButtonClick reads that row back on confirm. onPageChange clears the whole layout and
 * rebuilds it from the same nodes.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.uc.customview.container.ListContainer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.dialog.ListUpdateListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class DirChoiceDialog extends BaseAlertDialog implements ListUpdateListener, ClickInterceptor {
    
    private Context context;
    private CharSequence title;
    private ArrayList nodes;
    /**
     * Holds the scroll container returned by createDirList, not a title; the select listener posts
     * highlight tasks to it.
     */
    View titleView;
    BookmarkListView dirListView;
    /**
     * Set by the caller. When it is null, confirm leaves the dialog open and cancel only
     * dismisses.
     */
    DirChooseCallback callback;
    
    private DirChoiceDialog(Context context, CharSequence title) {
        super(context);
        this.context = context;
        this.title = title;
    }
    
    public final static DirChoiceDialog create(Context context, CharSequence charsequence) {
        DirChoiceDialog dialog = new DirChoiceDialog(context, charsequence);
        return dialog;
    }

    /**
     * Keeps a reference to the caller's list and inserts the root entry into it at index 0, so
     * that list grows by one on each call.
     */
    public final void setNodes(ArrayList list) {
        nodes = list;
        
        BookmarkNode node = new BookmarkNode();
        node.mTitle = ResourceManager.getInstance().getResourceStrings().getString(367);
        node.mKey = 0;
        list.add(0, node);
    }

    @Override
    public final void show() {
        // The layout is built from the stored nodes right before each show.
        buildLayout();
        super.show();
    }

    private void buildLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)(context.getResources().getDimension(R.dimen.dialog_title_height)));
        params.setMargins(0, 0, 0, (int)(context.getResources().getDimension(R.dimen.dialog_dir_choice_dialog_title_top_margin)));
        int blank = (int)(context.getResources().getDimension(R.dimen.dialog_dir_choice_dialog_title_top_margin));
        builder.setBottomMargin(blank);
        builder.addItem(DialogItemType.TITLE, title, false);

        titleView = createDirList(nodes);
        builder.addCenteredRow();
        builder.addView(titleView, (LinearLayout.LayoutParams)titleView.getLayoutParams());
        
        LinearLayout.LayoutParams btnRowParams = builder.buttonRowParams;
        // Margins are written into the builder's shared button params before the row is added, so
        // the new row picks them up.
        btnRowParams.topMargin = (int)(context.getResources().getDimension(R.dimen.dialog_dir_choice_dialog_btn_top_margin));
        btnRowParams.bottomMargin = (int)(context.getResources().getDimension(R.dimen.dialog_button_top_margin));
        LinearLayout.LayoutParams btnParams = builder.buttonParams;
        btnParams.topMargin = 0;
        btnParams.bottomMargin = 0;
        builder.addRow(16, btnRowParams).addDefaultButtons();
        // Registers this dialog for button clicks and list updates, which arrive at onButtonClick
        // and onPageChange.
        this.setClickInterceptor(this);
        this.setListUpdateListener(this);
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int buttonid) {
        if (DialogBuilder.positiveButtonId == buttonid) {
            int folderID = -1;
            int count = dirListView.getRowCount();
            for (int i = 0; i < count; i++) {
                BookmarkItem item = (BookmarkItem)dirListView.getItemAt(i);
                if (item.getState() == 2) {
                    folderID = item.slot;
                    break;
                }
            }
            if (folderID != -1 && callback != null) {
                String path = null;
                BookmarkNode bnode = null;
                BookmarkNode bookmarknode;
                for (Iterator temp = nodes.iterator(); temp.hasNext(); ) {
                    bookmarknode = (BookmarkNode) temp.next();
                    if (folderID == bookmarknode.mKey) {
                        bnode = bookmarknode;
                        break;
                    }
                }
                // The root key 0 reports just the root title, or an empty string if its node is
                // missing.
                if (folderID == 0) {
                    path = (bnode != null) ? bnode.mTitle : "";
                } else {
                    StringBuilder pathbuffer = new StringBuilder("");
                    if (bnode != null) {
                        pathbuffer.append(bnode.mTitle);
                        int currentlayer = bnode.mLayer;
                        int index = nodes.indexOf(bnode);
                        if (index >= 0 && index < nodes.size()) {
                            // walk back to prefix each enclosing folder's title
                            for (; index >= 0; index--) {
                                bookmarknode = (BookmarkNode) nodes.get(index);
                                // Nodes are in tree order, so the nearest earlier node with a
                                // smaller layer is the parent. Example: nodes A layer 1, B layer
                                // 2, C layer 2, with C chosen: C itself and B are skipped at layer
                                // 2, A at layer 1 gives "A\C", and layer-0 nodes are never
                                // prefixed.
                                if (bookmarknode.mLayer < currentlayer && bookmarknode.mLayer != 0) {
                                    StringBuilder parentPath = new StringBuilder("");
                                    parentPath.append(bookmarknode.mTitle).append('\\').append(pathbuffer);
                                    pathbuffer = parentPath;
                                    currentlayer = bookmarknode.mLayer;
                                }
                            }
                        }
                    }
                    path = pathbuffer.toString();
                }
                callback.onDirChosen(folderID, path);
                builder.dismiss();
            }
        } else if (DialogBuilder.negativeButtonId == buttonid) {
            if (callback != null) {
                callback.onDirChosen(-1, null);
            }
            builder.dismiss();
        }
        return true;
    }
    
    /**
     * Returns null when nodes is null. Otherwise it makes one row per node, each indented by
     * (mLayer + 1) * 12 pixels (36 for layer 2), and wraps them in a ListContainer whose height
     * fits a limited number of rows.
     */
    private View createDirList(ArrayList nodes) {
        
        if (nodes != null) {
            ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
            Drawable itemIcon = strings.getDrawable("bookmark_dir.png");
            Drawable scrollbgDrawable = strings.getDrawable("baselist_scrollbar_bg.xml");
            Drawable[] bgDrawables = new Drawable[3];
            bgDrawables[1] = strings.getDrawable("dialog_item_focus.9.png");
            bgDrawables[2] = strings.getDrawable("dialog_item_focus.9.png");

            int dirItemTextSize = (int)(context.getResources().getDimension(R.dimen.bookmark_dir_choicelist_text_size));
            int dirItemTextColor1 = ResourceStrings.getColor("dialog_text_color");
            int dirItemTextColor2 = ResourceStrings.getColor("dialog_text_color");

            int paddingLeft = (int) (context.getResources().getDimension(R.dimen.bookmark_dir_choicelist_icon_marginL));
            int dirItemHeight = (int)(context.getResources().getDimension(R.dimen.bookmarkitem_height));
            
            dirListView = new BookmarkListView(context);
            dirListView.setItemHeight(dirItemHeight);
            dirListView.setScrollbarDrawable(scrollbgDrawable);
            dirListView.setLongClickable(false);
            dirListView.selectListener = new DirChoiceSelectListener(this);
            int index = 0;
            Iterator temp = nodes.iterator();
            BookmarkNode node;
            BookmarkItem item;
            for (; temp.hasNext(); ) {
                
                node = (BookmarkNode) temp.next();
                String title = node.mTitle;
                item = new BookmarkItem();
                // slot carries the node key that onButtonClick matches against nodes.
                item.slot = node.mKey;
                item.width = node.mParentKey;
                item.state = node.mProperty;
                item.setLongClickable(false);
                item.setLabel(title);
                item.setIcon(itemIcon);
                item.titleSize = dirItemTextSize;
                item.titleColors[0] = dirItemTextColor1;
                item.titleColors[1] = dirItemTextColor2;
                item.setPaddingLeft((node.mLayer + 1) * 12);
                item.setBackgroundDrawable(bgDrawables);
                item.iconMarginLeft = paddingLeft;
                item.iconMarginRight = paddingLeft;
                dirListView.addItem(item);
                index++;
            }
            
            ListContainer container = new ListContainer(context);
            container.setList(dirListView);
            // At least one row tall, so an empty list still gets visible height.
            if (index == 0) {
                index = 1;
            }
            int screenpos = ViewUtils.getScreenOrientation();
            
            // number of rows visible without scrolling
            int maxcount = 3;
            // Orientation value 1 on screens wider than 320 allows 7 rows, otherwise 3. For
            // example, 12 folders there give a container 7 item heights tall, and the rest scroll.
            switch (screenpos) {
                case 1:
                    if (DeviceInfo.screenWidth <= 320) {
                        maxcount = 3;
                    } else {
                        maxcount = 7;
                    }
                    break;
                default:
                    maxcount = 3;
                    break;
            }
            index = index > maxcount ? maxcount : index;
            container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, index * dirItemHeight));
            return container;
        } else {
            return null;
        }
    }

    /**
     * Clears the dialog and rebuilds the layout from the stored nodes.
     */
    @Override
    public final void onPageChange(int buttonid) {
        clearContent();
        buildLayout();
    }
}
