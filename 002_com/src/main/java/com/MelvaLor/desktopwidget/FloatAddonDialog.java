/*
 * A dialog that offers to turn the desktop float on or off. The constructor builds the whole view
 * from the layout and the resource manager, picks the background and description by the
 * international flag, and labels the button from the stored enable key. Starting it calls the
 * owner's show hook, registers it as a dismissible popup and sets a key that blocks further
 * prompts; stopping undoes the first two. Any click dismisses it, and only the operate button
 * calls toggle first.
 */
package com.MelvaLor.desktopwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.popup.Dismissible;
import com.uc.browser.popup.PopupRegistry;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;

public final class FloatAddonDialog extends Dialog implements View.OnClickListener, Dismissible {

	private boolean showExtraText = false;
	/**
	 * The owner that receives toggle and the show and hide hooks; each use checks it for null.
	 */
	private FloatAddonCallback listener;	
	private Button operateButton;
	
	public FloatAddonDialog(Context context, FloatAddonCallback addonListener) {
		super(context, R.style.TransparentTheme);
		
		listener = addonListener;

		// 1. might show the extra notice
		showExtraText = SystemUtil.shouldShowExtraText();
		boolean intl = SettingModel.isInternationalVersion();

		setContentView(R.layout.desktop_float_built_addon);
		android.view.View rootView = findViewById(R.id.rootview);
        
                    
		ResourceStrings resources = ResourceManager.getInstance().getResources();
		rootView.setBackgroundDrawable(resources.getDrawable("desktop_float_dialog_box_bg.9.png"));
		
		ImageView imageView = (ImageView) findViewById(R.id.imageview_desktop_float_bg);
		Bitmap bmp;
		if (intl) {
			// The drawable must be a BitmapDrawable, or the cast throws before the dialog is
			// built.
			bmp = ((BitmapDrawable) resources.getDrawable("desktop_float_addon_bg.jpg")).getBitmap();			
		} else {
			bmp = ((BitmapDrawable) resources.getDrawable("desktop_float_addon_cn_bg.jpg")).getBitmap();			
		}
		int corner = (int) ResourceStrings.getDimension(R.dimen.desktop_float_bg_round_corner);			
			        
        // round the top corners of the background image
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(),
        		bmp.getHeight(), Bitmap.Config.ARGB_8888);			        
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());				
        RectF rectF = new RectF(rect);
        float roundPx = corner;			        
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // An opaque rounded rectangle the size of the image acts as the mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);			      
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));			        
        // DST_OVER paints only behind existing pixels, filling the bottom 2×corner rows so the
        // lower corners turn square again; with corner 10 and a 300×200 image the strip spans y
        // 180 to 200.
        canvas.drawRect(new RectF(0, bmp.getHeight() - corner * 2, bmp.getWidth(), bmp.getHeight()), paint);			        
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));			        
        // SRC_IN keeps the image only where the mask has alpha, leaving the top corners
        // transparent.
        canvas.drawBitmap(bmp, rect, rect, paint);			        
        imageView.setBackgroundDrawable(new BitmapDrawable(output));
		
		ImageView closeImg = (ImageView) findViewById(R.id.imageview_desktop_float_close);
		closeImg.setBackgroundDrawable(resources.getDrawable("desktop_float_addon_close_icon_selector.xml"));
		closeImg.setOnClickListener(this);
		
		TextView textView = (TextView) findViewById(R.id.textview_desktop_float_des);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.desktop_float_des_textsize));
		textView.setTextColor(ResourceStrings.getColor("float_view_addon_des_text_color"));
		
		TextView dialogName = (TextView) findViewById(R.id.textview_desktop_float_name);
		dialogName.setText(ResourceStrings.getString(1639));
		dialogName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.desktop_float_name_textsize));
		dialogName.setTextColor(ResourceStrings.getColor("float_view_addon_name_text_color"));
		
		String desRes = ResourceStrings.getString(1640);
		if (showExtraText && !intl) {
			// chinese version
			String extraString = ResourceStrings.getString(1646); 
	        SpannableString spannableString = new SpannableString(desRes + extraString);
	        // Only the appended part is white: a 20-character description plus an 8-character
	        // notice gives a span over [20, 28).
	        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), desRes.length(),
	        		desRes.length() + extraString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
           textView.setText(spannableString);
		} else {
			textView.setText(desRes);
		}
		operateButton = (Button) findViewById(R.id.btn_operate_floatview);
		operateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.common_button_text_size));
		operateButton.setBackgroundDrawable(resources.getDrawable("dialog_button_bg_selector.xml"));
		ColorStateList colorStateList = ResourceStrings.getColorStateList("dialog_button_text_color_selector.xml");
		if (colorStateList != null) {
			operateButton.setTextColor(colorStateList);
		}
		
		resources = ResourceManager.getInstance().getResources();
		// The label shows the current state, and pressing it flips that state through toggle: 1642
		// when on, 1641 when off.
		final boolean enabled = SettingFlags.getFlag("DF8618EE8012D978B2065C7A9B940CE1");
		if (enabled) {
			operateButton.setText(resources.getString(1642));
		} else {
			operateButton.setText(resources.getString(1641));
		}
		operateButton.setOnClickListener(this);
	}
	
	@Override
	public final void onStart() {
		if (listener != null) {
			listener.onWindowShown();
		}
		PopupRegistry.register(this);
		// checkAndShowPrompt skips prompts while this key is true; onStop leaves it set, and only
		// message 1532 clears it.
		SettingFlags.setFlag("AC84C3E31E9FA68847899F1D93AA775C", true);
	}
	@Override
	public final void onStop(){
		if (listener != null) {
			listener.onWindowHidden();
		}	
		PopupRegistry.unregister(this);
	}

	@Override
	public final void onClick(View view) {
		// The close image also lands here; its id differs, so it only dismisses.
		switch (view.getId()) {
			case R.id.btn_operate_floatview:
				if (listener != null) {
					listener.toggle();
				}
				break;
			default:
				break;
		}
		dismiss();
	}

	@Override
	public final void dismissPopup() {
		dismiss();
	}
}
