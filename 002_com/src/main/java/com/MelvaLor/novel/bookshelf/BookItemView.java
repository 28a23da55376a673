/*
 * Inflates one bookshelf cell and binds a BookshelfEntry to it, picking one of two looks by the
 * entry's isUpdated flag: a regular book cell or an add-style cell. The constructor inflates the
 * layout and caches each child view, and bindBook reuses those references, so it can only run on a
 * constructed instance. bindBook sets text, themed drawables, visibility and listeners, then tags
 * the root view with the entry so listeners and the grid can get it back through getTag. The
 * listener objects are built once per item, each holding a reference back to it.
 */
package com.MelvaLor.novel.bookshelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class BookItemView {
    ViewGroup itemView = null;
    private ImageView deleteButton = null;
    private ImageView coverImage = null;
    private View bgView = null;
    View colorView = null;
    private ResourceStrings theme = null;
    private TextView titleView = null;
    private ImageView offlineIcon = null;
    private TextView updateText = null;
    private TextView coverText = null;
    private View nightCover = null;
    /**
     * Listeners are allocated once per item, so repeated bindBook calls only swap which ones are
     * attached instead of creating new objects.
     */
    private View.OnClickListener clickListener = new BookClickListener(this);
    private View.OnLongClickListener longClickListener = new BookLongClickListener(this);
    private View.OnLongClickListener selectionLongClickListener = new SelectionLongClickListener(this);
    private View.OnClickListener selectionClickListener = new SelectionClickListener(this);
    private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    /**
     * May be null; BookLongClickListener checks it before calling onBatchEnd.
     */
    BatchCallback listener;

    public BookItemView(Context context, BatchCallback cb) {
        listener = cb;

        LayoutInflater inflater = LayoutInflater.from(context);

        theme = ResourceManager.getInstance().getTheme();

        // Inflated with a null parent, so the XML root's layout params are not kept;
        // BookshelfGridView's single-argument addView supplies GridLayoutParams instead.
        itemView = (ViewGroup) inflater.inflate(R.layout.novel_bookshelf_book, null);

        deleteButton = (ImageView) itemView.findViewById(R.id.bookshelf_delete);

        coverImage = (ImageView) itemView.findViewById(R.id.bookshelf_bookimage);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        titleView = (TextView) itemView.findViewById(R.id.bookshelf_booktitle);

        colorView = itemView.findViewById(R.id.bookshelf_bookcolor);

        offlineIcon = (ImageView) itemView.findViewById(R.id.bookshelf_offline);

        updateText = (TextView) itemView.findViewById(R.id.bookshelf_update);

        coverText = (TextView) itemView.findViewById(R.id.bookshelf_bookimagetext);

        nightCover = itemView.findViewById(R.id.novel_bookshelf_nightcover);

        bgView = itemView.findViewById(R.id.bookshelf_book_bg);
    }

    public final void bindBook(BookshelfEntry book) {
        // isUpdated false gives a regular book with title, delete button and status icons; true
        // gives the add-style cell with selection listeners and every overlay hidden.
        if (!book.isUpdated) {

            updateText.setText(ResourceStrings.getString(0x1ab));

            String name = book.getName();
            titleView.setText(name);

            // The delete button carries the entry as its own tag, separate from the root tag set
            // at the end of this method.
            deleteButton.setTag(book);

            coverText.setText(name);

            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
            deleteButton.setOnClickListener(deleteClickListener);

            // The update badge is hidden unless the entry is marked top; this branch never sets it
            // back to VISIBLE.
            if (!book.isTop) {
                updateText.setVisibility(View.GONE);
            }

            // The offline icon shows when verifyLocalFile returns false, meaning the book's local
            // file did not check out.
            if (!book.verifyLocalFile()) {
                offlineIcon.setVisibility(View.VISIBLE);
            } else {
                offlineIcon.setVisibility(View.GONE);
            }

            // Theme type 1 shows the night cover over the cell; any other type hides it.
            if (theme.getThemeType() == 1) {
                nightCover.setVisibility(View.VISIBLE);
            } else {
                nightCover.setVisibility(View.GONE);
            }

            updateText.setBackgroundDrawable(theme.getDrawable("bookshelf_update.9.png"));

            bgView.setBackgroundDrawable(theme.getDrawable("novel_book_bg.png"));

            updateText.setTextColor(ResourceStrings.getColor("novel_bookshelf_update_text_color"));

            offlineIcon.setBackgroundDrawable(theme.getDrawable("novelbookshelf_undownload.png"));

            bgView.setBackgroundDrawable(theme.getDrawable("novel_book_bg.png"));
            titleView.setTextColor(ResourceStrings.getColor("bookshelf_book_title_color"));
            deleteButton.setBackgroundDrawable(theme.getDrawable("widget_close.png"));
        } else {
            coverImage.setBackgroundDrawable(theme.getDrawable("novel_book_add_selector.xml"));


            itemView.setOnClickListener(selectionClickListener);
            itemView.setOnLongClickListener(selectionLongClickListener);


            updateText.setVisibility(View.GONE);
            offlineIcon.setVisibility(View.GONE);
            coverText.setVisibility(View.GONE);
            nightCover.setVisibility(View.GONE);
        }

        // The root tag is set in both branches; BookLongClickListener reads it from the view, and
        // BookshelfGridView uses it to find cells and to pick the restyle branch in
        // applyNightMode.
        itemView.setTag(book);
    }

}
