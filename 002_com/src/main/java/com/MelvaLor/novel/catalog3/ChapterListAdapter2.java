package com.MelvaLor.novel.catalog3;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adapter for the catalog chapter list. It holds no chapter data of its own and reads chapters,
 * mode, selection and sourceId from the owning CatalogPanel on every call.
 */
final class ChapterListAdapter2 extends BaseAdapter
{
  private ResourceStrings themeManager;
  private AbsListView.LayoutParams itemLayoutParams;
  private int textSize;
  final CatalogPanel catalog;
  public int selectedTextColor = 0;
  public int normalTextColor = 0;
  public int themeIndex = 0;
  public int dividerColor = 0;
  public Drawable clockIcon = null;
  public Drawable selectedBackground = null;
  /**
   * Minute precision. It formats sourceId, which is treated as seconds since the epoch.
   */
  private SimpleDateFormat dateFormat = SystemUtil.createDateFormat("yyyy-MM-dd HH:mm");

  public ChapterListAdapter2(CatalogPanel paramCatalogPanel) {
    this.themeManager = ResourceManager.getInstance().getTheme();
    this.catalog = paramCatalogPanel;
    int i = (int)ResourceStrings.getDimension(R.dimen.novel_innerreader_chapter_list_itemheight);
    // -1 is MATCH_PARENT, so every row spans the list width at the fixed item height.
    this.itemLayoutParams = new AbsListView.LayoutParams(-1, i);
    this.textSize = (int)ResourceStrings.getDimension(R.dimen.novel_innerreader_chapter_list_textsize);
  }

  public final int getCount() {
    // A null chapter list counts as empty, so no row is ever requested.
    return this.catalog.chapters == null ? 0 : this.catalog.chapters.size();
  }

  public final Object getItem(int paramInt) {
    return this.catalog.chapters.get(paramInt);
  }

  public final long getItemId(int paramInt) {
    return paramInt;
  }

  /**
   * Three types are declared, but only 1 (chapter row) and 2 (row with a time line) are returned,
   * plus -1 (ignored) when chapters is null.
   */
  public final int getViewTypeCount() {
    return 3;
  }

  public final int getItemViewType(int paramInt)
  {
    if (this.catalog.chapters == null) {
      return -1;
    }
    // Outside online mode the time row is the first position. In online mode it is the last one,
    // and only while sourceId is positive.
    if ((!this.catalog.isOnlineMode()) && (paramInt == 0))
    {
      return 2;
    }if ((this.catalog.isOnlineMode()) && (paramInt == this.catalog.chapters.size() - 1) && (this.catalog.sourceId > 0L))
    {
      return 2;
    }
    return 1;
  }

  private void initHolder(RelativeLayout paramRelativeLayout, ViewHolder paramViewHolder)
  {
    TextView localTextView = new TextView(this.catalog.getContext());
    localTextView.setSingleLine();
    localTextView.setEllipsize(TextUtils.TruncateAt.END);
    localTextView.setTextSize(0, this.textSize);
    localTextView.setId(20001);
    // The right padding of one text size keeps the title text clear of the update label, which is
    // aligned to the title's right edge.
    localTextView.setPadding(0, 0, this.textSize, 0);

    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.addRule(15);
    localLayoutParams.addRule(9);
    localLayoutParams.leftMargin = getHorizontalPadding();
    localLayoutParams.rightMargin = getHorizontalPadding();
    paramRelativeLayout.addView(localTextView, localLayoutParams);

    TextView localTextView2 = new TextView(this.catalog.getContext());
    localTextView2.setText(ResourceStrings.getString(1804));
    // -65536 is 0xFFFF0000, opaque red.
    localTextView2.setTextColor(-65536);
    localTextView2.setTextSize(0, this.textSize);
    RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
    // Rule 7 is ALIGN_RIGHT against the title's id 20001, so the title must keep that id.
    localLayoutParams3.addRule(7, 20001);
    localLayoutParams3.addRule(15);
    paramRelativeLayout.addView(localTextView2, localLayoutParams3);

    ImageView localImageView = new ImageView(this.catalog.getContext());
    localImageView.setId(20002);
    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams2.addRule(9);
    localLayoutParams2.addRule(15);
    // The icon sits inside the left margin, at a third of the title's horizontal padding.
    localLayoutParams2.leftMargin = (getHorizontalPadding() / 3);
    paramRelativeLayout.addView(localImageView, localLayoutParams2);

    paramRelativeLayout.setLayoutParams(this.itemLayoutParams);
    paramViewHolder.titleView = localTextView;
    paramViewHolder.updateView = localTextView2;
    paramViewHolder.iconView = localImageView;
    paramViewHolder.container = paramRelativeLayout;
  }

