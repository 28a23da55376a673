package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.uc.addon.engine.AddonEventReceiver;
import com.uc.addon.engine.AddonExecutor;
import com.uc.addon.engine.AddonIconSet;
import com.uc.addon.engine.AddonInfo2;
import com.uc.browser.addon.mgr.AddonUrls;
import com.uc.framework.AddonManager;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;

/**
 * Owns the shortcut panel and gives it the addons of the addon bar: each enabled receiver of
 * the addon bar event is an item, and a picked item gets that event.
 */
public final class ShortcutPanelHost implements ShortcutDataProvider {
    static final String ACTION_ADDON_BAR = "addon.action.ADDON_BAR_EVENT";
    static ShortcutPanelHost instance;

    final Context context;
    final ShortcutPanel panel;

    ShortcutPanelHost(Context context) {
        this.context = context;
        panel = new ShortcutPanel(context);
        panel.dataProvider = this;
        panel.contentView.extras = this;
    }

    /** Shows the shortcut panel, made on first use. */
    public static void show(Context context) {
        if (instance == null)
            instance = new ShortcutPanelHost(context);
        instance.panel.show(true);
    }

    @Override
    public ArrayList<ShortcutItemInfo> getItems() {
        ArrayList<ShortcutItemInfo> items = new ArrayList<ShortcutItemInfo>();
        AddonManager manager = AddonManager.getInstance();
        for (Object object : manager.queryReceivers(new Intent(ACTION_ADDON_BAR))) {
            AddonEventReceiver receiver = (AddonEventReceiver) object;
            if (!receiver.ready)
                continue;
            ShortcutItemInfo item = new ShortcutItemInfo();
            item.addonId = receiver.addonId;
            AddonIconSet icons = receiver.getIcons();
            AddonInfo2 addon = manager.getAddon(receiver.addonId);
            item.title = icons != null && icons.title != null ? icons.title : (addon != null ? addon.name : null);
            if (icons != null) {
                item.icon = icons.icon;
                item.overlay = icons.overlay;
            }
            items.add(item);
        }
        return items;
    }

    @Override
    public void onPanelAnimation(boolean show, boolean start) {
    }

    @Override
    public void onItemClick() {
        panel.hide(true);
    }

    /** The addon gets the addon bar event; the item is no longer new. */
    @Override
    public void onItemSelected(ShortcutItemInfo item) {
        Intent intent = new Intent(ACTION_ADDON_BAR);
        for (Object object : AddonManager.getInstance().queryReceivers(intent)) {
            AddonEventReceiver receiver = (AddonEventReceiver) object;
            if (receiver.addonId != null && receiver.addonId.equals(item.addonId))
                receiver.dispatchEvent("event_addon_bar", null, null);
        }
        AddonExecutor.getInstance().execute(new RecommendPrefWriter(this, item.addonId));
    }

    /** Add opens the addon store, manage the addon list. */
    @Override
    public void onItemClick(int id) {
        panel.hide(true);
        if (id == 1000) {
            LoadRequest request = new LoadRequest();
            request.url = AddonUrls.getStoreUrl();
            request.newWindow = true;
            Message message = Message.obtain();
            message.what = 1141;
            message.obj = request;
            MessageDispatcher.sendMessage(message);
        } else if (id == 1001) {
            MessageDispatcher.sendMessage(1407);
        }
    }
}
