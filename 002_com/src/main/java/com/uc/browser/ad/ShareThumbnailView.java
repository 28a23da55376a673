/*
 * A thumbnail tile for a shared image that shows the image, its file size and a select toggle in
 * the corner. setImagePath loads a scaled drawable from a path and hides the tile when the path is
 * empty or the load fails. The selected field holds the toggle state. ThumbnailClickListener flips
 * it, and setSelectedState draws the icon and stores the state. refreshTheme reapplies backgrounds
 * and colours and then redraws the icon from the current state.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;

import java.io.File;

public final class ShareThumbnailView extends FrameLayout {
    /**
     * Starts true; kept in step with the icon by setSelectedState and read by
     * ThumbnailClickListener to toggle.
     */
    boolean selected;
    ImageView selectButton;
    ImageView thumbnailImage;
    private View thumbnailContainer;
    private TextView fileSizeText;
    String imagePath;

    public ShareThumbnailView(Context context) {
        super(context);
        this.selected = true;

        ResourceManager.getInstance().getResourceStrings();
        int width = (int) ResourceStrings.getDimension(R.dimen.share_edit_bottom_thumbnail_width);
        int height = (int) ResourceStrings.getDimension(R.dimen.share_edit_bottom_thumbnail_height);
        FrameLayout.LayoutParams ltp = new FrameLayout.LayoutParams(width, height);
        // The thumbnail container has a fixed size at the top-left; the select button is added
        // later at the bottom-right, so it can overlap the container.
        ltp.gravity = Gravity.TOP | Gravity.LEFT;

        ResourceManager.getInstance().getResourceStrings();
        FrameLayout inner = new FrameLayout(getContext());
        FrameLayout imageFrame = new FrameLayout(getContext());

        int thumbWidth = (int) ResourceStrings.getDimension(R.dimen.share_edit_bottom_thumbnail_size);
        // Both sides use the same dimension, so the image frame is square.
        int thumbHeight = (int) ResourceStrings.getDimension(R.dimen.share_edit_bottom_thumbnail_size);
        FrameLayout.LayoutParams ltp2 = new FrameLayout.LayoutParams(thumbWidth, thumbHeight);
        ltp2.gravity = Gravity.CENTER;
        inner.addView(imageFrame, ltp2);

        FrameLayout.LayoutParams ltp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ltp3.gravity = Gravity.CENTER;
        thumbnailImage = new ImageView(getContext());
        // FIT_XY stretches the image to the square, so its aspect ratio is not kept.
        thumbnailImage.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnailImage.setId(0x186a3);
        imageFrame.addView(thumbnailImage, ltp3);

        int sizeTextHeight = (int) ResourceStrings.getDimension(R.dimen.share_edit_bottom_thumbnail_file_size_height);
        fileSizeText = new TextView(getContext());
        fileSizeText.setGravity(Gravity.CENTER);
        fileSizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.share_edit_bottom_thumbnail_file_size_text_size));
        // The size label matches the image width and overlays the image's bottom edge.
        FrameLayout.LayoutParams ltp4 = new FrameLayout.LayoutParams(thumbWidth, sizeTextHeight);
        ltp4.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        imageFrame.addView(fileSizeText, ltp4);

        thumbnailContainer = inner;
        addView(thumbnailContainer, ltp);

        selectButton = new ImageView(getContext());
        // Toggling is handled by a separate listener holding this view.
        selectButton.setOnClickListener(new ThumbnailClickListener(this));

        FrameLayout.LayoutParams ltp5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ltp5.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addView(selectButton, ltp5);

        // Must come after selectButton exists, since refreshTheme ends by setting its icon.
        refreshTheme();
    }

    final void refreshTheme() {
        ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
        thumbnailContainer.setBackgroundDrawable(
                strings.getDrawable("share_edit_bottom_thumbnail_bg.9.png"));
        fileSizeText.setTextColor(ResourceStrings.getColor("share_edit_thumbnail_size_text_color"));
        fileSizeText.setBackgroundDrawable(
                strings.getDrawable("share_edit_bottom_thumbnail_size_bg.9.png"));
        // Redraws the icon with the current theme's drawable without changing the state.
        setSelectedState(selected);
    }

    public final void setSelectedState(boolean selected) {
        ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
        // Picks the icon first, then stores the state, so icon and field always agree after the
        // call.
        if (selected) {
            selectButton.setImageDrawable(
                    strings.getDrawable("share_edit_bottom_thumbnail_seleted.png"));
        } else {
            selectButton.setImageDrawable(
                    strings.getDrawable("share_edit_bottom_thumbnail_unseleted.png"));
        }
        this.selected = selected;
    }

    public final void setImagePath(String path, boolean defaultSelected) {
        // With defaultSelected, selection is cleared first and set back to true only after a
        // successful load, so a failed load leaves the tile unselected. Without it, a successful
        // load keeps the earlier selection.
        if (defaultSelected) {
            this.selected = false;
        }
        if (StringUtils.isEmpty(path)) {
            // An empty path always forces the tile unselected and hidden.
            this.selected = false;
            setVisibility(View.GONE);
        } else {
            ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
            String actualPath = path.startsWith("file://") ? path.substring(7) : path;
            int thumbSize = (int) ResourceStrings.getDimension(R.dimen.share_edit_bottom_thumbnail_size);
            // Decoded at thumbnail size; null means the image could not be loaded, and imagePath
            // then keeps its earlier value.
            Drawable thumbnailDrawable = strings.loadDrawable(actualPath, false, false, thumbSize, thumbSize);
            if (thumbnailDrawable == null) {
                setVisibility(View.GONE);
            } else {
                if (defaultSelected) {
                    this.selected = true;
                }
                this.imagePath = actualPath;
                // Same rule as the preview window: files under the app data path are shown as is,
                // and others get the theme transform.
                boolean isInternalPath = imagePath != null && imagePath.startsWith(SystemUtil.getAppDataPath());
                if (!isInternalPath) {
                    strings.transformDrawable(thumbnailDrawable);
                }
                // The image view's tag carries the stripped path.
                thumbnailImage.setTag(this.imagePath);
                setVisibility(View.VISIBLE);
                thumbnailImage.setImageDrawable(thumbnailDrawable);
                File file = new File(actualPath);
                // File size is shown in a short readable form; File.length returns 0 for a missing
                // file.
                fileSizeText.setText(Formatter.formatFileSize(getContext(), file.length()));
                // Draws the icon for the state settled above.
                setSelectedState(this.selected);
            }
        }
    }
}
