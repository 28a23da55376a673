/*
 * Vertical scroll view that lays out the account center rows in a list inside a relative
 * container, with an optional bottom view. setData turns data items into row views through
 * ItemMapBuilder, adds them with margins chosen by each row's group mode, and then calls
 * applyTheme. applyTheme sets backgrounds by mode and refreshes every row. updateItems later
 * rebinds rows by id. onMeasure decides whether the bottom view follows the list or is pinned to
 * the bottom, depending on how much of the height the content fills.
 */
package com.uc.browser.account;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountScrollView extends ScrollView
{
  /**
   * Receives the data item of a clicked row, through ItemClickListener; it may be null, in which
   * case clicks do nothing.
   */
  OnItemClickCallback listener;
  RelativeLayout container = null;
  /**
   * Not assigned in this class; when it is non-null and already a child of the container with
   * RelativeLayout params, onMeasure positions it.
   */
  View bottomView = null;
  private LinearLayout list = null;
  /**
   * Built on each non-empty setData call; applyTheme and updateItems do nothing until it holds at
   * least one row.
   */
  private ItemMapBuilder itemMap = null;
  int[] padding = { 0, 0, 0, 0 };
  private Context context;
  /**
   * Shared by every clickable row, so one handler forwards all row clicks to listener.
   */
  private View.OnClickListener itemClickHandler = new ItemClickListener(this);

  public AccountScrollView(Context ctx, OnItemClickCallback listener)
  {
    super(ctx);
    this.context = ctx;
    this.listener = listener;

    this.list = new LinearLayout(this.context);
    // onMeasure refers to this id in its BELOW rule, so the id and that rule must stay in step.
    this.list.setId(1001);

    setVerticalFadingEdgeEnabled(false);
    setHorizontalFadingEdgeEnabled(false);
    // Fill viewport makes the container at least as tall as the scroll view, which lets the bottom
    // view be pinned to the bottom when the content is short.
    setFillViewport(true);

    this.container = new RelativeLayout(this.context);
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    addView(this.container, containerParams);

    RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Pin the list to the top, left and right of the container.
    listParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    listParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    listParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

    this.list.setOrientation(LinearLayout.VERTICAL);
    this.container.addView(this.list, listParams);
  }

  /**
   * An empty or null list returns early and keeps the rows already shown.
   */
  public final void setData(List dataList)
  {
    if ((null == dataList) || (dataList.size() <= 0)) {
      return;
    }
    this.itemMap = new ItemMapBuilder(this.context, dataList);

    if ((this.itemMap == null) || (this.itemMap.items == null) || (this.itemMap.items.size() <= 0))
      return;
    // Old rows are dropped before the new map is added, so calling setData twice does not
    // duplicate rows.
    this.list.removeAllViews();
    ResourceManager.getInstance().getResources();
    for (Iterator it = this.itemMap.items.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry)it.next();
      if (entry.getValue() == null)
        continue;
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      rowParams.leftMargin = ((int)ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_margin_left));
      rowParams.rightMargin = ((int)ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_margin_right));

      // Single rows (11) and group top rows (12) start a new block with the group gap above them;
      // middle (13) and bottom (14) rows get a top margin of -2, which pulls them up 2 pixels onto
      // the row above.
      switch (((AccountBaseView)entry.getValue()).getMode()) {
      case 11:
        rowParams.topMargin = ((int)ResourceStrings.getDimension(R.dimen.ucaccount_window_center_group_gap));
        break;
      case 12:
        rowParams.topMargin = ((int)ResourceStrings.getDimension(R.dimen.ucaccount_window_center_group_gap));
        break;
      case 13:
        rowParams.topMargin = -2;
        break;
      case 14:
        rowParams.topMargin = -2;
        break;
      default:
        // items without a known mode are not shown
        continue;
      }

      this.list.addView((View)entry.getValue(), rowParams);
      // Rows hidden at build time (position 31) stay in the list but are made non-clickable and
      // get no handler.
      if (((AccountBaseView)entry.getValue()).isVisible())
        ((AccountBaseView)entry.getValue()).setOnClickListener(this.itemClickHandler);
      else {
        ((AccountBaseView)entry.getValue()).setClickable(false);
      }
    }
    // Theming runs after all rows are added, so each row gets its background and refresh at once.
    applyTheme();
  }

  /**
   * Scrollbar and edge drawables are set even when there are no rows; row work needs a non-empty
   * map.
   */
  public final void applyTheme() {
    ResourceStrings res = ResourceManager.getInstance().getResources();
    ViewUtils.setScrollbarThumb(this, res.getDrawable("scrollbar_thumb.9.png"));
    ViewUtils.setScrollViewEdgeGlow(this, res.getDrawable("overscroll_edge.png"), res.getDrawable("overscroll_glow.png"));

    if ((this.itemMap == null) || (this.itemMap.items == null) || (this.itemMap.items.size() <= 0)) {
      return;
    }
    for (Iterator it = this.itemMap.items.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry)it.next();
      if (entry.getValue() == null) {
        continue;
      }
      // A caller-built view that asks for its own background keeps it and skips the mode-based
      // background below.
      if ((entry.getValue() instanceof DrawableDataItem)) {
        DrawableDataItem dataItem = (DrawableDataItem)entry.getValue();
        if (dataItem.useCustomBackground) {
          dataItem.setBackgroundDrawable(dataItem.getCustomBackground());
          continue;
        }
      }

      // The background follows the place in the group: 11 single, 12 top, 13 middle, 14 bottom;
      // other modes keep their current background.
      switch (((AccountBaseView)entry.getValue()).getMode()) {
      case 11:
        ((AccountBaseView)entry.getValue()).setBackgroundDrawable(res.getDrawable("ucaccount_settingitem_single_background.xml"));
        break;
      case 12:
        ((AccountBaseView)entry.getValue()).setBackgroundDrawable(res.getDrawable("ucaccount_settingitem_top_background.xml"));
        break;
      case 13:
		((AccountBaseView)entry.getValue()).setBackgroundDrawable(res.getDrawable("ucaccount_settingitem_middle_background.xml"));
        break;
      case 14:
        ((AccountBaseView)entry.getValue()).setBackgroundDrawable(res.getDrawable("ucaccount_settingitem_bottom_background.xml"));
      }
    }

    // Refresh runs in a second pass, after every background has been set.
    for (Iterator it = this.itemMap.items.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry)it.next();
      if (entry.getValue() == null) {
        continue;
      }
      ((AccountBaseView)entry.getValue()).refresh();
    }
  }

  /**
   * Keys of datas are item ids as stored in the row map; for example key 1001 with a String array
   * rebinds the row whose data id is 1001.
   */
  public final void updateItems(SparseArray datas)
  {
    if (datas.size() <= 0)
      return;

    if ((this.itemMap == null) || (this.itemMap.items == null) || (this.itemMap.items.size() <= 0))
      return;
    LinkedHashMap items = this.itemMap.items;
    int count = datas.size();
    for (int index = 0; index < count; index++) {
      Object data = datas.valueAt(index);
      int itemId = datas.keyAt(index);
      // Ids with no row and null values are skipped, so a partial update leaves the other rows
      // unchanged.
      if ((!items.containsKey(itemId)) || (null == data))
        continue;
      AccountBaseView itemView = (AccountBaseView)items.get(itemId);
      itemView.bind(data);
    }
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Rules are changed before super.onMeasure so this measure pass already uses them; a zero
    // height skips the change.
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    if ((heightSize > 0) && (null != this.bottomView)) {
      // place the bottom view below the list once the content nearly fills the height, else pin it to the bottom
      RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams)this.bottomView.getLayoutParams();
      if (isContentFilled(heightSize)) {
        // addRule with 0 removes a rule, so only one of BELOW and ALIGN_PARENT_BOTTOM is
        // active at a time.
        bottomParams.addRule(RelativeLayout.BELOW, 1001);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
      } else {
        bottomParams.addRule(RelativeLayout.BELOW, 0);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Uses the heights from the last layout, so before the first layout both are 0 and the result is
   * false. Example: list 500 plus bottom 100 over 660 available gives about 0.91, which is at
   * least 0.9, so the content counts as filled. Any exception, such as a null bottom view, gives
   * false.
   */
  private boolean isContentFilled(int availableHeight) {
    boolean isFilled;
    try {
      double fillRatio = (this.list.getHeight() + this.bottomView.getHeight()) * 1.0D / availableHeight;
      isFilled = fillRatio >= 0.9D;
    }
    catch (Exception e)
    {
      isFilled = false;
    }
    return isFilled;
  }
}
