/*
 * Draws a banner bitmap with rounded corners, plus a close icon centred vertically near its right
 * edge, and turns touches into actions. The image fills the padded area, and the view's height
 * follows the bitmap's aspect ratio. A touch down picks a press state: 1 over the close icon, 2
 * over the image. That state highlights its area. On release the state goes to the listener,
 * unless a long press fired during the same gesture. After a theme change, reloadResources must be
 * followed by layoutBounds so the new close icon gets bounds.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.RoundCornerBitmapDrawable;

public final class BannerView extends View implements View.OnLongClickListener {
    private RoundCornerBitmapDrawable bannerImage;
    private Drawable closeIcon;
    private int cornerRadius;
    /**
     * Set by the owner. While null, taps and long presses are not reported.
     */
    BannerListener listener;
    /**
     * Set by onLongClick and cleared on each touch down, so a gesture that ended in a long press
     * does not also fire a tap.
     */
    private boolean longPressed;
    /**
     * Overlay drawn over the image while it is pressed; its colour comes from the theme.
     */
    private Paint selectedPaint = new Paint();
    private Rect imageBounds = new Rect();
    private RectF roundRectBounds = new RectF();
    private Rect closeBounds = new Rect();
    /**
     * These three stay -1 only until the constructor reads the dimensions.
     */
    private int closeButtonWidth = -1;
    private int closeButtonHeight = -1;
    private int closeButtonPaddingRight = -1;
    /**
     * 0 means nothing pressed, 1 the close icon, 2 the image. This value is what onBannerAction
     * receives.
     */
    private int pressState = 0;

    public BannerView(Context context) {
        super(context);
        ResourceManager.getInstance().getResourceStrings();
        this.cornerRadius = (int) ResourceStrings.getDimension(R.dimen.homepage_banner_round_rect_radius);
        this.closeButtonWidth = (int) ResourceStrings.getDimension(R.dimen.homepage_banner_close_button_width);
        this.closeButtonHeight = (int) ResourceStrings.getDimension(R.dimen.homepage_banner_close_button_height);
        this.closeButtonPaddingRight = (int) ResourceStrings.getDimension(R.dimen.homepage_banner_close_button_padding_right);
        reloadResources();
        // The long click handler flags longPressed so the release that follows is not also
        // reported as a tap.
        setOnLongClickListener(this);
    }

    /**
     * Fetches the theme's selection colour and close icon. The new icon has no bounds until
     * layoutBounds runs.
     */
    final void reloadResources() {
        ResourceStrings resources = ResourceManager.getInstance().getResourceStrings();
        this.selectedPaint.setColor(ResourceStrings.getColor("homepage_banner_selected_color"));
        this.closeIcon = resources.getDrawable("banner_close_btn.xml");
        if (this.bannerImage != null) {
            // An image that is already loaded is re-themed as well.
            ResourceManager.getInstance().getResourceStrings().transformDrawable(this.bannerImage);
        }
    }

    /**
     * The image bounds are the view minus its padding. The close icon sits closeButtonPaddingRight
     * inside the image's right edge and is centred vertically.
     */
    final void layoutBounds() {
        int selfW = getWidth();
        int selfH = getHeight();
        int imageL = getPaddingLeft();
        int imageT = getPaddingTop();
        int imageR = selfW - getPaddingRight();
        int imageB = selfH - getPaddingBottom();
        this.imageBounds.set(imageL, imageT, imageR, imageB);
        this.roundRectBounds.set(imageL, imageT, imageR, imageB);
        if (this.bannerImage != null) {
            this.bannerImage.setBounds(this.imageBounds);
        }
        // Example: an image area 400 wide and 100 tall, an icon 40 x 20 and a right padding of 10
        // give the icon left 350, right 390, top (100 - 20) / 2 = 40 and bottom 60.
        int closeR = this.imageBounds.right - this.closeButtonPaddingRight;
        int closeL = closeR - this.closeButtonWidth;
        int closeT = this.imageBounds.top + ((this.imageBounds.height() - this.closeButtonHeight) / 2);
        int closeB = closeT + this.closeButtonHeight;
        this.closeBounds.set(closeL, closeT, closeR, closeB);
        if (this.closeIcon != null) {
            this.closeIcon.setBounds(this.closeBounds);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken straight from the spec, whatever its mode; only the height is computed
        // here.
        int desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int desiredHeight = paddingTop + paddingBottom;
        if (this.bannerImage != null) {
            int width = this.bannerImage.getIntrinsicWidth();
            int imageHeight = this.bannerImage.getIntrinsicHeight();
            // Example: an available width of 480 and an image of 240 x 60 give 480 / 240 * 60 +
            // 0.5, truncated to 120. With no image or no positive intrinsic width, only the
            // padding counts.
            if (width > 0) {
                // Scale the image height to the available width, keeping its aspect ratio.
                desiredHeight += (int) ((float) (desiredWidth - paddingLeft - paddingRight) / width * imageHeight + 0.5f);
            }
        }
        // Visibility 8 is View.GONE, which measures as zero height so a hidden banner takes no
        // space.
        setMeasuredDimension(desiredWidth, getVisibility() == 8 ? 0 : desiredHeight);
    }

    @Override
    protected final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // All bounds depend on the size, so they are recomputed on every size change.
        layoutBounds();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bannerImage != null) {
            this.bannerImage.draw(canvas);
        }
        if (this.closeIcon != null) {
            this.closeIcon.draw(canvas);
        }
        // Only an image press draws the overlay, on top of the bitmap and the icon and with the
        // same corner radius. A close press shows through the icon's pressed state instead.
        switch (this.pressState) {
            case 2:
                canvas.drawRoundRect(this.roundRectBounds, this.cornerRadius, this.cornerRadius, this.selectedPaint);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int etX = (int) event.getX();
        int ecY = (int) event.getY();
        // super runs for every action so the base view can detect long clicks, and its result is
        // what gets returned.
        boolean ret = super.onTouchEvent(event);
        switch (action) {
            // ACTION_DOWN tests the close icon first, so the icon wins where it overlaps the
            // image. A down outside both areas leaves the state unchanged.
            case 0:
                this.longPressed = false;
                if (this.closeBounds.contains(etX, ecY)) {
                    setPressState(1);
                    return ret;
                } else if (!this.imageBounds.contains(etX, ecY)) {
                    return ret;
                } else {
                    setPressState(2);
                    return ret;
                }
            // ACTION_UP reports the press unless a long press already handled this gesture; the
            // state is then reset below.
            case 1:
                if (!this.longPressed && this.pressState != 0 && this.listener != null) {
                    this.listener.onBannerAction(this.pressState);
                }
                break;
            // ACTION_MOVE keeps the state, so a finger that drags off the area and lifts still
            // fires the action.
            case 2:
            default:
                return ret;
            // ACTION_CANCEL and ACTION_OUTSIDE only reset the state.
            case 3:
            case 4:
                break;
        }
        setPressState(0);
        return ret;
    }

    /**
     * Undoes the old state's visuals before applying the new state's, and invalidates only the
     * rectangle affected. Setting the same state again does nothing.
     */
    private void setPressState(int state) {
        int oldState = this.pressState;
        if (oldState != state) {
            switch (oldState) {
                case 1:
                    if (this.closeIcon != null) {
                        this.closeIcon.setState(EMPTY_STATE_SET);
                        invalidate(this.closeBounds);
                        break;
                    }
                    break;
                case 2:
                    invalidate(this.imageBounds);
                    break;
            }
            this.pressState = state;
            switch (this.pressState) {
                case 1:
                    if (this.closeIcon != null) {
                        this.closeIcon.setState(PRESSED_ENABLED_STATE_SET);
                        invalidate(this.closeBounds);
                        return;
                    }
                    return;
                case 2:
                    invalidate(this.imageBounds);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        if (this.listener != null) {
            this.listener.onBannerLongPress();
        }
        this.longPressed = true;
        return true;
    }

    /**
     * Passing null removes the image. requestLayout makes onMeasure recompute the height from the
     * new aspect ratio. The bounds come from the current imageBounds, which are refreshed on the
     * next size change.
     */
    public final void setBannerBitmap(Bitmap bitmap) {
        RoundCornerBitmapDrawable drawable;
        if (bitmap == null) {
            drawable = null;
        } else {
            drawable = new RoundCornerBitmapDrawable(bitmap);
        }
        this.bannerImage = drawable;
        requestLayout();
        if (this.bannerImage != null) {
            this.bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            this.bannerImage.setCornerRadius(this.cornerRadius);
            this.bannerImage.setBounds(this.imageBounds);
            ResourceManager.getInstance().getResourceStrings().transformDrawable(this.bannerImage);
            invalidate();
        }
    }
}
