package com.uc.browser.account;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Turns a list of data items into row views, keeping list order, under keys that updateItems later
 * looks up.
 */
public final class ItemMapBuilder
{
  LinkedHashMap items;
  private Context context;
  /**
   * Keys for items without data or an id start at 1 and count up.
   */
  private int nextKey = 1;

  public ItemMapBuilder(Context ctx, List dataList)
  {
    this.context = ctx;
    buildItems(dataList);
  }

  private void buildItems(List paramList) {
    if (this.items == null) {
      this.items = new LinkedHashMap();
    }
    this.items.clear();
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext()) {
      DataItem localDataItem = (DataItem)localIterator.next();
      int mode = localDataItem.getType();
      // Type 11 becomes one row, type 12 a group whose children become rows; other types are
      // dropped.
      switch (mode) {
      case 11:
        addItem(localDataItem, mode);
        break;
      case 12:
		if ((localDataItem instanceof GroupDataItem))
          addGroupChildren((GroupDataItem)localDataItem);
        break;
      default:
    	break;  
      }

    }
  }

  private void addGroupChildren(GroupDataItem parentItem)
  {
    List list = parentItem.children;
    if (list == null)
      return;
    // First child gets mode 12, last gets 14, the rest 13; a one-child group gets only mode 12.
    for (int index = 0; index < list.size(); index++) {
      DataItem localDataItem = (DataItem)list.get(index);
      if (index == 0)
        addItem(localDataItem, 12);
      else if (index == list.size() - 1)
        addItem(localDataItem, 14);
      else
        addItem(localDataItem, 13);
    }
  }

  private void addItem(DataItem paramDataItem, int mode) {
    AccountBaseView localAccountBaseView = null;
    // 21, 22, 23 and 25 are plain rows, 24 a title row, 26 a caller-built view
    switch (paramDataItem.layoutStyle) {
    	case 23:
    	case 22:
    	case 21:
    	case 25: 
    	localAccountBaseView = new NormalDataItem(this.context, paramDataItem); 
    	break;
    	case 24:  
    	localAccountBaseView = new TitleDataItem(this.context, paramDataItem); 
    	break;
    	case 26:  
    	localAccountBaseView = paramDataItem.customView; 
    	break;
    }
    // Unknown styles, or style 26 without a custom view, add nothing.
    if (localAccountBaseView != null) {
      localAccountBaseView.setMode(mode);
      // Id -10 is DataItem's default, so such items get a counter key; a repeated id replaces the
      // earlier view but keeps the earlier place in the map.
      if ((localAccountBaseView.getData() == null) || (-10 == localAccountBaseView.getData().id))
        this.items.put(this.nextKey++, localAccountBaseView);
      else
        this.items.put(localAccountBaseView.getData().id, localAccountBaseView);
    }
  }
}
