/*
 * Rebuilds the saved tab state. Window urls are collected in insertion order, and a saved string
 * for a window replaces its url. The result becomes the new state map and goes, as an ordered
 * list, to the io handler as message 4.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

final class TabListUpdateTask implements Runnable {
    final WindowStateManager controller;

    TabListUpdateTask(WindowStateManager windowStateManager) {
        this.controller = windowStateManager;
    }

    @Override
    public final void run() {
        HashMap map = new LinkedHashMap();
        WebWindowController2 windowController = this.controller.host;
        WebWindowController2.collectWindowUrls(map);
        ArrayList arrayList = new ArrayList();
        for (Integer num : (Set<Integer>) map.keySet()) {
            String str = (String) this.controller.stateMap.get(num);
            if (str != null) {
                // Replacing the value of an existing key is not a structural change, so the
                // key-set iteration stays valid.
                map.put(num, str);
            }
            arrayList.add(map.get(num));
        }
        // Key 999 is removed only after the loop, since removing it mid-iteration would fail; the
        // list still holds its value.
        map.remove(Integer.valueOf(999));
        this.controller.stateMap = map;
        Message.obtain(this.controller.ioHandler, 4, arrayList).sendToTarget();
    }
}
