package com.uc.browser.addon.shortcut;

import com.uc.addon.engine.AddonIconListener;

/**
 * 快捷设置界面监听器
 */
public interface ShortcutPanelListener extends AddonIconListener {
	/**
	 * 当数据发生改变时刷新面板内容
	 */
	void refresh();
}
