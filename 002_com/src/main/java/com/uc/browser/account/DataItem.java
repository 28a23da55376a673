/*
 * Data for one account center row, or with type 12 for a group of rows. The public constructors
 * pick a layout style: 21 for a text row with a given position, 22 for an icon row, and 26 for a
 * caller-built view. ItemMapBuilder reads the type, style, id and custom view to create the
 * matching row view.
 */
package com.uc.browser.account;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;

public class DataItem
{
  /**
   * 11 is a single row; GroupDataItem sets 12.
   */
  protected int type = 11;
  int layoutStyle = 21;
  /**
   * Position 31 makes the row views hide themselves.
   */
  int position = 31;
  /**
   * -10 means no id; ItemMapBuilder then gives the row a running key instead.
   */
  int id = -10;
  String title = null;
  String subtitle = null;
  String summary = null;
  int flag = -1;
  String iconName = null;
  String rightIconName = null;
  private int height = 0;
  /**
   * Set when the item is added to a group.
   */
  boolean hasParent = false;
  DrawableDataItem customView;
  /**
   * Read once when the class loads, from the account item height dimension.
   */
  private static final int defaultItemHeight;

  static {
    ResourceManager.getInstance().getResources();
    defaultItemHeight = (int)ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_height);
  }

  protected DataItem()
  {
  }

  private DataItem(int layoutStyle, int position, String title, String subtitle, String summary, int flag, String iconName, DrawableDataItem customViews, int itemHeight) {
    this.type = 11;
    this.layoutStyle = layoutStyle;
    this.position = position;
    this.title = title;
    this.subtitle = subtitle;
    this.summary = summary;
    this.flag = flag;
    // An empty icon name falls back to the default head icon.
    if (StringUtils.isEmpty(iconName))
    {
      this.iconName = "ucaccount_center_icon_head.png";
    } else
    {
     this.iconName = iconName;
    }
    if (StringUtils.isEmpty((String) null))
    {
      this.rightIconName = "ucaccount_center_icon_right_default.png";
    } else
    {
      this.rightIconName = null;
    }
    // A height of zero or less falls back to the default item height.
    if (itemHeight <= 0)
      this.height = defaultItemHeight;
    else
      this.height = itemHeight;

    this.customView = customViews;
  }

  public DataItem(int position, String title, String subtitle, String summary, int flag)
  {
    this(21, position, title, subtitle, summary, flag, null, null, defaultItemHeight);
  }

  public DataItem(String title, String subtitle, String iconRes) {
    // Icon rows use position 31, so the row views hide them.
    this(22, 31, title, subtitle, null, -1, iconRes, null, defaultItemHeight);
  }

  public DataItem(DrawableDataItem itemView)
  {
    // The row is the given view itself; ItemMapBuilder uses it as it is, and it is also given
    // position 31.
    this(26, 31, null, null, null, -1, null, itemView, defaultItemHeight);
  }

  public final int getType()
  {
    return this.type;
  }
}
