/*
 * Receives the data item of a clicked account center row.
 */
package com.uc.browser.account;

public abstract interface OnItemClickCallback
{
  public abstract void onItemClicked(DataItem item);
}
