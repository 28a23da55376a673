/*
 * Mutable holder of a context, an enabled flag that starts false, four menu item slots and a main
 * menu window.
 */
package com.uc.framework;

import android.content.Context;

import com.uc.widget.mainmenu.MainMenuWindow;
import com.uc.widget.mainmenu.MenuItemView;

public final class LayerConfig {
	public boolean enabled = false;
	Context context;
	public MenuItemView[] slots = new MenuItemView[4];
	public MainMenuWindow viewFactory;

	public LayerConfig(Context context) {
		this.context = context;
	}
}
