/*
 * Builds the catalog's title strip from one inflated layout that holds two alternative bars. One
 * is a normal bar with a title, back and refresh buttons and an order icon; the other is a reader
 * bar with a title, a refresh button and an order button. setMode shows one bar and hides the
 * other: 301 selects the normal bar and 302 the reader bar. Any other value leaves visibility as
 * it was. Taps go to small listener classes that read and write this object's package fields, so
 * those fields act as shared state. The refresh listeners and startRefreshAnimation share one
 * lazily built rotation and the refreshing flag.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class CatalogTitleBar extends FrameLayout
{
  private RelativeLayout normalTitleBar;
  private TextView titleText;
  private TextView leftButton;
  private TextView rightButton;
  private ImageView leftIcon;
  ImageView rightIcon;
  ImageView orderIcon;
  private RelativeLayout readerTitleBar;
  TextView readerTitle;
  ImageView refreshButton;
  ImageView orderButton;
  /**
   * Starts in normal-bar mode; starting and stopping the refresh animation both pick which icon to
   * use from this value.
   */
  int mode = 301;
  /**
   * True while a refresh icon spins; both refresh listeners return early while it is set, so
   * repeat taps do nothing.
   */
  boolean refreshing;
  Animation refreshAnimation;
  /**
   * Order-state drawables; the order listeners swap icons only when both this and iconOff are
   * non-null.
   */
  Drawable iconOn;
  Drawable iconOff;
  final CatalogPanel catalog;

  public CatalogTitleBar(CatalogPanel catalogPanel, Context context) { super(context);
    this.catalog = catalogPanel;
    ResourceManager.getInstance().getTheme();

    FrameLayout root = (FrameLayout)LayoutInflater.from(this.mContext).inflate(R.layout.novelcatalog_window_titlebar, null);
    this.normalTitleBar = ((RelativeLayout)root.findViewById(R.id.from_webex_title_container));
    this.titleText = ((TextView)this.normalTitleBar.findViewById(R.id.tv_novelcatalog_titlebar_maintext));
    this.titleText.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_catalog_titlebar_textsize));
    this.leftButton = ((TextView)this.normalTitleBar.findViewById(R.id.tv_novelcatalog_titlebar_lefticon_bg));
    this.leftButton.setClickable(true);
    this.rightButton = ((TextView)this.normalTitleBar.findViewById(R.id.tv_novelcatalog_titlebar_righticon_bg));
    this.rightButton.setClickable(true);
    this.leftIcon = ((ImageView)this.normalTitleBar.findViewById(R.id.iv_novelcatalog_titlebar_lefticon));
    this.leftIcon.setClickable(false);
    this.rightIcon = ((ImageView)this.normalTitleBar.findViewById(R.id.iv_novelcatalog_titlebar_righticon));
    this.leftIcon.setClickable(false);
    this.orderIcon = ((ImageView)this.normalTitleBar.findViewById(R.id.iv_novelcatalog_titlebar_righticon_catalog_order));
    this.readerTitleBar = ((RelativeLayout)root.findViewById(R.id.from_reader_title_container));
    this.readerTitle = ((TextView)this.readerTitleBar.findViewById(R.id.from_reader_title_text));
    this.refreshButton = ((ImageView)this.readerTitleBar.findViewById(R.id.from_reader_title_refresh_button));
    this.orderButton = ((ImageView)this.readerTitleBar.findViewById(R.id.from_reader_title_catalog_order));
    applyTheme();
    // The normal bar's right button and the reader bar's refresh button use different refresh
    // listeners, while the two order controls get listeners with the same toggle behaviour.
    this.leftButton.setOnClickListener(new BackClickListener2(this));
    this.rightButton.setOnClickListener(new RefreshClickListener2(this));
    this.refreshButton.setOnClickListener(new ReloadClickListener(this));
    this.orderButton.setOnClickListener(new SortClickListener(this));
    this.orderIcon.setOnClickListener(new OrderClickListener(this));

    addView(root);
  }

  public final void setMode(int mode)
  {
    this.mode = mode;
    if (301 == mode)
    {
      this.normalTitleBar.setVisibility(View.VISIBLE);
      this.readerTitleBar.setVisibility(View.GONE);
    } else if (302 == mode)
    {
      this.normalTitleBar.setVisibility(View.GONE);
      this.readerTitleBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Clears the animation only on the icon of the current mode, so the mode must not change between
   * start and stop or the first icon keeps turning.
   */
  public final void stopRefreshAnimation()
  {
    if (this.mode == 301)
      this.rightIcon.setAnimation(null);
    else
      this.refreshButton.setAnimation(null);
    this.refreshing = false;
  }

  /**
   * Turns the refresh icon of the current mode once a second until stopRefreshAnimation; the
   * animation is made once and shared with RefreshClickListener2.
   */
  public final void startRefreshAnimation()
  {
    if (this.refreshAnimation == null)
    {
      // Pivot type 1 means relative to the view itself, so 0.5 on both axes puts the pivot at the
      // icon's centre; one full turn takes 1000 ms and a repeat count of -1 makes it endless.
      this.refreshAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
      this.refreshAnimation.setDuration(1000L);
      this.refreshAnimation.setRepeatCount(-1);
      this.refreshAnimation.setInterpolator(new LinearInterpolator());
    }
    if (this.mode == 301)
      this.rightIcon.startAnimation(this.refreshAnimation);
    else
      this.refreshButton.startAnimation(this.refreshAnimation);
    this.refreshing = true;
  }

  /**
   * Can be called again after a theme change to reload colours, drawables and the title string;
   * both bars get the same title text, but only the normal bar's title gets a themed colour.
   */
  public final void applyTheme()
  {
    if (this.normalTitleBar != null)
    {
      ResourceStrings theme = ResourceManager.getInstance().getTheme();
      this.normalTitleBar.setBackgroundColor(ResourceStrings.getColor("novel_bookshelf_titilebarbg"));
      TextView titleView = this.titleText;
      ResourceManager.getInstance().getTheme();
      titleView.setText(ResourceStrings.getString(142));
      titleView = this.readerTitle;
      ResourceManager.getInstance().getTheme();
      titleView.setText(ResourceStrings.getString(142));
      this.titleText.setTextColor(ResourceStrings.getColor("novel_titlebar_textcolor"));

      this.leftIcon.setImageDrawable(theme.getDrawable("novel_catalog_back.png"));
      this.rightIcon.setImageDrawable(theme.getDrawable("novel_catalog_refresh.png"));
    }
	}
}
