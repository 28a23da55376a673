/*
 * Builds a download button from a DownloadProgressView background with a centered row of icon and
 * label laid over it. setProgress moves the button among three states: idle at zero, downloading,
 * and finished at about 100. It toggles enabled state, icon and bar visibility, and label color.
 * Touch handling fills the outline and swaps label colors while pressed, using the colors from
 * setTextColors. Because those int fields start at 0, setTextColors should run before the button
 * is shown.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class DownloadButton extends FrameLayout
{
    public DownloadButton(Context context)
    {
      super(context);
      ResourceManager.getInstance().getResources();
      this.progressView = new DownloadProgressView(this, context);
      super.addView(this.progressView);
      this.contentLayout = new LinearLayout(context);
      this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
      // The row wraps its content and is centered both ways, while the progress view, added first,
      // sits behind it.
      FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      fl.gravity = (Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
      super.addView(this.contentLayout, fl);
      this.icon = new ImageView(context);
      // The icon is a square of the icon-size dimension, with a right margin separating it from
      // the label.
      LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int)ResourceStrings.getDimension(R.dimen.novel_catalog_btn_download_icon_size),
    		  (int)ResourceStrings.getDimension(R.dimen.novel_catalog_btn_download_icon_size));
      ll.rightMargin = (int)ResourceStrings.getDimension(R.dimen.novel_catalog_btn_download_icon_margin_right);
      ll.gravity = Gravity.CENTER_VERTICAL;
      this.contentLayout.addView(this.icon, ll);
      this.label = new TextView(context);
      ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      ll.gravity = Gravity.CENTER_VERTICAL;
      this.contentLayout.addView(this.label, ll);
    }

    /**
     * Progress is a percentage from 0 to 100, because DownloadProgressView divides it by 100 to
     * get the bar width.
     */
    public final void setProgress(float progress)
    {
      this.progress = progress;
      
      this.progressView.progress = this.progress;
      this.progressView.invalidate();
      // At 99.99 or above the download counts as finished. The icon and bar are hidden, and the
      // button is disabled so that onTouchEvent no longer reacts.
      if (this.progress >= 99.99F)
      {
          this.icon.setVisibility(View.GONE);
          this.label.setTextColor(this.progressTextColor);
          setEnabled(false);
          this.progressView.setVisibility(View.GONE);
      } else if (this.progress > 0) {
    	  if (!isEnabled()) {
    		  setEnabled(true);
    	  }
    	  if (this.progressView.getVisibility() == GONE) {
    		  this.progressView.setVisibility(View.VISIBLE);
    	  }
    	  if (this.icon.getVisibility() == VISIBLE) {
    		  this.icon.setVisibility(View.GONE);
    	  }
    	  this.label.setTextColor(this.progressTextColor);
      } else {
    	  setEnabled(true);
    	  this.icon.setVisibility(View.VISIBLE);
    	  this.progressView.setVisibility(View.VISIBLE);
    	  this.label.setTextColor(this.textColor);
      }
    }

    /**
     * Instead of setting a view background, the color goes to both paints, so the outline and the
     * fill bar match.
     */
    public final void setBackgroundColor(int color)
    {
      this.progressView.strokePaint.setColor(color);
      this.progressView.fillPaint.setColor(color);
      this.progressView.invalidate();
    }

    public final void setLabelText(CharSequence text)
    {
      this.label.setText(text);
    }

    public final void setLabelTextSize(float size)
    {
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size is taken in raw pixels.
      this.label.setTextSize(0, size);
    }

    public final void setTextColors(int normalColor, int pressedColor,
      int progressColor, int disabledColor)
    {
      this.textColor = normalColor;
      this.pressedTextColor = pressedColor;
      this.progressTextColor = progressColor;
      this.disabledTextColor = disabledColor;
      this.label.setTextColor(this.textColor);
    }

    public final void setIconDrawable(Drawable drawable)
    {
      this.icon.setImageDrawable(drawable);
    }

    public final boolean onTouchEvent(MotionEvent ev)
    {

	// When the button is disabled, the event is consumed by returning true without reaching the
	// superclass.
	boolean ret = true;
	if (isEnabled()) {
		
		switch(ev.getAction())
    	{
    	case MotionEvent.ACTION_DOWN:
    		// Progress below 0.0001 counts as idle, and pressing then fills the outline and uses
    		// the pressed color. During a download only the label turns to the disabled color.
    		if (progress < 0.0001) {
    			this.progressView.setFilled(true);
    			this.label.setTextColor(this.pressedTextColor);
    		} else {
    			this.label.setTextColor(this.disabledTextColor);
    		}
    		break;
    	case MotionEvent.ACTION_UP:
    		if (progress < 0.0001) {
    			this.progressView.setFilled(false);
    			this.label.setTextColor(this.textColor);
    		} else {
    			this.label.setTextColor(this.progressTextColor);
    		}
    		break;
    	case MotionEvent.ACTION_MOVE:
    		// Dragging outside the bounds undoes the pressed look the same way ACTION_UP does,
    		// while moves inside change nothing.
    		if (ev.getX() < getWidth() && ev.getX() > 0
					&& ev.getY() < getHeight() && ev.getY() > 0) {

			} else {
				if (progress < 0.0001) {
	    			progressView.setFilled(false);
	    			label.setTextColor(textColor);
	    		} else {
	    			label.setTextColor(progressTextColor);
	    		}
			}
    		break;
    	case MotionEvent.ACTION_CANCEL:
    		break;
    	}

		// The superclass handles click detection and listener dispatch.
		ret = super.onTouchEvent(ev);

	}
	return ret;
    	
    }
  
  private int textColor;
  private int pressedTextColor;
  private int progressTextColor;
  private int disabledTextColor;
  private ImageView icon;
  private TextView label;
  /**
   * Holds the last percentage passed to setProgress and is read by onTouchEvent to tell idle from
   * downloading.
   */
  float progress = 0;
  private DownloadProgressView progressView;
  private LinearLayout contentLayout;

}
