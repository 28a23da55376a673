/*
 * Builds and manages a full-window, translucent share sheet. The sheet is a container holding a
 * title, a divider and an auto-fitting grid of share targets. It sits at the bottom in portrait
 * and is a full-height panel on the left in landscape. The constructor fills the window parameters
 * and builds the views. updateFromIntent pulls targets from the data source, filters them by the
 * intent's extras into the list the grid adapter shows, and remembers that intent. dismiss removes
 * the container when attached, picks the exit animation from a setting, notifies the data source,
 * and onDismiss reruns the filter with the remembered intent.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.AppFlags;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class SharePlatformWindow implements ShareDismissListener
{
  private TextView titleView;
  private ImageView dividerView;
  private PlatformGridView gridView;
  /**
   * Adapter over visiblePlatforms; created in buildLayout and notified at the end of each
   * updateFromIntent.
   */
  PlatformAdapter adapter;
  /**
   * Filtered share targets in data-source order; this list object is passed to the adapter's
   * constructor and is cleared and refilled in place, never reassigned.
   */
  private ArrayList visiblePlatforms = new ArrayList();
  Context context;
  /**
   * Last intent given to updateFromIntent while a data source was set; onDismiss filters again
   * with it.
   */
  Intent intent;
  /**
   * Supplies the full target list and receives onPanelClosed; while null, updateFromIntent does
   * nothing and dismiss skips the close notice.
   */
  PlatformDataSource dataSource;
  /**
   * Root view added to and removed from the window; created by the first buildLayout call and kept
   * for later calls.
   */
  PlatformContainer container;
  Runnable hideTask = new HidePlatformTask(this);
  /**
   * Shared by the constructor (size, type, format), buildLayout (open animation) and dismiss
   * (animation chosen just before removal).
   */
  android.view.WindowManager.LayoutParams windowParams;
  /**
   * The FrameLayout wrapping title, divider and grid; applyTheme dereferences it, so it must be
   * set before that call.
   */
  View contentView;

  /**
   * The window parameters are filled before buildLayout runs, because buildLayout writes the
   * animation style into them.
   */
  public SharePlatformWindow(Context context)
  {
    this.context = context;
    this.windowParams = new WindowManager.LayoutParams();
    // The translucent format lets the area around the content show through.
    this.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    // With FLAG_NOT_FOCUSABLE unset, this flag keeps the window from becoming the input method's
    // target, so it is layered above the soft keyboard.
    this.windowParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
    // Full-window size: the container covers the screen and gravity places the sheet inside it.
    this.windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    this.windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    this.windowParams.format = PixelFormat.TRANSLUCENT;
    buildLayout();
  }

  /**
   * Builds the content tree into the existing container, reading AppFlags.orientation at call
   * time, so the layout matches the orientation current at the call; it ends in applyTheme, which
   * needs all four views assigned.
   */
  final void buildLayout()
  {
    ResourceManager.getInstance().getResources();
    boolean isLandscapeWindow = AppFlags.orientation == Configuration.ORIENTATION_LANDSCAPE;
    if (this.container == null)
    {
      this.container = new PlatformContainer(this, this.context);
    }
    // Portrait: the sheet sits at the bottom.
    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    contentParams.gravity = Gravity.BOTTOM;
    this.windowParams.windowAnimations = R.style.SharePlatformPortAnim;
    // -2 is WRAP_CONTENT, the portrait height; landscape switches it to -1, MATCH_PARENT.
    int contentHeight = -2;
    int contentWidth;
    if (isLandscapeWindow)
    {
      // The landscape width comes from a dimension capped at the screen width: a 400 px dimension
      // on a 320 px wide screen gives 320.
      contentWidth = (int)ResourceStrings.getDimension(R.dimen.share_platform_land_width);
      if (contentWidth > DeviceInfo.screenWidth)
      {
        contentWidth = DeviceInfo.screenWidth;
      }
      contentHeight = -1;
      // With full height, this makes the landscape sheet a side panel.
      contentParams.gravity = Gravity.TOP | Gravity.LEFT;
      this.windowParams.windowAnimations = R.style.SharePlatformLandAnim;
    }
    else
    {
      // -1 is MATCH_PARENT, so the portrait sheet spans the full width.
      contentWidth = -1;
    }
    // These values replace the MATCH_PARENT and WRAP_CONTENT sizes passed to the constructor
    // above.
    contentParams.width = contentWidth;
    contentParams.height = contentHeight;
    ResourceManager.getInstance().getResources();
    boolean isLandscape = AppFlags.orientation == Configuration.ORIENTATION_LANDSCAPE;
    FrameLayout contentLayout = new FrameLayout(this.context);
    LinearLayout content = new LinearLayout(this.context);
    FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    int rightMargin;
    // In landscape a right margin insets the column inside the side panel; portrait uses none.
    if (isLandscape)
    {
      rightMargin = (int)ResourceStrings.getDimension(R.dimen.share_platform_land_marginRight);
    }
    else
    {
      rightMargin = 0;
    }
    innerParams.rightMargin = rightMargin;
    contentLayout.addView(content, innerParams);
    // Title, then divider, then grid.
    content.setOrientation(LinearLayout.VERTICAL);
    ResourceManager.getInstance().getResources();
    boolean isLandscapeTitle = AppFlags.orientation == Configuration.ORIENTATION_LANDSCAPE;
    this.titleView = new TextView(this.context);
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.share_platform_title_text_size));
    this.titleView.setGravity(Gravity.CENTER);
    this.titleView.setText(ResourceStrings.getString(1544));
    // The portrait height is read in both orientations; landscape replaces it with its own
    // dimension.
    int portraitTitleHeight = (int)ResourceStrings.getDimension(R.dimen.share_platform_title_height);
    int titleHeight;
    if (isLandscapeTitle)
    {
      titleHeight = (int)ResourceStrings.getDimension(R.dimen.share_platform_title_land_height);
    }
    else
    {
      titleHeight = portraitTitleHeight;
    }
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
    content.addView(this.titleView, titleParams);
    // Its image is applied as a background drawable in applyTheme.
    this.dividerView = new ImageView(this.context);
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    content.addView(this.dividerView, dividerParams);
    ResourceManager.getInstance().getResources();
    boolean isLandscapeGrid = AppFlags.orientation == Configuration.ORIENTATION_LANDSCAPE;
    int horizontalGap = (int)ResourceStrings.getDimension(R.dimen.share_platform_item_width_gap);
    int verticalGap = (int)ResourceStrings.getDimension(R.dimen.share_platform_item_height_gap);
    int columnWidth = (int)ResourceStrings.getDimension(R.dimen.share_platform_item_width);
    this.gridView = new PlatformGridView(this, this.context);
    this.gridView.setHorizontalSpacing(horizontalGap);
    this.gridView.setVerticalSpacing(verticalGap);
    // With AUTO_FIT below, GridView fits (space inside padding + gap) / (column width + gap)
    // columns: 480 px, 100 px columns and 20 px gaps give 500 / 120 = 4.
    this.gridView.setColumnWidth(columnWidth);
    // The column count follows the available width and the fixed column width.
    this.gridView.setNumColumns(GridView.AUTO_FIT);
    // The two branches differ only in the grid padding dimensions; each then attaches the adapter,
    // the click listener and the content, and the landscape branch returns early.
    if (isLandscapeGrid)
    {
      int paddingTop = (int)ResourceStrings.getDimension(R.dimen.share_platform_gridview_land_paddingTop);
      int paddingHorizontal = (int)ResourceStrings.getDimension(R.dimen.share_platform_gridview_land_paddingHorizontal);
      this.gridView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, 0);
      LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      gridParams.bottomMargin = (int)ResourceStrings.getDimension(R.dimen.share_platform_gridview_marginBottom);
      // The adapter shows visiblePlatforms, which stays empty until updateFromIntent fills it.
      this.adapter = new PlatformAdapter(this, this.context, this.visiblePlatforms);
      this.gridView.setAdapter(this.adapter);
      this.gridView.setOnItemClickListener(new PlatformItemClickListener(this));
      content.addView(this.gridView, gridParams);
      this.contentView = contentLayout;
      // contentParams carries the orientation-specific size and gravity chosen above.
      this.container.addView(this.contentView, contentParams);
      // Must follow the assignments of contentView, titleView, dividerView and gridView, since
      // applyTheme dereferences all of them.
      applyTheme();
      return;
    }
    int paddingTop = (int)ResourceStrings.getDimension(R.dimen.share_platform_gridview_paddingTop);
    int paddingHorizontal = (int)ResourceStrings.getDimension(R.dimen.share_platform_gridview_paddingHorizontal);
    this.gridView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, 0);
    LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    gridParams.bottomMargin = (int)ResourceStrings.getDimension(R.dimen.share_platform_gridview_marginBottom);
    this.adapter = new PlatformAdapter(this, this.context, this.visiblePlatforms);
    this.gridView.setAdapter(this.adapter);
    this.gridView.setOnItemClickListener(new PlatformItemClickListener(this));
    content.addView(this.gridView, gridParams);
    this.contentView = contentLayout;
    this.container.addView(this.contentView, contentParams);
    applyTheme();
  }

  /**
   * Styles the existing views from named resources without creating any, so it can be repeated for
   * a theme change but needs buildLayout to have run first.
   */
  final void applyTheme()
  {
    ResourceStrings resources = ResourceManager.getInstance().getResources();
    this.contentView.setBackgroundDrawable(resources.getDrawable("share_platform_bg.9.png"));
    this.titleView.setTextColor(ResourceStrings.getColor("share_platform_title_text_color"));
    this.dividerView.setBackgroundDrawable(resources.getDrawable("share_platform_divider.9.png"));
    // The selector drawable marks the pressed or focused grid cell.
    this.gridView.setSelector(resources.getDrawable("share_platform_item_bg.xml"));
    ViewUtils.setAbsListViewEdgeGlow(this.gridView, resources.getDrawable("overscroll_edge.png"), resources.getDrawable("overscroll_glow.png"));
    ViewUtils.setScrollbarThumb(this.gridView, resources.getDrawable("scrollbar_thumb.9.png"));
  }

  /**
   * Refills the visible list from the data source's full target list, dropping entries hidden by
   * the invisible_platforms extra. The connection platform is kept only when a url extra is
   * present. A null intent skips the extras, so nothing is hidden and the connection platform is
   * left out.
   */
  public final void updateFromIntent(Intent intent)
  {
    if (this.dataSource != null)
    {
      this.intent = intent;
      ArrayList allPlatforms = this.dataSource.getShareTargets();
      String[] invisiblePlatformIds = null;
      if (intent != null)
      {
        String extra = intent.getStringExtra("invisible_platforms");
        if (extra != null)
        {
          // An optional prefix is stripped before splitting: substring(10) removes exactly the ten
          // characters of invisible:, so invisible:ab,cd and ab,cd both yield the entries ab and
          // cd.
          if (extra.startsWith("invisible:"))
          {
            extra = extra.substring(10);
          }
          invisiblePlatformIds = extra.split(",");
        }
      }
      // Cleared before refilling, so a repeated call replaces the list rather than appending to
      // it.
      this.visiblePlatforms.clear();
      Iterator itor = allPlatforms.iterator();
      while (itor.hasNext())
      {
        ShareInfo shareInfo = (ShareInfo)itor.next();
        String id = shareInfo.id;
        // A platform is hidden when its id contains any of the listed entries
        boolean isHiddenPlatform = false;
        // Matching is by substring, not equality: the entry ab hides both the id ab and the id
        // xaby.
        if ((invisiblePlatformIds != null) && (invisiblePlatformIds.length > 0))
        {
          for (int i = 0; i < invisiblePlatformIds.length; i++)
          {
            if (id.contains(invisiblePlatformIds[i]))
            {
              isHiddenPlatform = true;
              break;
            }
          }
        }
        if (!isHiddenPlatform)
        {
          if ("com.pp.addon.uc.connection".equals(shareInfo.id))
          {
            // This platform is only offered when a URL is being shared
            if (intent != null && intent.getStringExtra("url") != null)
            {
              this.visiblePlatforms.add(shareInfo);
            }
          }
          else
          {
            this.visiblePlatforms.add(shareInfo);
          }
        }
      }
      // The grid only reflects the refilled list after this notification.
      this.adapter.notifyDataSetChanged();
    }
  }

  /**
   * Acts only while the container is attached, so a second call after removal does nothing and
   * onPanelClosed fires once per removal.
   */
  public final void dismiss()
  {
    if (this.container.getParent() != null)
    {
      // With the AnimationIsOpen setting off (false is also the default when it is unset),
      // animations are cleared and the sheet disappears at once.
      if (!SettingModel.getBooleanValueByKey("AnimationIsOpen", false))
      {
        this.windowParams.windowAnimations = 0;
      }
      else
      {
        // Otherwise the style follows the orientation at dismissal, not the one in force when the
        // layout was built.
        boolean isLandscape = AppFlags.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape)
        {
          this.windowParams.windowAnimations = R.style.SharePlatformLandAnim;
        }
        else
        {
          this.windowParams.windowAnimations = R.style.SharePlatformPortAnim;
        }
      }
      this.container.setBackgroundColor(Color.TRANSPARENT);
      // Pushing the updated parameters first lets the removal run with the animation style just
      // chosen.
      WindowHelper.updateViewLayout(this.context, this.container, this.windowParams);
      WindowHelper.removeView(this.context, this.container);
      if (this.dataSource != null)
      {
        this.dataSource.onPanelClosed();
      }
    }
  }

  /**
   * Called through ShareDismissListener; reruns the filter with the remembered intent so the grid
   * shows the data source's current targets.
   */
  @Override
  public final void onDismiss()
  {
    updateFromIntent(this.intent);
  }
}
