/*
 * Turns a list of data items into row views kept in insertion order. Single items (type 11) become
 * one row with mode 11, and each group (type 12) adds its children with top, middle and bottom
 * modes. The layout style picks the view class, and each view is keyed by its data id or, when it
 * has none, by a running counter.
 */
package com.uc.browser.account;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ItemMapBuilder
{
  LinkedHashMap items;
  private Context context;
  /**
   * Running key for rows without an id; it starts at 1 and goes up by one per such row.
   */
  private int nextKey = 1;

  public ItemMapBuilder(Context ctx, List dataList)
  {
    this.context = ctx;
    buildItems(dataList);
  }

  private void buildItems(List dataList) {
    if (this.items == null) {
      this.items = new LinkedHashMap();
    }
    // Any earlier map content is dropped before the list is read.
    this.items.clear();
    Iterator it = dataList.iterator();
    while (it.hasNext()) {
      DataItem item = (DataItem)it.next();
      int mode = item.getType();
      // Items of any other type are skipped.
      switch (mode) {
      case 11:
        addItem(item, mode);
        break;
      case 12:
		if ((item instanceof GroupDataItem))
          addGroupChildren((GroupDataItem)item);
        break;
      default:
    	break;  
      }

    }
  }

  /**
   * Modes follow the index: with 3 children they get 12, 13 and 14; with 2 children 12 and 14; a
   * single child gets only 12.
   */
  private void addGroupChildren(GroupDataItem parentItem)
  {
    List list = parentItem.children;
    if (list == null)
      return;
    for (int index = 0; index < list.size(); index++) {
      DataItem item = (DataItem)list.get(index);
      if (index == 0)
        addItem(item, 12);
      else if (index == list.size() - 1)
        addItem(item, 14);
      else
        addItem(item, 13);
    }
  }

  private void addItem(DataItem item, int mode) {
    AccountBaseView itemView = null;
    // 21, 22, 23 and 25 are plain rows, 24 a title row, 26 a caller-built view
    switch (item.layoutStyle) {
    	case 23:
    	case 22:
    	case 21:
    	case 25: 
    	itemView = new NormalDataItem(this.context, item); 
    	break;
    	case 24:  
    	itemView = new TitleDataItem(this.context, item); 
    	break;
    	case 26:  
    	itemView = item.customView; 
    	break;
    }
    // A style not listed above, or a null custom view, leaves no row.
    if (itemView != null) {
      itemView.setMode(mode);
      // A repeated id replaces the earlier view in the map, and the entry keeps its first
      // position.
      if ((itemView.getData() == null) || (-10 == itemView.getData().id))
        this.items.put(this.nextKey++, itemView);
      else
        this.items.put(itemView.getData().id, itemView);
    }
  }
}
