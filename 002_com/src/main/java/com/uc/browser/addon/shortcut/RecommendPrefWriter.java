/*
 * Saves the key as both name and value in a private shared preferences file through the host's
 * context. commit() writes synchronously on whichever thread runs this.
 */
package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.content.SharedPreferences;

final class RecommendPrefWriter implements Runnable {
  final ShortcutPanelHost owner;
  final String key;

  RecommendPrefWriter(ShortcutPanelHost host, String prefKey) {
    owner = host;
    key = prefKey;
  }

  public final void run() {
    ShortcutPanelHost host = owner;
    String id = key;
    SharedPreferences prefs = host.context.getSharedPreferences("addon_shortcut_panel_recommand", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(id, id);
    editor.commit();
  }
}
