/*
 * Builds and runs a bookshelf screen: a title bar with search controls, a scrolling body holding a
 * prize tip, a grid of book cells that ends in a reusable placeholder cell, a disclaimer link, and
 * a three-item toolbar. showList fills the grid; updateEmptyState then switches between the grid
 * and a search guide and calls updateToolbar to relabel the toolbar for the current mode. The
 * shared editMode flag governs the screen: entering it shows delete badges and drops the
 * placeholder, and leaving it through the done item or the Back key puts the placeholder back.
 * User actions become numbered events sent with sendEvent; the menu and removal events carry the
 * window itself, so the receiver reads the chosen book's name and author through getResults.
 * Delayed tasks on the handler refresh or reload the shelf, hide the status message and load
 * covers.
 */
package com.MelvaLor.novel.bookshelf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.controller.BookListView;
import com.MelvaLor.novel.controller.NovelHost;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.catalog3.NovelBaseWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uc.framework.DeviceManager;
import com.uc.framework.GravityLayoutParams;
import com.uc.framework.NamedHandler;
import com.uc.framework.WindowType;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toolbar.ItemActionListener;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;

public final class BookshelfWindow extends NovelBaseWindow implements View.OnClickListener, BookListView, BookshelfDataSource, ItemActionListener {
    /**
     * Set by any key-down and cleared by any key-up, so Back is acted on only when its press also
     * reached this window.
     */
    boolean keyDown;
    private SearchGuideView searchGuide;
    private TextView prizeView;
    private TextView disclaimerView;
    BookshelfGridView shelfGrid;
    /**
     * Timestamp taken when the window reports state 0 or 2. The first showList afterwards measures
     * its load time from it.
     */
    private long lastLoadTime;
    TextView disclaimerText;
    /**
     * True until the first showList reports its load-time bucket. State event 12 sets it again.
     */
    private boolean firstLoad;
    private Handler handler;
    private BookshelfScrollView bookContainer;
    private DisplayImageOptions imageOptions;
    /**
     * True while delete badges are shown. Most clicks send no event in this mode, and the toolbar
     * labels change.
     */
    boolean editMode;
    /**
     * Number of books from the last showList, less any later removals. The placeholder cell is
     * never counted.
     */
    private int bookCount;
    /**
     * Name and author of the book last picked for the menu or for removal, returned by getResults
     * to the event receiver.
     */
    StringPair pendingState;
    private LinearLayout contentLayout;
    ToolbarItem editItem;
    private ToolbarItem deleteItem;
    private ToolbarItem doneItem;
    private RelativeLayout bodyLayout;

    /**
     * Given to the grid as its listener when a removal animation starts, and called directly when
     * the removed cell is the last one.
     */
    ItemCallback animationCallback = new SingleItemListener(this);
    private BatchCallback itemListener = new BatchActionListener(this);
    /**
     * Places the disclaimer under the grid (id 4101), pinned to the bottom of the body, with a
     * fixed height from resources.
     */
    RelativeLayout.LayoutParams disclaimerParams;
    /**
     * One entry, built on first use and reused, whose cell is added after the books and removed in
     * edit mode.
     */
    private BookshelfEntry placeholderItem;

    /**
     * Sends event 100 carrying the given view.
     */
    static void postBookEvent(BookshelfWindow window, BookListView event) {
        window.sendEvent(1, 100, event);
    }

