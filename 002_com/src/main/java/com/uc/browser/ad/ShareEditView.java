/*
 * Full-screen share editor window built as a column: top bar, divider, a text field that takes the
 * remaining height, and a bottom bar with a thumbnail. Button and image clicks reach a
 * ShareActionListener through onClick. Text changes go to WordCountWatcher, which updates the
 * bottom bar's remaining count. Taps in the text are recorded by a lazily created
 * KeyboardLayoutListener. buildShareIntent combines the stored shareInfo intent, the edited text
 * and the bottom bar state into a SEND intent. Every draw, measure, layout and key dispatch sets
 * drawState to 1 before delegating.
 */
package com.uc.browser.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowListener;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.EditText;

public final class ShareEditView extends BaseWindow
    implements View.OnClickListener
{
    /**
     * May stay null; onClick then ignores every click.
     */
    ShareActionListener actionListener;
    EditText contentEdit;
    /**
     * Must be set before buildShareIntent runs, since that method reads shareInfo.intent without a
     * null check.
     */
    ShareInfo shareInfo;
    /**
     * Created on the first call to getKeyboardLayoutListener; read it through that method so there
     * is only one.
     */
    KeyboardLayoutListener keyboardLayoutListener;
    /**
     * This runnable and showKeyboardRunnable are both removed from this view's queue in
     * onDetachedFromWindow.
     */
    Runnable focusRunnable = new FocusRunnable(this);
    private View divider;
    private FrameLayout rootLayout;
    ShareEditTopBar topBar;
    ShareEditBottomBar bottomBar;
    Runnable showKeyboardRunnable = new ShowKeyboardRunnable(this);
    /**
     * Reused by measureVisibleHeight, so each layout pass fills the same Rect instead of
     * allocating one.
     */
    Rect visibleFrame = new Rect();

    // Height of the window area that is currently visible, i.e. not covered by the soft keyboard.
    static int measureVisibleHeight(ShareEditView view)
    {
        // The context must be an Activity, or this cast throws ClassCastException.
        Window window = ((Activity)view.mContext).getWindow();
        // If the window or decor view is null, the Rect is not refilled and the height from the
        // last fill is returned, which is 0 before any fill.
        if (window != null)
        {
            View decorView = window.getDecorView();
            if (decorView != null)
                decorView.getWindowVisibleDisplayFrame(view.visibleFrame);
        }
        return view.visibleFrame.height();
    }

    public ShareEditView(Context context, WindowListener listener)
    {
        super(context, listener);
        initWindowStyle();
        initWindowFeatures();
        this.rootLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        this.topBar = new ShareEditTopBar(getContext());
        ShareEditTopBar bar = this.topBar;
        bar.cancelButton.setOnClickListener(this);
        bar.sendButton.setOnClickListener(this);
        // Full width, with a fixed height taken from resources.
        LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_topbar_height));
        topBarParams.gravity = Gravity.TOP | Gravity.LEFT;
        column.addView(this.topBar, topBarParams);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_divider_hegiht));
        this.divider = new View(getContext());
        column.addView(this.divider, dividerParams);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        String str = com.uc.framework.resources.ResourceStrings.getString(1554);
        this.contentEdit = new EditText(getContext());
        this.contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_content_text_size));
        this.contentEdit.setHint(str);
        this.contentEdit.setGravity(Gravity.TOP);
        this.contentEdit.setVerticalScrollBarEnabled(true);
        // With no background drawable, the field shows rootLayout's background colour through it.
        this.contentEdit.setBackgroundDrawable(null);
        // ShareEditorActionListener hides the keyboard when Done is pressed.
        this.contentEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Needed so that FocusRunnable's requestFocus can succeed while the device is in touch
        // mode.
        this.contentEdit.setFocusableInTouchMode(true);
        this.contentEdit.setOnEditorActionListener(new ShareEditorActionListener(this));
        this.contentEdit.addTextChangedListener(new WordCountWatcher(this));
        // Uses the same listener instance that does the keyboard resizing, so the tap position it
        // records is what SelectionRunnable later restores.
        this.contentEdit.setOnClickListener(getKeyboardLayoutListener());
        // A height of 0 with weight 1 makes the text field take whatever vertical space the bars
        // and divider leave.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        int i = (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_content_marginHorizontal);
        contentParams.setMargins(i, (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_content_marginTop), i, (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_content_marginBottom));
        contentParams.weight = 1.0F;
        column.addView(this.contentEdit, contentParams);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        this.bottomBar = new ShareEditBottomBar(getContext());
        // Only the thumbnail image gets this listener; onClick acts on it only if its id is 100003
        // and its tag is a String.
        this.bottomBar.thumbnail.thumbnailImage.setOnClickListener(this);
        LinearLayout.LayoutParams bottomBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_bottom_height));
        bottomBarParams.gravity = Gravity.BOTTOM;
        column.addView(this.bottomBar, bottomBarParams);
        this.rootLayout.addView(column, rootParams);
        contentContainer.addView(this.rootLayout, createContentLayoutParams());
        // Runs last because applyTheme touches rootLayout, contentEdit and divider, which all
        // exist only from this point on.
        applyTheme();
    }

    /**
     * Also rerun by onThemeChange, so it must stay limited to colours and drawables.
     */
    private void applyTheme()
    {
        com.uc.framework.resources.ResourceStrings strings = com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        this.rootLayout.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("share_edit_bg_color"));
        this.contentEdit.setTextColor(com.uc.framework.resources.ResourceStrings.getColor("share_edit_content_text_color"));
        ViewUtils.setScrollbarThumb(this.contentEdit, strings.getDrawable("scrollbar_thumb.9.png"));
        this.divider.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("share_edit_divider_color"));
    }

    public final Intent buildShareIntent()
    {
        ShareIntentBuilder builder = new ShareIntentBuilder();
        Intent source = this.shareInfo.intent;
        String shareUrl = ShareIntentBuilder.getUrl(source);
        String sharePageUrl = ShareIntentBuilder.getPageUrl(source);
        String shareTitle = ShareIntentBuilder.getTitle(source);
        int i = ShareIntentBuilder.getSourceType(source);
        String shareFilePath = ShareIntentBuilder.getFilePath(source);
        String shareSourceFrom = ShareIntentBuilder.getSourceFrom(source);
        if (this.bottomBar.hasPrefix)
        {
            builder.pageUrl = sharePageUrl;
            builder.url = shareUrl;
        }
        String editedText = this.contentEdit.getText().toString();
        builder.content = ((editedText != null) && (editedText.startsWith("//"))) ? editedText.substring(2) : editedText;
        builder.title = shareTitle;
        builder.sourceType = i;
        if (shareSourceFrom != null)
            builder.sourceFrom = shareSourceFrom;
        builder.summary = ShareIntentBuilder.getSummary(source);
        ShareEditBottomBar bar = this.bottomBar;
        if ((bar.thumbnail.selected) && (bar.isImageShare()))
        {
            builder.filePath = shareFilePath;
            builder.mimeType = "image/*";
        }
        else
        {
            builder.filePath = null;
            builder.mimeType = "text/plain";
        }
        Intent intent = builder.toIntent();
        intent.setAction("android.intent.action.SEND");
        return intent;
    }

    @Override
    protected final void onThemeChange()
    {
        super.onThemeChange();
        applyTheme();
        this.topBar.refreshTheme();
        ShareEditBottomBar bar = this.bottomBar;
        bar.refresh();
        ShareThumbnailView thumbnail = bar.thumbnail;
        thumbnail.refreshTheme();
        thumbnail.setImagePath(thumbnail.imagePath, false);
    }

    /** Takes the views out, when the window is gone for good. */
    public final void destroy() {
        removeAllViews();
    }

    /**
     * Dispatches by view id: 100001 and 100002 come from the top bar, and 100003 with a String tag
     * passes that tag on as an image path. The delete flag is true for any source type other than
     * 2, including -1 when the intent has no source_type extra.
     */
    public final void onClick(View v)
    {
        int i = v.getId();
        if (i == 100001)
        {
            if (this.actionListener != null)
                this.actionListener.onCancel();
        }
        else if (i == 100002)
        {
            if (this.actionListener != null)
                this.actionListener.onSend();
        }
        else if ((i == 100003) && ((v.getTag() instanceof String)) && (this.actionListener != null))
        {
            boolean bool = 2 != ShareIntentBuilder.getSourceType(this.shareInfo.intent);
            this.actionListener.onShareRequested((String)v.getTag(), bool);
        }
    }

    protected final void onDetachedFromWindow()
    {
        // Both runnables are removed after the super call, so neither touches the editor or the
        // input method once the view has left its window.
        super.onDetachedFromWindow();
        removeCallbacks(this.showKeyboardRunnable);
        removeCallbacks(this.focusRunnable);
    }

    /**
     * The first call creates the listener and later calls return the same one, so the click
     * handler and any layout registration share a single cursorPosition.
     */
    public final KeyboardLayoutListener getKeyboardLayoutListener()
    {
        if (this.keyboardLayoutListener == null)
            this.keyboardLayoutListener = new KeyboardLayoutListener(this);
        return this.keyboardLayoutListener;
    }

    public final void draw(Canvas canvas)
    {
        // The draw, dispatchDraw, key dispatch, measure and layout overrides all set drawState to
        // 1 and then delegate to BaseWindow unchanged.
        this.drawState = 1;
        super.draw(canvas);
    }

    protected final void dispatchDraw(Canvas canvas)
    {
        this.drawState = 1;
        super.dispatchDraw(canvas);
    }

    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        this.drawState = 1;
        return super.dispatchKeyEvent(event);
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        this.drawState = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        this.drawState = 1;
        super.onLayout(changed, left, top, right, bottom);
    }
}
