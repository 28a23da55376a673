/*
 * Bubble panel that hosts a PluginValidatePrompt and either turns it from its loading look into a
 * result or closes it. prepare clears drawEnabled, and draw paints nothing until drawEnabled is
 * set true again. showTip with exists true sets the title, shows the info row with the link,
 * freezes the spinner on the affirm icon and closes the panel 2 seconds later through DismissTask;
 * with exists false it closes at once. Closing reaches the host listener as
 * onWindowExitEvent(false).
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class SafeTipWindow extends BubblePanel {
	
	private WindowListener windowHost;
	private Context context;
	public boolean drawEnabled = false;
	public PluginValidatePrompt tipContent;
	
	public SafeTipWindow(Context context, WindowListener listener) {
		super(110, context, listener);
		this.context = context;
		windowHost = listener;
		
		int width = (int) context.getResources().getDimension(R.dimen.plugin_validate_prompt_width);
		int height = (int) context.getResources().getDimension(R.dimen.plugin_validate_prompt_height);
		tipContent = new PluginValidatePrompt(this, context);
		addContent(tipContent, new LinearLayout.LayoutParams(width, height));
		initPanel();
	}
	
	/**
	 * Readies the window to be pushed: laid out, and drawn only once its content is set.
	 */
	public final void prepare() {
		drawEnabled = false;
		apply();
	}

	public final void dismiss() {
		if(windowHost != null) {
			windowHost.onWindowExitEvent(false);
		}
	}
	
	public final void showTip(String link, boolean exists) {
		if(exists) {
			if(tipContent != null) {
				PluginValidatePrompt prompt = tipContent;
				if(prompt.cloudView != null) {
					TextView title = prompt.tipView;
					ResourceManager.getInstance().getResourceStrings();
					title.setText(ResourceStrings.getString(703));
					prompt.infoRow.setVisibility(View.VISIBLE);
					prompt.sourceView.setText(link);
					// stop the spinner and show the confirmation icon
					LoadingSpinner spinner = prompt.cloudView;
					spinner.staticIcon = true;
					spinner.icon = spinner.resources.getDrawable("safe_tip_affirm.png");
					// Reusing the bounds from the spinner's last layout keeps the new icon in the
					// same centred square without another layout pass.
					spinner.icon.setBounds(spinner.bounds);
				}
			}
			postDelayed(new DismissTask(this), 2000);
		}
		else {
			dismiss();
		}
	}
	
	@Override
	public final void draw(Canvas canvas) {
		if(drawEnabled)
			super.draw(canvas);
	}
	
}
