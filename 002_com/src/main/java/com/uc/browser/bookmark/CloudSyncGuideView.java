/*
 * Builds a cloud-sync guide screen from a native layout wrapped in a HostView: an image, one or
 * two lines of tip text and a clickable help line. The constructor picks text and image by type,
 * splits the text into lines, binds the label views and calls applyTheme. applyTheme sets margins
 * and, by orientation, chooses between showing all text in one view or the first two lines in two
 * views. Orientation-change notifications rerun applyTheme, and a click on the help line reaches
 * the GuideClickListener.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.customview.BaseView;
import com.uc.customview.ClickListener;
import com.uc.customview.host.HostView;
import com.uc.customview.host.NativeViewWrapper;
import com.uc.customview.text.LabelView;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;

public final class CloudSyncGuideView extends HostView implements ClickListener, Observer {
	private int guideType = 0;
	private ViewGroup rootView = null;
	private String title = null;
	private String firstLine = null;
	private String secondLine = null;
	private String fullText = null;
	private String imageName = null;
	private ResourceStrings themeManager = null;
	private LabelView picView;
	private LabelView textView;
	private LabelView text2View;
	private LabelView helpView;
	/**
	 * Set by the owner; onClick does nothing while it is null.
	 */
	GuideClickListener listener = null;

	public CloudSyncGuideView(Context context, int type) {
		this.guideType = type;
		NotificationCenter.getInstance();
		// Registered for NOTIFY_ORIENTATION_CHANGED, on which notify re-applies the theme and layout.
		NotificationCenter.addListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
		this.themeManager = ResourceManager.getInstance().getResources();
		this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bookmark_cloudsync_guide, null);
		NativeViewWrapper content = new NativeViewWrapper(this.rootView);
		this.setContent(content);
		this.fullText = "";
		this.firstLine = "";
		this.secondLine = "";
		String[] lines = null;
		// Type 0 uses string 1401 and the pc image; any other type uses string 1402 and the pad
		// image.
		switch (type) {
			case 0 : {
				this.fullText = ResourceManager.getInstance().getResources().getString(1401);
				lines = this.fullText.split("\n");
				this.imageName = "cloud_sync_pc_guide.png";
				break;
			}
			default : {
				this.fullText = ResourceManager.getInstance().getResources().getString(1402);
				lines = this.fullText.split("\n");
				this.imageName = "cloud_sync_pad_guide.png";
			}
		}
		// fullText is rebuilt below as all lines joined with no separator: text A, B, C on three
		// lines gives firstLine A, secondLine B and fullText ABC; a single line leaves secondLine
		// empty.
		this.fullText = "";
		int index = 0;
		// Lines are collected until index reaches lines.length; only then are the views bound,
		// applyTheme called and the constructor returned from.
		do {
			if (index >= lines.length) {
				this.title = ResourceManager.getInstance().getResources().getString(1400);
				this.picView = (LabelView) this.findViewById(R.id.bookmarkcloud_sync_guide_pic);
				this.textView = (LabelView) this.findViewById(R.id.bookmarkcloud_sync_guide_text);
				// Turning singleLine off lets the tip and help texts wrap.
				this.textView.singleLine = false;
				this.text2View = (LabelView) this.findViewById(R.id.bookmarkcloud_sync_guide_text2);
				this.helpView = (LabelView) this.findViewById(R.id.bookmarkcloud_sync_guide_help);
				this.text2View.singleLine = false;
				this.textView.setText(this.firstLine);
				this.text2View.setText(this.secondLine);
				this.helpView.setText(this.title);
				this.helpView.singleLine = false;
				this.helpView.setClickListener(this);
				this.applyTheme();
				return;
			}
			if (index == 0) {
				this.firstLine = lines[index];
			} else if (index == 1) {
				this.secondLine = lines[index];
			}
			this.fullText = this.fullText + lines[index];
			++index;
		} while (true);
	}

	public final void applyTheme() {
		Drawable drawable = ResourceManager.getInstance().getResources().getDrawable(this.imageName);
		// The same drawable fills the first two state slots, and the third is left null.
		Drawable[] drawables = new Drawable[]{drawable, drawable, null};
		this.picView.setBackgroundDrawable(drawables);
		int helpColor = ResourceStrings.getColor("bookmark_cloudsync_helpLink");
		this.helpView.textColor = helpColor;
		ResourceStrings resourceStrings = this.themeManager;
		int picMarginTop = (int) ResourceStrings.getDimension(R.dimen.cloudsync_bookmark_helppic_margintop);
		ResourceStrings resourceStrings2 = this.themeManager;
		int textMarginTop = (int) ResourceStrings.getDimension(R.dimen.cloudsync_bookmark_guide_text_margintop);
		ResourceStrings resourceStrings3 = this.themeManager;
		int helpMarginBottom = (int) ResourceStrings.getDimension(R.dimen.cloudsync_bookmark_help_text_marginbottom);
		// Orientation 2 swaps in the _land margins.
		if (ViewUtils.getOrientation() == 2) {
			ResourceStrings resourceStrings4 = this.themeManager;
			picMarginTop = (int) ResourceStrings.getDimension(R.dimen.cloudsync_bookmark_helppic_margintop_land);
			ResourceStrings resourceStrings5 = this.themeManager;
			textMarginTop = (int) ResourceStrings.getDimension(R.dimen.cloudsync_bookmark_guide_text_margintop_land);
			ResourceStrings resourceStrings6 = this.themeManager;
			helpMarginBottom = (int) ResourceStrings.getDimension(R.dimen.cloudsync_bookmark_help_text_marginbottom_land);
		}
		((RelativeLayout.LayoutParams) ((TextView) this.rootView.findViewById(R.id.bookmarkcloud_sync_guide_pic)).getLayoutParams()).topMargin = picMarginTop;
		((RelativeLayout.LayoutParams) ((TextView) this.rootView.findViewById(R.id.bookmarkcloud_sync_guide_text)).getLayoutParams()).topMargin = textMarginTop;
		((RelativeLayout.LayoutParams) ((TextView) this.rootView.findViewById(R.id.bookmarkcloud_sync_guide_help)).getLayoutParams()).bottomMargin = helpMarginBottom;
		// With orientation 2 the joined text goes into textView and text2View is hidden; otherwise
		// the first two lines are split across both views.
		if (ViewUtils.getOrientation() == 2) {
			this.text2View.setVisibility((byte) 8);
			this.textView.setText(this.fullText);
		} else {
			this.text2View.setVisibility((byte) 0);
			this.textView.setText(this.firstLine);
			this.text2View.setText(this.secondLine);
		}
		this.textView.textColor = ResourceStrings.getColor("bookmark_cloudsync_guide_tip");
		this.text2View.textColor = ResourceStrings.getColor("bookmark_cloudsync_guide_tip");
	}

	@Override
	public final void onClick(BaseView baseView) {
		// Within this class only helpView registers this as its click listener, so this fires for
		// help-line clicks.
		GuideClickListener guideClickListener = this.listener;
		if (guideClickListener != null) {
			GuideClickListener guideClickListener2 = this.listener;
			guideClickListener2.onGuideClick();
		}
	}

	@Override
	public final void notify(Message2 message2) {
		// Other notification types are ignored.
		if (message2.type == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
			this.applyTheme();
		}
	}
}
