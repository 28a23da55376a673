/*
 * A full-screen window that shows one shared image with a back button, a delete button and a
 * bottom caption, stacked in one frame. Clicks on the two buttons are passed to a
 * PreviewActionListener as a single boolean. showFailed swaps the image and caption for a failure
 * message. applyTheme sets all colours and drawables; it runs at construction and again on every
 * theme change. Every draw, measure, layout and key event first sets the inherited drawState to 1.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;

public final class ShareImagePreview extends BaseWindow implements View.OnClickListener {
    private View rootView;
    private ImageView backButton;
    ImageView deleteButton;
    TextView captionText;
    private TextView failedText;
    ImageView imageView;
    /**
     * Never assigned in this class; while it is null, both buttons do nothing.
     */
    PreviewActionListener listener;
    /**
     * Never assigned in this class; applyTheme reads it to decide whether the current image
     * drawable is passed through the theme transform.
     */
    String imagePath;

    public ShareImagePreview(Context context, WindowListener listener) {
        super(context, listener);
        // Root frame children are drawn in the order added, so the button bar and caption sit
        // above the image container.
        rootView = new FrameLayout(context);
        ResourceManager.getInstance().getResourceStrings();

        FrameLayout imageContainer = new FrameLayout(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;

        imageView = new ImageView(context);
        int horizontalPadding = (int) ResourceStrings.getDimension(R.dimen.share_image_preview_image_marginHorizontal);
        int topPadding = (int) ResourceStrings.getDimension(R.dimen.share_image_preview_image_marginTop);
        int bottomPadding = (int) ResourceStrings.getDimension(R.dimen.share_image_preview_image_marginBottom);
        // Padding sits inside the image view, so CENTER_INSIDE fits the image within the padded
        // area, scaling down large images and never scaling up small ones.
        imageView.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageContainer.addView(imageView, imageParams);

        FrameLayout.LayoutParams failedParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        failedParams.gravity = Gravity.CENTER;
        // The failure text shares the image container and stays hidden until showFailed.
        failedText = new TextView(context);
        failedText.setGravity(Gravity.CENTER);
        failedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.share_image_preview_failed_text_size));
        ResourceManager.getInstance().getResourceStrings();
        failedText.setText(ResourceStrings.getString(1560));
        failedText.setVisibility(View.GONE);
        imageContainer.addView(failedText, failedParams);

        FrameLayout.LayoutParams imageContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageContainerParams.gravity = Gravity.CENTER;
        ((ViewGroup) rootView).addView(imageContainer, imageContainerParams);

        ResourceManager.getInstance().getResourceStrings();
        RelativeLayout buttonBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backButton = new ImageView(context);
        backButton.setOnClickListener(this);
        // onClick matches on this id, so changing it needs the matching case changed too.
        backButton.setId(0x186a5);
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buttonBar.addView(backButton, backButtonParams);

        RelativeLayout.LayoutParams deleteButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        deleteButton = new ImageView(context);
        deleteButton.setOnClickListener(this);
        deleteButton.setId(0x186a6);
        deleteButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonBar.addView(deleteButton, deleteButtonParams);

        FrameLayout.LayoutParams buttonBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonBarParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.share_image_preview_topbar_marginLeft);
        buttonBarParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.share_image_preview_topbar_marginRight);
        buttonBarParams.topMargin = (int) ResourceStrings.getDimension(R.dimen.share_image_preview_topbar_marginTop);
        // The bar spans the width, less its side margins, at the top: back on the left, delete on
        // the right.
        buttonBarParams.gravity = Gravity.TOP | Gravity.LEFT;
        ((ViewGroup) rootView).addView(buttonBar, buttonBarParams);

        ResourceManager.getInstance().getResourceStrings();
        captionText = new TextView(context);
        captionText.setGravity(Gravity.CENTER);
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.share_image_preview_text_size));
        FrameLayout.LayoutParams captionParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The caption is pinned to the bottom centre, above its bottom margin.
        captionParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        captionParams.bottomMargin = (int) ResourceStrings.getDimension(R.dimen.share_image_preview_text_margin_bottom);
        ((ViewGroup) rootView).addView(captionText, captionParams);

        // Must run after every view exists because it touches them all; at this point the image
        // view holds no drawable, so the transform step is skipped.
        applyTheme();
        contentContainer.addView(rootView, createContentLayoutParams());
    }

    private void applyTheme() {
        // Reapplies background, button drawables, caption and failure colours and the caption
        // shadow from the current resources.
        ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
        rootView.setBackgroundColor(ResourceStrings.getColor("share_image_preview_background_color"));
        backButton.setImageDrawable(strings.getDrawable("share_image_preview_back_button.xml"));
        deleteButton.setImageDrawable(strings.getDrawable("share_image_preview_delete_button.xml"));
        captionText.setTextColor(ResourceStrings.getColor("share_image_preview_text_color"));
        captionText.setShadowLayer(
                ResourceStrings.getDimensionByName(""),
                ResourceStrings.getDimensionByName(""),
                ResourceStrings.getDimensionByName(""),
                ResourceStrings.getColor("share_image_preview_text_shader_color")
        );
        failedText.setTextColor(ResourceStrings.getColor("share_image_preview_text_color"));
        // A null path counts as outside the app data path; images outside it are passed through
        // transformDrawable and set again so the view shows the result.
        boolean isInternalPath = imagePath != null && imagePath.startsWith(SystemUtil.getAppDataPath());
        if (!isInternalPath) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                strings.transformDrawable(drawable);
                imageView.setImageDrawable(drawable);
            }
        }
    }

    final void showFailed() {
        // Only delete is disabled; back stays active so the user can still leave. GONE also
        // removes the image and caption from layout.
        deleteButton.setEnabled(false);
        captionText.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        failedText.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onThemeChange() {
        super.onThemeChange();
        applyTheme();
    }

    /** Takes the views out, when the window is gone for good. */
    public final void destroy() {
        removeAllViews();
    }

    @Override
    public final void onClick(View view) {
        // Back reports false and delete reports true; clicks from any other view are ignored.
        switch (view.getId()) {
            case 0x186a5:
                if (listener != null) {
                    listener.onPreviewAction(false);
                }
                break;
            case 0x186a6:
                if (listener != null) {
                    listener.onPreviewAction(true);
                }
                break;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The same inherited drawState is set to 1 before delegating in this and each override
        // below.
        drawState = 1;
        super.draw(canvas);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        drawState = 1;
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        drawState = 1;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawState = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        drawState = 1;
        super.onLayout(changed, left, top, right, bottom);
    }
}