    /**
     * Removes a book with an animation: records the book's name and author, sends event 1007,
     * hides the book's cell and slides each later cell into the slot before it. Does nothing when
     * entry is null.
     */
    static void startRemoveAnimation(BookshelfWindow window, BookshelfEntry entry) {
        if (entry != null) {
            window.pendingState = new StringPair();
            window.pendingState.first = entry.getName();
            window.pendingState.second = entry.getAuthor();
            window.sendEvent(1, 1007, window);
            if (window.shelfGrid != null) {
                // cellMap gets one row per child, each holding the left and top of that cell
                // before anything moves.
                int[] dimensions = new int[2];
                BookshelfGridView grid = window.shelfGrid;
                ItemCallback callback = window.animationCallback;
                grid.listener = callback;
                grid.pendingBook = entry;
                dimensions[0] = grid.getChildCount();
                dimensions[1] = 2;
                grid.cellMap = (int[][]) Array.newInstance(int.class, dimensions);
                // remember every cell's position and hide the removed one
                for (int i = 0; i < grid.getChildCount(); i++) {
                    View child = grid.getChildAt(i);
                    // A cell is matched to the book by its tag, so each book cell's tag must be
                    // its BookshelfEntry.
                    if (child.getTag().equals(entry)) {
                        grid.animationCount = i;
                        child.setVisibility(View.INVISIBLE);
                    }
                    GridLayoutParams params = (GridLayoutParams) child.getLayoutParams();
                    grid.cellMap[i][0] = params.left;
                    grid.cellMap[i][1] = params.top;
                }
                int childCount = grid.getChildCount();
                int firstMoved = grid.animationCount + 1;
                // The grid's grandparent height serves as the visible viewport height for the
                // count below.
                grid.extraSpace = ((View) grid.getParent().getParent()).getMeasuredHeight();
                // only the cells that can be on screen are animated
                int lastAnimated = grid.extraSpace / (grid.itemHeight + grid.rowSpacing) * grid.columns + firstMoved + 2;
                // Example: a 1000 px viewport with 230 px cells and 20 px spacing gives 1000/250 =
                // 4 rows; with 3 columns and the removed cell at index 5, that is 4*3 + 6 + 2 =
                // 20. Of 30 children, only indices 6 to 19 are animated.
                if (lastAnimated <= childCount) {
                    childCount = lastAnimated;
                }
                // slide each following cell into the place of the cell before it
                for (int i = grid.animationCount + 1; i < childCount; i++) {
                    View child = grid.getChildAt(i);
                    GridLayoutParams params = (GridLayoutParams) child.getLayoutParams();
                    // Each cell moves by its offset to the slot of the cell before it, so the gap
                    // left by the removed cell closes from the front.
                    int deltaX = grid.cellMap[i - 1][0] - params.left;
                    int deltaY = grid.cellMap[i - 1][1] - params.top;
                    TranslateAnimation animation = new TranslateAnimation(0.0F, deltaX, 0.0F, deltaY);
                    grid.pendingAnimations.add(animation);
                    animation.setDuration(300L);
                    animation.setFillAfter(true);
                    animation.setAnimationListener(grid.animationListener);
                    // Cells start one after another: the first moved cell at 0 ms, the next at 60
                    // ms, then 120 ms, and so on.
                    grid.postDelayed(new StartAnimationTask(grid, child, animation), (i - grid.animationCount - 1) * 60);
                }
                // When the removed cell is the grid's last child, no animation is queued, so the
                // callback is called at once with the entry.
                if (grid.animationCount + 1 == grid.getChildCount() && callback != null) {
                    callback.onItem(entry);
                }
            }
        }
    }

    /**
     * Sends event 1008 carrying the given view.
     */
    static void postBookActionEvent(BookshelfWindow window, BookListView event) {
        window.sendEvent(1, 1008, event);
    }

    /**
     * Opens the book's menu only outside edit mode. The name and author go into pendingState
     * before event 1006, so the receiver can read them from the window.
     */
    static void requestBookMenu(BookshelfWindow window, BookshelfEntry entry) {
        if (!window.editMode && entry != null) {
            window.pendingState = new StringPair();
            window.pendingState.first = entry.getName();
            window.pendingState.second = entry.getAuthor();
            window.sendEvent(1, 1006, window);
        }
    }

    /**
     * Asks the user to confirm deleting one book. DeleteMenuListener gets both the window and the
     * entry to act on the answer.
     */
    static void confirmDeleteBook(BookshelfWindow window, BookshelfEntry entry) {
        if (entry != null) {
            ResourceManager.getInstance().getResourceStrings();
            // Books with status 3 get an extra sentence added to the prompt; other books get
            // nothing extra.
            String suffix = entry.status == 3 ? ResourceStrings.getString(173) : "";
            BaseAlertDialog alertDialog = DialogFactory.createAlertDialog(window.mContext,
                    ResourceStrings.getString(168) + entry.getName() + ResourceStrings.getString(169) + suffix);
            alertDialog.setButtons(ResourceStrings.getString(171), ResourceStrings.getString(172));
            // Marks the positive button as the highlighted one.
            alertDialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
            alertDialog.setListener(new DeleteMenuListener(window, entry));
            alertDialog.display();
        }
    }

    static void enableDelete(BookshelfWindow window) {
        window.setDeleteEnabled(true);
    }

    /**
     * Sends event 1009 carrying the window.
     */
    static void postShelfEvent(BookshelfWindow window) {
        window.sendEvent(1, 1009, window);
    }

    /**
     * Sends the same event 1001 as the title-bar search button, without the stats call.
     */
    static void openSearch(BookshelfWindow window) {
        window.sendEvent(1, 1001, null);
    }

    /**
     * Only sets the flag and always returns true. Unlike enterEditMode, it leaves the badges and
     * toolbar as they are.
     */
    static boolean setEditMode(BookshelfWindow window) {
        window.editMode = true;
        return true;
    }

