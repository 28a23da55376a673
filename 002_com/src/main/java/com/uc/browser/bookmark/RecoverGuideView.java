/*
 * Guide view with a tip label and a recover button, inflated from a layout resource and themed
 * from resource strings, colors and drawables. The constructor registers for resource-change
 * notifications and, once the views are found, applies the theme; each later resource change
 * reapplies it through notify. A button click is forwarded to the package-visible listener field
 * and is dropped while that field is null.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.MelvaLor.cmcc.R;
import com.uc.customview.BaseView;
import com.uc.customview.ClickListener;
import com.uc.customview.layout.LayoutView;
import com.uc.customview.layout.ViewGroupHolder;
import com.uc.customview.widget.LabelView;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class RecoverGuideView extends LayoutView implements ClickListener, Observer {
    private ViewGroup rootView = null;
    private ResourceStrings resources = null;
    private LabelView tipView;
    private LabelView recoverButton;
    RecoverGuideListener listener = null;

    public RecoverGuideView(Context context) {
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_RESOURCES_CHANGED);

        // resources must be set before refreshTheme runs, because refreshTheme loads the button
        // drawables through it.
        this.resources = ResourceManager.getInstance().getResources();
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bookmark_recoverguide, null);
        setContent(new ViewGroupHolder(this.rootView));
        this.tipView = (LabelView) findViewById(R.id.bookmark_recover_tip);
        // autoStyle is switched off on both labels; their colors, text and button background are
        // set explicitly in refreshTheme.
        this.tipView.autoStyle=false;
        this.recoverButton = (LabelView) findViewById(R.id.bookmark_recover_button);
        this.recoverButton.autoStyle=false;
        this.recoverButton.setClickListener(this);
        this.recoverButton.gravity=Gravity.CENTER;
        // Called last because it needs tipView, recoverButton and resources already assigned.
        refreshTheme();
    }

    public final void refreshTheme() {
        this.tipView.textColor = ResourceStrings.getColor("bookmark_recover_guide_tip");
        this.tipView.setText(ResourceStrings.getString(1408));

        Drawable btnBg = this.resources.getDrawable("return_item_right_btn.9.png");
        Drawable btnBgPressed = this.resources.getDrawable("return_item_right_btn_pressed.9.png");
        // Normal and pressed backgrounds for the button; the third slot is left null.
        Drawable[] btnDrawable = new Drawable[]{btnBg, btnBgPressed, null};
        this.recoverButton.setBackgroundDrawable(btnDrawable);
        this.recoverButton.textColor = ResourceStrings.getColor("return_item_btn_text_color");
        this.recoverButton.pressedTextColor = ResourceStrings.getColor("return_item_btn_text_pressed_color");
        this.recoverButton.setText(ResourceStrings.getString(1409));
    }

    @Override
    public final void onClick(BaseView bv) {
        if (this.listener != null) {
            this.listener.onRecoverClicked();
        }
    }

    @Override
    public final void notify(Message2 message) {
        // Other notification ids are ignored.
        if (message.id == NotificationCenter.NOTIFY_RESOURCES_CHANGED) {
            refreshTheme();
        }
    }
}
