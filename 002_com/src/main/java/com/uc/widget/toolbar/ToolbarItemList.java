/*
 * Holds the ordered ToolbarItem views a container shows, plus one click listener shared by every
 * item, and a dirty flag. Adding or clearing items sets the flag, and the container's rebuildItems
 * reads it through isDirty and resets it with clearDirty. refreshItems reloads each item's icon,
 * text colour and custom content from the current theme resources.
 */
package com.uc.widget.toolbar;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.framework.resources.DrawableAtlas;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工具子项列表。
 */
public final class ToolbarItemList 
{   
    /** 子项列表 */
    protected List items;
    /**
     * Null until setClickListener is called; items added before then get null, then the real
     * listener when it is set.
     */
    protected View.OnClickListener clickListener;
    protected boolean dirty = false;
    
    /**
     * 构造一个子项列表。
     */
    public ToolbarItemList()
    {
        items = new ArrayList();
    }
     
    /**
     * 添加工具子项。
     * 
     * @param item 工具子项
     */
    public final void addItem(ToolbarItem item) 
    {        
        // A null item is ignored and does not mark the list dirty.
        if (item != null)
        {
            item.setOnClickListener(clickListener);
            
            items.add(item);
            dirty = true;
        }
    }

    public final void add(ToolbarItem item)
    {
        addItem(item);
    }

    public final void appendItem(ToolbarItem extraItem)
    {
        // Has the same effect as addItem for a non-null item.
        extraItem.setOnClickListener(clickListener);
        items.add(extraItem);
        dirty = true;
    }
    
    /**
     * 清除所有的工具子项。
     * 
     */
    public final void clearItems() 
    {
        items.clear();
        dirty = true;
    }

    public final ToolbarItem findItemById(int id)
    {
        // Linear search that returns the first item with a matching id, or null if none matches.
        for (Object o:items)
        {
            ToolbarItem it = (ToolbarItem)o;

            if (it.id == id)
            {
                return it;
            }
        }

        return null;
    }
    
    /**
     * 获取工具子项列表。
     * 
     * @return 工具子项列表
     */
    final List getItems() 
    {
        // Returns the live list, not a copy, so the container's changes to highlights act on the
        // stored items.
        return items;
    }
    
    final boolean isDirty()
    {
        return dirty;
    }
    
    final void clearDirty()
    {
        dirty = false;
    }

    /**
     * 设置所有的单管理项中的选择状态。
     */
    public final void setSelectedState(int id, boolean selected) 
    {
        ToolbarItem item;
        for (Object o:items)
        {
            item = (ToolbarItem) o;
            // Only the first group item gets the call; the loop stops there.
            if (item.isGroupItem)
            {
                item.setItemSelected(id, selected);
                break;
            }
        }
    }
    
    public final void setClickListener(View.OnClickListener listener)
    {
        this.clickListener = listener;
        
        for (Object o:items)
        {
            ToolbarItem item = (ToolbarItem)o;
            
            item.setOnClickListener(clickListener);
        }
    }
    
    public final void refreshItems()
    {
        ResourceManager rm = ResourceManager.getInstance();
        ResourceStrings rs = rm.getResources();
        
        // Caches each category's atlas for this call only, so items that share a category load it
        // once. A null result is stored too, but map.get cannot tell it from an absent entry, so
        // it is requested again.
        HashMap map = new HashMap();
        for (Object o:items)
        {
            ToolbarItem item = (ToolbarItem)o;
            
            String category = item.iconCategory;
            String name = item.iconName;
            
            if ((category != null) && (name != null))
            {
                DrawableAtlas rc = (DrawableAtlas) map.get(category);
                if (rc == null)
                {
                    if (ViewUtils.isTabletScreen())
                    {
                        rc = (DrawableAtlas) rs.getTabletDrawable(category);                        
                    }
                    else
                    {
                        rc = (DrawableAtlas) rs.getDrawable(category);
                    }
                    map.put(category, rc);
                }
                
                if (rc != null)
                {
                    Drawable d = rc.getDrawable(name);
                    item.setIcon(d);
                }
            }
            else if (name != null)
            {         
                Drawable d = rs.getDrawable(name);               
                item.setIcon(d);
            }
            
            // Every item gets its text colour again, whether or not it has an icon.
            ColorStateList csl = ResourceStrings.getColorStateList(item.textColorName);
            item.setItemTextColor(csl);
            
            // Custom items also reload their own content.
            if (item instanceof ToolbarCustomItem)
            {
                item.refreshContent();                
            }
        }
        map.clear();
    }
}
