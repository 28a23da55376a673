package com.uc.browser.addon.mgr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.framework.BaseHandler;
import com.uc.framework.DefaultWindow;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.widget.contextmenu.ContextMenuManager;

import java.util.ArrayList;

/**
 * The list of installed addons: a click opens the addon, a long click its context menu.
 */
final class AddonListWindow extends DefaultWindow {
    /** The rows of the list. */
    static final class Adapter extends BaseAdapter {
        private ArrayList<AddonItem> data = new ArrayList<AddonItem>();

        void setData(ArrayList<AddonItem> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public AddonItem getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            AddonItem item = data.get(position);
            view.setText(item.name + (item.versionName == null ? "" : " " + item.versionName));
            view.setEnabled(item.enabled);
            return view;
        }
    }

    final Adapter adapter = new Adapter();
    final AddonListListener listener;

    AddonListWindow(Context context, WindowListener windowListener, AddonListListener listener) {
        super(context, windowListener);
        this.listener = listener;
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddonListWindow.this.listener.onItemClick(adapter.getItem(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showContextMenu(adapter.getItem(position));
                return true;
            }
        });
        addView(list);
    }

    /** The menu of an enabled addon offers disable, of a disabled one enable. */
    void showContextMenu(AddonItem item) {
        ContextMenuManager manager = BaseHandler.mContextMenuManager;
        if (manager == null)
            return;
        AddonContextMenu menu = new AddonContextMenu(getContext(), manager.menu, item);
        menu.listener = listener;
        menu.currentMenuItems = item.enabled ? menu.disableMenuItems : menu.enableMenuItems;
        manager.menu.clear();
        for (AddonMenuItem menuItem : menu.currentMenuItems)
            manager.menu.addItem(menuItem.title, menuItem.id,
                    ResourceManager.getInstance().getTheme().getDrawable(menuItem.iconName, false));
        manager.show(menu);
    }
}
