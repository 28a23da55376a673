/*
 * Feeds the catalog panel's chapter list into a ListView and builds every row in code. Each
 * position is either an ordinary chapter row (type 1) or a header row (type 2) that adds an
 * update-time line. The header is the first position when the panel is not in online mode, and the
 * last when it is and sourceId is positive. getView classifies the position, maps it to a chapter
 * index outside online mode, builds or reuses a holder, and then bindHolder fills it from the
 * ChapterInfo. Colours, the theme index and drawables are public fields read on every bind.
 */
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

final class ChapterListAdapter2 extends BaseAdapter
{
  private ResourceStrings themeManager;
  private AbsListView.LayoutParams itemLayoutParams;
  private int textSize;
  final CatalogPanel catalog;
  /**
   * Colour fields start at 0, a fully transparent ARGB value, and drawables start at null until a
   * caller assigns them.
   */
  public int selectedTextColor = 0;
  public int normalTextColor = 0;
  public int themeIndex = 0;
  public int dividerColor = 0;
  public Drawable clockIcon = null;
  public Drawable selectedBackground = null;
  private SimpleDateFormat dateFormat = SystemUtil.createDateFormat("yyyy-MM-dd HH:mm");

  public ChapterListAdapter2(CatalogPanel catalogPanel) {
    this.themeManager = ResourceManager.getInstance().getTheme();
    this.catalog = catalogPanel;
    // A single LayoutParams instance with the themed item height is shared by every row built
    // here.
    int i = (int)ResourceStrings.getDimension(R.dimen.novel_innerreader_chapter_list_itemheight);
    this.itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, i);
    this.textSize = (int)ResourceStrings.getDimension(R.dimen.novel_innerreader_chapter_list_textsize);
  }

  public final int getCount() {
    // A null list counts as empty, so the ListView asks for no items or views while chapters is
    // null.
    return this.catalog.chapters == null ? 0 : this.catalog.chapters.size();
  }

  public final Object getItem(int position) {
    return this.catalog.chapters.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final int getViewTypeCount() {
    // Three types make the values 1 and 2 returned below fall within the 0 to count-1 range that
    // ListView requires; 0 itself is never returned.
    return 3;
  }

  public final int getItemViewType(int position)
  {
    if (this.catalog.chapters == null) {
      return -1;
    }
    // Example: with five chapters and online mode off, position 0 is the header; in online mode
    // with sourceId 0, all five are type 1, and with a positive sourceId position 4 is the header.
    if ((!this.catalog.isOnlineMode()) && (position == 0))
    {
      return 2;
    }if ((this.catalog.isOnlineMode()) && (position == this.catalog.chapters.size() - 1) && (this.catalog.sourceId > 0L))
    {
      return 2;
    }
    return 1;
  }

  private void initHolder(RelativeLayout row, ViewHolder holder)
  {
    // The title gets id 20001 so the update label can align to it, and its right padding of one
    // text size keeps the text clear of the end where that label sits.
    TextView titleView = new TextView(this.catalog.getContext());
    titleView.setSingleLine();
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setTextSize(0, this.textSize);
    titleView.setId(20001);
    titleView.setPadding(0, 0, this.textSize, 0);

    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
    titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    titleParams.leftMargin = getHorizontalPadding();
    titleParams.rightMargin = getHorizontalPadding();
    row.addView(titleView, titleParams);

    TextView updateView = new TextView(this.catalog.getContext());
    updateView.setText(ResourceStrings.getString(1804));
    updateView.setTextColor(-65536);
    updateView.setTextSize(0, this.textSize);
    RelativeLayout.LayoutParams updateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Aligning the label's right edge with the title's right edge places it over the end of the
    // title, not after it.
    updateParams.addRule(RelativeLayout.ALIGN_RIGHT, 20001);
    updateParams.addRule(RelativeLayout.CENTER_VERTICAL);
    row.addView(updateView, updateParams);

    ImageView iconView = new ImageView(this.catalog.getContext());
    iconView.setId(20002);
    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
    // Both icon and title hug the left edge; with a padding of 30 px the icon starts at 10 px and
    // the title at 30 px, so the icon sits in the gap.
    iconParams.leftMargin = (getHorizontalPadding() / 3);
    row.addView(iconView, iconParams);

    row.setLayoutParams(this.itemLayoutParams);
    holder.titleView = titleView;
    holder.updateView = updateView;
    holder.iconView = iconView;
    holder.container = row;
  }

  /**
   * A one-pixel line with no position rule, so the RelativeLayout places it at the top of the row;
   * its colour is set in bindHolder.
   */
  private View createDivider(RelativeLayout row)
  {
    View divider = new View(this.catalog.getContext());
    RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
    dividerParams.leftMargin = getHorizontalPadding();
    dividerParams.rightMargin = getHorizontalPadding();
    row.addView(divider, dividerParams);
    return divider;
  }

  private int getHorizontalPadding()
  {
    return (int)ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
  }

  private int getUpdateTextMarginTop() {
    return (int)ResourceStrings.getDimension(R.dimen.novel_catalog_update_text_margin_top);
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    int i = position;
    int j = getItemViewType(i);
    int k;
    // k records whether this is the first list position, whose row hides its top divider.
    if (i == 0)
      k = 0;
    else {
      k = 1;
    }

    // outside online mode the list position is mapped to a chapter index
    if ((!this.catalog.isOnlineMode()) && (this.catalog.chapters != null)) {
      i = CatalogPanel.toChapterIndex(this.catalog, i);
    }

    ViewHolder holder = null;
    RelativeLayout row;
    // Reusing convertView by type works because ListView recycles views only within one view type,
    // so a type 2 view carries a HeaderViewHolder tag.
    if (j == 1) {
      if (convertView == null) {
        holder = new ViewHolder(this, (byte)0);
        row = new RelativeLayout(this.catalog.getContext());
        convertView = row;
        initHolder(row, holder);
        holder.divider = createDivider(row);
        row.setTag(holder);
      } else {
        holder = (ViewHolder)convertView.getTag();
      }

      bindHolder(i, holder);

      row = holder.container;
      int j1 = this.themeIndex;
      // The background is reset on every bind so that a changed themeIndex reaches recycled rows.
      row.setBackgroundDrawable(CatalogPanel.getThemeBackground(j1));
    } else {
      if (j != 2) {
        return null;
      }
      if (convertView == null) {
        holder = new HeaderViewHolder(this, (byte)0);
        RelativeLayout timeRow = new RelativeLayout(this.catalog.getContext());
        RelativeLayout chapterRow = new RelativeLayout(this.catalog.getContext());

        HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
        // Header layout: the upper time line (id 108), the chapter row (id 109) below it, and the
        // lower time line below the chapter row, all inside timeRow.
        convertView = timeRow;
        initHolder(chapterRow, headerHolder);
        chapterRow.setId(109);
        chapterRow.setPadding(0, getUpdateTextMarginTop(), 0, getUpdateTextMarginTop());
        RelativeLayout.LayoutParams chapterRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.itemLayoutParams.height);
        chapterRowParams.addRule(RelativeLayout.BELOW, 108);
        chapterRow.setLayoutParams(chapterRowParams);
        TextView leftTimeView = createHeaderText(108);
        leftTimeView.setPadding(0, getUpdateTextMarginTop(), 0, 0);
        TextView rightTimeView = createHeaderText(107);
        RelativeLayout.LayoutParams rightTimeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightTimeParams.addRule(RelativeLayout.BELOW, 109);
        rightTimeParams.leftMargin = getHorizontalPadding();
        rightTimeView.setLayoutParams(rightTimeParams);
        timeRow.addView(leftTimeView);
        timeRow.addView(chapterRow);
        timeRow.addView(rightTimeView);
        headerHolder.divider = createDivider(timeRow);
        headerHolder.rightTimeView = rightTimeView;
        headerHolder.leftTimeView = leftTimeView;
        headerHolder.timeRow = timeRow;
        convertView.setTag(holder);
      } else {
        holder = (HeaderViewHolder)convertView.getTag();
      }

      bindHolder(i, holder);

      HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
      TextView timeView;
      // Online mode shows the time line under the chapter, otherwise the one above it; the other
      // line is hidden.
      if (this.catalog.isOnlineMode()) {
        headerHolder.leftTimeView.setVisibility(View.GONE);
        timeView = headerHolder.rightTimeView;
      } else {
        headerHolder.rightTimeView.setVisibility(View.GONE);
        timeView = headerHolder.leftTimeView;
      }
      // An offline header with a non-positive sourceId keeps the header shape but shows no time
      // line.
      if ((timeView != null) && (this.catalog.sourceId > 0L)) {
        timeView.setVisibility(View.VISIBLE);
        // sourceId is read as seconds and multiplied by 1000 to get the milliseconds that Date
        // expects.
        String str2 = this.dateFormat.format(new Date(this.catalog.sourceId * 1000L));
        String str1 = ResourceStrings.getString(1834);
        StringBuilder timeText = new StringBuilder(" ");
        timeText.append(str1).append(str2);
        timeView.setTextColor(this.catalog.itemTextColor);
        timeView.setText(timeText.toString());
        if (this.clockIcon != null) {
          // setCompoundDrawables draws nothing without explicit bounds, so the clock is sized to a
          // square one text size wide.
          this.clockIcon.setBounds(0, 0, this.textSize, this.textSize);
          timeView.setCompoundDrawables(this.clockIcon, null, null, null);
        }
      } else {
        timeView.setVisibility(View.GONE);
      }

      row = headerHolder.timeRow;
      int m = this.themeIndex;
      row.setBackgroundDrawable(CatalogPanel.getThemeBackground(m));
    }

    if (k != 0)
      holder.divider.setVisibility(View.VISIBLE);
    else {
      holder.divider.setVisibility(View.GONE);
    }
    return convertView;
  }

  private TextView createHeaderText(int id) {
    TextView textView = new TextView(this.catalog.getContext());
    textView.setSingleLine();
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setPadding(0, 0, 0, getUpdateTextMarginTop());
    textView.setId(id);
    textView.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_innerreader_chapter_list_textsize));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.leftMargin = getHorizontalPadding();
    textView.setLayoutParams(params);
    textView.setText("adsfasdfdas");
    return textView;
  }

  /**
   * Fills one row with its title, selection styling, lock label and divider colour; a null list or
   * a null chapter returns before any view is changed.
   */
  private void bindHolder(int chapterIndex, ViewHolder holder) {
    if (this.catalog.chapters == null) {
      return;
    }

    // chapterIndex must already be a chapter index within range, or get throws.
    ChapterInfo chapter = (ChapterInfo)this.catalog.chapters.get(chapterIndex);
    if (chapter == null) {
      return;
    }
    TextView titleView = holder.titleView;
    if (!TextUtils.isEmpty(chapter.title)) {
      titleView.setText(chapter.title);
    }
    else {
      // Set explicitly so a recycled row does not keep the previous chapter's title.
      titleView.setText("");
    }
    // Unselected chapters with content share the selected colour, so bold text and the visible
    // marker icon are what set the selected chapter apart.
    if (this.catalog.selectedIndex == chapterIndex) {
      titleView.getPaint().setFakeBoldText(true);
      titleView.setTextColor(this.selectedTextColor);
      holder.iconView.setVisibility(View.VISIBLE);
    } else {
      titleView.getPaint().setFakeBoldText(false);
      if (chapter.hasContent) {
        titleView.setTextColor(this.selectedTextColor);
      }else
        titleView.setTextColor(this.normalTextColor);
      holder.iconView.setVisibility(View.GONE);
    }
    // The label built in initHolder shows only for chapters whose locked flag is set.
    if (chapter.locked)
      holder.updateView.setVisibility(View.VISIBLE);
    else {
      holder.updateView.setVisibility(View.GONE);
    }
    if (this.selectedBackground != null)
      holder.iconView.setBackgroundDrawable(this.selectedBackground);
    holder.divider.setBackgroundColor(this.dividerColor);
  }
}
