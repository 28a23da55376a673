/*
 * Builds the channel card shown in the picture viewer from an inflated layout, a themed picture
 * and an entry button, and passes clicks to a PageControl. The picture, the button and the root
 * view share one click handler. A click on a view whose id is picturemode_channel_all calls
 * openAll, and a click on any other view calls reset. With a null listener, clicks do nothing.
 */
package com.uc.browser.picturemode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.Button;

public final class PictureChannelView implements View.OnClickListener{

    private PageControl listener = null;
    private ImageView pictureView = null;
    private Button entryButton = null;
    private ResourceStrings theme = null;
    View rootView = null;

    public PictureChannelView(Context context, PageControl pagecontrol) {
        // The layout is inflated with no parent, so the caller must add rootView to a container
        // itself.
        rootView = (ViewGroup) LayoutInflater.
                from(context).inflate(R.layout.picturemode_channel, null);
        pictureView = (ImageView) rootView.findViewById(R.id.picturemode_channel_picture);
        entryButton = (Button) rootView.findViewById(R.id.picturemode_channel_button);

        listener = pagecontrol;
        theme = ResourceManager.getInstance().getCurrent();

        entryButton.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        rootView.setOnClickListener(this);

        // Drawables, selectors and the label are applied once here, and nothing in this class
        // applies them again when the theme changes.
        pictureView.setBackgroundDrawable(theme.getDrawable("picture_mode_channel_pic.jpg"));
        entryButton.setBackgroundSelector("picture_mode_entry_button.xml");
        entryButton.setTextColorSelector("picture_mode_entry_button_color.xml");
        entryButton.setText(ResourceStrings.getString(1539));
        entryButton.refreshTheme();
    }

    public final void onClick(View view) {
        switch(view.getId()) {
        case R.id.picturemode_channel_all:
            if (listener != null) {
                listener.openAll();
            }
            break;
        default:
            if (listener != null) {
                listener.reset();
            }
        }
    }

}