  private View createDivider(RelativeLayout paramRelativeLayout)
  {
    View localView = new View(this.catalog.getContext());
    // One pixel high and as wide as the row. Its color is applied on each bind.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, 1);
    localLayoutParams.leftMargin = getHorizontalPadding();
    localLayoutParams.rightMargin = getHorizontalPadding();
    paramRelativeLayout.addView(localView, localLayoutParams);
    return localView;
  }

  private int getHorizontalPadding()
  {
    return (int)ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
  }

  private int getUpdateTextMarginTop() {
    return (int)ResourceStrings.getDimension(R.dimen.novel_catalog_update_text_margin_top);
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    int i = paramInt;
    int j = getItemViewType(i);
    int k;
    // Only the first list position hides its divider.
    if (i == 0)
      k = 0;
    else {
      k = 1;
    }

    // outside online mode the list position is mapped to a chapter index
    if ((!this.catalog.isOnlineMode()) && (this.catalog.chapters != null)) {
      // This runs after the view type was taken from the raw position. The type follows the list
      // position, while binding uses the mapped index.
      i = CatalogPanel.toChapterIndex(this.catalog, i);
    }

    ViewHolder localViewHolder = null;
    RelativeLayout localRelativeLayout1;
    // A recycled view is assumed to carry a ViewHolder tag. ListView hands back only views of the
    // same type.
    if (j == 1) {
      if (paramView == null) {
        localViewHolder = new ViewHolder(this, (byte)0);
        localRelativeLayout1 = new RelativeLayout(this.catalog.getContext());
        paramView = localRelativeLayout1;
        initHolder(localRelativeLayout1, localViewHolder);
        localViewHolder.divider = createDivider(localRelativeLayout1);
        localRelativeLayout1.setTag(localViewHolder);
      } else {
        localViewHolder = (ViewHolder)paramView.getTag();
      }

      bindHolder(i, localViewHolder);

      localRelativeLayout1 = localViewHolder.container;
      int j1 = this.themeIndex;
      localRelativeLayout1.setBackgroundDrawable(CatalogPanel.getThemeBackground(j1));
    } else {
      if (j != 2) {
        // Type -1 only occurs with no chapters, when getCount is 0.
        return null;
      }
      if (paramView == null) {
        localViewHolder = new HeaderViewHolder(this, (byte)0);
        RelativeLayout localRelativeLayout2 = new RelativeLayout(this.catalog.getContext());
        // Time text 108 goes on top, the chapter row 109 below it, and time text 107 below that.
        // Both texts are built, but each mode shows only one.
        RelativeLayout localRelativeLayout3 = new RelativeLayout(this.catalog.getContext());

        HeaderViewHolder localHeaderViewHolder = (HeaderViewHolder)localViewHolder;
        paramView = localRelativeLayout2;
        initHolder(localRelativeLayout3, localHeaderViewHolder);
        localRelativeLayout3.setId(109);
        localRelativeLayout3.setPadding(0, getUpdateTextMarginTop(), 0, getUpdateTextMarginTop());
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, this.itemLayoutParams.height);
        // Rule 3 is BELOW, so ids 108 and 109 must stay as set here for the stacking to hold.
        localLayoutParams1.addRule(3, 108);
        localRelativeLayout3.setLayoutParams(localLayoutParams1);
        TextView localTextView2 = createHeaderText(108);
        localTextView2.setPadding(0, getUpdateTextMarginTop(), 0, 0);
        TextView localTextView3 = createHeaderText(107);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        localLayoutParams2.addRule(3, 109);
        localLayoutParams2.leftMargin = getHorizontalPadding();
        localTextView3.setLayoutParams(localLayoutParams2);
        localRelativeLayout2.addView(localTextView2);
        localRelativeLayout2.addView(localRelativeLayout3);
        localRelativeLayout2.addView(localTextView3);
        localHeaderViewHolder.divider = createDivider(localRelativeLayout2);
        localHeaderViewHolder.rightTimeView = localTextView3;
        localHeaderViewHolder.leftTimeView = localTextView2;
        localHeaderViewHolder.timeRow = localRelativeLayout2;
        paramView.setTag(localViewHolder);
      } else {
        localViewHolder = (HeaderViewHolder)paramView.getTag();
      }

      bindHolder(i, localViewHolder);

      HeaderViewHolder localHeaderViewHolder = (HeaderViewHolder)localViewHolder;
      TextView localTextView1;
      if (this.catalog.isOnlineMode()) {
        // Online mode has the time row last, so its time goes below the chapter. Otherwise the
        // time goes above.
        localHeaderViewHolder.leftTimeView.setVisibility(View.GONE);
        localTextView1 = localHeaderViewHolder.rightTimeView;
      } else {
        localHeaderViewHolder.rightTimeView.setVisibility(View.GONE);
        localTextView1 = localHeaderViewHolder.leftTimeView;
      }
      if ((localTextView1 != null) && (this.catalog.sourceId > 0L)) {
        localTextView1.setVisibility(View.VISIBLE);
        // Seconds are converted to milliseconds, e.g. a sourceId of 60 becomes 60000 ms.
        String str2 = this.dateFormat.format(new Date(this.catalog.sourceId * 1000L));
        String str1 = ResourceStrings.getString(1834);
        // The leading space separates the text from the clock drawable.
        StringBuilder localStringBuilder = new StringBuilder(" ");
        localStringBuilder.append(str1).append(str2);
        localTextView1.setTextColor(this.catalog.itemTextColor);
        localTextView1.setText(localStringBuilder.toString());
        if (this.clockIcon != null) {
          // Bounds must be set first, because setCompoundDrawables draws with the bounds as they
          // are. Here the icon is square at text height.
          this.clockIcon.setBounds(0, 0, this.textSize, this.textSize);
          localTextView1.setCompoundDrawables(this.clockIcon, null, null, null);
        }
      } else {
        localTextView1.setVisibility(View.GONE);
      }

      localRelativeLayout1 = localHeaderViewHolder.timeRow;
      int m = this.themeIndex;
      localRelativeLayout1.setBackgroundDrawable(CatalogPanel.getThemeBackground(m));
    }

