/*
 * Shows a banner with a tip and two buttons, built from an inflated layout and themed with
 * colours, selector drawables and strings from the resource manager. It starts GONE and not
 * clickable, and hide() returns it to GONE. Callers set the two button listeners; the unjoin
 * listener is also kept so that the back key can fire it. applyTheme can be called again to
 * restyle the banner.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class NovelExitBanner extends RelativeLayout
{
  private View.OnClickListener clickListener;
  /**
   * Inflated in the field initializer, which runs after the superclass constructor has set
   * mContext, so the constructor can then look up the children.
   */
  private LinearLayout container = (LinearLayout)LayoutInflater.from(this.mContext).inflate(R.layout.novelreader_exit_banner, null, false);
  private TextView joinButton;
  private TextView tipText;
  private TextView unjoinButton;

  public NovelExitBanner(Context context)
  {
    super(context);
    this.container.setClickable(false);
    this.tipText = ((TextView)this.container.findViewById(R.id.banner_text));
    this.joinButton = ((TextView)this.container.findViewById(R.id.banner_join_button));
    this.unjoinButton = ((TextView)this.container.findViewById(R.id.banner_unjoin_button));
    addView(this.container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    applyTheme();
    setClickable(false);
    setVisibility(View.GONE);
  }

  public final void applyTheme()
  {
    ResourceStrings resources = ResourceManager.getInstance().getResources();
    this.container.setBackgroundColor(ResourceStrings.getColor("novel_reader_panel_bg_color"));
    this.tipText.setTextColor(ResourceStrings.getColor("novel_reader_white"));
    this.joinButton.setBackgroundDrawable(resources.getDrawable("novel_reader_banner_confirm_button_selector.xml"));
    this.joinButton.setTextColor(ResourceStrings.getColor("novel_reader_white"));
    this.unjoinButton.setBackgroundDrawable(resources.getDrawable("novel_reader_banner_cancel_button_selector.xml"));
    this.unjoinButton.setTextColor(ResourceStrings.getColor("novel_reader_white"));
    this.tipText.setText(ResourceStrings.getString(2056));
    this.joinButton.setText(ResourceStrings.getString(2057));
    this.unjoinButton.setText(ResourceStrings.getString(2058));
  }

  /**
   * Needs a parent: getParent is cast to View and that view's touch listener is cleared before
   * hiding, so a null parent throws.
   */
  public final void hide()
  {
    ((View)getParent()).setOnTouchListener(null);
    setVisibility(View.GONE);
  }

  public final void setJoinListener(View.OnClickListener listener)
  {
    this.joinButton.setOnClickListener(listener);
  }

  public final void setUnjoinListener(View.OnClickListener listener)
  {
    this.clickListener = listener;
    this.unjoinButton.setOnClickListener(listener);
  }

  // the back key acts like the unjoin button
  @Override
  public final boolean dispatchKeyEvent(KeyEvent event)
  {
    // Only a back key release is handled and consumed, even when no listener is set. Every other
    // event, including the back key press, returns false without reaching super or the children.
    if ((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK))
    {
      if (this.clickListener != null)
        this.clickListener.onClick(this);
      return true;
    }
    return false;
  }
}
