/*
 * Runs on the panel's handler after the hide animation ends: it passes the clicked item, if any,
 * to the data provider and then always clears the selection.
 */
package com.uc.browser.addon.shortcut;

final class DeferredSelectionSubmit implements Runnable {
  final ShortcutPanel panel;

  DeferredSelectionSubmit(ShortcutPanel shortcutPanel) {
    panel = shortcutPanel;
  }

  public final void run() {
    ShortcutItemInfo item = panel.selectedItem;
    if (item != null && panel.dataProvider != null) {
      panel.dataProvider.onItemSelected(item);
    }
    panel.selectedItem = null;
  }
}