    if (k != 0)
      localViewHolder.divider.setVisibility(View.VISIBLE);
    else {
      localViewHolder.divider.setVisibility(View.GONE);
    }
    return paramView;
  }

  private TextView createHeaderText(int paramInt) {
    TextView localTextView = new TextView(this.catalog.getContext());
    localTextView.setSingleLine();
    localTextView.setEllipsize(TextUtils.TruncateAt.END);
    localTextView.setPadding(0, 0, 0, getUpdateTextMarginTop());
    localTextView.setId(paramInt);
    // Same resource as textSize, but kept as a float rather than truncated to int.
    localTextView.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_innerreader_chapter_list_textsize));
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    localLayoutParams.leftMargin = getHorizontalPadding();
    localTextView.setLayoutParams(localLayoutParams);
    localTextView.setText("adsfasdfdas");
    return localTextView;
  }

  /**
   * If the list is null or the entry is null, this returns early and a recycled row keeps its
   * previous text and colors.
   */
  private void bindHolder(int paramInt, ViewHolder paramViewHolder) {
    if (this.catalog.chapters == null) {
      return;
    }

    // paramInt must already be a chapter index within range, or get throws.
    ChapterInfo localChapterInfo = (ChapterInfo)this.catalog.chapters.get(paramInt);
    if (localChapterInfo == null) {
      return;
    }
    TextView localTextView = paramViewHolder.titleView;
    if (!TextUtils.isEmpty(localChapterInfo.title)) {
      localTextView.setText(localChapterInfo.title);
    }
    else {
      localTextView.setText("");
    }
    // The current chapter is bold and shows the icon.
    if (this.catalog.selectedIndex == paramInt) {
      localTextView.getPaint().setFakeBoldText(true);
      localTextView.setTextColor(this.selectedTextColor);
      paramViewHolder.iconView.setVisibility(View.VISIBLE);
    } else {
      localTextView.getPaint().setFakeBoldText(false);
      // Chapters with content share the selected color. Only bold and the icon mark the current
      // one.
      if (localChapterInfo.hasContent) {
        localTextView.setTextColor(this.selectedTextColor);
      }else
        localTextView.setTextColor(this.normalTextColor);
      paramViewHolder.iconView.setVisibility(View.GONE);
    }
    // The red update label shows only for locked chapters.
    if (localChapterInfo.locked)
      paramViewHolder.updateView.setVisibility(View.VISIBLE);
    else {
      paramViewHolder.updateView.setVisibility(View.GONE);
    }
    if (this.selectedBackground != null)
      paramViewHolder.iconView.setBackgroundDrawable(this.selectedBackground);
    paramViewHolder.divider.setBackgroundColor(this.dividerColor);
  }
}