    /**
     * Builds the body: a scroll container in the content layout holds a relative layout. Inside it
     * the prize tip sits at the top, the book grid below it and the disclaimer below the grid.
     * Theme colors are applied last.
     */
    public BookshelfWindow(Context context, NovelHost controller) {
        super(context, controller, WindowType.NORMAL);
        editMode = false;
        bookCount = 0;
        contentLayout = null;
        keyDown = false;
        bodyLayout = null;
        handler = new NamedHandler(getClass().getName() + "100");
        lastLoadTime = 0L;
        firstLoad = true;
        bookContainer = null;
        shelfGrid = null;
        imageOptions = null;
        pendingState = null;
        searchGuide = null;
        // imageOptions is built only when the shared ImageLoader was not yet set up here;
        // otherwise it stays null when passed to the grid.
        if (imageOptions == null && !ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.FIFO).build();
            ImageLoader.getInstance().init(config);
            imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        ResourceManager.getInstance().getResourceStrings();
        // Relies on the view with id 4096 that createContentLayout adds to contentContainer.
        contentLayout = (LinearLayout) contentContainer.findViewById(4096);
        bookContainer = new BookshelfScrollView(getContext(), this);
        // This window gets the scroll container's callbacks, such as onBookshelfIdle.
        bookContainer.scrollListener = this;
        bookContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(bookContainer);
        disclaimerView = new TextView(getContext());
        disclaimerView.setId(4100);
        disclaimerView.setOnClickListener(this);
        disclaimerView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        disclaimerView.setClickable(true);
        disclaimerView.setText(ResourceStrings.getString(159));
        disclaimerView.setVisibility(View.INVISIBLE);
        int bottomPadding = (int) ResourceStrings.getDimension(R.dimen.novel_bookshelf_disclaimer_paddingbottom);
        disclaimerView.setPadding(0, 0, 0, bottomPadding);
        bodyLayout = new RelativeLayout(mContext);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height that grows with the
        // books.
        bookContainer.addView(bodyLayout, -1, -2);
        prizeView = new TextView(mContext);
        prizeView.setId(4099);
        prizeView.setOnClickListener(this);
        prizeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        prizeView.setClickable(true);
        prizeView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams prizeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int prizeMargin = (int) ResourceStrings.getDimension(R.dimen.novel_bookshelf_prize_margin);
        prizeParams.topMargin = prizeMargin;
        prizeParams.leftMargin = prizeMargin;
        prizeParams.rightMargin = prizeMargin;

        bodyLayout.addView(prizeView, prizeParams);
        shelfGrid = new BookshelfGridView(getContext(), imageOptions);
        shelfGrid.setId(4101);

        RelativeLayout.LayoutParams shelfGridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The grid is laid out under the prize tip (id 4099), so the tip pushes the shelf down
        // when shown.
        shelfGridParams.addRule(RelativeLayout.BELOW, 4099);
        bodyLayout.addView(shelfGrid, shelfGridParams);

        int novelshelfCellGap = (int) ResourceStrings.getDimension(R.dimen.novelshelf_cell_gap);
        shelfGrid.rowSpacing = novelshelfCellGap;

        int novelshelfMarginTop = (int) ResourceStrings.getDimension(R.dimen.novelshelf_margin_top);
        shelfGrid.topOffset = novelshelfMarginTop;

        RelativeLayout.LayoutParams disclaimerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        disclaimerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        disclaimerParams.addRule(RelativeLayout.ABOVE, 4101);

        int disclaimerHeight = (int) ResourceStrings.getDimension(R.dimen.novel_bookshelf_disclaimer_height);
        this.disclaimerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, disclaimerHeight);
        this.disclaimerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.disclaimerParams.addRule(RelativeLayout.BELOW, 4101);

