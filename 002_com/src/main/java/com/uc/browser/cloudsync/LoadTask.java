/*
 * Loads launcher items into a NaviSyncArranger and applies the cloud navigation sync items to
 * them. run sorts the items by sortPage and sortKey, sets aside type-4 and type-2 items, and sorts
 * folder children. It then dispatches each sync item by its type to arranger helpers, calls
 * finishArrange, and hands both lists to the owner's callback.
 */
package com.uc.browser.cloudsync;

import com.uc.browser.launcher.model.LauncherItem;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.uidl.gen.NaviSync.NaviSyncItem;
import com.uc.util.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class LoadTask implements Runnable {

    final NaviSyncArranger owner;

    LoadTask(NaviSyncArranger owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        NaviSyncArranger arranger = owner;
        // The freshly loaded list replaces any previous launcherItems. The comparator is created
        // lazily and reused on later runs.
        arranger.launcherItems = new LauncherModel().loadItems();
        if (arranger.slotOrderComparator == null) {
            arranger.slotOrderComparator = new SlotOrderComparator();
        }
        if (arranger.launcherItems.size() > 0) {
            Collections.sort(arranger.launcherItems, arranger.slotOrderComparator);
        }
        List recordList = new ArrayList();
        Iterator iter3 = arranger.launcherItems.iterator();
        while (iter3.hasNext()) {
            LauncherItem item = (LauncherItem) iter3.next();
            if (item != null) {
                if (item.type == 4) {
                    // With several type-4 items, the last one seen stays as extraItem.
                    arranger.extraItem = item;
                } else if (item.type == 2) {
                    recordList.add(item);
                } else if (item.getChildCount() > 0) {
                    ArrayList children = item.children;
                    synchronized (children) {
                        Collections.sort(children, arranger.slotOrderComparator);
                    }
                }
            }
        }
        // Removals happen after the scan because removing during the iterator loop would throw
        // ConcurrentModificationException.
        if (recordList.size() > 0) {
            Iterator iter5 = recordList.iterator();
            while (iter5.hasNext()) {
                LauncherItem entry = (LauncherItem) iter5.next();
                arranger.launcherItems.remove(entry);
            }
        }
        if (arranger.extraItem != null) {
            arranger.launcherItems.remove(arranger.extraItem);
        }
        Logger.log(owner.syncItems.toString());
        Iterator iter2 = owner.syncItems.iterator();
        while (iter2.hasNext()) {
            NaviSyncItem syncItem2 = (NaviSyncItem) iter2.next();
            // Sync items whose url is "ext:reader" are skipped entirely, whatever their type.
            if (syncItem2 != null && !"ext:reader".equals(syncItem2.url)) {
                switch (syncItem2.type) {
                    case 1:
                        NaviSyncArranger.handleFolderItem(owner, syncItem2);
                        break;
                    case 2:
                        NaviSyncArranger arranger4 = owner;
                        // For type 2, the local item is resolved from the sync id and given a
                        // slot. Its record is then removed through the static removeRecord, and
                        // appCenterModel is created lazily.
                        arranger4.setSlot(arranger4.resolveItem(syncItem2.id), syncItem2.type);
                        if (arranger4.appCenterModel == null) {
                            arranger4.appCenterModel = new LauncherAppCenterModel();
                        }
                        LauncherAppCenterModel.removeRecord(syncItem2.id);
                        break;
                    case 3:
                        NaviSyncArranger.handleShortcutItem(owner, syncItem2);
                        break;
                    case 4:
                        NaviSyncArranger.handleExtraItem(owner, syncItem2);
                        break;
                    default:
                        break;
                }
            }
        }
        // finishArrange runs only after every sync item is applied, and the callback then sees the
        // final lists.
        NaviSyncArranger.finishArrange(owner);
        Logger.flush();
        if (owner.callback != null) {
            owner.callback.onItemsLoaded(owner.launcherItems, owner.syncItems);
        }
    }
}
