/*
 * Builds the context menu shown for one add-on in the add-on list and routes a tapped entry to the
 * right action. The constructor creates six entries, each with a label, an icon and a fixed id
 * from 1 to 6, and groups them into arrays for each add-on state. When an entry is clicked, its id
 * selects which AddonMenuListener callback receives the add-on captured at construction.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;

public final class AddonContextMenu implements ContextMenuListener{
	private Context context;
	/**选择的项目*/
	AddonItem selectedItem;
	/**上下文菜单容器*/
	ContextMenu menu;
	/**上下文菜单监听器*/
	AddonMenuListener listener;
	/**
	 * Ids 1 to 6 are given in this order: enable, disable, uninstall, detail, permission and
	 * cannot-enable. onContextMenuItemClick switches on these same numbers, so an id changed here
	 * must also be changed there.
	 */
	private	AddonMenuItem enableItem,disableItem,uninstallItem,detailItem,permissionItem,cantEnableItem;
	/**各插件状态对应的菜单项*/
	AddonMenuItem	disableMenuItems[],	enableMenuItems[],cantEnableMenuItems[],basicMenuItems[],currentMenuItems[];
	/**
	 * 构造
	 * @param context Context
	 * @param menu 上下文菜单容器 
	 * @param selectedItem 选择的项目
	 */
	public AddonContextMenu(Context context,ContextMenu menu,final AddonItem selectedItem) {
		super();
		
		ResourceManager.getInstance().getTheme();
		String tmpContent;
		tmpContent=ResourceStrings.getString(1258);
		enableItem=new AddonMenuItem(1,tmpContent,"addon_mgr_menu_icon_enable.png");
		
		ResourceManager.getInstance().getTheme();
		tmpContent=ResourceStrings.getString(1259);
		disableItem=new AddonMenuItem(2,tmpContent,"addon_mgr_menu_icon_disable.png");
		
		ResourceManager.getInstance().getTheme();
		tmpContent=ResourceStrings.getString(1260);
		uninstallItem=new AddonMenuItem(3,tmpContent,"addon_mgr_menu_icon_uninstall.png");

		ResourceManager.getInstance().getTheme();
		tmpContent=ResourceStrings.getString(1261);
		detailItem=new AddonMenuItem(4,tmpContent,"addon_mgr_menu_icon_detail.png");
	
		ResourceManager.getInstance().getTheme();
		tmpContent=ResourceStrings.getString(1262);
		permissionItem=new AddonMenuItem(5,tmpContent,"addon_mgr_menu_icon_permission.png");
		

		ResourceManager.getInstance().getTheme();
		// The cannot-enable entry reuses the enable entry's label string but has id 6 and its own
		// icon, and clicking it does nothing.
		tmpContent=ResourceStrings.getString(1258);
		cantEnableItem=new AddonMenuItem(6,tmpContent,"addon_mgr_menu_icon_cant_enable.png");;
		
		// Each per-state set ends with uninstall, detail and permission after its state entry; the
		// basic set holds only uninstall and detail.
		disableMenuItems=new AddonMenuItem[]{disableItem,uninstallItem,detailItem,permissionItem};
		enableMenuItems=new AddonMenuItem[]{enableItem,uninstallItem,detailItem,permissionItem};
		cantEnableMenuItems=new AddonMenuItem[]{cantEnableItem,uninstallItem,detailItem,permissionItem};
		basicMenuItems=new AddonMenuItem[]{uninstallItem,detailItem};
		// The disable set is the starting choice, and nothing in this class changes it.
		currentMenuItems=disableMenuItems;
		this.context = context;
		this.selectedItem = selectedItem;
		this.menu = menu;
	}

	@Override
	public final void onContextMenuShow() {
	}

	@Override
	public final void onContextMenuHide() {
	}

	@Override
	public final void onContextMenuItemClick(ContextMenuItem item, Object data) {
		// The constructor never sets the package-visible listener, so clicks do nothing until a
		// caller assigns it; a missing selection or item is also ignored.
		if (null == listener || null == selectedItem || null == item) {
			return;
		}
		
		
		int id = item.getItemId();
		// Id 6 and any id outside 1 to 6 end the switch with no callback.
		switch (id) {
			case 3:
				listener.onUninstall(selectedItem);
				break;
			case 1:
				listener.onEnable(selectedItem);
				break;
			case 4:
				listener.onShowDetail(selectedItem);
				break;
			case 2:
				listener.onDisable(selectedItem);
				break;
			case 5:
				listener.onShowPermission(selectedItem);
				break;	
			case 6:
				break;	
		}
		
	}

}
