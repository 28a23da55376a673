/*
 * Callbacks for settings events: integer value changes, item taps, list index choices and resets.
 */
package com.uc.browser.ac.settings2;

// interface, 设置项事件监听器
public interface SettingEventListener
{
  public abstract void onValueChanged(String key, int oldValue, int newValue);

  public abstract void onItemSelected(SettingItemView item);

  public abstract void onIndexChanged(int index);

  public abstract void onReset();
}
