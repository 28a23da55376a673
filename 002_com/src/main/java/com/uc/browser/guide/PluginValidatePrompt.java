/*
 * Builds a rounded, gradient-filled prompt box for a SafeTipWindow host. It holds a centred column
 * with a loading spinner, a tip line, and a row that pairs a fixed label with a source name. The
 * constructor reads every size and colour once from ResourceStrings, and it gives the host its
 * background colour. Each layout pass resets the background rectangle to the view's current size.
 * The rectangle is then painted under the children on every draw. The tip and source text views
 * start empty and are exposed as fields, so code outside fills them in.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class PluginValidatePrompt extends LinearLayout {

	public LoadingSpinner cloudView;
	public TextView tipView;
	public View infoRow;
	private ResourceStrings theme;
	/**
	 * Pixel radius read once at construction and used for both the x and y corner radius of the
	 * background.
	 */
	private int cornerRadius;
	/**
	 * Kept in the view's own coordinates with origin 0,0, because dispatchDraw paints on a canvas
	 * already translated to this view.
	 */
	RectF bounds;// 圆角背景
	/**
	 * Carries the vertical gradient shader that fills the rounded background.
	 */
	Paint fillPaint;
	private Context context;
	final SafeTipWindow host;
	
	/**
	 * Source-name view of the info row; the constructor sets no text on it, so it shows nothing
	 * until a caller assigns one.
	 */
	TextView sourceView;

	public PluginValidatePrompt(SafeTipWindow host, Context context) {
		super(context);
		bounds = new RectF();
		fillPaint = new Paint();
		theme = ResourceManager.getInstance().getResourceStrings();
		cornerRadius = (int) ResourceStrings.getDimension(com.MelvaLor.cmcc.R.dimen.plugin_validate_prompt_round_radius);
		this.host=host;
		this.context=context;
		// 框体设置
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		// The flat background colour goes to the host, not to this view; this view only paints its
		// own rounded rectangle.
		host.setColor(ResourceStrings.getColor("plugin_validate_prompt_bg"));
		// 背景渐变
		int tipRegionStart = ResourceStrings
		.getColor("plugin_validate_prompt_tip_region_start");
		int tipRegionEnd = ResourceStrings
		.getColor("plugin_validate_prompt_tip_region_end");
		float tipRegionHeight = this.context.getResources().getDimension(
		R.dimen.plugin_validate_prompt_height);
		// The gradient runs top to bottom from y 0 to the prompt-height dimension; with REPEAT, a
		// view taller than that restarts it, so a 200 px view with a 100 px dimension shows two
		// bands.
		LinearGradient gradient = new LinearGradient(0.0F, 0.0F,
		0.0F, tipRegionHeight, tipRegionStart,
		tipRegionEnd, Shader.TileMode.REPEAT);
		fillPaint.setShader(gradient);
		// 内容布局参数
		LayoutParams promptParams = new LayoutParams(
		LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
		// Centres the inner column both ways within this vertical layout.
		promptParams.gravity = Gravity.CENTER;
		// 根布局容器
		LinearLayout rootView = new LinearLayout(this.context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		// 云
		cloudView = new LoadingSpinner(host, this.context);
		// 文字说明
		TextView textLabel = new TextView(this.context);
		// Sizes are applied as raw pixels (COMPLEX_UNIT_PX), so the dimension values are used with
		// no further density scaling.
		textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.plugin_validate_prompt_content_tips_font_size));

		textLabel.setTextColor(ResourceStrings.getColor("plugin_validate_prompt_text_color"));
		tipView=textLabel;
		// 来源行
		LinearLayout fromLayout = new LinearLayout(this.context);
		// The label and the source name sit on one line.
		fromLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView fromPrompt = new TextView(this.context);
		ResourceManager.getInstance().getResourceStrings();
		fromPrompt.setText(ResourceStrings.getString(704));
		fromPrompt.setTextColor(ResourceStrings.getColor("plugin_validate_prompt_text_color"));
		fromPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.plugin_validate_prompt_from_tips_font_size));
		fromLayout.addView(fromPrompt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));	
		TextView sourceTextView = new TextView(this.context);
		sourceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.plugin_validate_prompt_from_tips_font_size));
		// The source name uses its own colour key, separate from the label beside it.
		sourceTextView.setTextColor(ResourceStrings.getColor("plugin_validate_prompt_name_color"));
		fromLayout.addView(sourceTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		sourceView=sourceTextView;
		infoRow=fromLayout;
	
		// 加入view
		LayoutParams cloudT = new LayoutParams((int) ResourceStrings
		.getDimension(R.dimen.plugin_validate_prompt_cloud_width),
		(int) ResourceStrings.getDimension(R.dimen.plugin_validate_prompt_cloud_height));
		// Only the spinner gets a fixed size from dimensions; the two text rows wrap their content
		// through createParams.
		cloudT.gravity = Gravity.CENTER_HORIZONTAL;
		rootView.addView(cloudView,cloudT);
		rootView.addView(tipView,createParams());
		rootView.addView(infoRow, createParams());
		// Children stack in the order they were added: spinner on top, then the tip line, then the
		// source row.
		addView(rootView, promptParams);
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Width and height come from the new edges, e.g. left 10 and right 310 give a 300 px wide
		// rectangle.
		bounds.left = 0;
		bounds.top = 0;
		bounds.right =(right - left);
		bounds.bottom = (bottom - top);
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		// 画圆角背景
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
		// Children draw after the rounded rectangle, so they sit on top of it; before the first
		// layout the rectangle is empty and nothing shows.
		super.dispatchDraw(canvas);
	}
	
	/**
	 * Returns a new object on each call, so the tip view and the info row never share one params
	 * instance.
	 */
	private static LayoutParams createParams()
	{
		LayoutParams linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_HORIZONTAL;
		return linearParams;
	}	
}
