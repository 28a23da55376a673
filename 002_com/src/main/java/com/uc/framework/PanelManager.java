package com.uc.framework;

import android.content.Context;
import android.util.SparseArray;

import com.uc.browser.picturemode.PictureModePanel;
import com.uc.widget.multiwindowlist.MultiWindowListView;

/**
 * Keeps the panels by id, makes them on first use and shows or hides them. Ids: 0 the toolbar
 * menu, 1 the bookmark menu, 2 the window list, 7 the picture mode panel, 5, 8, 12 and 13 guide
 * bubbles; other ids hold the panels that callers add themselves.
 */
public class PanelManager {
	public static final int MENU = 0;
	public static final int BOOKMARK_MENU = 1;
	public static final int WINDOW_LIST = 2;
	public static final int PICTURE_MODE = 7;

	private final Context context;
	public final SparseArray<Panel> panels = new SparseArray<Panel>();

	public PanelManager(Context context) {
		this.context = context;
	}

	private Panel build(int id) {
		switch (id) {
		case MENU:
			return new ToolbarMenuPanel(context);
		case BOOKMARK_MENU:
			return new BookmarkMenuPanel(context);
		case WINDOW_LIST:
			return new MultiWindowListView(context);
		case PICTURE_MODE:
			return new PictureModePanel(context);
		case 5:
		case 8:
		case 12:
		case 13:
			return new com.uc.browser.guide.BubbleGuidePanel(context);
		default:
			return null;
		}
	}

	public Panel getPanel(int id) {
		return panels.get(id);
	}

	/** The panel of that id, made now if it does not exist yet. */
	public Panel getPanel(int id, PanelListener listener) {
		Panel panel = panels.get(id);
		return panel != null ? panel : createPanel(id, listener);
	}

	/** Makes the panel of that id anew, replacing one kept before. */
	public Panel createPanel(int id, PanelListener listener) {
		Panel panel = build(id);
		if (panel != null) {
			panel.setPanelListener(listener);
			// A menu hands its item taps on to the listener that can take them.
			if (panel instanceof com.uc.widget.mainmenu.MainMenuWindow && listener instanceof com.uc.widget.mainmenu.MenuItemListener)
				((com.uc.widget.mainmenu.MainMenuWindow) panel).setListener((com.uc.widget.mainmenu.MenuItemListener) listener);
			addPanel(id, panel);
		}
		return panel;
	}

	/** Keeps the panel under that id; one kept before under it is taken off the panel container. */
	public void addPanel(int id, Panel panel) {
		Panel old = panels.get(id);
		panels.put(id, panel);
		if (old != null && old != panel && old.getParent() instanceof android.view.ViewGroup)
			((android.view.ViewGroup) old.getParent()).removeView(old);
	}

	/** Hides the panel of that id and drops it, off the panel container too. */
	public void removePanel(int id) {
		Panel panel = panels.get(id);
		if (panel != null && panel.showing)
			panel.dismiss(false);
		if (panel != null && panel.getParent() instanceof android.view.ViewGroup)
			((android.view.ViewGroup) panel.getParent()).removeView(panel);
		panels.remove(id);
	}

	public ToolbarMenuPanel getMenuPanel(PanelListener listener) {
		return (ToolbarMenuPanel) getPanel(MENU, listener);
	}

	public ToolbarMenuPanel getToolbarMenuPanel(PanelListener listener) {
		return getMenuPanel(listener);
	}

	public void showPanel(int id, boolean animated) {
		Panel panel = panels.get(id);
		if (panel != null)
			panel.show(animated);
	}

	public void openPanel(int id, boolean animated) {
		Panel panel = getPanel(id, (PanelListener) null);
		if (panel != null)
			panel.show(animated);
	}

	public void setVisible(int id, boolean animated) {
		showPanel(id, animated);
	}

	public void hidePanel(int id, boolean animated) {
		Panel panel = panels.get(id);
		if (panel != null && panel.showing)
			panel.dismiss(animated);
	}

	public void closePanel(int id, boolean animated) {
		hidePanel(id, animated);
	}

	public boolean isPanelShowing(int id) {
		Panel panel = panels.get(id);
		return panel != null && panel.showing;
	}

	public boolean isPanelVisible(int id) {
		return isPanelShowing(id);
	}

	/** Hides every showing panel; true when there was one. */
	public boolean hideAllPanels(boolean animated) {
		boolean hidden = false;
		for (int i = 0; i < panels.size(); i++) {
			Panel panel = panels.valueAt(i);
			if (panel.showing) {
				panel.dismiss(animated);
				hidden = true;
			}
		}
		return hidden;
	}

	public boolean hidePanels(boolean animated) {
		return hideAllPanels(animated);
	}
}
