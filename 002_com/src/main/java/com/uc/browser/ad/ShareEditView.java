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

/**
 * Full-screen editor for share text: top bar, divider, a content field that takes the leftover
 * height, and a bottom bar. KeyboardLayoutListener resizes it to the area left visible above the
 * soft keyboard.
 */
public final class ShareEditView extends BaseWindow
    implements View.OnClickListener
{
    ShareActionListener actionListener;
    EditText contentEdit;
    ShareInfo shareInfo;
    KeyboardLayoutListener keyboardLayoutListener;
    Runnable focusRunnable = new FocusRunnable(this);
    private View divider;
    private FrameLayout rootLayout;
    ShareEditTopBar topBar;
    ShareEditBottomBar bottomBar;
    Runnable showKeyboardRunnable = new ShowKeyboardRunnable(this);
    Rect visibleFrame = new Rect();

    // Height of the window area that is currently visible, i.e. not covered by the soft keyboard.
    static int measureVisibleHeight(ShareEditView paramShareEditView)
    {
        // mContext must be an Activity, or this cast fails. If the window or decor view is
        // missing, the frame already stored in visibleFrame is reused.
        Window localWindow = ((Activity)paramShareEditView.mContext).getWindow();
        if (localWindow != null)
        {
            View localView = localWindow.getDecorView();
            if (localView != null)
                localView.getWindowVisibleDisplayFrame(paramShareEditView.visibleFrame);
        }
        return paramShareEditView.visibleFrame.height();
    }

    public ShareEditView(Context paramContext, WindowListener paramWindowListener)
    {
        super(paramContext, paramWindowListener);
        // Window style and features are set before any child is added.
        initWindowStyle();
        initWindowFeatures();
        this.rootLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        LinearLayout localLinearLayout = new LinearLayout(getContext());
        localLinearLayout.setOrientation(LinearLayout.VERTICAL);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        this.topBar = new ShareEditTopBar(getContext());
        ShareEditTopBar localShareEditTopBar = this.topBar;
        // Both buttons report to this view's onClick, which tells them apart by id.
        localShareEditTopBar.cancelButton.setOnClickListener(this);
        localShareEditTopBar.sendButton.setOnClickListener(this);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_topbar_height));
        localLayoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
        localLinearLayout.addView(this.topBar, localLayoutParams2);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_divider_hegiht));
        this.divider = new View(getContext());
        localLinearLayout.addView(this.divider, localLayoutParams3);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        String str = com.uc.framework.resources.ResourceStrings.getString(1554);
        this.contentEdit = new EditText(getContext());
        this.contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_content_text_size));
        this.contentEdit.setHint(str);
        this.contentEdit.setGravity(Gravity.TOP);
        this.contentEdit.setVerticalScrollBarEnabled(true);
        this.contentEdit.setBackgroundDrawable(null);
        // ShareEditorActionListener hides the keyboard when Done is pressed.
        this.contentEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.contentEdit.setFocusableInTouchMode(true);
        this.contentEdit.setOnEditorActionListener(new ShareEditorActionListener(this));
        this.contentEdit.addTextChangedListener(new WordCountWatcher(this));
        // Records the cursor on each tap so it can be restored after the keyboard resizes the
        // view.
        this.contentEdit.setOnClickListener(getKeyboardLayoutListener());
        // Height 0 with weight 1 lets the field fill whatever height the two bars leave.
        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        int i = (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_content_marginHorizontal);
        localLayoutParams4.setMargins(i, (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_content_marginTop), i, (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_content_marginBottom));
        localLayoutParams4.weight = 1.0F;
        localLinearLayout.addView(this.contentEdit, localLayoutParams4);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        this.bottomBar = new ShareEditBottomBar(getContext());
        // Thumbnail taps also reach onClick, which acts on them only when the view id is 100003
        // and its tag is a String.
        this.bottomBar.thumbnail.thumbnailImage.setOnClickListener(this);
        LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_bottom_height));
        localLayoutParams5.gravity = Gravity.BOTTOM;
        localLinearLayout.addView(this.bottomBar, localLayoutParams5);
        this.rootLayout.addView(localLinearLayout, localLayoutParams1);
        contentContainer.addView(this.rootLayout, createContentLayoutParams());
        // The theme is applied last, once every themed child exists.
        applyTheme();
    }

    private void applyTheme()
    {
        com.uc.framework.resources.ResourceStrings localResourceStrings = com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        this.rootLayout.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("share_edit_bg_color"));
        this.contentEdit.setTextColor(com.uc.framework.resources.ResourceStrings.getColor("share_edit_content_text_color"));
        ViewUtils.setScrollbarThumb(this.contentEdit, localResourceStrings.getDrawable("scrollbar_thumb.9.png"));
        this.divider.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("share_edit_divider_color"));
    }

    /**
     * Builds a SEND intent from shareInfo.intent plus the edited text. shareInfo must be set
     * before this is called.
     */
    public final Intent buildShareIntent()
    {
        ShareIntentBuilder localShareIntentBuilder = new ShareIntentBuilder();
        Intent localIntent1 = this.shareInfo.intent;
        String shareUrl = ShareIntentBuilder.getUrl(localIntent1);
        String sharePageUrl = ShareIntentBuilder.getPageUrl(localIntent1);
        String shareTitle = ShareIntentBuilder.getTitle(localIntent1);
        int i = ShareIntentBuilder.getSourceType(localIntent1);
        String shareFilePath = ShareIntentBuilder.getFilePath(localIntent1);
        String shareSourceFrom = ShareIntentBuilder.getSourceFrom(localIntent1);
        // URLs are carried only while the bottom bar shows the prefix; otherwise they stay null.
        if (this.bottomBar.hasPrefix)
        {
            localShareIntentBuilder.pageUrl = sharePageUrl;
            localShareIntentBuilder.url = shareUrl;
        }
        String editedText = this.contentEdit.getText().toString();
        // A leading "//" is dropped, e.g. "//nice page" is sent as "nice page".
        localShareIntentBuilder.content = ((editedText != null) && (editedText.startsWith("//"))) ? editedText.substring(2) : editedText;
        localShareIntentBuilder.title = shareTitle;
        localShareIntentBuilder.sourceType = i;
        // Keeps the builder's default when the source intent has no value.
        if (shareSourceFrom != null)
            localShareIntentBuilder.sourceFrom = shareSourceFrom;
        localShareIntentBuilder.summary = ShareIntentBuilder.getSummary(localIntent1);
        ShareEditBottomBar localShareEditBottomBar = this.bottomBar;
        // The file is sent as an image only when the thumbnail is selected and the share is an
        // image. Otherwise the intent is plain text with no file.
        if ((localShareEditBottomBar.thumbnail.selected) && (localShareEditBottomBar.isImageShare()))
        {
            localShareIntentBuilder.filePath = shareFilePath;
            localShareIntentBuilder.mimeType = "image/*";
        }
        else
        {
            localShareIntentBuilder.filePath = null;
            localShareIntentBuilder.mimeType = "text/plain";
        }
        Intent localIntent2 = localShareIntentBuilder.toIntent();
        localIntent2.setAction("android.intent.action.SEND");
        return localIntent2;
    }

    @Override
    protected final void onThemeChange()
    {
        super.onThemeChange();
        applyTheme();
        this.topBar.refreshTheme();
        ShareEditBottomBar localShareEditBottomBar = this.bottomBar;
        localShareEditBottomBar.refresh();
        // The thumbnail reloads its current image once its theme has been refreshed.
        ShareThumbnailView localShareThumbnailView = localShareEditBottomBar.thumbnail;
        localShareThumbnailView.refreshTheme();
        localShareThumbnailView.setImagePath(localShareThumbnailView.imagePath, false);
    }

    /** Takes the views out, when the window is gone for good. */
    public final void destroy() {
        removeAllViews();
    }

    public final void onClick(View paramView)
    {
        int i = paramView.getId();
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
        else if ((i == 100003) && ((paramView.getTag() instanceof String)) && (this.actionListener != null))
        {
            // The second argument is true unless the source type is 2.
            boolean bool = 2 != ShareIntentBuilder.getSourceType(this.shareInfo.intent);
            this.actionListener.onShareRequested((String)paramView.getTag(), bool);
        }
    }

    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Removes pending runnables so they cannot touch the field after the view leaves the
        // window.
        removeCallbacks(this.showKeyboardRunnable);
        removeCallbacks(this.focusRunnable);
    }

    /**
     * Created once and reused, so the click handler and the layout listener share one
     * cursorPosition.
     */
    public final KeyboardLayoutListener getKeyboardLayoutListener()
    {
        if (this.keyboardLayoutListener == null)
            this.keyboardLayoutListener = new KeyboardLayoutListener(this);
        return this.keyboardLayoutListener;
    }

    public final void draw(Canvas paramCanvas)
    {
        // Every draw, measure, layout and key pass sets renderState to 1 before delegating to the
        // base class.
        this.drawState = 1;
        super.draw(paramCanvas);
    }

    protected final void dispatchDraw(Canvas paramCanvas)
    {
        this.drawState = 1;
        super.dispatchDraw(paramCanvas);
    }

    public final boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
    {
        this.drawState = 1;
        return super.dispatchKeyEvent(paramKeyEvent);
    }

    protected final void onMeasure(int paramInt1, int paramInt2)
    {
        this.drawState = 1;
        super.onMeasure(paramInt1, paramInt2);
    }

    protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
        this.drawState = 1;
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    }
}