        bodyLayout.addView(disclaimerView, this.disclaimerParams);
        // Applies colors, texts and drawables to the views built above and sets up the toolbar.
        onThemeChange();

    }

    @Override
    protected final View createTitleBar() {
        // Inflates the title bar and pins it to the top of the window layout. The search button
        // and the search text both route taps to onClick.
        LinearLayout titleBar = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.novel_bookshelf_titlebar, null);

        TextView searchBtn = (TextView) titleBar.findViewById(R.id.novel_bookshelf_title_searchbtn);
        searchBtn.setOnClickListener(this);

        TextView searchText = (TextView) titleBar.findViewById(R.id.novel_bookshelf_title_searchtext);
        searchText.setOnClickListener(this);

        titleBar.setId(4097);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        windowLayout.addView(titleBar, params);
        return titleBar;
    }

    @Override
    protected final GravityLayoutParams createContentParams() {
        // The top margin equals the title bar height and the bottom margin the toolbar height, so
        // the content fits between the two bars.
        GravityLayoutParams layoutParams = new GravityLayoutParams(GravityLayoutParams.MATCH_PARENT);
        layoutParams.gravity = 1;

        ResourceManager.getInstance().getResourceStrings();
        int titlebarHeight = (int) ResourceStrings.getDimension(R.dimen.novel_book_window_titlebar_height);
        layoutParams.topMargin = titlebarHeight;

        ResourceManager.getInstance().getResourceStrings();
        int toolbarHeight = (int) ResourceStrings.getDimension(R.dimen.toolbar_height);
        layoutParams.bottomMargin = toolbarHeight;

        return layoutParams;
    }

    @Override
    protected final ToolbarContainer createToolbar() {
        // Registers this window as the toolbar's item listener, which routes taps to onItemClick.
        ToolbarContainer toolbar = new ToolbarContainer(getContext(), false);
        toolbar.setListener((ItemActionListener) this);
        toolbar.setId(4098);
        windowLayout.addView(toolbar, createToolbarParams());
        return toolbar;
    }

    @Override
    protected final View createContentLayout() {
        // Vertical layout with id 4096; the constructor finds it by that id and adds the scroll
        // container.
        LinearLayout contentLayout = new LinearLayout(mContext);
        contentLayout.setId(4096);
        contentLayout.setOrientation(1);
        contentContainer.addView(contentLayout, createContentParams());
        return contentLayout;
    }

    @Override
    public final void onItemClick(ToolbarItem item) {
        // The ids match the items built in updateToolbar: 75001 edit, 75003 delete, 30002 done.
        switch (item.id) {
            // Done item: in edit mode it leaves the mode and restores the placeholder cell.
            // Otherwise it sends event 200, the same event the Back key sends.
            case 30002:
                if (editMode) {
                    editMode = false;
                    updateEmptyState();
                    addPlaceholderItem();
                } else {
                    sendEvent(1, 200, null);
                    StatsModel.addCustomStats("ksb_b_5");
                }

                break;
            // Edit item: in edit mode its label changes (string 163) and a tap asks for
            // confirmation, handled by EditMenuListener. Otherwise the tap enters edit mode.
            case 75001:
                if (editMode) {
                    ResourceManager.getInstance().getResourceStrings();
                    BaseAlertDialog alertDialog = DialogFactory.createAlertDialog(mContext, ResourceStrings.getString(170));

                    alertDialog.setButtons(ResourceStrings.getString(171), ResourceStrings.getString(172));
                    alertDialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;

                    EditMenuListener listener = new EditMenuListener(this);
                    alertDialog.setListener(listener);
                    alertDialog.display();

                } else {
                    editMode = true;
                    enterEditMode();
                    StatsModel.addCustomStats("ksb_b_7");
                    setDeleteEnabled(true);
                }

                break;
            // Delete item: turns itself off, then sends event 1016 with the window.
            case 75003:
                setDeleteEnabled(false);
                sendEvent(1, 1016, this);
                StatsModel.addCustomStats("ksb_b_8");
                break;
        }
    }

    @Override
    public final void showList(List bookshelfEntries) {
        editMode = false;
        // A null list is treated as empty: no cells are added and the search guide is shown.
        if (bookshelfEntries == null) {
            bookCount = 0;
        } else {
            bookCount = bookshelfEntries.size();
        }

        shelfGrid.removeAllViews();
        if (bookCount > 0) {
            Iterator iter = bookshelfEntries.iterator();

            while (true) {
                while (iter.hasNext()) {
                    BookshelfEntry bookshelfEntry = (BookshelfEntry) iter.next();
                    // Null entries get no cell but still count in bookCount, since bookCount is
                    // the list size.
                    if (bookshelfEntry != null) {
                        BookItemView itemView = new BookItemView(mContext, itemListener);
                        itemView.bindBook(bookshelfEntry);
                        shelfGrid.addView(itemView.itemView);
                        // Each cell's color strip takes the color that ResourceStrings returns for
                        // the entry's background value.
                        String colorStr = bookshelfEntry.getBackground();
                        if (itemView.colorView != null) {
                            View colorView = itemView.colorView;
                            ResourceManager.getInstance().getResourceStrings();
                            colorView.setBackgroundColor(ResourceStrings.getColor(colorStr));
                        }
                    }
                }

                // The placeholder is added only when the list has books, and it always comes after
                // them. The outer loop runs once.
                addPlaceholderItem();
                break;
            }
        }

        updateEmptyState();
        // Covers load only when updateEmptyState left the grid visible, that is, when bookCount is
        // not zero.
        if (shelfGrid != null && shelfGrid.getVisibility() == View.VISIBLE) {
            if (bookContainer != null) {
                bookContainer.scrollTo(0, 0);
            }

            BookshelfGridView shelfGrid = this.shelfGrid;
            // load the covers of the first cells at once
            int count = shelfGrid.getChildCount();
            // Only the first 12 cells load at once. With 20 children, cells 0 to 11 load now and
            // the delayed task gets 12.
            if (count > 12) {
                count = 12;
            }

            for (int i = 0; i < count; ++i) {
                View childView = shelfGrid.getChildAt(i);
                if (childView != null && childView.getVisibility() != View.GONE) {
                    ImageView coverImageView = (ImageView) childView.findViewById(R.id.bookshelf_bookimage);
                    if (coverImageView != null) {
                        BookshelfEntry bookshelfEntry = (BookshelfEntry) childView.getTag();
                        if (bookshelfEntry == null) {
                            coverImageView.setImageDrawable(null);
                        } else {
                            String coverUrl = bookshelfEntry.getCoverUrl();
                            ImageLoader bitmapLoader = ImageLoader.getInstance();
                            if (bitmapLoader.isInited()) {
                                bitmapLoader.displayImage(coverUrl, coverImageView, shelfGrid.imageLoader, null);
                            }
                            // Cells whose covers were requested are recorded in the grid's
                            // bookViews.
                            shelfGrid.bookViews.add(childView);
                        }
                    }
                }
            }

            // After one second, VisibleImageLoader handles the cells from the capped count onward.
            handler.postDelayed(new VisibleImageLoader(this, count), 1000L);
        }

        if (firstLoad) {
            // report how long the first load took, in buckets
            long timespent = System.currentTimeMillis() - lastLoadTime;
            String statsKey;
            if (timespent > 500L && timespent <= 1000L) {
                statsKey = "ksb_yf_h2";
            } else if (timespent > 1000L && timespent <= 2000L) {
                statsKey = "ksb_yf_h3";
            } else if (timespent > 2000L && timespent <= 4000L) {
                statsKey = "ksb_yf_h4";
            } else if (timespent > 4000L) {
                statsKey = "ksb_yf_h5";
            } else {
                statsKey = "ksb_yf_h1";
            }

            if (!StringUtils.isEmpty(statsKey)) {
                StatsModel.addCustomStats(statsKey);
            }

            firstLoad = false;
        }

    }

    @Override
    public final void onPageChanged(int oper, int extra) {
        if (!editMode) {
            setDeleteEnabled(false);
        }

        String text = "";
        ResourceManager.getInstance().getResourceStrings();
        switch (oper) {
            case 1:
                text = ResourceStrings.getString(1823);
                break;
            case 2:
                text = ResourceStrings.getString(1826);
                if (!TextUtils.isEmpty(text)) {
                    // The count goes into the text: extra = 5 turns each "%d" into "5".
                    text = text.replace("%d", String.valueOf(extra));
                }

                scheduleHideDisclaimer();
                break;
            case 3:
                text = ResourceStrings.getString(1824);
                scheduleHideDisclaimer();
                break;
            case 404:
                text = ResourceStrings.getString(2071);
                scheduleHideDisclaimer();
        }

        if (!TextUtils.isEmpty(text)) {
            // The status view is made on first use and reused after that.
            if (disclaimerText == null) {
                ResourceManager.getInstance().getResourceStrings();
                disclaimerText = new TextView(mContext);
                disclaimerText.setText(text);
                disclaimerText.setTextColor(ResourceStrings.getColor("bookshelf_disclaimer_textcolor"));
                disclaimerText.setGravity(Gravity.CENTER);
                disclaimerText.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_bookshelf_disclaimer_textsize));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                int paddingTop = (int) ResourceStrings.getDimension(R.dimen.novel_bookshelf_checkup_text_padding_top);

                params.topMargin = paddingTop;

                // Index 0 places the status line above the scroll container in the vertical
                // content layout.
                contentLayout.addView(disclaimerText, 0, params);
            }

            disclaimerText.setVisibility(View.VISIBLE);
            disclaimerText.setText(text);
        } else {
            if (disclaimerText != null) {
                disclaimerText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns early before the toolbar exists, or when the item already has the requested state.
     * Otherwise it switches the item and its label color together.
     */
    private void setDeleteEnabled(boolean enabled) {
        if (deleteItem == null || deleteItem.isEnabled() == enabled) {
            return;
        }

        ResourceManager.getInstance().getResourceStrings();
        deleteItem.setEnabled(enabled);

        if (enabled) {
            int textColor = ResourceStrings.getColor("bookshelf_toolbar_item_text_default_color");
            deleteItem.setLabelColor(textColor);
        } else {
            int textColor = ResourceStrings.getColor("bookshelf_toolbar_item_text_disable_color");
            deleteItem.setLabelColor(textColor);
        }
    }

    /**
     * HidePopupTask runs two seconds later. Each call posts a new task, and earlier ones are not
     * removed.
     */
    private void scheduleHideDisclaimer() {
        if (handler != null) {
            handler.postDelayed(new HidePopupTask(this), 2000L);
        }
    }

    @Override
    public final void showText(String text) {
        if (!TextUtils.isEmpty(text)) {
            prizeView.setText(text);
            prizeView.setVisibility(View.VISIBLE);
        } else {
            prizeView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        boolean eventConsumed = false;

        if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            keyDown = true;
        }

        // Back in edit mode leaves edit mode like the done item. Otherwise it records stats and
        // sends event 200.
        if (event.getAction() == android.view.KeyEvent.ACTION_UP && event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK
                && keyDown) {
            if (editMode) {
                editMode = false;
                updateEmptyState();
                addPlaceholderItem();
                eventConsumed = true;
            } else {
                StatsModel.addCustomStats("ksb_b_5");
                sendEvent(1, 200, null);
                eventConsumed = true;
            }
        }

        // Cleared after each release, so the next Back needs a fresh press.
        if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
            keyDown = false;
        }

        return eventConsumed;
    }

    /**
     * The first call builds the three items. Later calls only relabel and recolor them for edit
     * mode or normal mode. Both paths then apply the toolbar background.
     */
    private void updateToolbar() {
        // doneItem stays null until the items are built, so it serves as the marker that the
        // toolbar has been set up.
        if (doneItem == null) {
            ToolbarContainer toolbar = getToolbar();
            if (toolbar != null) {
                ToolbarItemList itemList = new ToolbarItemList();
                ResourceManager.getInstance().getResourceStrings();

                editItem = new ToolbarItem(mContext, 75001, null, null,
                        ResourceStrings.getString(160));
                editItem.setLabelColor(ResourceStrings.getColor("bookshelf_toolbar_item_text_default_color"));
                editItem.pressedColorKey = "bookshelf_toolbar_item_press_color";
                setDeleteEnabled(false);

                itemList.addItem(editItem);
                deleteItem = new ToolbarItem(mContext, 75003, null, null,
                        ResourceStrings.getString(2059));
                deleteItem.setLabelColor(ResourceStrings.getColor("bookshelf_toolbar_item_text_default_color"));
                deleteItem.pressedColorKey = "bookshelf_toolbar_item_press_color";
                itemList.addItem(deleteItem);

                doneItem = new ToolbarItem(mContext, 30002, null, null,
                        ResourceStrings.getString(161));
                doneItem.setLabelColor(ResourceStrings.getColor("bookshelf_toolbar_item_text_default_color"));
                doneItem.pressedColorKey = "bookshelf_toolbar_item_press_color";
                itemList.addItem(doneItem);
                toolbar.setItemGroup(itemList);
            }
        } else {
            ResourceManager.getInstance().getResourceStrings();

            // In edit mode the delete item is hidden, and the edit and done items show their
            // edit-mode labels (strings 163 and 162).
            if (editMode) {
                deleteItem.setVisibility(View.INVISIBLE);
                int textColor = ResourceStrings.getColor("bookshelf_toolbar_item_text_default_color");
                editItem.setLabelColor(textColor);
                editItem.setLabel(ResourceStrings.getString(163));
                setDeleteEnabled(true);

                int doneTextColor = ResourceStrings.getColor("bookshelf_toolbar_item_text_pressed_color");
                doneItem.setLabelColor(doneTextColor);
                doneItem.setLabel(ResourceStrings.getString(162));
            } else {
                int textColor = ResourceStrings.getColor("bookshelf_toolbar_item_text_default_color");
                editItem.setLabelColor(textColor);
                editItem.setLabel(ResourceStrings.getString(160));

                textColor = ResourceStrings.getColor("bookshelf_toolbar_item_text_default_color");
                deleteItem.setLabelColor(textColor);
                deleteItem.setLabel(ResourceStrings.getString(2059));
                textColor = ResourceStrings.getColor("bookshelf_toolbar_item_text_default_color");

                doneItem.setLabelColor(textColor);
                doneItem.setLabel(ResourceStrings.getString(161));

                // With no books, edit and delete are hidden, so edit mode cannot be entered from
                // an empty shelf.
                if (bookCount == 0) {
                    deleteItem.setVisibility(View.INVISIBLE);
                    editItem.setVisibility(View.INVISIBLE);
                    setDeleteEnabled(false);
                } else {
                    deleteItem.setVisibility(View.VISIBLE);
                    editItem.setVisibility(View.VISIBLE);
                    setDeleteEnabled(true);
                }
            }
        }

        ToolbarContainer toolbar = getToolbar();
        // Runs on both paths, so the background is applied again on every refresh.
        Drawable backgroundDrawable = ResourceManager.getInstance().getResourceStrings().getDrawable("novel_toolbar_bg.fixed.9.png");
        toolbar.setItemBackground(backgroundDrawable);

    }

    /**
     * Shows every cell's delete badge, hides the disclaimer and drops the placeholder cell, then
     * relabels the toolbar. The caller sets editMode before this.
     */
    public final void enterEditMode() {
        if (disclaimerView != null) {
            disclaimerView.setVisibility(View.INVISIBLE);
        }

        if (shelfGrid != null) {
            BookshelfGridView shelfGrid = this.shelfGrid;
            for (int i = 0; i < shelfGrid.getChildCount(); ++i) {
                View childView = shelfGrid.getChildAt(i);
                View deleteView = childView.findViewById(R.id.bookshelf_delete);
                if (deleteView != null) {
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
        }

        // The placeholder cell is removed so only real books carry delete badges. Leaving edit
        // mode adds a new one.
        if (shelfGrid != null && placeholderItem != null) {
            shelfGrid.removeBook(placeholderItem);
        }

        updateToolbar();
    }

    /**
     * Shows either the grid or the search guide for the current book count, hides all delete
     * badges and refreshes the toolbar. The disclaimer is shown only when books exist.
     */
    private void updateEmptyState() {
        ResourceManager.getInstance().getResourceStrings();
        View searchGuideView = bodyLayout.findViewById(4102);
        if (searchGuideView != null) {
            searchGuideView.setVisibility(View.GONE);
        }

        if (disclaimerView != null) {
            disclaimerView.setVisibility(View.VISIBLE);
        }

        // With no books, the grid is hidden and the search guide (id 4102) is created once, then
        // only shown again on later calls.
        if (bookCount == 0) {
            View bookGridView = bodyLayout.findViewById(4101);
            searchGuideView = bodyLayout.findViewById(4102);
            if (bookGridView != null) {
                bookGridView.setVisibility(View.GONE);
            }

            // The guide goes under the prize tip, and its taps go to the same listener as the book
            // cells.
            if (searchGuideView == null) {
                searchGuide = new SearchGuideView(getContext());
                searchGuide.listener = itemListener;
                searchGuide.index = 4102;

                if (searchGuide.container != null) {
                    searchGuide.container.setId(searchGuide.index);
                }

                if (searchGuide.container != null) {
                    View searchBarView = searchGuide.container.findViewById(R.id.novel_bookshelf_searchguide_layout);
                    if (searchBarView != null) {
                        ResourceManager.getInstance().getResourceStrings();
                        int bottomPadding = (int) ResourceStrings.getDimension(R.dimen.novel_bookshelf_searchguide_paddingbottom);
                        // The bottom padding is dropped when ViewUtils reports orientation 2; any
                        // other value keeps it.
                        if (ViewUtils.getOrientation() == 2) {
                            searchBarView.setPadding(0, 0, 0, 0);
                        } else {
                            searchBarView.setPadding(0, 0, 0, bottomPadding);
                        }
                    }
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, 4099);

                bodyLayout.addView(searchGuide.container, layoutParams);
            } else {
                searchGuideView.setVisibility(View.VISIBLE);
            }

            if (disclaimerView != null) {
                disclaimerView.setVisibility(View.INVISIBLE);
            }

            // An empty shelf cannot stay in edit mode: the flag is cleared and the method runs
            // once more, which then does not recurse.
            if (editMode) {
                editMode = false;
                updateEmptyState();
            }

        } else {
            shelfGrid.setVisibility(View.VISIBLE);
        }

        // Badges are hidden on every call, so a call made to leave edit mode also clears them.
        shelfGrid.hideDeleteButtons();

        int backgroundColor = ResourceStrings.getColor("novel_bookshelf_bg");
        contentLayout.setBackgroundColor(backgroundColor);
        updateToolbar();
    }

    /**
     * Removes the given books from the grid without animation. An empty list does nothing. Without
     * a grid, the shelf is reloaded after 400 ms instead.
     */
    public final void removeBooks(List books) {
        if (books.size() == 0) {
            return;
        }

        // The count drops by the list size whether or not each book had a cell.
        bookCount -= books.size();
        if (shelfGrid != null) {
            Iterator iter = books.iterator();
            while (iter.hasNext()) {
                BookshelfEntry book = (BookshelfEntry) iter.next();
                shelfGrid.removeBook(book);
            }

            // Reaching zero switches the screen to the search guide and hides the toolbar's edit
            // and delete items.
            if (bookCount == 0) {
                updateEmptyState();
            }

        } else {
            // The handler is made again if it is missing, so the reload can still be posted.
            if (handler == null) {
                handler = new NamedHandler(this.getClass().getName() + "678");
            }

            handler.postDelayed(new ReloadTask(this), 400L);
        }
    }


    /**
     * Adds a cell bound to the shared placeholder entry at the end of the grid. A new cell view is
     * made each time, but the entry is the same.
     */
    private void addPlaceholderItem() {
        if (shelfGrid != null) {
            if (placeholderItem == null) {
                placeholderItem = new BookshelfEntry();
                placeholderItem.isUpdated = true;
            }
            BookItemView itemView = new BookItemView(mContext, itemListener);
            itemView.bindBook(placeholderItem);
            shelfGrid.addView(itemView.itemView);
        }
    }

    @Override
    public final void onBookshelfIdle() {
    }

    /**
     * A long press on a toolbar item does nothing on the shelf.
     */
    @Override
    public final void onItemLongClick() {
    }

    /**
     * Events 0 and 2 reset edit mode, start the load timer and refresh the shelf after 300 ms.
     * Event 12 resets the shelf after 1.5 s, and event 13 scrolls to the top and sends event 1014.
     * Other events only reach the base class.
     */
    @Override
    protected final void onWindowStateChange(byte event) {
        super.onWindowStateChange(event);
        if (event != 0 && 2 != event) {

            // Event 12 also re-arms the first-load report and asks the content window for
            // orientation 1 before the delayed reset.
            if (12 == event) {
                this.firstLoad = true;
                DeviceManager contentWindow = getContentWindow();
                if (contentWindow != null) {
                    contentWindow.setScreenOrientation(1);
                }
                handler.postDelayed(new ResetShelfTask(this), 1500L);
            } else if (event == 13) {
                if (bookContainer != null) {
                    bookContainer.scrollTo(0, 0);
                }

                sendEvent(1, 1014, this);
            }

        } else {
            editMode = false;
            lastLoadTime = System.currentTimeMillis();
            handler.postDelayed(new RefreshShelfTask(this), 300L);
        }

    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        ResourceManager.getInstance().getResourceStrings();

        if (contentLayout != null) {
            int backgroundColor = ResourceStrings.getColor("novel_bookshelf_bg");
            contentLayout.setBackgroundColor(backgroundColor);
        }

        if (shelfGrid != null) {
            BookshelfGridView shelfGrid = this.shelfGrid;
            ResourceStrings resources = ResourceManager.getInstance().getResourceStrings();
            // Theme types 0 and 2 put the grid in mode 1; every other type uses mode 2.
            if (resources.getThemeType() == 0 || resources.getThemeType() == 2) {
                shelfGrid.applyNightMode(1);
            } else {
                shelfGrid.applyNightMode(2);
            }
        }

        if (searchGuide != null) {
            searchGuide.applyTheme();
        }

        ResourceStrings resources = ResourceManager.getInstance().getResourceStrings();

        View titleBar = this.titleBar;
        titleBar.setBackgroundColor(ResourceStrings.getColor("novel_bookshelf_titilebarbg"));

        TextView titleText = (TextView) titleBar.findViewById(R.id.novel_bookshelf_title);
        titleText.setText(ResourceStrings.getString(164));
        titleText.setTextColor(ResourceStrings.getColor("novel_titlebar_textcolor"));

        TextView searchButton = (TextView) titleBar.findViewById(R.id.novel_bookshelf_title_searchbtn);
        searchButton.setBackgroundDrawable(resources.getDrawable("novel_topbar_hotsearch_selector.xml"));

        TextView searchBox = (TextView) titleBar.findViewById(R.id.novel_bookshelf_title_searchtext);
        searchBox.setBackgroundDrawable(resources.getDrawable("novelsearch_searchbar_et_bg.xml"));

        int textColor = ResourceStrings.getColor("novel_search_edittext_textcolor");
        searchBox.setTextColor(textColor);
        searchBox.setText(ResourceStrings.getString(1807));
        searchBox.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_searchbar_tv_textsize));
        Drawable searchIcon = resources.getDrawable("novelsearch_icon_search.png");
        searchBox.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
        resources = ResourceManager.getInstance().getResourceStrings();
        if (disclaimerView != null) {
            int defaultColor = ResourceStrings.getColor("bookshelf_disclaimer_textcolor");
            int pressedColor = ResourceStrings.getColor("bookshelf_disclaimer_textcolor_pressed");
            int disabledColor = ResourceStrings.getColor("bookshelf_disclaimer_textcolor");
            // The first matching state set wins: pressed or focused uses the pressed color, then
            // enabled and disabled both use the default color.
            ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_focused},
                    {android.R.attr.state_enabled}, {-android.R.attr.state_enabled}}, new int[]{pressedColor, pressedColor, defaultColor, disabledColor});

            disclaimerView.setTextColor(colorStateList);
        }

        if (prizeView != null) {
            int prizeTextColor = ResourceStrings.getColor("novel_bookshelf_prize_tip_color");
            prizeView.setTextColor(prizeTextColor);
            Drawable prizeIcon = resources.getDrawable("novel_book_prize_icon.png");

            prizeView.setCompoundDrawablesWithIntrinsicBounds(prizeIcon, null, null, null);

            Drawable prizeBg = resources.getDrawable("novel_book_prize_bg_selector.xml");

            prizeView.setBackgroundDrawable(prizeBg);
            // One dimension serves as both the left padding and the gap between the prize icon and
            // its text.
            int paddingAndDrawablePadding = (int) ResourceStrings.getDimension(R.dimen.novel_shelft_prize_drawable_padding);

            prizeView.setPadding(paddingAndDrawablePadding, 0, 0, 0);
            prizeView.setCompoundDrawablePadding(paddingAndDrawablePadding);
        }

        if (disclaimerText != null) {
            int disclaimerTextColor = ResourceStrings.getColor("bookshelf_disclaimer_textcolor");
            disclaimerText.setTextColor(disclaimerTextColor);
        }

        // On the first call this builds the toolbar items; later calls relabel them for the
        // current mode.
        updateToolbar();

    }

    @Override
    public final StringPair getResults() {
        return pendingState;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.novel_book_empty_add:
                sendEvent(1, 1001, null);
                StatsModel.addCustomStats("ksb_b_2");
                break;
            case 4100:
                if (!editMode) {
                    sendEvent(1, 1010, null);
                }
                break;
            case 4099:
                if (!editMode) {
                    sendEvent(1, 1011, null);
                    StatsModel.addCustomStats("ksb_b_9");
                }
                break;
            case R.id.novel_bookshelf_title_searchbtn:
                if (!editMode) {
                    sendEvent(1, 1001, null);
                    StatsModel.addCustomStats("ksb_b_3");
                }

                break;
            case R.id.novel_bookshelf_title_searchtext:
                if (!editMode) {
                    sendEvent(1, 1002, null);
                    StatsModel.addCustomStats("ksb_s_2");
                    StatsModel.addCustomStats("ksb_b_4");
                }
                break;
            default:
                break;
        }

    }
}
