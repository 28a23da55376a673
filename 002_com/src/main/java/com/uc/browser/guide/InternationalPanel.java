/*
 * Builds a full-screen guide on the mask background colour with two rows split by a one-pixel
 * dashed divider. Each row is an image followed by two lines of text from resource string ids,
 * centred horizontally. The constructor subscribes to orientation changes, and each one leads to
 * presenter.onEnter with page code 106. Draw, measure, layout and key dispatch set the inherited
 * activeState to 1 before delegating.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * 国际版界面
 */
public final class InternationalPanel extends PluginBaseView implements com.uc.framework.Observer {
	/**
	 * Fetched once when the class is loaded, so ResourceManager must already supply strings before
	 * InternationalPanel is first used.
	 */
	private static final ResourceStrings strings = ResourceManager.getInstance().getStrings();

    private int pageCode = 0;
    private Context context;
    
    public InternationalPanel(Context context, WindowListener listener) {
        super(context, listener);
        // Set here and never changed later, so every orientation notice reports 106.
        pageCode = 106;
        this.context = context;
 
        NotificationCenter.getInstance();
		// The constructor subscribes straight away, so notify can run before the panel is attached
		// to a window.
		NotificationCenter.addListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
        
        LinearLayout content = new LinearLayout(this.context);
        content.setOrientation(LinearLayout.VERTICAL);
		
		//top part
		LinearLayout top = new LinearLayout(this.context);
		// Horizontal row: the image on the left and a vertical text column to its right.
		top.setOrientation(LinearLayout.HORIZONTAL);
		ImageView tImage = new ImageView(getContext());
		tImage.setImageDrawable(strings.getDrawable("intl_page_touch_up_down.png"));
		LinearLayout tText = new LinearLayout(this.context);
		tText.setOrientation(LinearLayout.VERTICAL);
		TextView tView1 = new TextView(this.context);
		tView1.setText(ResourceManager.getInstance().getStrings().getString(1184));
		// The size is given in raw pixels from a dimension resource, truncated to an int, so it
		// does not scale again with the user's font setting.
		tView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceStrings.getDimension(R.dimen.page_up_down_text_size));
		tView1.setTextColor(strings.getColor("page_up_down_text_color"));
		TextView tView2 = new TextView(this.context);
		tView2.setText(ResourceManager.getInstance().getStrings().getString(1185));
		tView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceStrings.getDimension(R.dimen.page_up_down_text_size));
		tView2.setTextColor(strings.getColor("page_up_down_text_color"));
		// Left padding on the text column is the only gap between the image and its text.
		tText.setPadding((int)ResourceStrings.getDimension(R.dimen.image_text_space), 0, 0, 0);
		tText.addView(tView1);
		tText.addView(tView2);
		top.addView(tImage);
		top.addView(tText);
		// Centre gravity keeps the image and text together in the middle of the row's half of the
		// screen.
		top.setGravity(Gravity.CENTER);
		
		//bottom part
		LinearLayout bottom = new LinearLayout(this.context);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		ImageView bImage = new ImageView(getContext());
		// Both rows show the same image; only their text differs.
		bImage.setImageDrawable(strings.getDrawable("intl_page_touch_up_down.png"));
		LinearLayout bText = new LinearLayout(this.context);
		bText.setOrientation(LinearLayout.VERTICAL);
		TextView bView1 = new TextView(this.context);
		bView1.setText(ResourceManager.getInstance().getStrings().getString(1186));
		bView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceStrings.getDimension(R.dimen.page_up_down_text_size));
		bView1.setTextColor(strings.getColor("page_up_down_text_color"));
		TextView bView2 = new TextView(this.context);
		bView2.setText(ResourceManager.getInstance().getStrings().getString(1187));
		bView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceStrings.getDimension(R.dimen.page_up_down_text_size));
		bView2.setTextColor(strings.getColor("page_up_down_text_color"));
		bText.setPadding((int)ResourceStrings.getDimension(R.dimen.image_text_space), 0, 0, 0);
		bText.addView(bView1);
		bText.addView(bView2);
		bottom.addView(bImage);
		bottom.addView(bText);
		bottom.setGravity(Gravity.CENTER);
        
        content.addView(top, weightedParams());
		//divider
		InternationalDivider divider = new InternationalDivider(this, this.context);
		// The divider is full width and 1 pixel high; the two weighted rows split everything else.
		LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
		paras.gravity = Gravity.CENTER;
        content.addView(divider, paras);
       
        content.addView(bottom, weightedParams());
        this.contentLayer.addView(content, getContentLayoutParams());
        this.setBackgroundColor(ResourceManager.getInstance().getStrings().getColor("mask_bg_color"));
    }

	private static LinearLayout.LayoutParams weightedParams() {
		// Fill-parent with weight 1 makes the top and bottom rows share the leftover height
		// equally. A new object is returned for each child.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		        LinearLayout.LayoutParams.FILL_PARENT);
		param.weight = 1.0f;
		param.gravity = Gravity.CENTER;
		return param;
	}

	@Override
	public final void notify(Message2 msg) {
		// Both checks must hold; without a presenter the notice is ignored.
		if (msg.type == NotificationCenter.NOTIFY_ORIENTATION_CHANGED && presenter != null) {
			this.presenter.onEnter(pageCode);
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		// Draw, measure, layout and key dispatch all set activeState to 1 before delegating.
		activeState = 1;
		super.draw(canvas);
	}

	@Override
	protected final void dispatchDraw(final Canvas canvas) {
		activeState = 1;
		super.dispatchDraw(canvas);
	}

	@Override
	public final boolean dispatchKeyEvent(final KeyEvent event) {
		activeState = 1;
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		activeState = 1;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	 
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
	 	activeState = 1;
		super.onLayout(changed, l, t, r, b);
	}
}
